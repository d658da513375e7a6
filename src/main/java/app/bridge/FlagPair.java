/*
 * Immutable pair of booleans, with DEFAULT as the instance where both are false.
 */
package app.bridge;

import org.jetbrains.annotations.NotNull;

public final class FlagPair {
   public final boolean secondFlag;
   public final boolean firstFlag;

   public final boolean getSecondFlag() {
      return this.secondFlag;
   }

   public final boolean getFirstFlag() {
      return this.firstFlag;
   }

   /**
    * Takes firstFlag before secondFlag, the reverse of the order the fields are declared in.
    */
   public FlagPair(boolean firstFlag, boolean secondFlag) {
      this.firstFlag = firstFlag;
      this.secondFlag = secondFlag;
   }

   @kotlin.jvm.JvmField
   @NotNull
   public static final FlagPair DEFAULT = new FlagPair(false, false);
}
