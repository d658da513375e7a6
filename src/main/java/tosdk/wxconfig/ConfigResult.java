/*
 * Base type for an SDK check report: sdkType names the SDK, and describe() returns the report
 * text.
 */
package tosdk.wxconfig;

public abstract class ConfigResult {

    public String sdkType;

    /**
     * 获取校验结果描述
     */
    public abstract String describe();
}
