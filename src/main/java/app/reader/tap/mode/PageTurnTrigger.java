/*
 * What turns a page: tap, flick, or either.
 */
package app.reader.tap.mode;

public enum PageTurnTrigger {
   byTap,
   byFlick,
   byTapAndFlick;

   private PageTurnTrigger() {
   }
}
