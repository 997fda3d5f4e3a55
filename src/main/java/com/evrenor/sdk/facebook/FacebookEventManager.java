/*
 * Reports game events to Facebook App Events. The constructor stores the Activity, initializes the
 * SDK and creates a logger. logEvent parses a JSON string with "eventName" and a "value" object.
 * It either routes the event to a dedicated helper (registrations, avatar selection, completed
 * purchase) or renames it to a standard event name and passes the value entries on as typed Bundle
 * parameters. The remaining helpers build standard parameter Bundles for specific events and call
 * the logger directly.
 */
package com.evrenor.sdk.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.evrenor.sdk.BasePlatform;
import com.evrenor.sdk.EventName;
import com.evrenor.sdk.sdkinterface.TriggerEventInterface;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookEventManager extends BasePlatform implements  TriggerEventInterface{

    /**
     * Set in the constructor; logEvent and the String logPurchase skip work while it is null, and
     * the other helpers assume it is set.
     */
    private AppEventsLogger logger;

    public FacebookEventManager(Activity acti){
        super();
        init(acti);
        FacebookSdk.sdkInitialize(acti);
        logger = AppEventsLogger.newLogger(acti );
    }

    /**
     * String variant: the amount is parsed as a double first, so "4.99" becomes BigDecimal 4.99. A
     * non-numeric string throws NumberFormatException, and an unknown ISO 4217 code makes
     * Currency.getInstance throw IllegalArgumentException.
     */
    public void logPurchase(String revenuePerItem , String currency ){
        if( logger != null){
            BigDecimal bigDecimalPerItem = BigDecimal.valueOf(Double.valueOf(revenuePerItem));
            Currency currencyUnit = Currency.getInstance(currency);
            logger.logPurchase(bigDecimalPerItem,currencyUnit );
        }
    }

    @Override
    public void logEvent(String eventJson) {
        try {
            Log.d("FacebookManager", "eventJson " + eventJson);

            JSONObject jsonObject = new JSONObject(eventJson);
            String eventName = jsonObject.getString("eventName");
            Log.d("FacebookManager", "eventName." + eventName);

            JSONObject value = jsonObject.getJSONObject("value");
            if (value != null && logger != null ) {

                // Every registration kind, guest included, is reported as the standard
                // completed-registration event, with value.count as the method string; e.g.
                // {"count":2} logs method "2".
                if ( eventName.equals(EventName.RegistrationFB) || eventName.equals(EventName.CompletedRegistration) ||  eventName.equals(EventName.RegistrationGuest)){
                    logCompletedRegistrationEvent( String.valueOf(((int)value.get("count"))) );
                    return;
                }else if ( eventName.equals(EventName.EntersAUsername) ){
                    eventName = AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST;
                }else if ( eventName.equals(EventName.SelectsAnAvatar) ){
                    // Avatar selection is reported as an achieved-level event with value.count as
                    // the level.
                    logAchievedLevelEvent( String.valueOf(((int)value.get("count"))));
                    return;
                }else if ( eventName.equals(EventName.ValidatedEmail) ){
                    eventName = AppEventsConstants.EVENT_NAME_COMPLETED_TUTORIAL;
                }else if ( eventName.equals(EventName.ClicksToMakePurchase) ){
                    eventName = AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT;
                }else if ( eventName.equals(EventName.CompletedPurchase) ){
                    // value.value must be a JSON decimal and value.sign an ISO 4217 code; e.g.
                    // {"value":4.99,"sign":"USD"} logs a 4.99 USD purchase with no extra
                    // parameters.
                    logPurchase( (double)value.get("value"), (String)value.get("sign") );
                    return;
                }else if ( eventName.equals(EventName.PurchaseAmount) ){
                    eventName = AppEventsConstants.EVENT_NAME_ADDED_PAYMENT_INFO;
                }

                // Reached for remapped names and for any name not listed above, which is sent
                // unchanged; each key of value becomes a parameter.
                Bundle params = new Bundle();
                Iterator<String> iterator = value.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object val =  value.get(key);
                    // Only these Java types are copied; nested objects, arrays and JSONObject.NULL
                    // are left out of the Bundle.
                    if (val instanceof Integer)
                        params.putInt(key, (int)val);
                    else if (val instanceof  String)
                        params.putString(key,(String)val );
                    else if (val instanceof Double)
                        params.putDouble(key, (double)val);
                    else if (val instanceof Float)
                        params.putFloat(key, (float)val);
                    else if (val instanceof Long)
                        params.putLong(key, (long)val);
                    else if (val instanceof Boolean)
                        params.putBoolean(key, (boolean)val);
                    else if (val instanceof Date){
                        // Dates are sent as epoch milliseconds.
                        params.putLong(key, ((Date)val).getTime());
                    }
                }
                //Reporting an event
                Log.d("FacebookManager", "eName." + eventName);
                logger.logEvent(eventName, params);
            }
        } catch (JSONException e) {
            // Parse errors only print a stack trace; the event is dropped.
            e.printStackTrace();
        }
    }

    /**
     * BigDecimal.valueOf uses the double's shortest decimal string, so 4.99 stays 4.99 rather than
     * its binary expansion.
     */
    public void logPurchase( double revenuePerItem , String currency ){
        BigDecimal bigDecimalPerItem = BigDecimal.valueOf(revenuePerItem);
        Currency currencyUnit = Currency.getInstance(currency);
        logger.logPurchase(bigDecimalPerItem,currencyUnit );
    }

    public void logCompletedRegistrationEvent(String method){
        Bundle params = new Bundle();
        params.putString( AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, method);
        logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION , params);
    }

    public void logAchievedLevelEvent(String level){
        Bundle params = new Bundle();
        params.putString( AppEventsConstants.EVENT_PARAM_LEVEL, level);
        logger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL , params);
    }

    /**
     * revenuePerItem becomes the event's value to sum, alongside the content and currency
     * parameters.
     */
    public void logAddedToWishlistEvent(String contentId , String contentType, String currency ,
                                        double revenuePerItem ){
        Bundle params = new Bundle();
        params.putString( AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentId);
        params.putString( AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);
        params.putString( AppEventsConstants.EVENT_PARAM_CURRENCY, currency);
        logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST, revenuePerItem, params);
    }

    public void logCompletedTutorialEvent(String contentId , boolean success ){
        Bundle params = new Bundle();
        params.putString( AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentId);
        // Booleans are encoded as 1 or 0.
        params.putInt( AppEventsConstants.EVENT_PARAM_SUCCESS, success ? 1 : 0);
        logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_TUTORIAL , params);
    }

    public void logAddedPaymentInfoEvent( boolean success ){
        Bundle params = new Bundle();
        params.putInt( AppEventsConstants.EVENT_PARAM_SUCCESS, success ? 1 : 0);
        logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_PAYMENT_INFO , params);
    }

    /**
     * revenue becomes the event's value to sum; paymentInfoAvailable is encoded as 1 or 0.
     */
    public void logInitiatedCheckoutEvent(String contentId , String contentType,
                                          int numItems, boolean paymentInfoAvailable,
                                          String currency, double revenue  ){
        Bundle params = new Bundle();
        params.putString( AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentId);
        params.putString( AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);
        params.putInt( AppEventsConstants.EVENT_PARAM_NUM_ITEMS, numItems);
        params.putInt( AppEventsConstants.EVENT_PARAM_PAYMENT_INFO_AVAILABLE, paymentInfoAvailable ? 1 : 0);
        params.putString( AppEventsConstants.EVENT_PARAM_CURRENCY, currency);
        logger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, revenue, params);
    }

}
