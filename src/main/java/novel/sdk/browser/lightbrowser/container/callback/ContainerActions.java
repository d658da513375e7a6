package novel.sdk.browser.lightbrowser.container.callback;

/**
 * Actions a light browser container runs for its page.
 */
public class ContainerActions {
    /** One action, run by the container (ObnoVikContainer.invokeCallback). */
    public interface Listener {
        void invoke();
    }
}
