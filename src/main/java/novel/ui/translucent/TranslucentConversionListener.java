package novel.ui.translucent;

/** Whoever asks NovelAdUtils to turn an activity translucent (or back) and waits for the result. */
public interface TranslucentConversionListener {
}
