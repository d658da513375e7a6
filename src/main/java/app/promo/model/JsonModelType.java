package app.promo.model;

import app.novel.sdk.model.JsonModel;

/**
 * Marker type adding no members to JsonModel.
 */
public interface JsonModelType extends JsonModel {

}
