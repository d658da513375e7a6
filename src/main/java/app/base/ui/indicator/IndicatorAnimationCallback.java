/*
 * Two no-argument hooks, onStart and onStop, for reacting to an indicator animation's start and
 * stop.
 */
package app.base.ui.indicator;

public interface IndicatorAnimationCallback {

  void onStart();

  void onStop();

}
