package com.renvato.model;

/**
 * A server reply: errorCode ("0000" is success), message, and result kept as JSON text.
 */
public class ReturnBean {

    private String errorCode;

    private String message;

    private String result;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
