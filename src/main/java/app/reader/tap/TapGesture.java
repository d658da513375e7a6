/*
 * Tap kinds: single, single but not double, and double.
 */
package app.reader.tap;

public enum TapGesture {
   singleTap,
   singleNotDoubleTap,
   doubleTap;

   private TapGesture() {
   }
}
