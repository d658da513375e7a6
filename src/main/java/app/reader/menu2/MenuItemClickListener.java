/*
 * Turns main-menu item codes into reader actions on its ReaderMenuController. Codes 0, 1, 3, 4, 5
 * and 7 open panels through showMenu, 2 toggles speech, and 8 switches into voice playback. Codes
 * 9 and 10 run the "last_paragraph" or "next_paragraph" action, and -1 runs the book controller's
 * exit action; any other code does nothing. Most branches also report the item code and read type
 * to the controller's event listener when one is set, and several send stats through ReaderUtils
 * or the novel service.
 */
package app.reader.menu2;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;

import org.json.JSONObject;

import java.util.Iterator;

import app.reader.text.config.action.ActionMap;
import app.reader.autoscroll.AutoScrollManager;
import app.reader.autoscroll.PageListAdapter;
import app.reader.autoscroll.ShiftPageViewController;
import app.reader.menu.ReaderSettingMenu;
import app.reader.cache.ReaderHolder;
import app.reader.clipboard.ReaderTailView;
import app.reader.clipboard.TtsSettings;
import app.reader.events.ReaderEvent;
import app.reader.listener.ReaderEventListener;
import reader.manager.AdCache;
import app.reader.page.ChapterPageState;
import app.reader.page2.TtsManager;
import app.reader.util.ReaderUtils;
import reader.ui.task.PerformanceTracker;

public class MenuItemClickListener implements BMenuView.MenuListener {
    public final ReaderMenuController owner;

    public MenuItemClickListener(ReaderMenuController readerMenuController) {
        this.owner = readerMenuController;
    }

