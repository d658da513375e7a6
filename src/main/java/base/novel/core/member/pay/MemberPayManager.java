package base.novel.core.member.pay;

import android.content.Context;

import app.novel.net.callback.NetworkUtils;
import app.novel.reader.NovelUtility;

/**
 * Opens the novel member (vip) page, telling it which entry opened it (the source key, such as
 * "memberReaderTTS").
 */
public final class MemberPayManager {
    private static MemberPayManager sInstance;

    private final Context context;

    private MemberPayManager(Context context) {
        this.context = context;
    }

    public static synchronized MemberPayManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MemberPayManager(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    public void openPage(String source) {
        NovelUtility.openNovelSecondPage(context, NetworkUtils.getMemberUrl(), "&source=" + source);
    }
}
