package app.slide;

/**
 * Marker type; SlideProxyHandler casts it to SlideDelegateImpl.
 */
public interface SlideDelegate {
}
