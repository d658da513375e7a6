/*
 * Holds a list configuration: items, a count, a ratio and an enabled flag. The nested Builder
 * gathers each value through chainable setters, and build passes them to the constructor. Values
 * never set keep Java defaults: null, 0, 0.0 and false.
 */
package app.bridge;

import java.util.List;

public class ListConfig {
   public ListConfig(List<ListConfigItem> items, int count, double ratio, boolean enabled) {
   }

   public static final class Builder {
      public List<ListConfigItem> items;
      public int count;
      public double ratio;
      public boolean enabled;

      public Builder setRatio(double ratio) {
         this.ratio = ratio;
         return this;
      }

      public Builder setCount(int count) {
         this.count = count;
         return this;
      }

      public Builder setItems(List<ListConfigItem> items) {
         this.items = items;
         return this;
      }

      public Builder setEnabled(boolean enabled) {
         this.enabled = enabled;
         return this;
      }

      public ListConfig build() {
         return new ListConfig(this.items, this.count, this.ratio, this.enabled);
      }
   }
}
