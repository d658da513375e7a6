/*
 * Contract for reporting an ad's readiness, load error, showing and dismissal.
 */
package novel.reader.ad.view;

public interface AdStateCallback {
    void onReady();
    void onError();
    void onShown();
    void onDismissed();
}
