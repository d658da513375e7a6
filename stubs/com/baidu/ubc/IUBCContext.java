/*
 * Stand-in for the UBC analytics SDK's host context (the SDK is not served): what the host tells
 * the SDK about sampling and experiments.
 */
package com.baidu.ubc;

import java.util.List;

public interface IUBCContext {
    boolean isBeta();

    boolean isPeakTime();

    boolean isSampled(String appId);

    String getABTestExpInfos();

    List<String> whiteIdList();
}
