/*
 * Helpers that read drawable, color-state-list and text-appearance attributes from a TypedArray.
 * When the attribute holds a resource reference, the resource is loaded through AppCompatResources
 * or wrapped in a TextAppearance. Otherwise the drawable and color helpers fall back to the
 * TypedArray's own getter. getAttrOrDefault chooses which styleable index a caller should read.
 */
package app.imageload.attr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.StyleableRes;
import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.resources.TextAppearance;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class StyledResourceUtils {

    @Nullable
    public static Drawable resolveDrawable(Context context,
                                           TypedArray typedArray,
                                           @StyleableRes int index) {
        // A resource id of 0 means the attribute holds an inline value, such as a raw color,
        // rather than a reference, so that case goes straight to the TypedArray getter.
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                final Drawable drawable = AppCompatResources.getDrawable(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        // Reached when the attribute is absent, is not a reference, or AppCompat returned null;
        // the result may itself be null.
        return typedArray.getDrawable(index);
    }

    @Nullable
    public static ColorStateList resolveColorStateList(Context context,
                                                       TypedArray typedArray,
                                                       @StyleableRes int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                final ColorStateList colorStateList =
                        AppCompatResources.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        // The same fallback as resolveDrawable, using the TypedArray's color-state-list getter.
        return typedArray.getColorStateList(index);
    }

    @SuppressLint("RestrictedApi")
    @Nullable
    public static TextAppearance resolveResourceHolder(Context context,
                                                       TypedArray typedArray,
                                                       @StyleableRes int index) {
        // Unlike the other resolvers this one has no TypedArray fallback, so a missing or
        // non-reference attribute yields null.
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                return new TextAppearance(context, resourceId);
            }
        }
        return null;
    }

    @StyleableRes
    public static int getAttrOrDefault(TypedArray typedArray,
                                       @StyleableRes int attr,
                                       @StyleableRes int defAttr) {
        // Returns attr when the array holds a value for it; otherwise it returns defAttr, even
        // when defAttr has no value either.
        return typedArray.hasValue(attr) ? attr : defAttr;
    }

}
