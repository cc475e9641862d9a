// Stand-in for the Easemob chat SDK, which no registry serves here: the error of the in-memory
// EMChatManager stand-in, with an Easemob error code (-1015 user already exists).
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    private final int errorCode;

    public EaseMobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
