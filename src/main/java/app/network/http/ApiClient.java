/*
 * Sends JSON POST requests and plain GET requests on a shared background thread pool, and hands
 * each outcome to a callback on the Android main thread. A POST wraps the caller's params with a
 * device header, then encrypts and gzips the text. It form-encodes the result as the data field
 * and sends a per-request token from RequestPayload in the AS header. The reply must parse as JSON
 * with an rpc of 200 before its res_content is decrypted and reported as success. With autoRetry
 * set, any failure also hands a RetryTask to scheduleRetry, which keeps resending through postTask
 * on the main-thread handler while the task's delay stays positive.
 */
package app.network.http;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import app.device.DeviceInfo;
import app.device.KeyLookup;
import app.device.Logger;

public class ApiClient {

    /**
     * Key used to decrypt the res_content of successful POST replies; request bodies are encrypted
     * with the per-request token instead.
     */
    public static String appKey="YOUR_APP_KEY";



    public static String logTag="http_post";
    public static final Charset utf8 = Charset.forName("UTF-8");
    /**
     * Cached pool that creates worker threads as needed, so the calling thread does not wait on
     * network I/O.
     */
    public static ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Handler bound to the main looper; result callbacks and the delays between retries both go
     * through it, so callbacks run on the UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counter shared by GET and POST: each attempt, retries included, takes the next value to tag
     * its log lines, so the third attempt is logged as 【old-3】.
     */
    public static AtomicInteger requestCounter = new AtomicInteger();

    /**
     * Entry point that always turns on automatic retry.
     */
    public static void post(final String url, final JSONObject params, final ResponseCallback<String> callback) {
        postRequest(url, params, callback, true);
    }

