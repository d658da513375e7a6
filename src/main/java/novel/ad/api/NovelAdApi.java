package novel.ad.api;

/** The novel ad service the reader's ad code is handed (NovelAdUtils.getAdApi). */
public interface NovelAdApi {
}
