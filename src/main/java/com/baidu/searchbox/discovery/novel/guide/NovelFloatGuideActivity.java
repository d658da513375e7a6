/*
 * Shows one guide over the calling page and ends the screen when the guide closes. onCreate reads
 * the guide type from the intent and finishes at once when there is none. showGuide sends the
 * three ad-free and privilege types to showDialogGuide, which shows a dialog fragment tagged with
 * the type and finishes once a fragment is destroyed. Every other type gets an AlertDialog whose
 * dismissal finishes the screen. The finish override clears that dismiss listener before
 * dismissing, so the two exit paths never call each other again.
 */
package com.baidu.searchbox.discovery.novel.guide;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.example.novelaarmerge.R;

import org.json.JSONObject;

import app.novel.dialogs.AuthRuleDialogFragment;
import app.novel.dialogs.FreeAdAuthDialog2;
import app.novel.dialogs.ReadPrivilegeDialog;
import novel.guide.popup.ActivityTagCallback;
import novel.guide.popup.FloatGuideClickHandler;
import novel.guide.popup.FloatGuideListener;
import novel.guide.popup.OpenBookshelfTask;
import novel.guide.popup.ShowBookshelfTask;

/**
 * The novel pages' floating guide: a see-through screen over the page that shows the guide the
 * intent names ("guide_type", with "is_fullscreen" and the guide's data as JSON under "extra") and
 * closes with it.
 */
public class NovelFloatGuideActivity extends FragmentActivity {
    /**
     * Intent extras read in onCreate and showGuide; EXTRA_DATA carries either a JSON string or a
     * NovelNewUserTaskData object.
     */
    public static final String EXTRA_GUIDE_TYPE = "guide_type";
    public static final String EXTRA_FULLSCREEN = "is_fullscreen";
    public static final String EXTRA_DATA = "extra";
    /**
     * Guide types. The first two get an AlertDialog with a go-to-shelf button, and the last three
     * get a dialog fragment. Any other non-empty type falls through to the generic title-and-text
     * dialog built from EXTRA_DATA.
     */
    public static final String GUIDE_STOP_TTS_FOR_SHELF = "stop_tts_for_goto_book_shelf_dlg";
    public static final String GUIDE_ADDED_TO_SHELF = "add_to_book_shelf_success_dlg";
    public static final String GUIDE_AD_FREE_AUTH = "buy_free_ad_auth_dlg";
    public static final String GUIDE_AD_FREE_RULE = "buy_free_ad_auth_rule_dlg";
    public static final String GUIDE_READ_PRIVILEGE = "buy_31_day_read_privilege_dlg";

    /** Told of a guide screen's life, from its start to its end; each listener takes the steps it needs. */
    public interface LifecycleListener {
        /**
         * Each method defaults to doing nothing, so an implementer overrides only the steps it
         * cares about.
         */
        default void onActivityCreated(Activity activity) {
        }

        default void onStart(Activity activity) {
        }

        default void onActivityResumed(Activity activity) {
        }

        default void onActivityPaused(Activity activity) {
        }

        default void onStop(Activity activity) {
        }

        default void onFinish(Activity activity) {
        }
    }

    /** A view shown in the guide that follows its pause, resume and close. */
    public interface ActivityStateListener {
        void onActivityPause(Activity activity);

        void onActivityResume(Activity activity);

        void onActivityClose(Activity activity);
    }

    /** The guide's "go to the bookshelf" answer. */
    public interface ShelfClickListener {
    }

    /** The guide's "show the bookshelf" answer. */
    public interface ShelfShowListener {
    }

    /** A guide's answer that leads on to another page. */
    public interface GuideListener {
    }

