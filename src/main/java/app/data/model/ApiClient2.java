/*
 * Sends signed JSON POST requests over HttpURLConnection and decrypts the AES-encrypted data field
 * of successful replies. enqueuePost wraps a request in a RequestTask that runs doPost on the
 * shared thread pool, then posts the outcome to the main-thread Handler, and reschedules itself
 * after fixed delays when the transport fails. doPost builds a header object, signs it together
 * with the parameters through signParams, sends both, and on HTTP 200 reads status, msg and data,
 * decrypting data with the static response key and IV. The keys, traceId and request counter are
 * static state shared by every request, so setResponseKeys must run before replies are decrypted.
 */
package app.data.model;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import app.core.base.concurrent.ThreadFactoryBuilder;
import app.device.IdGenerator;
import app.device.Logger;
import app.network.http.Base64Util;

/**
 * 发送带签名的 POST 请求，并解密返回的数据
 */
public final class ApiClient2 {

    public static String logTag = "http_post2";
    /**
     * Incremented once per RequestTask and once per postWithLogId call; the value becomes a
     * bracketed log prefix such as 【7】 so log lines of one request can be grouped.
     */
    public static AtomicInteger requestCounter = new AtomicInteger();

    /**
     * Sent unchanged as the traceId header field of every request, and so also fed into every
     * signature.
     */
    public static String traceId = "";
    //------- 只用于AES解密 -------
    public static String respKey = "AES_RESP_KEY";
    public static String respIv = "AES_RESP_IV";
    public static boolean logEnabled = false;

    /**
     * Only 5 core threads run until the 1024-slot queue is full; only then does ThreadPoolExecutor
     * add threads up to 200. With the queue full and 200 threads busy, execute throws
     * RejectedExecutionException back to the caller of submit.
     */
    public static ExecutorService executor = new ThreadPoolExecutor(5, 200,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(1024),
            new ThreadFactoryBuilder()
                    .setNameFormat("http-pool-%d").build());

