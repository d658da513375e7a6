/*
 * create returns a new instance per call, ignoring its argument.
 */
package app.novel.shelf.db;

public final class DbSessionFactory {
    public static DbSessionFactory create(int i) {
        return new DbSessionFactory();
    }
}
