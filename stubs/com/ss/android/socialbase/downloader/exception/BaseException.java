/*
 * Stand-in for the Pangle downloader's exception type (not served): a failed download.
 */
package com.ss.android.socialbase.downloader.exception;

public class BaseException extends Exception {
}
