/*
 * Sets and reports a fixed screen orientation. execute requests the orientation on the reader's
 * activity and stores the string in the library's orientation option. It then refreshes every menu
 * item of the presenter's eventSink from the action map. An item is visible only when its action
 * exists and is both enabled and visible, and its check mark follows the action's TriState.
 * getCheckState returns TRUE only when this action's orientation equals the stored option value.
 */
package reader.ui.action;

import android.app.Activity;
import android.view.MenuItem;

import app.reader.value.TriState;

import java.util.Map;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.page2.ReaderPresenter;
import app.reader.text.config.action.ActionMap;
import reader.menu.VoiceMenuController;

public class OrientationAction extends BaseReaderAction {
    public final String orientation;

    public OrientationAction(FBReader fBReader, ReaderPresenter readerPresenter, String orientation) {
        super(fBReader, readerPresenter);
        this.orientation = orientation;
    }

    @Override
    public void execute(Object... param) {
        ZLibrary library = ZLibrary.Instance();
        // Without a library instance nothing changes, neither the activity nor the option.
        if (library == null) {
            return;
        }
        if (this.reader != null && this.reader.get() != null) {
            setScreenOrientation(this.reader.get().getActivity(), this.orientation);
        }
        library.getOrientationOption().setValue(this.orientation);
        ReaderPresenter actionMap = this.controller;
        // With no eventSink, only the activity orientation and the stored option change.
        if (actionMap.eventSink != null) {
            // Refresh visibility and check marks of the menu items.
            VoiceMenuController voiceMenu = actionMap.eventSink;
            for (Map.Entry<MenuItem, String> entry : voiceMenu.itemTexts.entrySet()) {
                String value = entry.getValue();
                ActionMap readerController = voiceMenu.getParent();
                MenuItem menuItem = entry.getKey();
                boolean z;
                // An entry whose action is missing or disabled is hidden. An action that is
                // enabled but not visible is hidden too.
                ActionMap.Action ttsBridgeAction = readerController.actions.get(value);
                if (ttsBridgeAction != null && ttsBridgeAction.isEnabled()) {
                    ActionMap.Action ttsBridgeAction2 = readerController.actions.get(value);
                    z = ttsBridgeAction2 != null && ttsBridgeAction2.isVisible();
                } else {
                    z = false;
                }
                menuItem.setVisible(z);
                TriState triState;
                ActionMap.Action ttsBridgeAction3 = readerController.actions.get(value);
                // A missing action counts as B3_UNDEFINED.
                if (ttsBridgeAction3 == null) {
                    triState = TriState.B3_UNDEFINED;
                } else {
                    triState = ttsBridgeAction3.getCheckState();
                }
                // Ordinal 0 makes the item checkable and unchecked, 1 makes it checkable and
                // checked, and 2 makes it not checkable. Reordering TriState's constants would
                // change this mapping.
                switch (triState.ordinal()) {
                    case 0:
                        menuItem.setCheckable(true);
                        menuItem.setChecked(false);
                        break;
                    case 1:
                        menuItem.setCheckable(true);
                        menuItem.setChecked(true);
                        break;
                    case 2:
                        menuItem.setCheckable(false);
                        break;
                }
            }
        }
    }

    /**
     * Maps names to Android screen-orientation constants: sensor 4, portrait 1, landscape 0,
     * reversePortrait 9, reverseLandscape 8. Any other string, including null, gives -1
     * (unspecified), because the literals are on the left of equals.
     */
    public static void setScreenOrientation(Activity activity, String orientation) {
        int b;
        if ("sensor".equals(orientation)) {
            b = 4;
        } else if ("portrait".equals(orientation)) {
            b = 1;
        } else if ("landscape".equals(orientation)) {
            b = 0;
        } else if ("reversePortrait".equals(orientation)) {
            b = 9;
        } else {
            b = "reverseLandscape".equals(orientation) ? 8 : -1;
        }
        activity.setRequestedOrientation(b);
    }

    @Override
    public TriState getCheckState() {
        ZLibrary library = ZLibrary.Instance();
        // Without a library instance the orientation reads as not selected.
        if (library == null) {
            return TriState.B3_FALSE;
        }
        return this.orientation.equals(library.getOrientationOption().getValue()) ? TriState.B3_TRUE : TriState.B3_FALSE;
    }
}
