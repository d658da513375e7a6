package app.sdk.runtime;

import com.he.loader.TTAppLoader;

/**
 * The host's side of the engine's package loader.
 */
public class AppLoaderDelegate implements TTAppLoader.Delegate {
}
