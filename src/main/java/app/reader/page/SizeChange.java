/*
 * Direction of a size change: none, smaller or larger.
 */
package app.reader.page;

public enum SizeChange {
   NoChange,
   Reduce,
   Expand;

   private SizeChange() {
   }
}
