package novel.ad.api;

/** The novel video ad service (NovelAdUtils.getVideoAdApi). */
public interface NovelVideoAdApi {
}