    public static void postRequest(final String url, final JSONObject params,
                                   final ResponseCallback callback, final boolean autoRetry) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // uid only labels log lines; it is not sent to the server.
                String uid = "【old-" + requestCounter.incrementAndGet() + "】";
                HttpURLConnection conn = null;
                try {
                    // A fresh token is built for each attempt; the same value is both the key for
                    // the body and the AS header, so both must come from this one call.
                    String ak = RequestPayload.build(app.data.model.ApiClient.appId);
                    Logger.debug(logTag, uid, "URL", url);
                    JSONObject jRequest = new JSONObject();
                    jRequest.put("phead", DeviceInfo.buildHeader());
                    jRequest.put("info", params);
                    String plainRequest = jRequest.toString();
                    Logger.debug(logTag, uid, "request", plainRequest);
                    // encrypt returns a string whose chars are gzip bytes mapped one-to-one;
                    // URL-encoding it lets it travel as a form field.
                    String requestContent = "data=" + URLEncoder.encode(encryptPayload(plainRequest, ak), getUtf8().name());

                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    conn.setRequestProperty("AS", ak);
                    conn.setRequestMethod("POST");
                    // The connect may take up to 5000 ms and each read up to 8000 ms; a timeout
                    // throws into the catch and counts as a failure that can be retried.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(8000);
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    // The PrintWriter uses the default charset, which is enough here because
                    // URLEncoder output is pure ASCII.
                    PrintWriter writer = new PrintWriter(conn.getOutputStream());
                    writer.write(requestContent);
                    writer.flush();
                    writer.close();

                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = conn.getInputStream();
                        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                        String line = null;
                        StringBuffer responseContent = new StringBuffer();
                        // readLine drops line breaks, so a multi-line reply is joined into one
                        // string; JSON parsing is not affected.
                        while ((line = in.readLine()) != null) {
                            responseContent.append(line);
                        }
                        in.close();
                        inputStream.close();
                        JSONObject jres = new JSONObject(responseContent.toString());
                        // If res_status is absent, resStatus is null and the next line throws
                        // NullPointerException, which the catch reports as a failure and retries
                        // when allowed.
                        JSONObject resStatus = jres.optJSONObject("res_status");
                        int rpc = resStatus.optInt("rpc");
                        String rpm = resStatus.optString("rpm");
                        // HTTP 200 alone is not enough: the server's own rpc field must also equal
                        // 200 before the content is decrypted.
                        if (rpc == 200) {
                            String plain = decrypt(jres.optString("res_content"), appKey);
                            reportSuccess(uid, callback, plain);
                        } else {
                            // The caller's callback hears only this first failure; later retries
                            // report to their own internal callback.
                            reportFailure(uid, callback, "rpc code: " + rpc + " , " + rpm);
                            if (autoRetry) {
                                scheduleRetry(new RetryTask(url,params));//第一次失败之后增加数据重新提交的功能
                            }
                        }
                    } else {
                        reportFailure(uid, callback, "response err code: " + conn.getResponseCode());
                        if (autoRetry) {
                            scheduleRetry(new RetryTask(url,params));//第一次失败之后增加数据重新提交的功能
                        }
                    }
                } catch (Exception ex) {
                    reportFailure(uid, callback, ex.getMessage());
                    if (autoRetry) {
                            scheduleRetry(new RetryTask(url,params));//第一次失败之后增加数据重新提交的功能
                    }
                } finally {
                    // conn stays null if URL parsing or openConnection failed.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Retries go on until task.getRetryDelay() returns zero or less. Each retry raises the task's
     * count before sending and, on failure, calls this method again, so the chain stops at the
     * first success or once the delay runs out.
     */
    public static void scheduleRetry(final RetryTask task){
        int delay = task.getRetryDelay();
        if (delay>0){
            Logger.debug("http_post",delay+"毫秒后重试", task);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    Logger.info("http_post","第"+(task.retryCount+1)+"次重试", task);
                    task.increaseRetryCount();

                    // postTask turns off autoRetry, so this failure callback is the only path to
                    // further retries and the retry chain never branches.
                    postTask(task, new ResponseCallback<String>(){
                        @Override
                        public void onFailure(String message) {
                            scheduleRetry(task);
                        }

                        @Override
                        public void onSuccess(String response) {
                            Logger.info("http_post","执行成功不再重试", task);
                        }
                    });
                }
            },task.getRetryDelay());

        }else{
            Logger.debug("http_post","重试次数超过限制，不再重试", task);
        }
    }

    /**
     * Resends a stored request with its url and params unchanged and with automatic retry off.
     */
    public static void postTask(RetryTask task,final ResponseCallback callback ) {
        String url = task.url;
        JSONObject params = task.params;
        postRequest(url,params,callback,false);
    }

    /**
     * Plain GET with no encryption, device header or retry; a 200 body is passed on as read, and
     * any other status is reported as a failure.
     */
    public static void get(final String url, final ResponseCallback callback) {
        Logger.debug(logTag, "URL", url);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String uid = "【old-" + requestCounter.incrementAndGet() + "】";
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("GET");
                    // Asks the server not to keep the socket alive, which matches the disconnect
                    // in finally.
                    connection.setRequestProperty("Connection", "close");
                    connection.connect();
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = connection.getInputStream();
                        BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8"));
                        StringBuilder strbuilder = new StringBuilder();
                        String line = null;
                        while ((line = br.readLine()) != null) {
                            strbuilder.append(line);
                        }
                        br.close();
                        is.close();
                        reportSuccess(uid, callback, strbuilder.toString());
                    } else {
                        reportFailure(uid, callback, "response err code: " + connection.getResponseCode());
                    }
                } catch (Exception ex) {
                    reportFailure(uid, callback, ex.getMessage());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Delegates straight to encrypt with no extra step; decryptPayload, notifySuccess and
     * notifyFailure below likewise only forward their arguments.
     */
    public static String encryptPayload(final String originString, String secordKey) throws IOException {
        return encrypt(originString, secordKey);
    }

    public static String decryptPayload(final String contentString, String secordKey) throws IOException {
        return decrypt(contentString, secordKey);
    }

    public static void notifySuccess(final String uid, final ResponseCallback callback, final String content) {
        reportSuccess(uid, callback, content);
    }

    public static void notifyFailure(final String uid, final ResponseCallback callback, final String content) {
        reportFailure(uid, callback, content);
    }

    /**
     * Logs on the calling thread, then posts the callback to the main looper; a null callback is
     * skipped, so fire-and-forget calls are allowed.
     */
    public static void reportSuccess(final String uid, final ResponseCallback callback, final String content) {
        Logger.debug(logTag, uid, "response", "success", content);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess( content);
                }
            }
        });
    }

    public static void reportFailure(final String uid, final ResponseCallback callback, final String content) {
        Logger.debug(logTag, uid, "response", "fail", content);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(content);
                }
            }
        });
    }

    /**
     * The order is cipher text, then UTF-8 bytes, then gzip. ISO-8859-1 maps each byte 0–255 to
     * exactly one char, so decrypt can get back the exact gzip bytes by undoing the steps in
     * reverse.
     */
    public static String encrypt(String source, String secondKey) throws IOException {
        String dataText = KeyLookup.encrypt(source, secondKey);
        byte[] dataContent = dataText.getBytes(utf8);
        byte[] dataGzip = GzipUtil.compress(dataContent);
        return new String(dataGzip, "ISO-8859-1");
    }

    /**
     * Reverses encrypt: ISO-8859-1 back to gzip bytes, gunzip, read the result as UTF-8, then
     * decipher it with the given key.
     */
    public static String decrypt(String source, String secondKey) throws IOException {
        byte[] gzipContent = GzipUtil.decompress(source.getBytes("ISO-8859-1"));

        String decryptInput = new String(gzipContent, utf8);

        String output = KeyLookup.decrypt(decryptInput, secondKey);
        return output;
    }


    public static Charset getUtf8() {
        return utf8;
    }

    public static AtomicInteger getRequestCounter() {
        return requestCounter;
    }
}
