package novel.ad.util;

import novel.ad.api.NovelVideoAdApi;

/** The app's novel video ad service. */
public class NovelVideoAdApiImpl implements NovelVideoAdApi {
}
