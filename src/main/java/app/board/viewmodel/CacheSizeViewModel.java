/*
 * Produces a random cache-size value through an Observable that uses SchedulerTransformer. It
 * posts the value to a static LiveData, so every instance and every observer shares the latest
 * value.
 */
package app.board.viewmodel;

import android.annotation.SuppressLint;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Random;

import app.rx.SchedulerTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

/**
 * 模拟获取应用缓存大小
 */
public class CacheSizeViewModel extends ViewModel {

    public static final MutableLiveData<Long> cacheSizeLiveData = new MutableLiveData<>();

    @SuppressLint("CheckResult")
    public void generateCacheSize(String packageName) {
        Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                Random random = new Random();
                // nextInt(50) returns 0 to 49, so the size is 50 to 99 MiB; for example, 70 ×
                // 1,048,576 = 73,400,320 bytes. The int product peaks at 103,809,024, which is
                // below 2^31, before it is widened to long.
                long cacheSize = 1024 * 1024 * (50 + random.nextInt(50));
                emitter.onNext(cacheSize);
                emitter.onComplete();
            }
        }).compose(new SchedulerTransformer<>()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                // postValue is used rather than setValue, so the value is delivered whichever
                // thread the transformer calls back on.
                cacheSizeLiveData.postValue(aLong);
            }
        });
    }
}
