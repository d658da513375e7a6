/*
 * Immutable value carrying the inputs of one ad request: book and chapter ids, a content flag, a
 * source type and an AdExtraInfo. equals and hashCode both use all five fields, so instances built
 * from the same values are equal and hash alike. toString prints every field in declaration order
 * for logging.
 */
package ad.novel.cache;

import kotlin.jvm.internal.Intrinsics;

public final class AdInputData {
    public final String bookId;
    public final String chapterId;
    public final boolean isContent;
    public final String sourceType;
    public final AdExtraInfo adExtraInfo;

    public AdInputData(String bookId, String chapterId, boolean isContent, String sourceType, AdExtraInfo adExtraInfo) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.isContent = isContent;
        this.sourceType = sourceType;
        this.adExtraInfo = adExtraInfo;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference returns true at once. Otherwise the other object must be an
        // AdInputData whose five fields all match. Strings and adExtraInfo are compared with
        // Kotlin's null-safe Intrinsics.areEqual, so two nulls count as equal.
        if (this != other) {
            if (other instanceof AdInputData) {
                AdInputData adInputData = (AdInputData) other;
                if (Intrinsics.areEqual(this.bookId, adInputData.bookId) && Intrinsics.areEqual(this.chapterId, adInputData.chapterId) && this.isContent == adInputData.isContent && Intrinsics.areEqual(this.sourceType, adInputData.sourceType) && Intrinsics.areEqual(this.adExtraInfo, adInputData.adExtraInfo)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with the multiply-by-31 chain, letting int
        // overflow wrap; a null field adds 0 and isContent adds 1 or 0. Example: every reference
        // null and isContent true gives (0+1)*31 = 31, then 31*31 = 961, then 961+0 = 961.
        String str = this.bookId;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.chapterId;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        boolean z = this.isContent;
        int i = 0;
        if (z) {
            i = 1;
        }
        int i2 = (hashCode2 + i) * 31;
        String str3 = this.sourceType;
        int hashCode3 = (i2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        AdExtraInfo adExtraInfo = this.adExtraInfo;
        return hashCode3 + (adExtraInfo != null ? adExtraInfo.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder newBuilder = new StringBuilder("AdInputData(bookId=");
        newBuilder.append(this.bookId);
        newBuilder.append(", chapterId=");
        newBuilder.append(this.chapterId);
        newBuilder.append(", isContent=");
        newBuilder.append(this.isContent);
        newBuilder.append(", sourceType=");
        newBuilder.append(this.sourceType);
        newBuilder.append(", adExtraInfo=");
        newBuilder.append(this.adExtraInfo);
        newBuilder.append(")");
        return newBuilder.toString();
    }
}
