package app.sdk.ad.callback;

import app.sdk.ad.loader.cache.CacheAdListener;

/**
 * Declares nothing of its own beyond what CacheAdListener defines.
 */
public interface ReaderController extends CacheAdListener{

}
