package app.host.proxy.component.nativeview;

import app.bridge.AdResponse;

/**
 * A native component placed over a page (camera, canvas ...): the page's native view manager adds,
 * updates and removes it by the page's calls and passes on the page's lifecycle.
 */
public interface CacheHolder {
    boolean onBackPressed();

    void onViewDestroy();

    void onViewPause();

    void onViewResume();

    void updateNativeView(String json, AdResponse callback);

    void addNativeView(String json, AdResponse callback);

    void removeNativeView(int id, AdResponse callback);
}
