/*
 * Three cover display choices: none, covers only, or all.
 */
package app.reader.page;

public enum CoverDisplayMode {
   none, covers, all;

   private CoverDisplayMode() {
   }
}
