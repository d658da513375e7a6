/*
 * Task callback for one hot word: a successful result is cached on the owning HypertextAdManager,
 * and an empty result asks the reader plugin for that word's data.
 */
package app.novel.bookshelf.ad;

import android.text.TextUtils;

import app.novel.net.callback.TaskCallback;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import reader.manager.ReaderManager;

public class WordRequestCallback implements TaskCallback {

    public final String word;
    public final HypertextAdManager owner;

    public WordRequestCallback(HypertextAdManager context, String hotWord){
        owner = context;
        word = hotWord;

    }

    @Override
    public void onSuccess(Object o) {
        // The result must be a String; any other type throws here.
        String data = (String)o;
        owner.cacheWordList(data,word);
    }

    @Override
    public void onEmpty() {

        if(!TextUtils.isEmpty(word)) {
            ReaderManager.getInstance(NovelRuntime.getAppContext()).sendPluginCommand("request_word_data", word);
        }
    }

}
