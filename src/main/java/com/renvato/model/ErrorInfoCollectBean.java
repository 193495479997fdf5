/*
 * Plain holder for the details of one failed request: request and response headers, url, body, a
 * type and the error text. All are strings, null until set, and none is checked or parsed here.
 */
package com.renvato.model;

public class ErrorInfoCollectBean {

    /**
     * Each header set is kept as a single string rather than a map, so how its lines are joined is
     * up to whoever fills the bean.
     */
    private String requestHeader;

    private String responseHeader;

    private String url;

    private String body;

    private String type;

    private String errorInfo;

    public String getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(String requestHeader) {
        this.requestHeader = requestHeader;
    }

    public String getResponseHeader() {
        return responseHeader;
    }

    public void setResponseHeader(String responseHeader) {
        this.responseHeader = responseHeader;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
