package com.bytedance.miniapp;

// How a sandbox file operation ended.
public enum ResultType {
    SUCCESS,
    FAIL,
    PARAM_ERROR,
    NO_SUCH_FILE,
    NOT_FILE,
    NOT_DIRECTORY,
    OVER_SIZE,
    READ_PERMISSION_DENIED,
    WRITE_PERMISSION_DENIED,
    PARENT_FILE_NOT_EXIST
}
