package com.bytedance.miniapp;

// How a sandbox file operation ended. The API handlers branch on the ordinal (0 success, 2 read and
// 3 write permission, 4 no such file, 6 size limit, 7 directory not empty, 8 already exists, 9 not a
// file, 10 not a directory, 11 failed with an error), so the order is fixed.
public enum ResultType {
    SUCCESS,
    PARAM_ERROR,
    READ_PERMISSION_DENIED,
    WRITE_PERMISSION_DENIED,
    NO_SUCH_FILE,
    PARENT_FILE_NOT_EXIST,
    OVER_SIZE,
    DIR_NOT_EMPTY,
    ALREADY_EXIST,
    NOT_FILE,
    NOT_DIRECTORY,
    FAIL
}
