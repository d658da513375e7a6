/*
 * Stand-in for the UBC analytics SDK's cross-process service (the SDK is not served): with no
 * SDK process there is no remote service to add.
 */
package com.baidu.ubc;

public class UBCIPCManager {
    public static void addUBCRemoteService() {
    }
}
