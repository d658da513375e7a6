/*
 * Three fill modes, TILE, TILE_CUT and EXTRUDE, with no behaviour of their own.
 */
package app.reader.fill;

public enum TileMode {
   TILE,
   TILE_CUT,
   EXTRUDE;

   private TileMode() {
   }
}
