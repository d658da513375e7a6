/*
 * Manages a video poster overlay: an image loaded from a URL with a chosen scale type, plus a play
 * button whose visibility is derived from three flags. attach must run first, because it inflates
 * the layout and binds the views that every other method touches. Each setter updates its flag and
 * then recomputes the play button through updatePlayButton. A click on the play button is
 * forwarded to the host as an event.
 */
package app.bridge;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.tt.miniapp.R;

import app.host.bridge.MiniAppHostFacade;
import app.host.core.util.DisplayUtil;
import lib.stats.tracker.click.ViewClickTracker;

public class VideoPosterView {

    public View layout;
    public ImageView posterImage;
    public String scaleType;
    public ImageView playButton;

    public boolean fullscreen = false;
    public String posterUrl;
    public boolean hideRequested = false;
    public boolean enabled = true;
    public boolean shown;
    public PosterListener listener;

    private void updatePlayButton() {
        // The button is visible only when enabled is false, shown is true and no hide is pending;
        // any other combination makes it invisible rather than gone.
        DisplayUtil.setVisibility(playButton, !enabled && shown && !hideRequested ? View.VISIBLE : View.INVISIBLE);
    }

    public void setScaleType(@Nullable String mode) {
        // Null and an unchanged mode are ignored; cover maps to CENTER_CROP, fill to FIT_XY and
        // any other string to FIT_CENTER.
        if (!TextUtils.equals(scaleType, mode) && mode != null) {
            scaleType = mode;
            ImageView.ScaleType finalMode = null;
            switch (mode) {
                case "cover":
                    finalMode = ImageView.ScaleType.CENTER_CROP;
                    break;
                case "fill":
                    finalMode = ImageView.ScaleType.FIT_XY;
                    break;
                default:
                    finalMode = ImageView.ScaleType.FIT_CENTER;
                    break;
            }
            posterImage.setScaleType(finalMode);
        }
    }

    public void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
        updatePlayButton();
    }

    public void setLayoutVisible(boolean isVisible) {
        View poster = this.layout;
        DisplayUtil.setVisibility(poster, isVisible ? View.VISIBLE : View.INVISIBLE);
        // Hiding sets the pending-hide flag, but showing the layout again does not clear it; only
        // cancelHide does.
        if (!isVisible) {
            hideRequested = true;
            updatePlayButton();
        }
    }

    public void cancelHide() {
        if (hideRequested) {
            hideRequested = false;
            updatePlayButton();
        }
    }

    public void attach(Context context, ViewGroup container) {
        if (context == null || container == null)
            return;
        LayoutInflater.from(context).inflate(R.layout.microapp_m_plugin_poster, container, true);
        layout = container.findViewById(R.id.video_poster_layout);
        posterImage = layout.findViewById(R.id.microapp_m_video_poster_image);
        playButton = layout.findViewById(R.id.microapp_m_video_poster_play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickTracker.trackClick(v);
                // The listener is cast to ContextHolder, so any listener set through setListener
                // must also be one for the click to reach the host.
                if (listener != null) {
                    ((ContextHolder)listener).context.getHost().notifyEvent(2007);
                }
            }
        });
    }

    public void setPoster(String posterUrl) {
        // An empty URL only hides the image and keeps the cached URL, so setting that same URL
        // again shows it without reloading; a different URL triggers a new load.
        if (TextUtils.isEmpty(posterUrl)) {
            View posterView = posterImage;
            DisplayUtil.setVisibility(posterView, View.INVISIBLE);
        } else {
            DisplayUtil.setVisibility(posterImage, View.VISIBLE);
            if (!posterUrl.equals(this.posterUrl)) {
                this.posterUrl = posterUrl;
                MiniAppHostFacade.getInstance().loadImageInto(layout.getContext(), posterImage, Uri.parse(posterUrl));
            }
        }
    }

    public void setListener(PosterListener listener) {
        this.listener = listener;
    }

    public void setFullscreen(boolean isFullscreen) {
        if (fullscreen == isFullscreen) {
            return;
        }
        fullscreen = isFullscreen;
        // The icon is switched only while the button is visible; the fullscreen flag is recorded
        // either way.
        if (playButton.getVisibility() == View.VISIBLE) {
            playButton.setImageResource(fullscreen ? R.drawable.microapp_m_material_fullscreen_play : R.drawable.microapp_m_material_play);
        }
    }

    public void setShown(boolean state) {
        shown = state;
        updatePlayButton();
    }

    public interface PosterListener {

    }
}
