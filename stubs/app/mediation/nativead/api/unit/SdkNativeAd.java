// Stand-in for the TopOn (com.anythink) mediation SDK, renamed package: the content of a loaded native ad. It is self-rendered (text and image
// urls for the app's layout); a close view given in its extra info closes it.
package app.mediation.nativead.api.unit;

import android.graphics.Bitmap;
import android.view.View;

public class SdkNativeAd {
    private final String placementId;
    private ExtraInfo extraInfo;

    public SdkNativeAd(String placementId) {
        this.placementId = placementId;
    }

    public boolean isNativeExpress() {
        return false;
    }

    /** Express ads only; a self-rendered ad has no media view. */
    public View getAdMediaView(Object... args) {
        return null;
    }

    public String getTitle() {
        return placementId;
    }

    public String getDescriptionText() {
        return placementId;
    }

    public String getAdFrom() {
        return "ad";
    }

    public String getMainImageUrl() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getAdChoiceIconUrl() {
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public View getAdIconView() {
        return null;
    }

    public String getCallToActionText() {
        return "Open";
    }

    public void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public static class ExtraInfo {
        private View closeView;

        public View getCloseView() {
            return closeView;
        }

        public static class Builder {
            private final ExtraInfo info = new ExtraInfo();

            public Builder withView(View closeView) {
                info.closeView = closeView;
                return this;
            }

            public ExtraInfo build() {
                return info;
            }
        }
    }
}
