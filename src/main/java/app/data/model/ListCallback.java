package app.data.model;

import java.util.List;

public interface ListCallback<T> {

    void onSuccess(List<T> responseBodyList);

    void onFailure(int code, String message);

}
