/*
 * Stand-in for the UBC analytics SDK's privacy context (the SDK is not served).
 */
package com.baidu.ubc;

public interface IUBCExternalParamsContext {
    boolean isAgreePrivacy();
}
