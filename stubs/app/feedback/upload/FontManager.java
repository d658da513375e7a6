package app.feedback.upload;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the mini-program engine's feedback lifecycle host (not rebuilt): the injectors that
 * the feedback recording's start, detach and stop tasks call, in the order they were added.
 */
public class FontManager {
    private final List<FeedbackLifecycle> lifecycles = new ArrayList<>();

    public static List<FeedbackLifecycle> getLifecycles(FontManager host) {
        return host.lifecycles;
    }
}
