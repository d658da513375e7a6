package ud264.ud248.ud6e0.uad88.ucb80.ub23c.flags;

/**
 * DialogFlags keeps the global flags of dialog
 */
public abstract class DialogFlags {
    /**
     * Static, so every dialog reads and writes the same value.
     */
    public static boolean nightMode;
    public static boolean enabled;
}
