/*
 * Handles a page-turn key in one direction, fixed at construction. If autoscroll is running and a
 * menu controller exists, the key changes the autoscroll speed instead: forward slows it and
 * backward speeds it up. It then logs two menu-click events and stops. Otherwise it asks the
 * presenter to scroll to the next or previous page, using the layout and animation set in the
 * style registry, and then updates a suspended text-to-speech session.
 */
package app.reader.page2;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.android.AndroidLibrary;
import app.reader.autoscroll.AutoScrollManager;
import app.reader.autoscroll.ShiftPageViewController;
import app.reader.fill.PageController;
import app.reader.menu2.ReaderHelper;
import app.reader.menu2.ReaderMenuController;
import app.reader.base.page.style.StyleRegistry;
import app.reader.events.ReaderEvent;

public class PageKeyTurnAction extends ReaderComponent {

  public final boolean forward;

  public PageKeyTurnAction(ReaderPresenter controller, boolean forward) {
    super(controller);
    this.forward = forward;
  }

  @Override
  public boolean isEnabled() {
    // The key is ignored while the presenter reports that voice is active.
    return !controller.isVoiceActive();
  }

  @Override
  public void execute(Object... params) {
    StyleRegistry registry = controller.styleRegistry;
    boolean isAutoScrolling = AutoScrollManager.isScrolling;
    boolean scrollFromBarOption = false;
    // If autoscroll is on but no menu controller is available, the flag stays false and the key
    // falls through to an ordinary page turn.
    if (isAutoScrolling){
      ReaderMenuController helper = ReaderHelper.getMenuController();
      if (helper != null) {
        if (forward){
          helper.decreaseSpeed();
        }else{
          helper.increaseSpeed();
        }
        AutoScrollManager.logEvent(ReaderEvent.EVENT_CLICK_MENU_ITEM, "13", null);
        AutoScrollManager.logEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader", "autospeedvolume");
        scrollFromBarOption = true;
      }
    }
    if (scrollFromBarOption){
      return;
    }

    // The direction option selects a right-to-left turn, otherwise an upward scroll; the animated
    // option decides whether the turn is animated.
    controller.scrollPage(forward ? PageController.PagePosition.next : PageController.PagePosition.previous,
        registry.direction.isEnabled() ? PageController.ScrollDirection.rightToLeft : PageController.ScrollDirection.up,
        registry.animated.isEnabled());

    // Only for suspended TTS. A forward turn calls setReadingAloud(true) only when a next page exists. A
    // backward turn on the first page calls onNoPreviousPage(false) before setReadingAloud(false).
    if (ShiftPageViewController.isTtsActive() && ShiftPageViewController.isSuspended) {
      AndroidLibrary instance = (AndroidLibrary) ZLibrary.Instance();
      if (instance != null) {
        FBReader reader = instance.getFBReader();
        if (reader != null) {
          if (controller.hasNextPage() && forward) {
            reader.setReadingAloud(true);
          } else if (!forward) {
            if (!controller.hasPreviousPage()) {
              reader.onNoPreviousPage(false);
            }
            reader.setReadingAloud(false);
          }
        }
      }
    }
  }
}
