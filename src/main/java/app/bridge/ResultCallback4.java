/*
 * Asynchronous result callback with three outcomes: success with a value, success without a value,
 * and error. The nested adapters stub out parts of the interface. NoResultCallback leaves the
 * no-argument onSuccess empty, NoValueCallback leaves the valued onSuccess empty, and NoOpCallback
 * ignores all three.
 */
package app.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 异步结果回调
 */
public interface ResultCallback4<T> {

    /**
     * 成功返回处理结果
     *
     * @param t 处理结果
     */
    void onSuccess(@Nullable T t);

    /**
     * 成功但是无需返回结果
     */
    void onSuccess();

    /**
     * 失败处理结果
     *
     * @param throwable 发生异常时的异常
     */
    void onError(@NonNull Throwable throwable);

    abstract class NoResultCallback<T> implements ResultCallback4<T> {

        @Override
        public void onSuccess() {

        }
    }

    abstract class NoValueCallback<T> implements ResultCallback4<T> {

        @Override
        public void onSuccess(@Nullable T t) {

        }
    }

    /**
     * Usable where a callback is required but every outcome should be discarded.
     */
    class NoOpCallback<T> implements ResultCallback4<T> {

        @Override
        public void onSuccess(@Nullable T t) {

        }

        @Override
        public void onSuccess() {

        }

        @Override
        public void onError(@NonNull Throwable throwable) {

        }
    }
}
