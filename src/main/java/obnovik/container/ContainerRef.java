package obnovik.container;

/**
 * Wraps the container as the value registered with WebCallbackHolder for a WebView.
 */
public class ContainerRef {
    public final ObnoVikContainer container;

    public ContainerRef(ObnoVikContainer browserContainer) {
        this.container = browserContainer;
    }
}
