package app.audio.entity;

import java.io.Serializable;

/**
 * A listen-to-book (TTS) offer for a book or chapter, kept in ShelfCache by book id or chapter cid:
 * the texts of its dialogs and how long a watched reward lets the reader listen.
 */
public class TtsAudioEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Seconds of listening a watched reward grants; 0 or less when the offer grants none. */
    public long validSeconds;
    /** Length of the free listening, in ms; 0 when there is none. */
    public long duration;
    /** Listening time still left of the granted reward. */
    public long leftTime;
    /** Listening time left of all multi-role rewards together. */
    public long totalLeftTime;
    public boolean freeTrial;
    /** The listening mode the reward switches to. */
    public int mode;
    public String title;
    public String desc;
    public boolean useAdTitle;
    public String adTitle;
    public boolean vip;
    public String vipTitle;
    public String btn1Text;
    public String btn2Text;
    public String leftText;
    public String rightText;
    /** The text read out for the offer. */
    public String content;
}
