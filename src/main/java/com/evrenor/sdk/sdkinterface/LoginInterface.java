/*
 * Adds login and logout actions to the inherited login-result callback.
 */
package com.evrenor.sdk.sdkinterface;

public interface LoginInterface extends LoginCallbackInterface{
    /**
     * 运营商登陆
     */
    void login();
    /**
     * 登出
     */
    void logout();
}
