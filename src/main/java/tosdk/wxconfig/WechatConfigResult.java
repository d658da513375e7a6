/*
 * Check report for the WeChat setup. describe gives, for example, "【WECHAT】", then "config
 * status：FAIL", then configDetail, each on its own line.
 */
package tosdk.wxconfig;

public class WechatConfigResult extends ConfigResult{

    /**
     * 校验结果是成功还是失败
     */
    public boolean configSuccess;

    /**
     * 请将执行结果的描述填入该字段
     */
    public String configDetail;

    public WechatConfigResult(){
        sdkType = "WECHAT";
    }

    @Override
    public String describe() {
        return new StringBuilder().append("【")
                .append(sdkType).append("】").append("\n")
                .append("config status：").append(configSuccess?"SUCCESS":"FAIL").append("\n")
                .append(configDetail).toString();
    }

}
