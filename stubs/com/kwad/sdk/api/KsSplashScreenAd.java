// Stand-in for the Kuaishou (com.kwad.sdk) ad SDK: a splash, shown as a fragment: a plain view that calls back show start when its view is
// made, clicked on a tap, skipped on its skip button.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class KsSplashScreenAd {
    private final long posId;

    KsSplashScreenAd(long posId) {
        this.posId = posId;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowEnd();

        void onAdShowError(int code, String extra);

        void onAdShowStart();

        void onSkippedAd();
    }

    public boolean isAdEnable() {
        return true;
    }

    public Fragment getFragment(SplashScreenAdInteractionListener listener) {
        return new SplashFragment(String.valueOf(posId), listener);
    }

    public static class SplashFragment extends Fragment {
        private final String text;
        private final SplashScreenAdInteractionListener listener;

        public SplashFragment() {
            this(null, null);
        }

        SplashFragment(String text, SplashScreenAdInteractionListener listener) {
            this.text = text;
            this.listener = listener;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = StandInPage.view(inflater.getContext(), text, v -> {
                if (listener != null) listener.onAdClicked();
            }, v -> {
                if (listener != null) listener.onSkippedAd();
            });
            if (listener != null) listener.onAdShowStart();
            return view;
        }
    }
}
