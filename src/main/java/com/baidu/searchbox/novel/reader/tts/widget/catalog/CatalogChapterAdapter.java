/*
 * Backs the chapter list of the full-book playback catalog. It keeps chapters in data order and
 * maps each list row to a chapter index, reversing that mapping when ascending is false. getView
 * recycles rows through ChapterViewHolder and passes the mapped data index to bindView. bindView
 * sets the shortened title, the removed, free or paid label, the highlight and playing animation
 * for the selected chapter, and a click listener. Callers set the chapters, order, flags and
 * selection, then call notifyDataSetChanged to redraw.
 */
package com.baidu.searchbox.novel.reader.tts.widget.catalog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.List;

import lib.stats.tracker.click.ViewClickTracker;

import novel.ad.util.NovelAdUtils;
import app.reader.voice.VoiceController;
import app.reader.tts.catalog.CatalogMenuListener;
import app.host.runtime.ServiceRegistry;
import app.reader.model.BookItem;

/**
 * 全本播放列表适配器
 */

public class CatalogChapterAdapter extends BaseAdapter  {


    public Context context;
    public LayoutInflater inflater;
    public List<BookItem> chapters;
    /**
     * Data index of the highlighted chapter; bindView compares it with each row's already-mapped
     * data index, not with the visible row number.
     */
    public int selectedPosition = 0;
    /**
     * When false, row 0 shows the last chapter: with 10 chapters, row 0 maps to index 9 and row 9
     * maps to index 0.
     */
    public boolean ascending = true;
    public boolean showFree = false;
    public boolean showPaidMark = false;
    public CatalogMenuListener listener ;

    public static class ChapterViewHolder {
        // 图标和标题等
        public TextView titleView;
        public TextView freeView;
        /**
         * Label text as inflated from the layout, kept so that a recycled row which showed the
         * removed label can get its original text back.
         */
        public CharSequence freeDefaultText;
        public CatalogItemLottieView animView;
    }

    public CatalogChapterAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setChapters(List<BookItem> chapters) {
        this.chapters = chapters;
    }

    public void setListener(CatalogMenuListener listener) {
        this.listener = listener;
    }

    public void setShowFree(boolean showFree) {
        this.showFree = showFree;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public void setShowPaidMark(boolean showPaidMark) {
        this.showPaidMark = showPaidMark;
    }

    @Override
    public int getCount() {
        // Returns 0 when no list is set, so the ListView shows its empty view and never calls
        // getView.
        return chapters != null ? chapters.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return chapters == null ? null :
                (ascending ? chapters.get(position) : chapters.get(chapters.size() - position - 1));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.novel_tts_chapter_list_item, parent, false);
            ChapterViewHolder holder = new ChapterViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.chapter_name);
            holder.freeView = (TextView) convertView.findViewById(R.id.chapter_free);
            holder.freeDefaultText = holder.freeView.getText();
            holder.animView = (CatalogItemLottieView) convertView.findViewById(R.id.image_voice_anim);
            convertView.setTag(holder);
        }
        // Turns the row position into a data index before binding, using the same mapping as
        // getItem.
        bindView(ascending ? position : (chapters.size() - position -1), convertView);
        return convertView;
    }

    /**
     * Expects position to be a data index into chapters, and expects the view to carry the
     * ChapterViewHolder tag set in getView.
     */
    public final void bindView(final int position, View convertView) {
        Resources resources = context.getResources();
        ChapterViewHolder holder = (ChapterViewHolder) convertView.getTag();
        BookItem bookItem = chapters.get(position);
        // 标题
        String text = bookItem.name;
        if (TextUtils.isEmpty(text)) {
            text = "";
        } else {
            // A 25-character name keeps its first 19 characters, trimmed, followed by three dots;
            // a name of 19 characters or fewer is left as it is.
            if (text.length() > 19) { // 超过19个字符时截取，并在后面添加省略号
                text = (text.substring(0, 19)).trim() + "...";
            }
        }
        holder.titleView.setText(text);
        int disableColor = NovelAdUtils.getColorById(R.color.GC5);// 禁用状态的颜色
        int normalStyle = NovelAdUtils.getColorById(R.color.GC1);// 正常状态的颜色
        int selectStyle = NovelAdUtils.getColorById(R.color.NC1);// 选中状态的颜色

        // 设置单个章节状态和UI高亮
        int txtColor = disableColor;
        //章节状态为 2 或 3 时按下架显示
        if(bookItem.state == 2 || bookItem.state == 3 ){
            holder.titleView.setTextColor(disableColor);
            holder.freeView.setTextColor(disableColor);
            holder.freeView.setText("已下架");
            holder.freeView.setVisibility(View.VISIBLE);
        }else {
            holder.titleView.setTextColor(normalStyle);
            holder.freeView.setTextColor(selectStyle);
            // Resets the label text and colors because this may be a recycled row last bound to a
            // removed chapter.
            holder.freeView.setText(holder.freeDefaultText);
            if (showPaidMark && "1".equals(bookItem.version)) {
                holder.freeView.setVisibility(View.VISIBLE);
            } else {
                holder.freeView.setVisibility(View.GONE);
            }
            // Runs after the paid-mark rule, so with showFree set the label is always visible,
            // reading free for version "1" and limited-time free for any other version.
            if (showFree) {
                holder.freeView.setVisibility(View.VISIBLE);
                holder.freeView.setText("1".equals(bookItem.version)
                        ? context.getString(R.string.novel_chapter_free)
                        : context.getString(R.string.novel_chapter_limit_free));
            }
        }

        // 单击事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickTracker.trackClick(v);
                if (listener != null) {
                    // Reports the data index, so the listener gets the same chapter in either
                    // display order.
                    listener.onItemClick(v, position);
                }
            }
        });

        // “语言播放”图标和状态
        Drawable drawable;
        // Only the selected chapter shows the playing animation, and it plays the day or night
        // asset only while voice is available; otherwise it is hidden like any other row.
        if (position == selectedPosition) {
            txtColor = selectStyle;
            holder.animView.setVisibility(View.VISIBLE);
            if(VoiceController.getInstance().isVoiceAvailable()) {
                holder.animView.onIndexChanged(ServiceRegistry.isNightMode() ? 1 : 0);
            }else {
                holder.animView.setVisibility(View.GONE);
                holder.animView.onValueChanged(ServiceRegistry.isNightMode() ? 1 : 0);
            }
        } else {
            holder.animView.setVisibility(View.GONE);
            holder .animView.onValueChanged(ServiceRegistry.isNightMode() ? 1 : 0);
            txtColor = normalStyle;
            //章节状态为 2 或 3 时按下架显示
            if(bookItem.state == 2 || bookItem.state == 3 ){
                txtColor=  disableColor;
            }
        }
        // This final title color overrides the one set above: the selected row takes the highlight
        // color even when removed, and other rows take the normal color, or the disabled color for
        // states 2 and 3.
        holder.titleView.setTextColor(txtColor);
        // 设置当前条目的状态背景
        drawable = resources.getDrawable(R.drawable.novel_tts_chapter_list_item_selector);
        convertView.setBackground(drawable);
    }
}
