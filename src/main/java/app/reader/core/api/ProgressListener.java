/*
 * Receives progress as a current value against its maximum, both ints.
 */
package app.reader.core.api;

public interface ProgressListener {

    void onProgressChanged(int progress, int maxProgress);

}
