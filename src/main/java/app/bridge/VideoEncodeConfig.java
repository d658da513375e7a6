/*
 * Immutable video encoder settings (size, bitrate, frame rate, key frame interval, codec name,
 * MIME type and an optional profile level) whose text form shows the profile level by name. On
 * first formatting it fills shared name tables in CodecUtils by reflecting over the constant
 * fields of MediaCodecInfo.CodecProfileLevel, then looks up the AVC profile and level names,
 * falling back to the raw numbers when a value has no name.
 */
package app.bridge;

import android.media.MediaCodecInfo;
import android.util.SparseArray;

import com.tt.miniapphost.AppBrandLogger;

import java.lang.reflect.Field;
import java.util.Objects;

public class VideoEncodeConfig {
  public final int width;
  public final int height;
  public final int bitrate;
  public final int framerate;
  public final int iFrameInterval;
  public final String codecName;
  public final String mimeType;
  public final MediaCodecInfo.CodecProfileLevel codecProfileLevel;

  public VideoEncodeConfig(int width, int height, int bitrate,
      int framerate, int iframeInterval,
      String codecName, String mimeType,
      MediaCodecInfo.CodecProfileLevel codecProfileLevel) {
    this.width = width;
    this.height = height;
    this.bitrate = bitrate;
    this.framerate = framerate;
    this.iFrameInterval = iframeInterval;
    this.codecName = codecName;
    // The MIME type is the only argument checked; null throws NullPointerException at
    // construction.
    this.mimeType = Objects.requireNonNull(mimeType);
    this.codecProfileLevel = codecProfileLevel;
  }

  @Override
  public String toString() {
    MediaCodecInfo.CodecProfileLevel level = codecProfileLevel;
    String profileLevel;
    // With no profile level the field prints as an empty string.
    if (level == null) {
      profileLevel = "";
    } else {
      // The tables are filled only while either AVC table is empty, so later calls reuse what
      // earlier ones stored.
      if (CodecUtils.avcProfileNames.size() == 0 || CodecUtils.avcLevelNames.size() == 0) {
        // fill the name tables from the static/final constants of CodecProfileLevel (0x18 = STATIC | FINAL)
        for (Field field : MediaCodecInfo.CodecProfileLevel.class.getFields()) {
          if ((field.getModifiers() & 0x18) != 0) {
            String name = field.getName();
            SparseArray<String> names;
            // Fields are sorted into tables by name prefix (AVC profiles, AVC levels, AAC object
            // types); a constant with any other prefix is skipped.
            if (name.startsWith("AVCProfile")) {
              names = CodecUtils.avcProfileNames;
            } else if (name.startsWith("AVCLevel")) {
              names = CodecUtils.avcLevelNames;
            } else {
              if (!name.startsWith("AACObject")) {
                continue;
              }
              names = CodecUtils.aacObjectNames;
            }
            try {
              // Keys are the constants' int values and values their field names, so a numeric
              // lookup returns the name; if two constants share a value, the one reflected later
              // overwrites.
              names.put(field.getInt(null), name);
            } catch (IllegalAccessException e) {
              // A field that cannot be read is logged with its stack trace and skipped, while the
              // remaining fields still fill in.
              AppBrandLogger.stacktrace(6, "tma_ScreenRecordUtils", e.getStackTrace());
            }
          }
        }
      }
      // indexOfKey gives a negative index for an unknown value, which becomes null here and later
      // the raw number.
      int profileIndex = CodecUtils.avcProfileNames.indexOfKey(level.profile);
      String profileName = profileIndex >= 0 ? CodecUtils.avcProfileNames.valueAt(profileIndex) : null;
      int levelIndex = CodecUtils.avcLevelNames.indexOfKey(level.level);
      String levelName = levelIndex >= 0 ? CodecUtils.avcLevelNames.valueAt(levelIndex) : null;
      // For example, if the profile value has no table entry but the level maps to a constant
      // named AVCLevel31, the result reads as the profile number, a hyphen, then AVCLevel31.
      profileLevel = (profileName == null ? String.valueOf(level.profile) : profileName) + "-"
          + (levelName == null ? String.valueOf(level.level) : levelName);
    }
    return "VideoEncodeConfig{" +
        "width=" + width +
        ", height=" + height +
        ", bitrate=" + bitrate +
        ", framerate=" + framerate +
        ", iframeInterval=" + iFrameInterval +
        ", codecName='" + codecName + '\'' +
        ", mimeType='" + mimeType + '\'' +
        ", codecProfileLevel=" +
                profileLevel +
        '}';
  }
}
