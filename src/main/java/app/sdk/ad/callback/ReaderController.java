/*
 * Adds nothing to the imported ad.gdt.loader.cache.AdLoadListener, which is a different type from
 * the AdLoadListener in this package.
 */
package app.sdk.ad.callback;

import ad.gdt.loader.cache.AdLoadListener;

public interface ReaderController extends AdLoadListener{

}
