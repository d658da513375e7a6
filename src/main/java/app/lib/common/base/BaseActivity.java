package app.lib.common.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.screen.ScreenUtils;

/**
 * Base of the board's screens: sets the layout from getLayoutId, binds the @BindView fields and
 * runs initViews. While isStatusBarEnabled is true the content is drawn under a transparent status
 * bar, and the title bar from getTitleBarView is moved below it. Disposables added with
 * addDisposable are disposed with the screen.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public final String TAG = getClass().getSimpleName();
    public Unbinder unbinder;
    public CompositeDisposable disposables = new CompositeDisposable();

    public abstract int getLayoutId();

    public boolean isStatusBarEnabled() {
        return true;
    }

    public void initViews(@Nullable Bundle savedInstanceState) {
    }

    /** Runs before initViews: the screen reads its intent and makes its view models (the editor reads them in initViews). */
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    /** The screen's title bar; under a transparent status bar it is moved below the bar. */
    public View getTitleBarView() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isStatusBarEnabled()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initData(savedInstanceState);
        initViews(savedInstanceState);
        if (isStatusBarEnabled() && getTitleBarView() != null) {
            ScreenUtils.applyStatusBarPadding(this, getTitleBarView());
        }
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
