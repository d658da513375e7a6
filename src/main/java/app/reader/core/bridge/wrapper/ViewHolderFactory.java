/*
 * Final class whose constructor accepts a TaskHolder.DownloadCallback and keeps no state.
 */
package app.reader.core.bridge.wrapper;

public final class ViewHolderFactory {

    public ViewHolderFactory(TaskHolder.DownloadCallback holderRequest) {

    }
}
