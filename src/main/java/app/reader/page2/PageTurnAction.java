/*
 * Turns the reader one page forward or back, taking the scroll direction and animation speed from
 * the presenter's page-turning options. Called with two Integer arguments, it scrolls the view
 * widget from that touch point; otherwise it asks the presenter to turn the page. isEnabled
 * decides from voice playback and the tap trigger setting.
 */
package app.reader.page2;

import app.reader.text.config.action.ActionMap;
import app.reader.core.view.widget.PayPreviewWidget;
import app.reader.base.page.style.StyleRegistry;
import app.reader.fill.PageController;
import app.reader.tap.mode.PageTurnTrigger;

public class PageTurnAction extends ReaderComponent {

    /**
     * True picks the next page, false the previous one.
     */
    public final boolean forward;
    /**
     * Read by isEnabled only while voice is active; the two-argument constructor sets it to false.
     */
    public final boolean animated;

    public PageTurnAction(ReaderPresenter controller, boolean forward) {
        super(controller);
        this.forward = forward;
        this.animated = false;
    }

    public PageTurnAction(ReaderPresenter controller, boolean forward, boolean animated) {
        super(controller);
        this.forward = forward;
        this.animated = animated;
    }

    @Override
    public void execute(Object... args) {
        StyleRegistry config = controller.styleRegistry;
        // two Integer arguments: turn the page starting from that touch point
        if (args.length == 2 && args[0] instanceof Integer && args[1] instanceof Integer) {
            int x = ((Integer) args[0]);
            int y = ((Integer) args[1]);
            ActionMap screen = controller;
            PageController.PagePosition target = forward
                    ? PageController.PagePosition.next
                    : PageController.PagePosition.previous;
            // A true rightToLeftOption scrolls right to left; false scrolls up.
            PageController.ScrollDirection direction = controller.pageTurningOptions.rightToLeftOption.getValue()
                    ? PageController.ScrollDirection.rightToLeft
                    : PageController.ScrollDirection.up;
            int duration = controller.pageTurningOptions.animationSpeedOption.getValue();
            PayPreviewWidget canvas = screen.getViewWidget();
            // Without a view widget the touch-point turn is dropped and does not fall back to
            // turnPage.
            if (canvas == null) {
                return;
            }

            canvas.scrollTo(target, x, y, direction, duration);
        } else {
            PageController.PagePosition target = forward
                    ? PageController.PagePosition.next
                    : PageController.PagePosition.previous;
            PageController.ScrollDirection direction = controller.pageTurningOptions.rightToLeftOption.getValue()
                    ? PageController.ScrollDirection.rightToLeft
                    : PageController.ScrollDirection.up;
            int duration = controller.pageTurningOptions.animationSpeedOption.getValue();
            controller.turnPage(target, direction, duration);
        }
    }

    @Override
    public boolean isEnabled() {
        // During voice playback the trigger setting is ignored and the animated flag alone
        // decides.
        if (controller.isVoiceActive()) {
            return animated;
        }
        PageTurnTrigger mode = controller.pageTurningOptions.turnTriggerOption.getValue();
        // Only the byTap and byTapAndFlick triggers enable the action.
        return mode == PageTurnTrigger.byTap || mode == PageTurnTrigger.byTapAndFlick;
    }
}
