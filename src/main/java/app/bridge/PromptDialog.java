/*
 * A title bar that takes its inset handling and capsule visibility from the FavoriteGuideManager
 * singleton at construction, and whose more button first shows a non-cancelable dialog.
 */
package app.bridge;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class PromptDialog extends TitleBar {
    public PromptDialog(Context context, @NonNull ViewGroup rootView) {
        super(context, rootView);

        setInsetsHandling(FavoriteGuideManager.getInstance().shouldHandleInsets());
        setCapsuleVisible(FavoriteGuideManager.getInstance().shouldShowCapsule());
    }

    @Override
    public void onMoreClicked() {
        // Without an attached activity the click does nothing, not even the inherited handling.
        if (getActivity() != null) {
            DialogHandle.create(getActivity()).setCancelable(false).show();
            super.onMoreClicked();
        }
    }
}
