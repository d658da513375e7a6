/*
 * Empty interface with no methods, so implementing it requires nothing.
 */
package app.novel.shelf.db;

public interface DbListener {
}
