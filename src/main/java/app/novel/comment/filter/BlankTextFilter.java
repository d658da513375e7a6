/*
 * Input filter that rejects insertions made only of whitespace and leaves other edits unchanged.
 */
package app.novel.comment.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import app.core.emotion.EmotionType;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

public class BlankTextFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            EmotionType emotionType = EmotionType.EMOTION_CLASSIC_TYPE;
            NovelRuntime.getAppContext();
            dest.toString();
            // Example: typing " " or pasting "   " is dropped, while " a" passes; deletions have
            // an empty source and return "", which is the same as deleting.
            boolean isBlank = TextUtils.isEmpty(source.toString().trim());
            if (isBlank) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }
}
