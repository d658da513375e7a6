/*
 * Acts on a redirect command from a network callback. A "detail" title opens the book detail
 * activity with a POST to the detail base URL, carrying the gid and fromAction. A "content" title
 * rewrites the subtitle URL to add frombox to its data JSON, passes it through decryptText and
 * opens the third-party detail activity. An empty response posts the network-error toast. Both
 * launches use the application context, and the configFlags argument is not kept.
 */
package app.novel.discovery.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryThirdNovelDetailActivity;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.util.log.Logger;
import app.novel.net.callback.NetworkUtils;
import app.novel.net.callback.TaskCallback;
import app.promo.model.TimedText;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.tts.pay.NovelShelfUtil;
import app.player.base.VideoPlayerApi;

public class NovelRedirectTask implements TaskCallback<TimedText>{

    public final String fromAction;

    public NovelRedirectTask(ConfigFlags configFlags, String fromAction) {
        this.fromAction = fromAction;
    }

    @Override
    public void onSuccess(TimedText data) {

        //如果命令是跳转到小说书籍详情页 title = detail
        //如果命令是跳转到小说章节内容页,则用webview直接加载该内容url  title = content
        if (data != null) {
            // Null data, or a title that is neither "detail" nor "content", does nothing.
            if (!TextUtils.isEmpty(data.title) && data.title.equals("detail")) {
                // The gid is carried in the expireTime field.
                long gid = data.expireTime;   //书籍gid

                String url = NetworkUtils.getDetailBaseUrl();

                // Appended with "&", so the base URL is expected to already hold a query.
                url = url + "&type=detail";

                JSONObject json = new JSONObject();
                // If a put fails, the error is only printed and the post data carries whatever
                // keys were added.
                try {
                    json.put("gid", gid);
                    json.put("fromaction", fromAction);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // For gid 123 and fromAction "shelf" this is
                // data={"gid":123,"fromaction":"shelf"}.
                String postData = Logger.newBuilder("data=").append(json.toString()).toString();

                Intent intent = new Intent(NovelRuntime.getAppContext(), DiscoveryNovelDetailActivity.class);
                intent.putExtra("key_request_url", url);
                intent.putExtra("key_request_method", "post");
                intent.putExtra("key_request_postdata", postData);
                intent.putExtra("key_novel_title", "书籍详情");
                intent.putExtra("key_need_params", true);
                // NEW_TASK is required because the start uses the application context, not an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                NovelRuntime.getAppContext().startActivity(intent);

                Log.d(ConfigFlags.getTag(), "NovelRedirectTask onSuccess : REDIRECT_DETAIL");
                Log.d("c.c.j.r.a.a1", "detail gid " + gid);
                Log.d("c.c.j.r.a.a1", "intent " + intent.toString());
            } else if (!TextUtils.isEmpty(data.title) && data.title.equals("content")) {
                // Without a subtitle there is no content URL to open.
                if (TextUtils.isEmpty(data.subtitle)) {
                    return;
                }
                String url = data.subtitle;

                try {
                    // The data query value is decoded, frombox true is added, and the encoded old
                    // JSON is swapped for the encoded new one. A missing data parameter or bad
                    // JSON throws here and leaves the URL unchanged.
                    String encode = Uri.parse(url).getQueryParameter("data");
                    String decode = URLDecoder.decode(encode, "UTF-8");

                    JSONObject jsonData = new JSONObject(decode);
                    jsonData.put("frombox", true);

                    String rpUrl = jsonData.toString();
                    // The swap only takes effect where the URL contains exactly this encoding of
                    // the decoded text; otherwise the URL stays as it was.
                    url = url.replace(URLEncoder.encode(decode), URLEncoder.encode(rpUrl));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // decryptText runs after the rewrite, on whichever URL resulted.
                url = VideoPlayerApi.PlayerHelper.decryptText(url);

                Intent intent = new Intent(NovelRuntime.getAppContext(), DiscoveryThirdNovelDetailActivity.class);
                intent.putExtra("bdsb_light_start_url", url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                NovelRuntime.getAppContext().startActivity(intent);

                Log.d(ConfigFlags.getTag(), "NovelRedirectTask onSuccess : REDIRECT_CONTENT");
                Log.d("c.c.j.r.a.a1", "o2o URL " + url);
                Log.d("c.c.j.r.a.a1", "intent " + intent.toString());
            }
        }
    }

    @Override
    public void onEmpty() {
        // The toast is shown through NovelShelfUtil.runAsync rather than inline in this callback.
        NovelShelfUtil.runAsync(new NetErrorToastRunnable(this));
    }
}
