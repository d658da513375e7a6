/*
 * A three-valued flag stored as the strings "false", "true" and "undefined"; fromString maps a
 * string back to its state.
 */
package app.reader.value;

public enum TriState {
   B3_FALSE("false"),
   B3_TRUE("true"),
   B3_UNDEFINED("undefined");

   public final String value;

   private TriState(final String value) {
      this.value = value;
   }

   public static TriState fromString(final String name) {
      TriState[] states;
      final int count = (states = values()).length;

      for(int i=0; i<count; ++i) {
         final TriState state = states[i];
         // Exact, case-sensitive match on each state's string; any other input, null included,
         // yields B3_UNDEFINED.
         if (state.value.equals(name)) {
            return state;
         }
      }

      return B3_UNDEFINED;
   }
}
