/*
 * Which side applies: none, left or right.
 */
package app.reader.page;

public enum Side {
   None,
   Left,
   Right;

   private Side() {
   }
}
