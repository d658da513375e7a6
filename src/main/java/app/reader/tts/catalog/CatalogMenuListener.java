package app.reader.tts.catalog;

/**
 * Marker interface with no methods, so implementers take on no contract.
 */
public interface CatalogMenuListener {
}
