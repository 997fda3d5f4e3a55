/*
 * Receives purchase results and an initialization result, each as strings.
 */
package com.evrenor.sdk.sdkinterface;

public interface PayCallbackInterface {
    /**
     * 游戏去支付用户购买
     */
    void returnPayResult(String payInfo, String data);

    void initResult(String data);
}
