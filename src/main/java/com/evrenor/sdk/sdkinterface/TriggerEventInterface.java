package com.evrenor.sdk.sdkinterface;

/**
 * Each event is described by one string, with no separate parameters.
 */
public interface TriggerEventInterface {
    /**
     * 触发事件
     * @param str  触发事件描述
     */
    void logEvent(String str);
}
