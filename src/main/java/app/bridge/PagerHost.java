package app.bridge;

/**
 * The title menu's pager whose page changes its indicator follows (PagerIndicatorListener).
 */
public interface PagerHost {
}
