/*
 * Tag interface over JsonModel with no methods; ReaderRequestBuilder implements it.
 */
package app.reader.core.impl;

import app.novel.sdk.wire.JsonModel;

public interface ReaderServiceExt extends JsonModel {
}
