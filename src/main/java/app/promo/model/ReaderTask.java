/*
 * Marks a reader task as a JsonModel without adding any members.
 */
package app.promo.model;

import app.novel.sdk.wire.JsonModel;

public interface ReaderTask extends JsonModel {
}