    @Override
    public void onItemClick(int i) {
        // Item codes and panel numbers differ: 0 opens panel 5, 1 opens 4, 3 opens 2, 4 opens 3, 5
        // opens 1 and 7 opens 9.
        switch (i) {
            case -1:
                // Auto-scroll state is reset whenever a book controller exists, even if no enabled
                // exit action is found and nothing else happens.
                if (this.owner.bookController != null) {
                    AutoScrollManager.resetState();
                    ActionMap actionMap = this.owner.bookController;
                    Object[] args = new Object[0];
                    ActionMap.Action action = actionMap.actions.get("exit");
                    if (action != null && action.isEnabled()) {
                        action.execute(args);
                        return;
                    }
                }
                return;
            case 0: {
                this.owner.showMenu(5);
                // The first entry is this branch's item code as text and the second is the read
                // type code; the event is skipped when no listener is set.
                String[] params = {"0", this.owner.getReadTypeCode()};
                ReaderEventListener eventListener = this.owner.eventListener;
                if (eventListener != null) {
                    eventListener.onEvent(ReaderEvent.EVENT_CLICK_MENU_ITEM, params);
                }
                // Code 0 also logs the catalog and bookmark click, the catalog page display and a
                // menu intro show event.
                ReaderUtils.dispatchEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, new String[]{"reader_setting", "catalog_bookmark"});
                ReaderUtils.dispatchEvent(ReaderEvent.UBC_EVENT_TOOLBAR_SHOW, new String[]{"catalog_bookmark", "catalog_page"});
                ReaderUtils.logBookEvent("novel", "show", "reader_setting", "menu_intro", "");
                return;
            }
            case 1: {
                this.owner.showMenu(4);
                String[] params = {"1", this.owner.getReadTypeCode()};
                ReaderEventListener eventListener = this.owner.eventListener;
                if (eventListener != null) {
                    eventListener.onEvent(ReaderEvent.EVENT_CLICK_MENU_ITEM, params);
                }
                return;
            }
            case 2: {
                ReaderSettingMenu.trackBackgroundClick(-1);
                // Speech is toggled and the tail view's bitmap recycled before the active menu is
                // refreshed and the click reported.
                this.owner.toggleSpeech();
                ReaderTailView.getInstance().recycleBitmap();
                this.owner.refreshActiveMenu();
                String[] params = {"2", this.owner.getReadTypeCode()};
                ReaderEventListener eventListener = this.owner.eventListener;
                if (eventListener != null) {
                    eventListener.onEvent(ReaderEvent.EVENT_CLICK_MENU_ITEM, params);
                }
                ReaderUtils.dispatchEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, new String[]{"reader_setting", "day_night"});
                return;
            }
            case 3: {
                this.owner.showMenu(2);
                String[] params = {"3", this.owner.getReadTypeCode()};
                ReaderEventListener eventListener = this.owner.eventListener;
                if (eventListener != null) {
                    eventListener.onEvent(ReaderEvent.EVENT_CLICK_MENU_ITEM, params);
                }
                ReaderUtils.dispatchEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, new String[]{"reader_setting", "setting"});
                return;
            }
            case 4: {
                this.owner.showMenu(3);
                String[] params = {"4", this.owner.getReadTypeCode()};
                ReaderEventListener eventListener = this.owner.eventListener;
                if (eventListener != null) {
                    eventListener.onEvent(ReaderEvent.EVENT_CLICK_MENU_ITEM, params);
                }
                return;
            }
            case 5: {
                this.owner.showMenu(1);
                String[] params = {"5", this.owner.getReadTypeCode()};
                ReaderEventListener eventListener = this.owner.eventListener;
                if (eventListener != null) {
                    eventListener.onEvent(ReaderEvent.EVENT_CLICK_MENU_ITEM, params);
                }
                return;
            }
            case 7:
                // Code 7 logs a "more" click but sends no listener event.
                this.owner.showMenu(9);
                ReaderUtils.logBookEvent("novel", "click", "reader_setting", "more", "");
                return;
            case 8:
                // Taps within 500 ms of the last accepted tap are ignored, and only accepted taps
                // update lastScrollTime: taps at 1000 and 1300 ms run once, and a third tap at
                // 1600 ms runs again.
                if (System.currentTimeMillis() - this.owner.lastScrollTime >= 500) {
                    this.owner.applyPageMode();
                    this.owner.lastScrollTime = System.currentTimeMillis();
                    // While TTS is active, advertisement and chapter-end comment pages are dropped
                    // from the shift controller's page list, the adapter is notified and the list
                    // view is laid out at once.
                    if (ShiftPageViewController.isTtsActive()) {
                        ShiftPageViewController sc = ReaderHelper.getShiftController();
                        if (sc != null) {
                            if (sc.adapter != null) {
                                PageListAdapter adapter = sc.adapter;
                                Iterator<ChapterPageState> it = adapter.pageList.iterator();
                                while (it.hasNext()) {
                                    ChapterPageState pageState = it.next();
                                    if (pageState.status == ChapterPageState.PageStatus.AD
                                            || pageState.status == ChapterPageState.PageStatus.CHAPTER_END_COMMENT) {
                                        adapter.pageList.remove(pageState);
                                    }
                                }
                                adapter.notifyListChanged(true);
                            }
                            if (sc.listView != null) {
                                sc.listView.layoutNow();
                            }
                        }
                    }
                    // The holder is reset before voice play starts; then the menu is refreshed and
                    // the click reported.
                    ReaderHolder.getInstance().reset();
                    this.owner.startVoicePlay();
                    this.owner.refreshActiveMenu();
                    String[] params = {"8", this.owner.getReadTypeCode()};
                    ReaderEventListener eventListener = this.owner.eventListener;
                    if (eventListener != null) {
                        eventListener.onEvent(ReaderEvent.EVENT_CLICK_MENU_ITEM, params);
                    }
                    // These stats go out only when the novel service exists; a failed JSON put is
                    // printed and the event is still dispatched with whatever was set.
                    AdCache novelService = ReaderHelper.getNovelService();
                    if (novelService != null) {
                        JSONObject data = new JSONObject();
                        try {
                            data.put("isLegal", true);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        novelService.dispatch("NOTIFY_STAT_TTS_BTN_CLICK", data);
                        JSONObject yinseData = new JSONObject();
                        try {
                            yinseData.put("isLegal", true);
                            // Sends "AIrole" when the TTS manager's AI role mode is on, otherwise
                            // the voice source that ReaderUtils picks for the current online or
                            // offline TTS type.
                            yinseData.put("yinseValue", TtsManager.getInstance().aiRoleEnabled
                                    ? "AIrole"
                                    : ReaderUtils.getVoiceSource(true, TtsSettings.isOnlineType()));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        novelService.dispatch("NOTIFY_STAT_TTS_MULTI_ROLE_YINSE_USER_CLICK", yinseData);
                        novelService.dispatch("NOTIFY_LEGAL_STOP_VIDEO_AD", (Object) null);
                    }
                    ReaderUtils.logVoiceSpeedStats();
                    return;
                }
                return;
            case 9:
                // A tap while the main menu is showing only hides it. Otherwise the chapter start
                // time is stamped for PerformanceTracker, the paragraph action runs, and
                // NOTIFY_LEGAL_STOP_VIDEO_AD is sent if the novel service exists. mainMenu must be
                // a MainMenuView for the cast.
                if (this.owner.mainMenu == null || !((MainMenuView) this.owner.mainMenu).isShowing()) {
                    PerformanceTracker.chapterStartTime = System.currentTimeMillis();
                    ReaderMenuController.runAction(this.owner, "last_paragraph");
                    AdCache service = ReaderHelper.getNovelService();
                    if (service != null) {
                        service.dispatch("NOTIFY_LEGAL_STOP_VIDEO_AD", (Object) null);
                        return;
                    }
                    return;
                }
                ((MainMenuView) this.owner.mainMenu).hide();
                return;
            case 10:
                // Same flow as code 9, with the "next_paragraph" action.
                if (this.owner.mainMenu == null || !((MainMenuView) this.owner.mainMenu).isShowing()) {
                    PerformanceTracker.chapterStartTime = System.currentTimeMillis();
                    ReaderMenuController.runAction(this.owner, "next_paragraph");
                    AdCache novelService2 = ReaderHelper.getNovelService();
                    if (novelService2 != null) {
                        novelService2.dispatch("NOTIFY_LEGAL_STOP_VIDEO_AD", (Object) null);
                        return;
                    }
                    return;
                }
                ((MainMenuView) this.owner.mainMenu).hide();
                return;
            // Code 6 and any unlisted code are ignored.
            default:
                return;
        }
    }
}
