/*
 * Report entry for the ACTION sdk type: holds an SdkConfig2, a success flag and error text, and
 * describe() renders them as a multi-line status block.
 */
package ad.report.action;

import tosdk.wxconfig.ConfigResult;
import app.channel.SdkConfig2;

public class ActionAdReport extends ConfigResult {
    public SdkConfig2 ad;
    public boolean success;
    public String errorMsg;

    public ActionAdReport(SdkConfig2 sdkConfig2) {
        // sdkType comes from ConfigResult and is fixed here.
        sdkType = "ACTION";
        this.ad = sdkConfig2;
    }


    @Override
    public String describe() {
        StringBuilder builder = new StringBuilder();
        builder.append("【").append(sdkType).append("】").append("\n");
        builder.append("Status：").append(success ? "SUCCESS" : "FAIL").append("\n");
        // Error text is printed only on failure; a null errorMsg appears as "null".
        if (!success) {
            builder.append("errorMsg：").append(errorMsg).append("\n");
        }
        if (this.ad != null) {
            builder.append(ad.toString());
        }
        return builder.toString();
    }


}
