/*
 * Pairs a numeric error code with a message, which is also passed to Throwable so that getMessage
 * returns it.
 */
package com.pribeza.board.function.network;

public class RxErrorThrowable extends Throwable{

    public int errorCode;

    public String errorMsg;

    public RxErrorThrowable(int code,String msg) {
        super(msg);
        errorCode = code;
        errorMsg = msg;
    }
}
