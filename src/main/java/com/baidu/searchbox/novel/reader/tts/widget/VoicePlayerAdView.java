/*
 * A recommendation panel with a header, a change control and up to four book cards, hidden until
 * showView is called. initData creates a TtsNovelList presenter with this view as its ToneCallback
 * and asks it to refresh. Loaded records come back through onDataLoaded, which fills the cards by
 * index. Tapping the change control calls loadMore, and tapping a card calls openDetail with that
 * card's index. initViews must build bookCards before initListeners and applyTheme walk the list.
 */
package com.baidu.searchbox.novel.reader.tts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import reader.model.ChapterRecord;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import novel.ad.util.NovelAdUtils;

import app.novel.tts.menu.TtsNovelList;

import app.novel.core.reader.tts.voice.callback.ToneCallback;

import lib.stats.tracker.click.ClickTracker;

public class VoicePlayerAdView extends BaseNovelCustomView implements ToneCallback {
    public RelativeLayout rootLayout;
    public TextView guessLikeText;
    public TextView changeText;
    public ImageView changeIcon;
    /**
     * One entry per card layout that was found, in layout order. A card's position is both the
     * index passed to openDetail and the record index used in onDataLoaded.
     */
    public List<BookCard> bookCards;
    /**
     * Declared as an empty interface, so each use casts it to TtsNovelList.
     */
    public AdPresenter presenter;

    public class BookCard {
        public RelativeLayout cardLayout;
        public NovelContainerImageView coverImage;
        public TextView nameText;

        public BookCard(RelativeLayout cardLayout, NovelContainerImageView coverImage, TextView nameText) {
            this.cardLayout = cardLayout;
            this.coverImage = coverImage;
            this.nameText = nameText;
        }
    }

    public VoicePlayerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
    }

    @Override
    public void initData() {
        // The presenter gets this view as its callback, and refreshList asks it for the first
        // batch of records.
        presenter = new TtsNovelList(this);
        ((TtsNovelList) presenter).refreshList();
    }

    @Override
    public void initListeners() {
        if (changeText != null) {
            changeText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.trackClick(v);
                    if (null != presenter) {
                        ((TtsNovelList) presenter).loadMore();
                    }
                }
            });
        }
        // bookCards must already exist, since size() is called without a null check. Each listener
        // captures its card's position i.
        for (int i = 0; i < bookCards.size(); i++) {
            RelativeLayout card = bookCards.get(i).cardLayout;
            if (card != null) {
                card.setOnClickListener(new BookCardClickListener(i));
            }
        }
    }

    /**
     * A null layout is skipped, so later cards shift down. If the second layout is missing, the
     * third becomes index 1.
     */
    public final void addBookCard(RelativeLayout parentLayout) {
        if (parentLayout != null) {
            NovelContainerImageView coverImage = (NovelContainerImageView) parentLayout.findViewById(R.id.novel_voice_ad_sdv_book_image);
            if (coverImage != null) {
                // The default cover is set as the background, and onDataLoaded later sets the
                // actual image on top of it.
                coverImage.setBackgroundDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_shelf_default_cover));
            }
            TextView nameText = (TextView) parentLayout.findViewById(R.id.novel_voice_ad_tv_book_name);
            if (bookCards != null) {
                bookCards.add(new BookCard(parentLayout, coverImage, nameText));
            }
        }
    }

    @Override
    public void initViews() {
        bookCards = new ArrayList<BookCard>();
        rootLayout = (RelativeLayout) findViewById(R.id.novel_voice_ad_rl_root);
        guessLikeText = (TextView) findViewById(R.id.novel_voice_ad_tv_guess_like);
        LinearLayout changeLayout = (LinearLayout) findViewById(R.id.novel_voice_ad_ll_change);
        changeText = (TextView) findViewById(R.id.novel_voice_ad_tv_change);
        changeIcon = (ImageView) findViewById(R.id.novel_voice_ad_iv_change);
        RelativeLayout bookInfoLayout1 = (RelativeLayout) findViewById(R.id.novel_voice_ad_rl_bookinfo1);
        RelativeLayout bookInfoLayout2 = (RelativeLayout) findViewById(R.id.novel_voice_ad_rl_bookinfo2);
        RelativeLayout bookInfoLayout3 = (RelativeLayout) findViewById(R.id.novel_voice_ad_rl_bookinfo3);
        RelativeLayout bookInfoLayout4 = (RelativeLayout) findViewById(R.id.novel_voice_ad_rl_bookinfo4);
        addBookCard(bookInfoLayout1);
        addBookCard(bookInfoLayout2);
        addBookCard(bookInfoLayout3);
        addBookCard(bookInfoLayout4);
        // The panel starts hidden until showView makes the root visible.
        hideContainer();
        applyTheme();
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_voice_player_ad_container_layout;
    }

    @Override
    public void onThemeChanged() {
        applyTheme();
    }

    /**
     * Reports the view as available in every case.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void showView() {
        if (rootLayout != null) {
            rootLayout.setVisibility(VISIBLE);
        }
    }

    public void hideContainer() {
        if (rootLayout != null) {
            rootLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onDataLoaded(List<ChapterRecord> records) {
        //更新数据
        if (records == null || bookCards == null) {
            return;
        }
        // Fills at most as many cards as exist. With six records and four cards, only the first
        // four records are shown. Cards with no matching record keep their earlier content.
        for (int i = 0; i < records.size(); i++) {
            if (i >= bookCards.size()) {
                break;
            }
            ChapterRecord data = records.get(i);
            BookCard card = bookCards.get(i);
            if (data == null || card == null) {
                continue;
            }
            if (card.nameText != null) {
                // The record's cid is shown as the card text, and its url is loaded as the cover
                // image.
                card.nameText.setText(data.cid);
            }
            if (card.coverImage != null) {
                card.coverImage.setImageURI(data.url);
            }
        }
    }

    public interface AdPresenter {
    }

    public final void applyTheme() {
        if (rootLayout != null) {
            rootLayout.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_voice_ad_container_bg));
        }
        if (guessLikeText != null) {
            guessLikeText.setTextColor(NovelAdUtils.getColorById(R.color.NC70));
        }
        if (changeText != null) {
            changeText.setTextColor(NovelAdUtils.getColorById(R.color.NC198));
        }
        if (changeIcon != null) {
            changeIcon.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_voice_ad_change_icon));
        }
        // Relies on bookCards already being created, which initViews does before calling this.
        for (BookCard card : bookCards) {
            if (null != card.nameText) {
                card.nameText.setTextColor(NovelAdUtils.getColorById(R.color.NC70));
            }
        }
    }

    /**
     * Holds the fixed card position it was created with and passes it to openDetail when the card
     * is tapped.
     */
    public class BookCardClickListener implements OnClickListener {
        public int index;

        public BookCardClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            ClickTracker.trackClick(v);
            if (null != presenter) {
                ((TtsNovelList) presenter).openDetail(index);
            }
        }
    }

}