    /**
     * Merges every header key with the request parameters and signs the merged map; params are
     * added after the header, so a parameter with the same key as a header field replaces it in
     * what is signed. A null or empty params map signs the header alone.
     */
    public static String signParams(JSONObject head, Map<String, Object> params) {
        Map<String,Object> allParam = new HashMap<>();
        for (Iterator<String> it = head.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = head.opt(key);
            allParam.put(key, value);
        }
        if(params != null && !params.isEmpty()){
            allParam.putAll(params);
        }
        return SignUtil.sign(allParam,ApiClient.secondaryHost);
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    public static AtomicInteger getRequestCounter() {
        return requestCounter;
    }

    /**
     * Bound to the main Looper, so every callback and every retry delay runs on the UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Returns at once; the result arrives later on the main thread through the callback. retry
     * false turns off the delayed resubmission on transport failure.
     */
    public static final void enqueuePost(final String host, final String path, boolean retry,
                                         final Map<String, Object> params,
                                         final Callback2<String> callback) {
        submit(new RequestTask(host + path, path, params, retry, callback));
    }

    /**
     * Same as the overload above with retry on.
     */
    public static final void enqueuePost(final String host, final String path,
                                         final Map<String, Object> params,
                                         final Callback2<String> callback) {
        submit(new RequestTask(host + path, path, params, true, callback));
    }


    public static final void submit(final RequestTask task) {
        getExecutor().execute(task);
    }

    /**
     * Replaces the key and IV for all later decryptions, including tasks already queued, since
     * doPost reads the static fields when the reply arrives.
     */
    public final static void setResponseKeys(String key, String iv){
        respKey = key;
        respIv = iv;
    }


    /**
     * One request with its own retry state; the same instance is resubmitted on retry, so logId
     * stays the same across attempts.
     */
    public static final class RequestTask implements Runnable {

        /**
         * Wait before each retry, indexed by retryCount: 5 s, then 10 s, then 30 s, giving at most
         * 4 attempts in all.
         */
        public static final int[] RETRY_DELAYS_MS = new int[]{5000, 10000, 30000};
        public static final int RETRY_COUNT = RETRY_DELAYS_MS.length;
        public String url;
        public String api;
        public Map<String, Object> params;
        public int retryCount;
        public String logId;
        public boolean retryOnFail;

        public RequestTask(String url, String api, Map<String, Object> params, boolean retryOnFail, Callback2<String> callback) {
            this.url = url;
            this.api = api;
            this.params = params;
            this.retryOnFail = retryOnFail;
            this.callback = callback;
            this.logId = "【" + ApiClient2.getRequestCounter().incrementAndGet() + "】";
        }

        public Callback2<String> callback;

        @Override
        public void run() {
            // Runs on a pool thread; each attempt builds a fresh header, so requestId, time and
            // sign differ between retries.
            HttpResponse2 response = postRequest(logId, url, api, params);
            // A reply the response counts as successful is final even when its status is not 200;
            // only the other replies go to scheduleRetry.
            if (response.isSuccess()) {
                if (response.status == 200) {
                    notifySuccess(response.status, response.data);
                } else {
                    notifyFailure(response.status, response.message);
                }
            } else {
                scheduleRetry(response.httpCode, response.httpMessage);
            }
        }

        private void notifySuccess(final int code, final String data) {
            Logger.debug(logTag, logId, "response(decrypt)", "success", data);
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess(code, data);
                    }
                }
            });
        }

        private void notifyFailure(final int code, final String message) {
            Logger.debug(logTag, logId, "response", "fail", code, message);
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailure(code, message);
                    }
                }
            });
        }

        /**
         * Trace: first failure has retryCount 0, waits 5000 ms and logs a 5-second delay for retry
         * 1; after the third retry fails retryCount is 3, equal to RETRY_COUNT, so the failure
         * goes straight to the callback.
         */
        private void scheduleRetry(final int code, final String message) {
            if (retryOnFail && retryCount < RETRY_COUNT) {
                final int delay = RETRY_DELAYS_MS[retryCount];
                Logger.debug(logTag, logId, code, message, (delay / 1000) + "秒后进行第" + (retryCount + 1) + "次重试");
                getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Incremented on the main thread just before the task is handed back to
                        // the pool, so the next scheduleRetry reads the new count.
                        retryCount += 1;
                        Logger.debug(logTag, logId, "开始第" + retryCount + "次重试");
                        getExecutor().execute(RequestTask.this);
                    }
                }, delay);
            } else {
                notifyFailure(code, message);
            }
        }

        public Map<String, Object> getParams() {
            return params;
        }
    }

    /**
     * Returns the input unchanged when it is null or empty, and null when decoding or decryption
     * throws, e.g. a key whose byte length is not a valid AES key size makes cipher.init throw.
     */
    public final static String decryptAes(String base64Data, String key, String iv) throws Exception {
        if (TextUtils.isEmpty(base64Data)) {
            return base64Data;
        }
        try {
            byte[] keyData = (key).getBytes("ASCII");
            SecretKeySpec keySpec = new SecretKeySpec(keyData, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV bytes come from the platform default charset, while the key uses ASCII.
            AlgorithmParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            byte[] data = cipher.doFinal(Base64Util.decode(base64Data));
            return new String(data, "utf-8");
        } catch (Exception e) {
            return null;
        }


    }


    /**
     * Synchronous, with no retry and no callback; it must be called off the main thread because it
     * does network I/O.
     */
    public final static HttpResponse2 postWithLogId(String host, final String path, final Map<String, Object> params) {
        String logId = "【" + ApiClient2.getRequestCounter().incrementAndGet() + "】";
        return doPost(logId, host + path, path, params);
    }

    public static HttpResponse2 postRequest(String logId, String url, String api, Map params) {
        return doPost(logId, url, api, params);
    }

    /**
     * Never throws: every failure becomes an HttpResponse2 whose HTTP code is -1 and whose message
     * is the exception text. It also writes into the caller's params map.
     */
    public final static HttpResponse2 doPost(String logId, String url, String api, Map<String, Object> params) {
        Map<String, Object> remap = params == null ? new HashMap<String, Object>() : params;
        for (Map.Entry<String, Object> entry : remap.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Null values become empty strings so both signing and the JSON param object see a
            // string.
            if (value == null) {
                remap.put(key, "");
            }
        }
        // Added before signing, so linkFlag is covered by the signature and sent in param.
        remap.put("linkFlag", "1");

        HttpURLConnection c = null;
        try {
            Logger.debug(logTag, logId, "URL", url);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("api", api);
            jsonObject.put("caller", ApiClient.appId);
            jsonObject.put("requestId", IdGenerator.generate(8).toUpperCase());
            jsonObject.put("time", String.valueOf(System.currentTimeMillis()));
            jsonObject.put("traceId", traceId);
            // The signature covers the header fields and params but not sign itself, which is only
            // added next.
            String sign = signParams(jsonObject, remap);
            jsonObject.put("sign", sign);
            JSONObject jsonParam = new JSONObject();
            for (Map.Entry<String, Object> entry : remap.entrySet()) {
                jsonParam.put(entry.getKey(), entry.getValue());
            }
            jsonObject.put("param", jsonParam);
            String parameters = jsonObject.toString();

            Logger.debug(logTag, logId, "request", parameters);

            URL u = new URL(url);
            c = (HttpURLConnection) u.openConnection();
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestMethod("POST");
            // Connect times out after 5 s and reads after 8 s; either shows up as an exception
            // below.
            c.setConnectTimeout(5 * 1000);
            c.setReadTimeout(8 * 1000);
            c.setDoInput(true);
            c.setDoOutput(true);
            c.setUseCaches(false);
            OutputStream os = c.getOutputStream();
            PrintWriter pw = new PrintWriter(os);
            pw.write(parameters);
            pw.flush();
            pw.close();
            int code = c.getResponseCode();
            if (code == 200) {
                InputStream is = c.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                StringBuffer sb = new StringBuffer();
                String line = null;
                // Lines are joined without separators, which is harmless for JSON but drops
                // newlines inside the body.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();
                is.close();
                JSONObject obj = new JSONObject(sb.toString());
                int status = obj.optInt("status");
                String msg = obj.optString("msg");
                String data = null;
                // data is decrypted only for business status 200; for any other status it stays
                // null and only msg is kept.
                if (status == 200) {
                    String encryptedData = obj.optString("data");
                    Logger.debug(logTag, logId, "data before decrypt", encryptedData);
                    data = decryptAes(encryptedData, respKey, respIv);
                    // A null result from non-empty input means decryption failed; throwing sends
                    // it to the catch, giving HTTP code -1 and the message decrypt failed, which
                    // RequestTask then retries.
                    if (data == null && !TextUtils.isEmpty(encryptedData)) {
                        throw new Exception("decrypt failed");
                    }
                }
                return new HttpResponse2(code, null, status, msg, data);
            } else {
                String message = c.getResponseMessage();
                // A non-200 HTTP reply keeps the server's response message and sets business
                // status to -1.
                return new HttpResponse2(code, message, -1, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new HttpResponse2(-1, e.getMessage(), -1, null, null);
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
    }

}
