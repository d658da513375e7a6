package app.reader.core.impl;

import app.novel.sdk.wire.JsonModel;

/**
 * Adds no members beyond JsonModel. Property and its builder implement it.
 */
public interface PropertyOrBuilder extends JsonModel {
}
