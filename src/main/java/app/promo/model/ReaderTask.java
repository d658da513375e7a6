package app.promo.model;

import app.novel.base.json.model.JsonModel;

/**
 * Marker interface that adds no members beyond JsonModel.
 */
public interface ReaderTask extends JsonModel {
}
