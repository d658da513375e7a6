/*
 * Implements HttpClient2 on top of the shared OkHttpClient in NetBus.client. Each request method
 * gets a client carrying the request's timeouts from buildClient and replaces headers through
 * applyHeaders. It then executes the call synchronously on the calling thread and copies the
 * status code, status message and body into an HttpResponse2. The method names do not fix the HTTP
 * verb: fetch posts a form-urlencoded body, put sends a bodyless GET, delete posts multipart form
 * data, head posts JSON, and only post takes the verb from the request. download passes the work
 * to DownloadManager and relays its events to the caller's callback.
 */
package app.bridge;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.net.http.FileResponse;
import app.net.http.GetRequest;
import app.net.http.HttpClient2;
import app.net.http.HttpHeader;
import app.net.http.HttpResponse2;
import app.net.http.NetworkRequest;
import app.net.http.StreamCache;

import com.bytedance.miniapp.NetBus;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpRequestClient implements HttpClient2 {

    /**
     * For a non-null request, newBuilder derives a client with that request's read, write and
     * connect timeouts in milliseconds, while sharing the connection pool and dispatcher of
     * NetBus.client and leaving it unchanged; a null request gets the shared client itself.
     */
    private OkHttpClient buildClient(NetworkRequest request) {
        OkHttpClient okHttpClient = NetBus.client;
        if (request != null) {
            return okHttpClient.newBuilder().
                    readTimeout(request.getReadTimeout(), TimeUnit.MILLISECONDS).
                    writeTimeout(request.getWriteTimeout(), TimeUnit.MILLISECONDS).
                    connectTimeout(request.getConnectTimeout(), TimeUnit.MILLISECONDS).
                    build();
        }
        return okHttpClient;
    }

    /**
     * Calling removeHeader before addHeader makes each map entry replace any value already set
     * under that name instead of adding a second line; a null or empty map leaves the builder
     * untouched.
     */
    private void applyHeaders(Map<String, String> headers, Request.Builder builder) {
        if (headers != null && !headers.isEmpty()) {
            Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                builder.removeHeader(next.getKey());
                builder.addHeader(next.getKey(), next.getValue());
            }
        }
    }

    @Override
    public HttpResponse2 fetch(final NetworkRequest request) throws IOException {
        OkHttpClient client = buildClient(request);
        Request.Builder requestBuilder = new Request.Builder();
        applyHeaders(request.getHeaders(), requestBuilder);
        // The request always goes out as a POST, with getPostBody as a form-urlencoded body.
        requestBuilder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), request.getPostBody()));
        requestBuilder.url(request.getUrl());
        // execute() blocks the current thread until the response arrives and throws IOException
        // when the call fails.
        Response response = (client.newCall(requestBuilder.build())).execute();
        HttpResponse2 httpResponse = new HttpResponse2();
        if(response == null) {
            return httpResponse;
        }
        httpResponse.setStatusCode(response.code());
        // setUrl receives the status message, for example "OK" for a 200, not the request or final
        // URL.
        httpResponse.setUrl(response.message());
        if (response.body() != null) {
            // string() reads the whole body into memory as text and closes it.
            httpResponse.setText(response.body().string());
        }
        return httpResponse;
    }

    @Override
    public MarkerInterface getClientConfig() {
        return new DefaultClientConfig();
    }

    @Override
    public HttpResponse2 post(final NetworkRequest request) throws IOException {
        OkHttpClient client = buildClient(request);
        Request.Builder builder = new Request.Builder();
        applyHeaders(request.getHeaders(), builder);
        byte[] data = request.getBodyBytes();
        // A null body becomes an empty array, so a body object is still built for every verb.
        if( data == null)data  = new byte[]{};

        // When getMediaType cannot be parsed, MediaType.parse returns null and the body is sent
        // without a content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse(request.getMediaType()), data );
        // For GET the body built above is dropped and the builder's default method is used. Other
        // verbs go through method(), which throws IllegalArgumentException when the verb may not
        // carry a body; HEAD with this non-null body is one such case.
        if ("GET".equals(request.getMethod())) {
            // GET requests carry no body
        } else if ("POST".equals(request.getMethod())) {
            builder.post(requestBody);
        } else if ("PUT".equals(request.getMethod())) {
            builder.put(requestBody);
        } else if ("DELETE".equals(request.getMethod())) {
            builder.delete(requestBody);
        } else {
            builder.method(request.getMethod(),requestBody);
        }
        builder.url(request.getUrl());
        Response response = (client.newCall(builder.build())).execute();
        HttpResponse2 httpResponse = new HttpResponse2();
        if(response == null) {
            return httpResponse;
        }
        httpResponse.setStatusCode(response.code());

        // Header lines are copied one by one in order, so a repeated name such as Set-Cookie
        // yields several HttpHeader entries.
        Headers headers = response.headers();
        if (headers != null) {
            List<HttpHeader> headersList = httpResponse.getHeaders();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                String value = headers.value(i);
                HttpHeader httpHeaders = new HttpHeader(name, value);
                headersList.add(httpHeaders);
            }
        }
        httpResponse.setUrl(response.message());
        if (response.body() != null) {
            // bytes() keeps the payload as raw bytes, whereas the other request methods store the
            // body as text.
            httpResponse.setBody( response.body().bytes());
        }
        return httpResponse;
    }

    @Override
    public HttpResponse2 put(final NetworkRequest request) throws IOException {
        OkHttpClient client = buildClient(request);
        Request.Builder builder = new Request.Builder();
        applyHeaders(request.getHeaders(), builder);
        // No method or body is set on the builder, so OkHttp sends this request as a GET.
        builder.url(request.getUrl());
        Response response = (client.newCall(builder.build())).execute();
        HttpResponse2 httpResponse = new HttpResponse2();
        if(response == null) {
            return httpResponse;
        }
        httpResponse.setStatusCode(response.code());
        httpResponse.setUrl(response.message());
        if (response.body() != null) {
            httpResponse.setText(response.body().string());
        }
        return httpResponse;
    }


    @Override
    @NonNull
    public NetworkRequest intercept(NetworkRequest request) {
        return  request;
    }

    @Override
    public FileResponse download(final GetRequest getRequest, final Callback2 callback) {
        // getPayload names the target directory, which is created together with any missing
        // parents when it does not exist.
        File file = new File(getRequest.getPayload());
        if(!file.exists()){
            file.mkdirs();
        }
        final FileResponse response2 = new FileResponse();
        // The File returned by startDownload is stored before this method returns. Status code,
        // message and error are written into response2 only by the listener callbacks, so their
        // values depend on when those callbacks run.
        File downloadFile = DownloadManager.getInstance().startDownload(getRequest.getUrl(), getRequest.getHeaders(), getRequest.getPayload(), getRequest.getContentType(), new DownloadListener() {
            @Override
            public void onFailure(String message, Throwable e) {
                response2.setUrl(message);
                response2.setError(e);
                callback.onFailure(message,e);
            }
            @Override
            public void onProgress(int progress, long downloadedBytes,long totalBytes) {
                callback.onProgress(progress,downloadedBytes,totalBytes);
            }

            @Override
            public void onResponse(Response response) {
                if( response != null ) {
                    response2.setStatusCode(response.code());
                    response2.setUrl(response.message());
                }
                // A final progress of 100 with byte counts of -1 is reported before onResponse, so
                // the callback sees completion even when the sizes are not given.
                callback.onProgress(100,-1,-1);
                callback.onResponse(response);
            }
        },null);
        response2.setFile(downloadFile);
        return response2;
    }

    @Override
    public StreamCache newStreamCache(StreamCache.StreamCacheMarker streamCacheMarker) {
        // No stream cache is provided; callers always receive null.
        return null;
    }


    @Override
    public HttpResponse2 delete(final NetworkRequest request) throws IOException {
        OkHttpClient client = buildClient(request);
        Request.Builder builder = new Request.Builder();
        applyHeaders(request.getHeaders(), builder);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Map<?, ?> formFields = request.getFormFields();
        // Keys are cast to String and values are sent through toString(), so a key of another type
        // throws ClassCastException.
        for (Map.Entry<?, ?> entryField : formFields.entrySet()) {
            multipartBuilder.addFormDataPart((String) entryField.getKey(), entryField.getValue().toString());
        }
        Map<String, NetworkRequest.FilePart> fileParts = request.getFileParts();
        for (Map.Entry<String, NetworkRequest.FilePart> entryPart : fileParts.entrySet()) {
            NetworkRequest.FilePart part = entryPart.getValue();
            // Each file part is sent under its map key, with the file's own name as the filename
            // and its declared media type.
            RequestBody fileRequestBody = RequestBody.create(MediaType.parse(part.getMediaType()), part.getFile());
            multipartBuilder.addFormDataPart(entryPart.getKey(), part.getFile().getName(), fileRequestBody);
        }
        // The multipart body is sent as a POST.
        builder.post(multipartBuilder.build());
        builder.url(request.getUrl());
        Response response = (client.newCall(builder.build())).execute();
        HttpResponse2 httpResponse = new HttpResponse2();
        if(response == null) {
            return httpResponse;
        }
        httpResponse.setStatusCode(response.code());
        httpResponse.setUrl(response.message());
        if (response.body() != null) {
            httpResponse.setText(response.body().string());
        }
        return httpResponse;
    }

    @Override
    public HttpResponse2 head(final NetworkRequest request) throws IOException {
        OkHttpClient client = buildClient(request);
        Request.Builder builder = new Request.Builder();
        applyHeaders(request.getHeaders(), builder);
        // The JSON body from getJsonBody is sent as a POST with content type application/json.
        builder.post(RequestBody.create(MediaType.parse("application/json"), request.getJsonBody()));
        builder.url(request.getUrl());
        Response response = (client.newCall(builder.build())).execute();
        HttpResponse2 httpResponse = new HttpResponse2();
        if(response == null) {
            return httpResponse;
        }
        httpResponse.setStatusCode(response.code());
        httpResponse.setUrl(response.message());
        if (response.body() != null) {
            httpResponse.setText(response.body().string());
        }
        return httpResponse;
    }
}
