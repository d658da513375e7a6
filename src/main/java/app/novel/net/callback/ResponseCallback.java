/*
 * Links the request executor to one BaseTask: it reads the response body, passes it to the task's
 * parser and reports the outcome to the task's callback as onSuccess or onEmpty.
 */
package app.novel.net.callback;

import okhttp3.Response;

import java.util.zip.GZIPInputStream;

import app.novel.base.io.stream.StreamUtils;
import net.jalvovia.wrapper.HttpResponse2;
import net.jalvovia.wrapper.ResponseHandler2;

public class ResponseCallback implements ResponseHandler2 {


    public final BaseTask task;


    public ResponseCallback(BaseTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(Exception e) {
        if (task.callback != null) {
            task.callback.onEmpty();
        }
    }

    @Override
    public Object parseResponse(HttpResponse2 response) {
        String result = null;
        // Chapter types are read through a GZIP stream only on a successful response; other cases
        // read the body as it is.
        if (response != null && response.response.isSuccessful() && BaseTask.isChapterType(task)) {
            //解压缩
            try {
                Response body;
                result = StreamUtils.readToString(new GZIPInputStream((body = response.response) == null || body.body() == null ? null : response.response.body().byteStream()));
            } catch (Throwable throwable) {
                // A gzip or read error is printed and leaves result null.
                throwable.printStackTrace();
            }
        } else {
            try {
                result = response.readBody();
            } catch (OutOfMemoryError error) {
                System.gc();
            }
        }
        return result;

    }

    @Override
    public void onResponse(String response, int code) {
        // Runs even without a callback, so parsing side effects such as the static log fields in
        // JsonResult still happen.
        Object object = BaseTask.parseResponseOf(task, response);
        if (task.callback != null) {
            if (null != object) {
                task.callback.onSuccess(object);
            } else {
                task.callback.onEmpty();
            }
        }

    }
}
