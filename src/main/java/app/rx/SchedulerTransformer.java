/*
 * Reusable RxJava transformer, applied with compose, that subscribes and disposes upstream on the
 * io scheduler and delivers emissions on the Android main thread.
 */
package app.rx;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SchedulerTransformer<T> implements ObservableTransformer<T, T> {

  @Override
  public ObservableSource<T> apply(Observable<T> upstream) {
    return upstream.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

}
