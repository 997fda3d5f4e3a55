/*
 * run() starts AppActivity and passes each non-blank line to invoke, then prints what the call
 * returned. After each line it drains the main looper, so posted work and the Lua calls it makes
 * are printed before the next line. When all lines are done, the activity is torn down.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start's host part: starts the app under Robolectric, then plays the Lua engine's part with
 * the calls file named by -Dcalls, one JSON array a line: class, static method, then arguments.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
public class LuaHost {

    @Test
    public void run() throws Exception {
        // Sends every log line, including the Lua bridge calls, to standard output.
        ShadowLog.stream = System.out;
        // Set before the activity starts, so any code that reads ANDROID_ID during start gets this
        // fixed value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "host-device-1");
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Falls back to examples/calls.jsonl when -Dcalls is not given.
        String calls = System.getProperty("calls", "examples/calls.jsonl");
        for (String line : Files.readAllLines(new File(calls).toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty()) {
                continue;
            }
            JSONArray call = new JSONArray(line);
            Object result = invoke(call);
            System.out.println("java -> " + call.getString(0) + "." + call.getString(1) + " returned " + result);
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        }
        controller.pause().stop().destroy();
    }

    /** Calls the static method as luaj.callStaticMethod would, converting each argument to its parameter. */
    static Object invoke(JSONArray call) throws Exception {
        // The first two entries are class and method, so
        // ["com.sdk.SDKManager","registerLuaWifiHandler",5] gives count 1.
        int count = call.length() - 2;
        // Takes the first public method that getMethods returns with this name and parameter
        // count. Its argument types are not checked.
        for (Method method : Class.forName(call.getString(0)).getMethods()) {
            if (!method.getName().equals(call.getString(1)) || method.getParameterCount() != count) {
                continue;
            }
            Object[] args = new Object[count];
            for (int i = 0; i < count; i++) {
                Object arg = call.get(i + 2);
                Class<?> type = method.getParameterTypes()[i];
                if (type == int.class) {
                    // JSON numbers may come as Integer, Long or Double. intValue truncates, so 5.7
                    // becomes 5.
                    args[i] = ((Number) arg).intValue();
                } else if (type == boolean.class) {
                    // Passed as is, so it must already be a Boolean in the JSON.
                    args[i] = arg;
                } else {
                    // Objects and arrays become their JSON text, e.g. {"orderID":"3"}. Anything
                    // else goes through String.valueOf, so 5 becomes "5".
                    args[i] = arg instanceof JSONObject || arg instanceof JSONArray ? arg.toString() : String.valueOf(arg);
                }
            }
            // The null receiver means only static methods can be called.
            return method.invoke(null, args);
        }
        throw new NoSuchMethodException(call.getString(0) + "." + call.getString(1) + " with " + count + " arguments");
    }
}
