/*
 * Answers the external-params query by always reporting privacy consent as given.
 */
package app.host.runtime;

import com.baidu.ubc.IUBCExternalParamsContext;

public class ExternalParamsContext implements IUBCExternalParamsContext {
	@Override
	public boolean isAgreePrivacy() { return true; }
}
