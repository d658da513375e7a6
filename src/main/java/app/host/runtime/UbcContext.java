/*
 * Supplies UBC context answers: the beta flag comes from AppConfig.beta, and peak time and
 * sampling are always false. Experiment info and the id list are null.
 */
package app.host.runtime;

import com.baidu.ubc.IUBCContext;

import java.util.List;

import novel.shelf.util.AppConfig;

public class UbcContext implements IUBCContext {
	@Override public boolean isBeta() { return AppConfig.beta; }
	@Override public boolean isPeakTime() { return false; }
	@Override public boolean isSampled(String appId) { return false; }
	@Override public String getABTestExpInfos() { return null; }
	@Override public List<String> whiteIdList() { return null; }
}
