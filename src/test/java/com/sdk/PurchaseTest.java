/*
 * Tests the purchase path from SDKManager's static entry points to the billing client and back to
 * Lua. Each test fills the billing client's static store through its static setters and calls
 * SDKManager. It then runs the main looper with idle() so the posted answers arrive. Last, it
 * checks the one returnPayValue call that reached Lua and which billing calls were logged. The
 * store is static, so emptyStore resets it after every test and the next test starts from the
 * defaults.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.evrenor.sdk.google.BillingManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.StartedApp;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class PurchaseTest extends StartedApp {
    /**
     * The id is upper case while the store knows "chips_a", yet the pay test below asserts a flow
     * launched for [chips_a].
     */
    private static final String PAY_CHIPS_A = "{\"productID\":\"CHIPS_A\",\"orderID\":\"1\"}";

    @After
    public void emptyStore() {
        // Without this reset, products, held purchases and a set outcome would carry over into the
        // next test, because the store lives in static fields.
        BillingClient.reset();
    }

    private static void knowChipsA() {
        BillingClient.addProduct(new ProductDetails("chips_a", "Chips A", "A pile of chips", "$0.99", 990000, "USD"));
    }

    /** The value of the only result that reached Lua's returnPayValue, checking its type. */
    private static JSONObject onlyPayValue(String result) throws Exception {
        // Exactly one Lua call must have arrived. The failure message prints all of them.
        assertEquals(lua().toString(), 1, lua().size());
        String prefix = "callLuaGlobalFunctionWithString returnPayValue ";
        assertTrue(lua().get(0).startsWith(prefix));
        // The rest of the line is JSON such as {"result":"cancelled","value":"..."}. Its "value"
        // is itself JSON text, so it is parsed a second time.
        JSONObject call = new JSONObject(lua().get(0).substring(prefix.length()));
        assertEquals(result, call.getString("result"));
        return new JSONObject(call.getString("value"));
    }

    /**
     * Matches by prefix because each billing log line ends with an outcome, e.g.
     * "launchBillingFlow [chips_a] -> OK, then ...".
     */
    private static boolean billingLogged(String start) {
        for (String line : logs("BillingClient")) {
            if (line.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loadProductsReportsTheKnownProductsAndAFailedQueryOnlyItsCode() throws Exception {
        knowChipsA();
        // chips_b is not in the store, so one product comes back, and the empty invalidProductsID
        // shows that unknown ids are not listed there.
        SDKManager.loadProducts("[\"chips_a\",\"chips_b\"]");
        idle();
        JSONObject value = onlyPayValue("product");
        assertEquals(1, value.getJSONArray("products").length());
        JSONObject chipsA = value.getJSONArray("products").getJSONObject(0);
        assertEquals("chips_a", chipsA.getString("productId"));
        assertEquals("$0.99", chipsA.getString("price"));
        assertEquals("Chips A", chipsA.getString("title"));
        assertEquals("USD", chipsA.getString("price_currency_code"));
        assertEquals(0, value.getJSONArray("invalidProductsID").length());

        // lua() reads the whole log, so it is cleared first. Otherwise the first product answer
        // would make onlyPayValue see two calls.
        ShadowLog.clear();
        BillingClient.setProductDetailsResponse(BillingResponseCode.ERROR);
        SDKManager.loadProducts("[\"chips_a\"]");
        idle();
        value = onlyPayValue("product");
        // A failed query sends only code and message, so the object has exactly 2 keys.
        assertEquals(BillingResponseCode.ERROR, value.getInt("code"));
        assertEquals("Failed to query inventory", value.getString("message"));
        assertEquals(2, value.length());
    }

    @Test
    public void payLaunchesTheLoadedProductAndEndsCancelledWhileUnknownOrBadRequestsSendNothing() throws Exception {
        knowChipsA();
        SDKManager.loadProducts("[\"chips_a\"]");
        idle();
        ShadowLog.clear();
        SDKManager.pay(PAY_CHIPS_A);
        idle();
        assertTrue(billingLogged("launchBillingFlow [chips_a]"));
        // After reset the purchase outcome defaults to USER_CANCELED, so the flow ends as
        // "cancelled" with code 1.
        assertEquals(BillingResponseCode.USER_CANCELED, onlyPayValue("cancelled").getInt("code"));

        ShadowLog.clear();
        // An id that was never loaded, and a request with no productID, both launch nothing and
        // send nothing to Lua.
        SDKManager.pay("{\"productID\":\"chips_b\",\"orderID\":\"2\"}");
        SDKManager.pay("{\"orderID\":\"3\"}");
        idle();
        assertFalse(billingLogged("launchBillingFlow"));
        assertEquals(0, lua().size());
    }

    @Test
    public void purchaseOutcomesRestoreFailOrDropABadSignature() throws Exception {
        knowChipsA();
        SDKManager.loadProducts("[\"chips_a\"]");
        idle();
        ShadowLog.clear();
        // ITEM_ALREADY_OWNED is answered as "restored", after a purchase history query.
        BillingClient.setPurchaseOutcome(BillingResponseCode.ITEM_ALREADY_OWNED, null);
        SDKManager.pay(PAY_CHIPS_A);
        idle();
        onlyPayValue("restored");
        assertTrue(billingLogged("queryPurchaseHistoryAsync"));

        ShadowLog.clear();
        BillingClient.setPurchaseOutcome(BillingResponseCode.ERROR, null);
        SDKManager.pay(PAY_CHIPS_A);
        idle();
        assertEquals(BillingResponseCode.ERROR, onlyPayValue("failed").getInt("code"));

        ShadowLog.clear();
        // OK with a null purchase list still reaches Lua as "failed", carrying code 0.
        BillingClient.setPurchaseOutcome(BillingResponseCode.OK, null);
        SDKManager.pay(PAY_CHIPS_A);
        idle();
        assertEquals(BillingResponseCode.OK, onlyPayValue("failed").getInt("code"));

        ShadowLog.clear();
        // The signature fails verification, so the purchase is dropped and Lua hears nothing.
        BillingClient.setPurchaseOutcome(BillingResponseCode.OK, Arrays.asList(new Purchase(
                "{\"productId\":\"chips_a\",\"purchaseToken\":\"tok-5\"}", "c2lnbmF0dXJl")));
        SDKManager.pay(PAY_CHIPS_A);
        idle();
        assertEquals(0, lua().size());
    }

    @Test
    public void queryInventoryAsksHistoryThenPurchasesAndDropsABadSignature() throws Exception {
        String json = "{\"productId\":\"chips_a\",\"purchaseToken\":\"tok-9\",\"purchaseTime\":5,\"orderId\":\"o-9\"}";
        // The same purchase is both in the history and held, so both queries return it.
        BillingClient.addHistory(new PurchaseHistoryRecord(json, "c2lnbmF0dXJl"));
        BillingClient.addPurchase(new Purchase(json, "c2lnbmF0dXJl"));
        SDKManager.queryInventory("");
        idle();
        String calls = logs("BillingClient").toString();
        // The log order shows that history is asked before held purchases.
        assertTrue(calls.indexOf("queryPurchaseHistoryAsync") < calls.indexOf("queryPurchasesAsync"));
        assertTrue(logs("IABUtil/Security").contains("Signature verification failed."));
        assertEquals(0, lua().size());

        // The badly signed purchase was never kept, so consuming chips_a starts no consumeAsync.
        SDKManager.consumeProduct("{\"productIdentifier\":\"chips_a\"}");
        idle();
        assertFalse(billingLogged("consumeAsync"));
    }

    @Test
    public void consumedOrNotOwnedTokensAreSavedAndReadBackWhenBillingStartsAgain() throws Exception {
        // tok-1 is not held, so the client answers ITEM_NOT_OWNED, and the token is still written
        // to the preferences.
        BillingManager.getInstance().consumeAsync("tok-1");
        idle();
        assertEquals("tok-1", prefs().getString("android_local_tokens", null));

        // Seeds a token from an earlier run, then ends the activity and nulls each singleton's
        // static "ins" field. The next start then builds new managers, which must read the saved
        // tokens back.
        prefs().edit().putString("android_local_tokens", "tok-0").commit();
        controller.pause().stop().destroy();
        for (Class<?> singleton : Arrays.asList(BillingManager.class, SDKPayManager.class)) {
            Field ins = singleton.getDeclaredField("ins");
            ins.setAccessible(true);
            ins.set(null, null);
        }
        Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        BillingManager.getInstance().consumeAsync("tok-2");
        idle();
        // The tokens are stored comma-joined, and comparing them as sets ignores their order.
        assertEquals(new HashSet<String>(Arrays.asList("tok-0", "tok-2")),
                new HashSet<String>(Arrays.asList(prefs().getString("android_local_tokens", "").split(","))));
        assertTrue(SDKManager.canMakePurchases());
    }

    @Test
    public void setupAnswersOkAndALostConnectionRaisesInitPurchaseFail() {
        assertEquals(BillingResponseCode.OK, BillingManager.getInstance().getBillingClientResponseCode());
        // The client posts onBillingServiceDisconnected, and idle() delivers it. The app reacts by
        // logging an init_purchase_fail event with value 1.
        BillingClient.disconnect();
        idle();
        assertTrue(logs("AppsFlyerLib").contains("logEvent init_purchase_fail {value=1}"));
    }

    private SharedPreferences prefs() {
        // tok-1 is read back from this same preferences file.
        return activity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
    }
}
