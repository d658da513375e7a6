/*
 * Reports a fixed SDK version name and version code; toString puts each field on its own line.
 */
package app.sdk.info;

import androidx.annotation.NonNull;

public class SdkInfo {
    @NonNull
    @Override
    public String toString() {
        // Each %s is filled with the line separator, so the opening brace, both fields and the
        // closing brace fall on separate lines.
        return String.format("BdpSDKInfo{%ssdkVersion='5.4.6-alpha.2-pangolin',%ssdkVersionCode='5040622',%s}",
                System.lineSeparator(), System.lineSeparator(), System.lineSeparator());
    }

    public int getSdkVersionCode() {
        return 5040622;
    }

    public String getSdkVersion() {
        return "5.4.6-alpha.2-pangolin";
    }
}
