/*
 * Holds the one ReaderDataRepository shared by loaders and tasks.
 */
package app.reader.data;

public abstract class ReaderServiceHolder {
  public static final ReaderDataRepository repository = new ReaderDataRepository();
}
