/*
 * Stand-in for Cocos2d-x's Cocos2dxLuaJavaBridge (the host engine is not rebuilt here): there is no
 * Lua, so each call to Lua is printed, with its handle or function name and its string, to the log
 * and to standard output, and answers 0.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    private static final String TAG = "Cocos2dxLuaJavaBridge";

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        report("callLuaFunctionWithString " + luaFunctionId + " " + value);
        return 0;
    }

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        report("callLuaGlobalFunctionWithString " + luaFunctionName + " " + value);
        return 0;
    }

    private static void report(String call) {
        Log.i(TAG, call);
        System.out.println("lua <- " + call);
    }
}
