/*
 * Keeps the game's buttons in an id-keyed map and their views on the component layer, and keeps
 * both in step: destroying a button removes it from the map and its view from the layer. place
 * both adds a view that has no parent yet and moves one that is already on the layer. A style
 * change with a transition runs the animation first, then restyles after the delay, but only if
 * the same item is still registered under that id.
 */
package app.base.proxy.feature.game.button;

import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.tt.miniapp.component.nativeview.game.GameAbsoluteLayout;

import app.bridge.TaskScheduler;
import app.host.activity.proxy.game.button.RenderContainer;

/**
 * The interactive buttons of the game in front, by id, on its native component layer.
 */
public class ButtonRenderer {
    protected final GameAbsoluteLayout layer;
    /**
     * Buttons by id; getButton, setButtonVisible, destroyButton and setButtonStyle return null or
     * false for an id not found here.
     */
    protected final SparseArray<ButtonItem> buttons = new SparseArray<>();

    protected ButtonRenderer(GameAbsoluteLayout layer) {
        this.layer = layer;
    }

    /** Null while no game is shown. */
    public static ButtonRenderer getInstance() {
        return RenderContainer.getInstance();
    }

    public ButtonItem getButton(int id) {
        return buttons.get(id);
    }

    public boolean setButtonVisible(int id, boolean visible) {
        ButtonItem button = buttons.get(id);
        if (button == null) {
            return false;
        }
        // GONE hides the view and frees its space in the layout.
        button.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        return true;
    }

    public boolean destroyButton(int id) {
        ButtonItem button = buttons.get(id);
        if (button == null) {
            return false;
        }
        // The entry leaves the map before its view leaves the layer, so a pending delayed restyle
        // will not find it.
        buttons.remove(id);
        layer.removeView(button.getView());
        return true;
    }

    /** The new style is put on at once, or where the transition's animation switches. */
    public boolean setButtonStyle(int id, ButtonStyle style, ButtonTransition transition) {
        ButtonItem button = buttons.get(id);
        if (button == null) {
            return false;
        }
        if (transition == null) {
            restyle(button, style);
            return true;
        }
        button.getView().startAnimation(transition.animation);
        TaskScheduler.postDelayed(() -> {
            // Without this check, a button destroyed or replaced during the delay would be
            // restyled, and place would put its parentless view back on the layer.
            if (buttons.get(id) == button) {
                restyle(button, style);
            }
        }, transition.switchDelay);
        return true;
    }

    protected void place(ButtonItem button) {
        ButtonStyle style = button.getStyle();
        // A width or height of zero or less becomes WRAP_CONTENT; left and top are absolute
        // offsets on the layer.
        GameAbsoluteLayout.AbsoluteLayoutParams params = new GameAbsoluteLayout.AbsoluteLayoutParams(
                style.width > 0 ? style.width : FrameLayout.LayoutParams.WRAP_CONTENT,
                style.height > 0 ? style.height : FrameLayout.LayoutParams.WRAP_CONTENT, style.left, style.top);
        // A view with no parent is added to the layer; one that is already attached only gets its
        // new layout params.
        if (button.getView().getParent() == null) {
            layer.addView(button.getView(), params);
        } else {
            button.getView().setLayoutParams(params);
        }
    }

    private void restyle(ButtonItem button, ButtonStyle style) {
        button.applyStyle(style);
        place(button);
    }
}
