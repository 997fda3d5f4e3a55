/*
 * Passes user data maps: install data as objects, server updates as strings.
 */
package com.evrenor.sdk.sdkinterface;

import java.util.Map;

public interface PassDataInterface {
    /**
     * 新安装用户数据
     */
    void passDataInstall(Map<String, Object> data);

    /**
     * 向游戏服务器传递用户数据
     */
    void passDataUpdate(Map<String, String> data);
}
