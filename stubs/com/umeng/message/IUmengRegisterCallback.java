/*
 * Stand-in for the push SDK's registration callback (the SDK is not served by any registry).
 */
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
