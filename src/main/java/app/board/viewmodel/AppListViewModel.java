/*
 * Reads the installed package list from the package manager, keeps only non-system packages other
 * than this app, wraps each one as an AppBean and publishes the list through the apps LiveData.
 * The query and the filter step each log how long they took. The work runs as one RxJava chain
 * whose scheduling is set by SchedulerTransformer.
 */
package app.board.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pribeza.board.model.AppBean;
import com.lib.common.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import app.rx.SchedulerTransformer;
import app.device.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

public class AppListViewModel extends AndroidViewModel {

    /**
     * Filled by setValue in the subscriber, and LiveData only allows setValue on the main thread,
     * so the chain's result must be delivered there.
     */
    public final MutableLiveData<List<AppBean>> apps = new MutableLiveData<>();
    public final MutableLiveData<Integer> countLive = new MutableLiveData<>();

    public AppListViewModel(@NonNull Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadUserApps() {
        // Emits the whole package list once and then completes, so the map step runs exactly once
        // per call.
        Observable.create((ObservableOnSubscribe<List<PackageInfo>>) emitter -> {
            final PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
            long startTime = System.currentTimeMillis();
            // Flags of 0 request no optional sections, so each PackageInfo carries only its basic
            // fields such as packageName and applicationInfo.
            List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
            Logger.log(AppListViewModel.class.getSimpleName(), "getInstalledPackages took time = " + (System.currentTimeMillis() - startTime));
            emitter.onNext(packageInfos);
            emitter.onComplete();
        }).map(list -> {
            List<AppBean> apps = new ArrayList<>();
            long startTime = System.currentTimeMillis();
            for (PackageInfo appInfo : list) {
                String packageName = appInfo.packageName;
                // A clear FLAG_SYSTEM bit marks an app that is not part of the system image, and
                // comparing against this app's own package name drops the host app from its own
                // list.
                if ((appInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !packageName.equals(getApplication().getPackageName())) {
                    apps.add(new AppBean(appInfo, true));
                }
            }
            Logger.log(AppListViewModel.class.getSimpleName(), "filterNotSystemApps took time = " + (System.currentTimeMillis() - startTime));
            return apps;
        }).compose(new SchedulerTransformer())
                .subscribe((Consumer<List>) this.apps::setValue, (Consumer<Throwable>) Throwable::printStackTrace);
    }
}
