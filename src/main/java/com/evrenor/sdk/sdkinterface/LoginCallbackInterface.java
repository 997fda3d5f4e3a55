/*
 * Receives a login outcome as a flag string and a data string.
 */
package com.evrenor.sdk.sdkinterface;

public interface LoginCallbackInterface {
    void returnLoginResult(String flag, String data);
}
