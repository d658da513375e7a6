/*
 * Stand-in for the UBC analytics SDK's default configuration (the SDK is not served).
 */
package com.baidu.ubc;

public class DefaultConfig {
    public boolean isReal;
}
