/*
 * Holds ad settings in one shared, mutable object reached through the static instance. Setters
 * store values and getters return them without checks. BaseAdHandler reads getDefaultCodeId as the
 * fallback code id whenever it cannot resolve a code id for a request.
 */
package ad.empower.host;

import android.app.Application;

public class AdConfig {
    public int durationSeconds;
    public String mediaId;
    public String ritCode;
    public Application application;
    public float volume;
    public String defaultCodeId;
    public int orientation;
    public boolean muted;
    public float progress;

    /**
     * Created eagerly when the class loads, and its fields start at Java defaults. Until
     * setDefaultCodeId runs, every fallback in BaseAdHandler passes a null code id.
     */
    public static final AdConfig instance = new AdConfig();

    public String getDefaultCodeId() {
        return this.defaultCodeId;
    }

    public void setDefaultCodeId(String defaultCodeId) {
        this.defaultCodeId = defaultCodeId;
    }

    public boolean isMuted() {
        return this.muted;
    }

    public String getRitCode() {
        return this.ritCode;
    }

    public int getDurationSeconds() {
        return  this.durationSeconds;
    }

    public float getVolume() {
        return this.volume;
    }

    /**
     * Stores the value as given. No range is enforced, so the caller decides the scale.
     */
    public void setProgress(float progress) {
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void setDurationSeconds(int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public void setRitCode(String ritCode) {
        this.ritCode = ritCode;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getMediaId() {
        return this.mediaId;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public Application getApplication() {
        return this.application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

}
