/*
 * Shows an exit-confirmation dialog that also loads a native ad into its body. showExitDialog puts
 * the ad scene id into the fragment arguments. onViewCreated reads it, wires the confirm and
 * cancel buttons, then builds an AdConfig and requests a native ad whose rendered view goes into
 * the ad_lay container. Button clicks report to the static listener held by ExitDialogLauncher and
 * then clear it. Once an ad loads, its NativeAdPresenter receives the fragment's pause, resume and
 * destroy calls.
 */
package app.exitdialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.to.tosdk.R;

import app.ads.core.AdConfig;
import app.ads.core.AdError2;
import app.ads.core.AdManager;
import app.ads.core.AdTraceInfo;
import app.ads.core.nativead.NativeAdListener;
import app.ads.core.nativead.NativeAdPresenter;
import app.base2.ActivityStack;
import lib.stats.tracker.click.ClickTracker;
import app.device.AdConstants;
import app.dialog.BaseDialog2;
import app.umeng.UmengEventBuilder;

public class ExitDialogFragment extends BaseDialog2 {

    /**
     * Argument key written by showExitDialog and read back in onViewCreated.
     */
    public static final String SCENE_ID_KEY = "AD_SCENE_ID";

    public ViewGroup adContainer;

    public AdConfig adConfig;

    /**
     * Stays null until onAdLoaded accepts a result, so the lifecycle overrides below forward
     * nothing before then.
     */
    public NativeAdPresenter adView;

    private void loadAd() {
        // Called only from the cancel button, before dismiss, with the adConfig built in
        // buildAdConfig.
        AdManager.getInstance().closeAd(ActivityStack.getApplication(), adConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.onResume();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UmengEventBuilder.of("show_quit_popup").send();
        Bundle bundle = getArguments();

        // Needs the arguments bundle that showExitDialog sets, because getArguments() returns null
        // for an instance created without setArguments.
        String adSceneId = bundle.getString(SCENE_ID_KEY);

        // initViews runs before the ad request so adContainer is already assigned when the
        // rendered ad view arrives; onViewRendered skips the view if the container is still null.
        initViews(view);

        buildAdConfig(adSceneId);
    }

    @Override
    public boolean shouldBlockBackKey() {
        return true;
    }

    @Override
    public boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.to_dialog_exit;
    }

    @Override
    public int getWidth() {
        // This is the same width passed to the ad in buildAdConfig, so the ad matches the dialog;
        // for example, if dpToPx(48) is 144 on a 1080-pixel screen, both come to 936.
        return AdConstants.screenWidth - AdConstants.dpToPx(48);
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    private void buildAdConfig(String sceneId) {
        adConfig = new AdConfig.Builder()
                .url(sceneId)
                .title("退出应用弹窗")
                .size(AdConstants.screenWidth - AdConstants.dpToPx(48), 0)
                .timeout(7)
                .build();
        requestAd(adConfig);
    }

    private void initViews(View rootView) {
        adContainer = (ViewGroup) rootView.findViewById(R.id.ad_lay);

        View confirmBtn = rootView.findViewById(R.id.confirm_tv);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                UmengEventBuilder.of("click_quit_popup_confirm_exit").send();
                // The shared listener is cleared after its callback, so each
                // ExitDialogLauncher.show call yields at most one onConfirm or onCancel, and any
                // later click only dismisses.
                if (ExitDialogLauncher.listener != null) {
                    ExitDialogLauncher.listener.onConfirm();
                    ExitDialogLauncher.listener = null;
                }
                dismiss();
            }
        });

        View cancelBtn = rootView.findViewById(R.id.cancel_tv);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                UmengEventBuilder.of("click_quit_popup_continue_browsing").send();
                if (ExitDialogLauncher.listener != null) {
                    ExitDialogLauncher.listener.onCancel();
                    ExitDialogLauncher.listener = null;
                }
                loadAd();
                dismiss();
            }
        });
    }

    private void requestAd(AdConfig adConfig) {
        AdManager.getInstance().loadNativeAd(getActivity(), adConfig, new NativeAdListener() {
            @Override
            public void onAdLoaded(NativeAdPresenter presenter, AdTraceInfo traceInfo, boolean cached) {
                // A result that arrives after the activity is gone or finishing is dropped, which
                // leaves adView null and lifecycle forwarding off.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // Stored before show so pause, resume and destroy can reach the presenter from
                // this point on.
                adView = presenter;
                presenter.show(getActivity());
            }

            @Override
            public void onViewRendered(View adView) {
                if (adContainer != null) {
                    // Clearing the container first keeps at most one ad view in it, even if
                    // rendering is reported more than once.
                    adContainer.removeAllViews();
                    adContainer.addView(adView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }

            // Clicks, close and load errors are not handled, so on an error the container keeps
            // whatever the layout gave it.
            @Override
            public void onAdClicked(View adView) {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdError(AdError2 error) {
            }
        });
    }

    /**
     * No listener is passed here; the buttons read ExitDialogLauncher.listener, which callers set
     * through ExitDialogLauncher.show.
     */
    public static void showExitDialog(FragmentManager fragmentManager, String sceneId) {
        ExitDialogFragment dialog = new ExitDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SCENE_ID_KEY, sceneId);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager);
    }
}
