/*
 * Immutable value holding a bottom-banner picture URL and a scheme URL, with value-based equality,
 * hashing and a readable string form.
 */
package ad.novel.cache;

import app.base.util.log.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class AdExtraInfo {
    public final String adBottomBannerPicUrl;
    public final String adBottomBannerSchemeUrl;

    public AdExtraInfo(String adBottomBannerPicUrl, String adBottomBannerSchemeUrl) {
        this.adBottomBannerPicUrl = adBottomBannerPicUrl;
        this.adBottomBannerSchemeUrl = adBottomBannerSchemeUrl;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity returns true at once; otherwise both URLs must match, compared with
        // Intrinsics.areEqual so two null URLs count as equal.
        if (this != obj) {
            if (obj instanceof AdExtraInfo) {
                AdExtraInfo adExtraInfo = (AdExtraInfo) obj;
                if (Intrinsics.areEqual(this.adBottomBannerPicUrl, adExtraInfo.adBottomBannerPicUrl) && Intrinsics.areEqual(this.adBottomBannerSchemeUrl, adExtraInfo.adBottomBannerSchemeUrl)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String picUrl = this.adBottomBannerPicUrl;
        // Combines the two hashes as picHash * 31 + schemeHash, with a null URL counted as 0, so
        // two null URLs hash to 0 and objects equal under equals hash alike.
        int hashCode = (picUrl != null ? picUrl.hashCode() : 0) * 31;
        String schemeUrl = this.adBottomBannerSchemeUrl;
        return hashCode + (schemeUrl != null ? schemeUrl.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Field names and values are appended in declaration order, and Logger.closeBuilder
        // receives the last value and the closing parenthesis.
        StringBuilder sb = Logger.newBuilder("AdExtraInfo(adBottomBannerPicUrl=");
        sb.append(this.adBottomBannerPicUrl);
        sb.append(", adBottomBannerSchemeUrl=");
        return Logger.closeBuilder(sb, this.adBottomBannerSchemeUrl, ")");
    }
}
