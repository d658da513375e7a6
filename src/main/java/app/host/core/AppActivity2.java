package app.host.core;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * The activity a mini program runs in. Its delegate (set by the runtime that drives the program's
 * pages, in a subclass) receives the activity's events; callers read it through
 * getActivityDelegate and must expect null while no runtime has attached one.
 */
public class AppActivity2 extends FragmentActivity {

    @Nullable
    protected ActivityDelegate activityDelegate;

    @Nullable
    public ActivityDelegate getActivityDelegate() {
        return activityDelegate;
    }
}
