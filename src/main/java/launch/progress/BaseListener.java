package launch.progress;

/**
 * The launch stages LaunchProgressTracker counts, in order, each with the share of the progress
 * bar (out of 100) that it adds once done; the first one is where a launch starts.
 */
public final class BaseListener {
    public static final int initialStage = 0;

    private static final StageInfo[] STAGES = {
            new StageInfo(0, 0, "launch_start"),
            new StageInfo(1, 20, "meta_ready"),
            new StageInfo(2, 50, "package_ready"),
            new StageInfo(3, 10, "environment_ready"),
            new StageInfo(4, 20, "first_render"),
    };

    private BaseListener() {
    }

    public static StageInfo[] getStages() {
        return STAGES.clone();
    }

    public static class StageInfo {
        public final int id;
        public final int weight;
        public final String name;

        public StageInfo(int id, int weight, String name) {
            this.id = id;
            this.weight = weight;
            this.name = name;
        }
    }
}
