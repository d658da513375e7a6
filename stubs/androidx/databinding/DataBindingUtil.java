// Stand-in for androidx.databinding's DataBindingUtil (data-binding runtime, not served). No layout
// of the app is a data-binding layout and no mapper here makes a binding, so no view has one.
package androidx.databinding;

import android.view.View;

public class DataBindingUtil {

    public static <T extends ViewDataBinding> T getBinding(View view) {
        return null;
    }
}