    /**
     * Set once in onCreate; it also serves as the fragment tag in showDialogGuide.
     */
    public String guideType;
    /**
     * Only the AlertDialog path sets this; it stays null for the fragment guides, and finish
     * checks it before dismissing.
     */
    public AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        guideType = intent == null ? null : intent.getStringExtra(EXTRA_GUIDE_TYPE);
        // The flag defaults to false, so without the extra the guide keeps the status bar.
        if (intent != null && intent.getBooleanExtra(EXTRA_FULLSCREEN, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // With no type there is nothing to show, so the screen ends before any dialog is built.
        if (TextUtils.isEmpty(guideType)) {
            finish();
            return;
        }
        showGuide(intent);
    }

    /** Builds the guide's dialog; any way out of it ends the guide. */
    public void showGuide(Intent intent) {
        if (GUIDE_AD_FREE_AUTH.equals(guideType) || GUIDE_AD_FREE_RULE.equals(guideType)
                || GUIDE_READ_PRIVILEGE.equals(guideType)) {
            showDialogGuide(intent);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The negative buttons have no listener, so the dialog just dismisses itself and the
        // dismiss listener below ends the screen.
        if (GUIDE_STOP_TTS_FOR_SHELF.equals(guideType)) {
            builder.setMessage(R.string.novel_float_guide_stop_tts_for_shelf)
                    .setPositiveButton(R.string.novel_float_guide_go_to_shelf, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            new OpenBookshelfTask(new ShelfClickListener() {
                            }).run();
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.novel_float_guide_cancel, null);
        } else if (GUIDE_ADDED_TO_SHELF.equals(guideType)) {
            builder.setMessage(R.string.novel_float_guide_added_to_shelf)
                    .setPositiveButton(R.string.novel_float_guide_go_to_shelf, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            new ShowBookshelfTask(new ShelfShowListener() {
                            }).run();
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.novel_float_guide_ok, null);
        } else {
            // Bundle.get reads the value whatever its type. A parcelable task object therefore
            // reaches parseData as null and leaves data empty.
            Object extra = intent == null || intent.getExtras() == null ? null : intent.getExtras().get(EXTRA_DATA);
            JSONObject data = parseData(extra instanceof String ? (String) extra : null);
            String title = data.optString("title");
            // desc wins when present; for {"content":"x"} without desc, text becomes "x".
            String text = data.optString("desc", data.optString("content"));
            if (extra instanceof NovelNewUserTaskData) {
                // a finished new-user task (NewUserTaskManager.completeTask): its title and bonus text
                title = ((NovelNewUserTaskData) extra).getTaskId();
                text = ((NovelNewUserTaskData) extra).getTaskName();
            }
            // With no title and no text, for example when the extra is missing or unreadable, the
            // guide ends without showing anything.
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
                finish();
                return;
            }
            builder.setTitle(title).setMessage(text).setPositiveButton(R.string.novel_float_guide_ok, null);
        }
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // A button handler may already have called finish, so this check keeps finish from
                // running twice.
                if (!isFinishing()) {
                    finish();
                }
            }
        });
        // builder.show both creates and shows the dialog; the reference is kept so finish can
        // dismiss it.
        dialog = builder.show();
    }

    /**
     * The ad-free auth dialog (opened from the reader: no tag), its rules, or the 31-day read
     * privilege offer (its texts in "extra"); the guide ends with the dialog.
     */
    public void showDialogGuide(Intent intent) {
        FragmentManager fragments = getSupportFragmentManager();
        // The FragmentManager may have restored a fragment under the same tag after recreation.
        // Removing it keeps the guide down to the one dialog shown below.
        Fragment restored = fragments.findFragmentByTag(guideType);
        if (restored != null) {
            fragments.beginTransaction().remove(restored).commitNow();
        }
        // This is registered after the removal above, so destroying the restored fragment does not
        // end the screen. Passing false limits the callback to this manager's own fragments, and a
        // configuration change does not count as closing.
        fragments.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(FragmentManager manager, Fragment fragment) {
                if (!isFinishing() && !isChangingConfigurations()) {
                    finish();
                }
            }
        }, false);
        if (GUIDE_AD_FREE_AUTH.equals(guideType)) {
            FreeAdAuthDialog2 authDialog = new FreeAdAuthDialog2(intent.getStringExtra(EXTRA_DATA));
            authDialog.listener3 = new ActivityTagCallback(this, null);
            authDialog.show(fragments, guideType);
        } else if (GUIDE_READ_PRIVILEGE.equals(guideType)) {
            ReadPrivilegeDialog privilegeDialog = new ReadPrivilegeDialog();
            Bundle arguments = new Bundle();
            arguments.putString(EXTRA_DATA, intent.getStringExtra(EXTRA_DATA));
            privilegeDialog.setArguments(arguments);
            privilegeDialog.listener = new FloatGuideClickHandler(this);
            privilegeDialog.show(fragments, guideType);
        } else {
            // Since showGuide only calls this for three types, this branch serves
            // GUIDE_AD_FREE_RULE.
            AuthRuleDialogFragment ruleDialog = new AuthRuleDialogFragment();
            ruleDialog.closeListener = new FloatGuideListener(this);
            ruleDialog.show(fragments, guideType);
        }
    }

    /**
     * Never returns null: empty or invalid JSON yields an empty object, so the optString calls in
     * showGuide need no null check.
     */
    static JSONObject parseData(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONObject(json);
            } catch (Exception e) {
                // a guide without readable data shows nothing
            }
        }
        return new JSONObject();
    }

    @Override
    public void finish() {
        if (dialog != null && dialog.isShowing()) {
            // The listener is cleared first so the dismissal does not call back into finish.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        super.finish();
        // Zero animations make the see-through guide disappear without a transition.
        overridePendingTransition(0, 0);
    }
}
