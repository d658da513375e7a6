/*
 * Turns a reader menu item id into a settings change. Most ids look up a named action in the
 * controller's action map and run it, then free the tail view's bitmap and dispatch a toolbar
 * click statistics event. The orientation and preferences ids also send a menu-item event to the
 * controller's optional listener. Id 14 drops chapter-end comment pages from the auto-scroll
 * adapter, then posts an AutoFlipOffRunnable to the main thread. Every case works through the one
 * controller given to the constructor, and the line-spacing and font-size ids finish with a
 * scheduled refresh after the switch.
 */
package app.reader.menu2;

import app.reader.util.ReaderUtils;
import app.reader.listener.ReaderEventListener;
import ixletia.task.ReaderThreads;
import app.reader.clipboard.ReaderTailView;
import com.baidu.searchbox.reader.view.BMenuView;
import app.reader.text.config.action.ActionMap;
import app.reader.autoscroll.PageListAdapter;
import app.reader.autoscroll.ShiftPageViewController;
import app.reader.page.ChapterPageState;
import app.reader.events.ReaderEvent;
import app.reader.menu.ReaderSettingMenu;

/**
 * Handles clicks on reader menu items by id. Ids without a case, such as 10 and 11, do nothing.
 */
public class SettingMenuClickListener implements BMenuView.MenuListener {
    /**
     * The controller that every case reads: its bookController action map, its eventListener and
     * its read-type code. It is set once in the constructor and never replaced.
     */
    public final ReaderMenuController menu;

