/*
 * Builds the text-to-speech speed picker inside a host menu view: a stepped progress bar above a
 * row of seven speed labels, both kept on one selected index. The bar's scale listener and each
 * label's click listener report an index back here; updateSelection restyles the labels, the index
 * plus 3 is stored as the speed, and refreshPlayer restarts speech. initMenu must run first, since
 * it creates the bar and background layout that createSpeedLabels and the listeners use.
 */
package app.tts.tone.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import reader.manager.AdCache;
import reader.manager.ReaderManager;

import com.baidu.searchbox.reader.view.BackgroundMenuLayout;
import com.baidu.searchbox.reader.view.SpeechProgressBar;
import com.example.novelaarmerge.R;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

import app.reader.cache.ReaderHolder;

import app.reader.clipboard.TtsSettings;

import app.reader.menu2.ReaderHelper;

import novel.ad.util.NovelAdUtils;

import app.reader.layout.LayoutMetrics;

public class SpeedMenu {
    public ViewGroup container;
    public SpeechProgressBar progressBar;  // 主语音进度条
    public BackgroundMenuLayout backgroundLayout;  // 背景菜单布局
    public TextView[] speedLabels;  // 速度标签数组
    /**
     * Index of the highlighted label; starts at 0 and is read by updateSelection to restore the
     * old label's style before the new one is highlighted.
     */
    public int selectedIndex;

    /**
     * Creates one label per speed text and adds it to backgroundLayout, so initMenu must already
     * have created that layout; each label's click listener keeps its own index i, which later
     * maps to the stored speed i + 3.
     */
    public final void createSpeedLabels() {
        String[] speedTexts = new String[]{"0.5x", "0.75x", "1x", "1.25x", "1.5x", "1.75x", "2x"};
        this.speedLabels = new TextView[speedTexts.length];
        for (int i = 0; i < this.speedLabels.length; i++) {
            TextView textView = new TextView(NovelRuntime.getAppContext());
            textView.setText(speedTexts[i]);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutMetrics.dimenToPixels(R.dimen.dimen_9dp));
            NovelRuntime.getAppContext();
            textView.setTextColor(NovelAdUtils.getColorById(R.color.GC4));
            textView.setOnClickListener(new SpeedItemClickListener(this, i));
            int labelWidth = LayoutMetrics.dimenToPixels(R.dimen.dimen_25dp);
            textView.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(labelWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.START_OF);
            this.speedLabels[i] = textView;
            this.backgroundLayout.addView(textView, layoutParams);
        }
    }
    /**
     * Looks up the speed menu view from the reader's launcher and does nothing when the launcher
     * is missing or the view's tag is not a ViewGroup; the tag, not the view, is the root searched
     * for the container.
     */
    public void initMenu() {
        ReaderManager readerManager = ReaderManager.getInstance(NovelRuntime.getAppContext());
        AdCache launcher = readerManager.launcher;
        if (launcher == null) {
            return;
        }
        View menuView = launcher.getView("GET_TTS_SPEED_MENU_VIEW", null);
        if (!(menuView.getTag() instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) menuView.getTag();

        View findViewWithTag = viewGroup.findViewWithTag("ll_speed_container");
        // container is assigned only when the tagged view is a LinearLayout, matching the
        // LinearLayout params used for the bar and labels below.
        if (findViewWithTag instanceof LinearLayout) {
            this.container = (ViewGroup) findViewWithTag;
        }

        Context context = viewGroup.getContext();

        this.progressBar = new SpeechProgressBar(context);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutMetrics.dimenToPixels(R.dimen.dimen_30dp));
        progressParams.topMargin = LayoutMetrics.dimenToPixels(R.dimen.dimen_2dp);
        progressParams.bottomMargin = LayoutMetrics.dimenToPixels(R.dimen.dimen_2dp);
        this.container.addView(this.progressBar, progressParams);

        this.backgroundLayout = new BackgroundMenuLayout(context);
        LinearLayout.LayoutParams bgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutMetrics.dimenToPixels(R.dimen.dimen_12dp));
        bgParams.topMargin = LayoutMetrics.dimenToPixels(R.dimen.dimen_3dp);
        this.container.addView(this.backgroundLayout, bgParams);

        Drawable drawable = ReaderHelper.getNovelResDrawable("bdreader_seekbar_thumb");
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            this.progressBar.setScaledIcon(bitmap, LayoutMetrics.dimenToPixels(R.dimen.dimen_30dp), LayoutMetrics.dimenToPixels(R.dimen.dimen_30dp));
        }

        int progressColor = NovelAdUtils.getColorById(R.color.GC17);
        int levelColor = NovelAdUtils.getColorById(R.color.GC37);
        this.progressBar.setColors(progressColor, progressColor);
        // Seven levels, one per speed label.
        this.progressBar.setLevels(0, 7);
        this.progressBar.setLevelColors(levelColor, levelColor);

        createSpeedLabels();
        // The listener is attached after the labels exist, so its updateSelection calls have
        // labels to restyle.
        this.progressBar.setOnScaleChangeListener(new ProgressBarListener(this));

        //初始化状态
        SpeechProgressBar speechProgressBar = this.progressBar;
        if (speechProgressBar != null) {
            // Maps the stored speed to a bar index, clamped at 0: a stored 5 gives index 2, the
            // "1x" label; a stored 1 gives 0.
            int speedSetting = Math.max(TtsSettings.getSpeed() - 3, 0);
            speechProgressBar.setScale(speedSetting);
            updateSelection(speedSetting, this.progressBar.getContext());
        }
    }
    public final void updateSelection(int index, Context context) {
        TextView[] textViewArr = this.speedLabels;
        // Ignores missing labels and any index outside 0..length-1, e.g. 7 or above with seven
        // labels, leaving selectedIndex unchanged.
        if (textViewArr == null || textViewArr.length == 0 || index < 0 || index >= textViewArr.length) {
            return;
        }
        // The previous label goes back to the 9dp size and GC4 colour before the chosen one is
        // enlarged and recoloured.
        TextView textView = textViewArr[this.selectedIndex];
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutMetrics.dimenToPixels(R.dimen.dimen_9dp));
        textView.setTextColor(NovelAdUtils.getColorById(R.color.GC4));
        TextView textViewChild = this.speedLabels[index];
        textViewChild.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutMetrics.dimenToPixels(R.dimen.dimen_10_5dp));
        NovelRuntime.getAppContext();
        textViewChild.setTextColor(NovelAdUtils.getColorById(R.color.NC1));
        this.selectedIndex = index;
    }
    /**
     * Static entry used by ProgressBarListener; it delegates to refreshPlayer, which restarts
     * speech through the shared ReaderHolder.
     */
    public static void refreshPlayerOf(SpeedMenu menu) {
        menu.refreshPlayer();
    }
    public final void refreshPlayer() {
        ReaderHolder.getInstance().restartSpeech();
    }

}
