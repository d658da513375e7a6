/*
 * Extends JsonModel and declares no members of its own.
 */
package app.promo.model;

import app.novel.sdk.wire.JsonModel;

public interface JsonModelType extends JsonModel {

}
