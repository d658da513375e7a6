package app.data.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 对多个请求进行聚合，所有请求都结束后再统一回调
 */
public class RequestAggregator<T> {

    public List<T> results = new ArrayList<>();
    public List<Request2<T>> requests = new ArrayList<>();
    public int completedCount;
    public int requestCount;
    public ListCallback<T> callback;

    public RequestAggregator(Request2<T>... request) {
        requestCount = request.length;
        Collections.addAll(requests, request);
    }

    public void start(ListCallback<T> callback) {
        this.callback = callback;
        for (int i = 0; i < requests.size(); i++) {
            Request2<T> request = requests.get(i);
            request.execute(new Callback2<T>() {
                @Override
                public void onSuccess(int code,T responseBody) {
                    RequestAggregator.this.onItemSuccess(responseBody);
                }

                @Override
                public void onFailure(int code, String message) {
                    RequestAggregator.this.onItemFailure(code,message);
                }
            });
        }
    }

    private synchronized void onItemSuccess(T data) {
        completedCount++;
        results.add(data);

        if (completedCount == requestCount && callback != null) {
            callback.onSuccess(results);
        }
    }

    private synchronized void onItemFailure(int code,String message) {
        completedCount++;
        if (completedCount == requestCount) {
            if (callback != null) {
                if (!results.isEmpty()) {
                    callback.onSuccess(results);
                } else {
                    callback.onFailure(code,message);
                }
            }
        }
    }
}
