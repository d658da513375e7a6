package app.theme.skin;

/**
 * Holds the shared resources provider.
 *
 */
public abstract class ThemeResources {

    /**
     * Provider used to look up resources.
     */
    public static ResourcesProvider provider = new ResourcesProvider();

}
