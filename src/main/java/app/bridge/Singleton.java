package app.bridge;

/**
 * Sentinel implementation with a single shared instance obtained via
 * getInstance() (Initialization-on-Demand Holder).
 */
public class Singleton implements Sentinel {

    /** Flag, initially false. */
    public boolean initialized;

    /** Creates a new Singleton; initialized is set to false. */
    public Singleton() {
        // Objects made through this public constructor are separate from the shared instance.
        this.initialized = false;
    }

    /**
     * Returns the shared Singleton instance.
     *
     * @return Singleton  the shared instance
     */
    public static Singleton getInstance() {
        // The holder is loaded on first call. JVM class initialization then creates the instance
        // exactly once, even with concurrent callers.
        return InstanceHolder.getInstance();
    }

    /**
     * Initialization-on-Demand Holder: the instance is created when this
     * class is first accessed.
     */
    public static final class InstanceHolder {
        /** The lazily created singleton instance. */
        public static final Singleton instance = new Singleton();

        public static Singleton getInstance() {
            return instance;
        }
    }
}
