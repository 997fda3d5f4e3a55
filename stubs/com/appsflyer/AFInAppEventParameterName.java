// Stand-in for the AppsFlyer SDK's AFInAppEventParameterName (ad attribution is not rebuilt here): the parameter names the app uses.
package com.appsflyer;

public class AFInAppEventParameterName {
    public static final String REVENUE = "af_revenue";
    public static final String CURRENCY = "af_currency";
}
