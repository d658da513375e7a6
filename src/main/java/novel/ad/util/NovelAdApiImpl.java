package novel.ad.util;

import novel.ad.api.NovelAdApi;

/** The app's novel ad service. */
public class NovelAdApiImpl implements NovelAdApi {
}
