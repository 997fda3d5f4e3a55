/*
 * Bridges the app to the AppsFlyer library as a lazily created singleton. init must run first: it
 * stores the Activity and delegate, supplies device identifiers from getUDID, registers this
 * object as the conversion listener and starts the library with USD as currency. Attribution
 * callbacks pass their maps to the delegate when one is set and log each entry. logEvent parses a
 * JSON string of the form {"eventName":..., "value":{...}} and reports it through the library with
 * the stored Activity.
 */
package com.evrenor.sdk.appflyer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.evrenor.sdk.BasePlatform;
import com.evrenor.sdk.EventName;
import com.evrenor.sdk.sdkinterface.PassDataInterface;
import com.evrenor.sdk.sdkinterface.TriggerEventInterface;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AppFlyerEventManager extends BasePlatform implements TriggerEventInterface,  AppsFlyerConversionListener {

    private static final String TAG = "AppFlyerEventManager";
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static AppFlyerEventManager ins ;
    /**
     * Receiver of attribution data; when null the callbacks only log.
     */
    private PassDataInterface delegate;

    public static AppFlyerEventManager getInstance() {
        if(ins == null) ins = new AppFlyerEventManager();
        return ins;
    }

    public void init(Activity acti , PassDataInterface dele){
        super.init(acti);
        delegate = dele;
        // Turns off the library's own IMEI collection and supplies the app-generated identifier
        // for both the IMEI and Android ID slots.
        AppsFlyerLib.getInstance().setCollectIMEI(false);
        AppsFlyerLib.getInstance().setImeiData(getUDID(acti));
        AppsFlyerLib.getInstance().setAndroidIdData(getUDID(acti));
        AppsFlyerLib.getInstance().registerConversionListener(acti, this);
        AppsFlyerLib.getInstance().start(acti.getApplication(), "YOUR_APPSFLYER_DEV_KEY");
        AppsFlyerLib.getInstance().setCurrencyCode("USD");

    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionDataMap) {

        // Install conversion data goes to passDataInstall first, then every key-value pair is
        // logged.
        if (delegate != null ) delegate.passDataInstall(conversionDataMap);

        for (String attrName : conversionDataMap.keySet())
            Log.d(TAG, "passDataInstall : " + attrName + " = " +conversionDataMap.get(attrName));

    }

    @Override
    public void onConversionDataFail(String errorMessage) {
        Log.d(TAG, "error getting conversion data: " + errorMessage);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> conversionDataMap) {
        // Same as install data but routed to passDataUpdate.
        if (delegate != null ) delegate.passDataUpdate(conversionDataMap);
        for (String attrName : conversionDataMap.keySet())
            Log.d(TAG, "passDataUpdate : " + attrName + " = " +conversionDataMap.get(attrName));
    }

    @Override
    public void onAttributionFailure(String errorMessage) {

        Log.d(TAG, "errorMessage: " + errorMessage);
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
    }

    @Override
    public void onPause() {
    }


    @Override
    public void logEvent(String eventInfos) {
        try {
            Log.d(TAG, "eventJson " + eventInfos);

            // getString throws JSONException when eventName is missing, which the catch below
            // turns into a dropped event.
            JSONObject jsonObject = new JSONObject(eventInfos);
            String eventName = jsonObject.getString("eventName");
            Log.d(TAG, "eventName." + eventName);

            // An event with no "value" object throws here and is dropped by the catch, so nothing
            // is reported.
            JSONObject value = jsonObject.getJSONObject("value");
            if (value != null) {
                Map<String, Object> eventValue = new HashMap<String, Object>();
                Iterator<String> iterator = value.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String eName = key;
                    // For purchases the keys are renamed to the library's revenue and currency
                    // parameters; e.g. {"value":4.99,"sign":"USD"} becomes REVENUE=4.99,
                    // CURRENCY=USD. Other keys and other events keep their names.
                    if (eventName.equals(EventName.CompletedPurchase)){
                        if (key.equals("value")) eName = AFInAppEventParameterName.REVENUE;
                        if (key.equals("sign")) eName = AFInAppEventParameterName.CURRENCY;
                    }
                    Log.d(TAG, " key  " + key);
                    eventValue.put(eName, value.get(key));
                }
                //Reporting an event
                AppsFlyerLib.getInstance().logEvent(this.activity, eventName, eventValue);
            }

        } catch (JSONException e) {
            // Malformed input is only printed; callers get no error.
            e.printStackTrace();
        }
    }

    protected static final String PREFS_DEVICE_ID = "gank_device_id";
    protected static final String PREFS_FILE = "gank_device_id.xml";
    /**
     * Cached in memory after the first getUDID call for the rest of the process.
     */
    protected static String uuid;
    /**
     * Returns a per-install identifier, worked out once per process and stored in a private prefs
     * file so it stays the same across launches. Lookup order: the stored value; then a name-based
     * UUID of ANDROID_ID unless it is null or equals the excluded constant; then a name-based UUID
     * of the telephony device ID; otherwise a random UUID. Class-level synchronization keeps
     * concurrent first calls from computing it twice.
     */
    public synchronized static String getUDID(Context cont ) {
        if (uuid == null) {
            if (uuid == null) {
                final SharedPreferences prefs = cont.getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                final String id = prefs.getString(PREFS_DEVICE_ID, null);

                if (id != null) {
                    // Use the ids previously computed and stored in the prefs file
                    uuid = id;

                } else {

                    final String androidId = Settings.Secure.getString(cont.getContentResolver(), Settings.Secure.ANDROID_ID);

                    // Use the Android ID unless it's broken, in which case fallback on deviceId,
                    // unless it's not available, then fallback on a random number which we store
                    // to a prefs file
                    try {
                        if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                            uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
                        } else {
                            final String deviceId = ((TelephonyManager) cont.getSystemService( Context.TELEPHONY_SERVICE )).getDeviceId();
                            uuid = (deviceId!=null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID.randomUUID()).toString();
                        }
                    } catch (UnsupportedEncodingException e) {
                        // UTF-8 support is required on every Java platform, so this path only
                        // wraps the checked exception.
                        throw new RuntimeException(e);
                    }

                    // Write the value out to the prefs file
                    prefs.edit().putString(PREFS_DEVICE_ID, uuid )
                            .commit();
                }
            }
        }
        // Logs the identifier on every call, cached or not.
        Log.d(TAG, "uuid  is " + uuid);
        return uuid;
    }
}
