/*
 * Wraps a Bundle so a call's payload can cross processes as a Parcelable. The Builder sorts each
 * value into the matching typed Bundle put, build hands that Bundle to the entity, and the getters
 * read it back. writeToParcel and CREATOR carry the whole Bundle across.
 */
package com.tt.miniapphost.process.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

// Key-value payload of a call between the host process and a mini-program process.
public class CrossProcessDataEntity implements Parcelable {

    public static final Creator<CrossProcessDataEntity> CREATOR = new Creator<CrossProcessDataEntity>() {
        @Override
        public CrossProcessDataEntity createFromParcel(Parcel in) {
            // The Bundle needs this class's loader to recreate Parcelable values of app classes
            // that were put into it.
            return new CrossProcessDataEntity(in.readBundle(CrossProcessDataEntity.class.getClassLoader()));
        }

        @Override
        public CrossProcessDataEntity[] newArray(int size) {
            return new CrossProcessDataEntity[size];
        }
    };

    private final Bundle data;

    CrossProcessDataEntity(Bundle data) {
        // A null Bundle becomes an empty one, so the getters never run against null.
        this.data = data == null ? new Bundle() : data;
    }

    @Nullable
    public Object get(String key) {
        return data.get(key);
    }

    // The value under key, or defaultValue when there is none.
    public Object get(String key, Object defaultValue) {
        Object value = data.get(key);
        // A key that Builder.put stored as null also falls back to defaultValue.
        return value != null ? value : defaultValue;
    }

    @Nullable
    public String getString(String key) {
        return data.getString(key);
    }

    // A JSONObject is stored as its text (see Builder.put); null when absent or not JSON.
    @Nullable
    public JSONObject getJSONObject(String key) {
        String text = data.getString(key);
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public boolean getBoolean(String key) {
        // Bundle gives false when the key is missing or holds another type; getInt below gives 0
        // in the same cases.
        return data.getBoolean(key);
    }

    public int getInt(String key) {
        return data.getInt(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(data);
    }

    @Override
    public String toString() {
        return data.toString();
    }

    public static class Builder {
        private final Bundle data = new Bundle();

        public static Builder create() {
            return new Builder();
        }

        /**
         * The order of checks matters. A String is also Serializable and must be caught first, and
         * a class that is both Parcelable and Serializable goes in as Parcelable. A Short, for
         * example, lands as Serializable, so getInt on it gives 0. A JSONObject is neither, so it
         * is stored as its text.
         */
        public Builder put(String key, Object value) {
            if (value == null) {
                data.putString(key, null);
            } else if (value instanceof String) {
                data.putString(key, (String) value);
            } else if (value instanceof Integer) {
                data.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                data.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                data.putBoolean(key, (Boolean) value);
            } else if (value instanceof Double) {
                data.putDouble(key, (Double) value);
            } else if (value instanceof Float) {
                data.putFloat(key, (Float) value);
            } else if (value instanceof Parcelable) {
                data.putParcelable(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                data.putSerializable(key, (Serializable) value);
            } else {
                data.putString(key, value.toString());
            }
            return this;
        }

        /**
         * The entity keeps this builder's own Bundle, so a later put on the same builder shows up
         * in the entity already built.
         */
        public CrossProcessDataEntity build() {
            return new CrossProcessDataEntity(data);
        }
    }
}