    @Override
    public void onItemClick(int id) {
        // Only id 14 changes this. It is the wait in milliseconds before auto flip is turned off.
        int delay = 0;
        // Passed as the single argument to every background-color action.
        Boolean enabled = true;
        switch (id) {
            // Every action lookup below runs the action only when it exists and is enabled. A
            // missing or disabled action is skipped silently, and the rest of the case still runs.
            case 1: {
                ActionMap actionMap = menu.bookController;
                Object[] params = new Object[0];
                ActionMap.Action action = actionMap.actions.get("increaseBrightness");
                if (action != null && action.isEnabled()) {
                    action.execute(params);
                }
                break;
            }
            // Takes no parameters, the same as brightness up.
            case 2: {
                ActionMap actionMap = menu.bookController;
                Object[] params = new Object[0];
                ActionMap.Action action = actionMap.actions.get("decreaseBrightness");
                if (action != null && action.isEnabled()) {
                    action.execute(params);
                }
                break;
            }
            //背景
            case 3: {
                ActionMap actionMap = menu.bookController;
                Object[] params = {enabled};
                ActionMap.Action action = actionMap.actions.get("simple");
                if (action != null && action.isEnabled()) {
                    action.execute(params);
                }
                // In case 3 the bitmap is freed after the action runs, while cases 4 to 8 free it
                // before. In every background case the free comes before the menu refresh and the
                // statistics event.
                ReaderTailView.getInstance().recycleBitmap();
                menu.refreshActiveMenu();
                // Every background id sends this same pair of strings, so this event does not tell
                // the backgrounds apart; only trackBackgroundClick carries which one was picked.
                ReaderUtils.dispatchEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK,
                        new String[]{"reader_setting", "background_color"});
                // The menu id is passed as the background index, so ids 3 to 8 map directly to the
                // recorded selection.
                ReaderSettingMenu.trackBackgroundClick(3);
                break;
            }
            // Cases 4 to 8 repeat case 3 with another action name (eye_friendly, parchment,
            // memory, darkyellow, gray) and their own tracked index, and move the bitmap free to
            // the front.
            case 4: {
                ReaderTailView.getInstance().recycleBitmap();
                ActionMap actionMap = menu.bookController;
                Object[] params = {enabled};
                ActionMap.Action action = actionMap.actions.get("eye_friendly");
                if (action != null && action.isEnabled()) {
                    action.execute(params);
                }
                menu.refreshActiveMenu();
                ReaderUtils.dispatchEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK,
                        new String[]{"reader_setting", "background_color"});
                ReaderSettingMenu.trackBackgroundClick(4);
                break;
            }
            case 5: {
                ReaderTailView.getInstance().recycleBitmap();
                ActionMap actionMap = menu.bookController;
                Object[] params = {enabled};
                ActionMap.Action action = actionMap.actions.get("parchment");
                if (action != null && action.isEnabled()) {
                    action.execute(params);
                }
                menu.refreshActiveMenu();
                ReaderUtils.dispatchEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK,
                        new String[]{"reader_setting", "background_color"});
                ReaderSettingMenu.trackBackgroundClick(5);
                break;
            }
            case 6: {
                ReaderTailView.getInstance().recycleBitmap();
                ActionMap actionMap = menu.bookController;
                Object[] params = {enabled};
                ActionMap.Action action = actionMap.actions.get("memory");
                if (action != null && action.isEnabled()) {
                    action.execute(params);
                }
                menu.refreshActiveMenu();
                ReaderUtils.dispatchEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK,
                        new String[]{"reader_setting", "background_color"});
                ReaderSettingMenu.trackBackgroundClick(6);
                break;
            }
            case 7: {
                ReaderTailView.getInstance().recycleBitmap();
                ActionMap actionMap = menu.bookController;
                Object[] params = {enabled};
                ActionMap.Action action = actionMap.actions.get("darkyellow");
                if (action != null && action.isEnabled()) {
                    action.execute(params);
                }
                menu.refreshActiveMenu();
                ReaderUtils.dispatchEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK,
                        new String[]{"reader_setting", "background_color"});
                ReaderSettingMenu.trackBackgroundClick(7);
                break;
            }
            case 8: {
                ReaderTailView.getInstance().recycleBitmap();
                ActionMap actionMap = menu.bookController;
                Object[] params = {enabled};
                ActionMap.Action action = actionMap.actions.get("gray");
                if (action != null && action.isEnabled()) {
                    action.execute(params);
                }
                menu.refreshActiveMenu();
                ReaderUtils.dispatchEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK,
                        new String[]{"reader_setting", "background_color"});
                ReaderSettingMenu.trackBackgroundClick(8);
                break;
            }

            // Orientation changes report item code "6" for both portrait (9) and landscape (13).
            // The event goes out only when a listener is set.
            case 9: {
                // The orientation changes before the event is built, so it changes even when no
                // listener is set and the event is skipped.
                menu.setOrientation("portrait");
                ReaderMenuController controller = menu;
                ReaderEvent event = ReaderEvent.EVENT_CLICK_MENU_ITEM;
                // The event arguments are the item code, then the read-type code read from the
                // controller at click time.
                String[] args = {"6", controller.getReadTypeCode()};
                ReaderEventListener listener = controller.eventListener;
                if (listener != null) {
                    listener.onEvent(event, args);
                }
                break;
            }
            // The menu is closed before preferences open. This is the only case that checks
            // bookController for null.
            case 12: {
                ReaderMenuController controller = menu;
                controller.refreshActiveMenu();
                ActionMap actionMap = controller.bookController;
                if (actionMap != null) {
                    Object[] params = new Object[0];
                    ActionMap.Action action = actionMap.actions.get("preferences");
                    if (action != null && action.isEnabled()) {
                        action.execute(params);
                    }
                }
                // After the preferences action, the tail view layout is hidden and the singleton's
                // root view and thanks bitmap references are cleared, so it holds neither once
                // preferences are open.
                ReaderTailView.getInstance().hideReaderLayout();
                //释放资源
                ReaderTailView tailView = ReaderTailView.getInstance();
                tailView.rootView = null;
                tailView.thanksBitmap = null;
                ReaderMenuController current = menu;
                ReaderEvent event = ReaderEvent.EVENT_CLICK_MENU_ITEM;
                // Item code "7" marks the preferences entry. It is sent only after the tail view
                // is cleared.
                String[] args = {"7", current.getReadTypeCode()};
                ReaderEventListener listener = current.eventListener;
                if (listener != null) {
                    listener.onEvent(event, args);
                }
                // Sent as more_setting, unlike the background_color, line_space and font_size
                // events of the other ids.
                ReaderUtils.dispatchEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK,
                        new String[]{"reader_setting", "more_setting"});
                break;
            }
            // Mirrors case 9; only the orientation string passed to setOrientation differs.
            case 13: {
                menu.setOrientation("landscape");
                ReaderMenuController controller = menu;
                ReaderEvent event = ReaderEvent.EVENT_CLICK_MENU_ITEM;
                String[] args = {"6", controller.getReadTypeCode()};
                ReaderEventListener listener = controller.eventListener;
                if (listener != null) {
                    listener.onEvent(event, args);
                }
                break;
            }
            // When the current page has content, a refresh is flagged and the auto flip shutdown
            // is delayed 500 ms to give it time. Otherwise it runs on the next main-thread pass.
            case 14: {
                //当前页有内容时先刷新，延迟执行后续操作
                if (ReaderHelper.getCurrentPage() != null && ReaderHelper.getCurrentPage().hasContent()) {
                    ReaderHelper.resetPageStateAndRefresh(true);
                    delay = 500;
                }

                // A missing shift controller or adapter skips only the page-list cleanup. The
                // delay chosen above still applies to the posted runnable.
                ShiftPageViewController controller = ReaderHelper.getShiftController();
                if (controller != null) {
                    final PageListAdapter adapter = controller.adapter;
                    if (adapter != null) {
                        // Removes chapter-end comment pages from the paging list and then notifies
                        // the adapter of the change.
                        for (ChapterPageState chapterPageState : adapter.pageList) {
                            if (chapterPageState.status == ChapterPageState.PageStatus.CHAPTER_END_COMMENT) {
                                adapter.pageList.remove(chapterPageState);
                            }
                        }
                        // The adapter is notified once, after the whole list has been scanned, not
                        // once per removed page.
                        adapter.notifyListChanged(true);
                    }
                }

                // This runs even when there is no shift controller or adapter.
                ReaderThreads.postDelayedOnMain(new AutoFlipOffRunnable(this), delay);
                break;
            }

            // Cases 15 to 17 differ only in the action name (lineSpaceClose, lineSpaceMiddle,
            // lineSpaceLoose). Each applies the page mode before the action, and the bitmap free
            // and the line_space event follow even when the action is missing or disabled.
            case 15: {
                //行间距：小
                menu.applyPageMode();
                ActionMap actionMap = menu.bookController;
                Object[] params = new Object[0];
                ActionMap.Action action = actionMap.actions.get("lineSpaceClose");
                if (action != null && action.isEnabled()) {
                    action.execute(params);
                }
                ReaderTailView.getInstance().recycleBitmap();
                ReaderUtils.dispatchEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK,
                        new String[]{"reader_setting", "line_space"});
                break;
            }
            case 16: {
                //行间距：中
                menu.applyPageMode();
                ActionMap actionMap = menu.bookController;
                Object[] params = new Object[0];
                ActionMap.Action action = actionMap.actions.get("lineSpaceMiddle");
                if (action != null && action.isEnabled()) {
                    action.execute(params);
                }
                ReaderTailView.getInstance().recycleBitmap();
                ReaderUtils.dispatchEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK,
                        new String[]{"reader_setting", "line_space"});
                break;
            }
            case 17: {
                //行间距：大
                menu.applyPageMode();
                ActionMap actionMap = menu.bookController;
                Object[] params = new Object[0];
                ActionMap.Action action = actionMap.actions.get("lineSpaceLoose");
                if (action != null && action.isEnabled()) {
                    action.execute(params);
                }
                ReaderTailView.getInstance().recycleBitmap();
                ReaderUtils.dispatchEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK,
                        new String[]{"reader_setting", "line_space"});
                break;
            }

            // Font size down: false here, true for id 19. Page turning resumes before the size
            // changes.
            case 18:
                menu.resumePageTurn();
                ReaderMenuController.adjustFontSize(menu, false);
                // The bitmap is freed after the size change, the same order as in the line-spacing
                // cases.
                ReaderTailView.getInstance().recycleBitmap();
                ReaderUtils.dispatchEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, new String[]{"reader_setting", "font_size"});
                break;
            case 19:
                menu.resumePageTurn();
                ReaderMenuController.adjustFontSize(menu, true);
                ReaderTailView.getInstance().recycleBitmap();
                ReaderUtils.dispatchEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, new String[]{"reader_setting", "font_size"});
                break;
            // Ids without a case fall through here untouched. Every id in the range check below
            // has its own case, so an unknown id never triggers a refresh.
            default:
                break;
        }

        // Ids 15 to 19 cover line spacing and font size. These need a page refresh after the
        // switch; other ids do not get one.
        if (id >= 15 && id <= 19) {
            // The refresh is scheduled after the case body has finished. For example, id 17 runs
            // lineSpaceLoose, frees the bitmap and sends its event, and only then asks for the
            // refresh.
            menu.scheduleRefresh();
        }
    }

    /**
     * Binds the listener to a single controller for its whole lifetime.
     */
    public SettingMenuClickListener(ReaderMenuController controller) {
        this.menu = controller;
    }

}
