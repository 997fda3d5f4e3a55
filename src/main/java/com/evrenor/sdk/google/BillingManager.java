/*
 * Wraps the Play Billing client in a single shared instance that reports one-time in-app product
 * events to a PayCallbackInterface as JSON strings, each tagged with a result type such as
 * "product", "purchased", "cancelled", "restored" or "failed". init builds the client and starts
 * the connection. Product queries, purchase flows, consumption and inventory queries all go
 * through executeServiceRequest, which runs a request at once when connected or reconnects first.
 * loadProducts fills mSkuDetails, and pay needs that before it can launch a flow. Both purchase
 * updates and inventory queries pass each purchase through handlePurchase, which checks the
 * signature, caches the purchase per product and reports it. consumeProduct consumes a cached
 * purchase, and finished tokens are saved in SharedPreferences so matching history records are not
 * reported again.
 */
package com.evrenor.sdk.google;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.evrenor.sdk.BasePlatform;
import com.evrenor.sdk.sdkinterface.PayCallbackInterface;
import com.evrenor.sdk.sdkinterface.PayInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingManager extends BasePlatform implements PayInterface, PurchasesUpdatedListener {


    /**
     * Read from Config once, when the class loads, and passed to the signature check for every
     * purchase that handlePurchase sees.
     */
    private static final String BASE_64_ENCODED_PUBLIC_KEY = Config.getInstance().getHASH();
    /**
     * SharedPreferences key under which the comma-joined finished purchase tokens are stored.
     */
    private static final String LOCAL_TOKENS = "android_local_tokens";
    //初始化，连接
    private BillingClient mBillingClient;
    //回调
    private PayCallbackInterface mBillingUpdatesListener;
    //初始化时连接GooglePlay的状态
    private boolean mIsServiceConnected;

    //商品细则(商品基本信息以及价格信息）
    private final Map<String, ProductDetails> mSkuDetails = new HashMap<>();

    //缓存消耗品的购买信息 key代表sku，value代表购买信息
    private final Map<String, Purchase> mPurchases = new HashMap<>();
    //缓存历史购买记录 key代表sku，value代表购买记录
    private final Map<String, PurchaseHistoryRecord> mHistoryPurchases = new HashMap<>();
    /**
     * Keys are purchase tokens whose consume call returned OK or ITEM_NOT_OWNED, and the value is
     * always "ok". The map is loaded from preferences in init and written back after each change.
     * onQueryPurchasesFinished skips history records whose token is in this map.
     */
    private final Map<String, String> unableConsume = new HashMap<>();
    /**
     * Last non-empty JSON array passed to loadProducts; handleDetailsResponse parses it again to
     * decide which returned products are valid.
     */
    private String googleSkuJsonStr;

    public static final int BILLING_MANAGER_NOT_INITIALIZED = -1;
    /**
     * Stays -1 until the first onBillingSetupFinished, then holds the latest setup response code,
     * whether OK or not.
     */
    private int mBillingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED;
    private static final String TAG = "SDKPayManager";
    /**
     * SharedPreferences file shared by setStringForKey and getStringForKey.
     */
    private static final String PREFS_NAME = "Cocos2dxPrefsFile";

    private static BillingManager ins;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static BillingManager getInstance() {
        if (ins == null) {
            ins = new BillingManager();
        }
        return ins;
    }

    /**
     * 初始化
     *
     * @param act      Activity used for billing.
     * @param listener Listener to Purchase updates.
     */
    public void init(Activity act, PayCallbackInterface listener) {
        Log.d(TAG, "Creating Billing client.");
        super.init(act);
        mBillingUpdatesListener = listener;
        // Restores finished tokens before any query can run, so onQueryPurchasesFinished already
        // sees them on the first inventory pass.
        initLocalTokens();
        // Passing this as the listener routes every purchase flow outcome to onPurchasesUpdated.
        mBillingClient = BillingClient
                .newBuilder(act)
                .setListener(this) //支付状态更新时的回调
                .enablePendingPurchases().build();
        Log.d(TAG, "Starting setup.");
        // 开启Google支付服务链接
        startServiceConnection(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Setup successful. Querying inventory.");
            }
        });
    }

    /**
     * 这个方法将会在支付状态发生变化的时候进行回调
     * 通过responseCode的值可以知道支付状态
     * 如果responseCode等于BillingResponseCode.OK，也就是支付成功，就要校验并向服务器发送支付成功的消息
     *
     * @param billingResult The result of the purchase flow.
     * @param purchases     List of updated purchases if present.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Maps the outcome to one callback per case. OK with a list reports each verified purchase
        // as "purchased". OK with a null list matches none of the branches and falls through to
        // "failed".
        int responseCode = billingResult.getResponseCode();
        Log.i(TAG, "onPurchasesUpdated resultCode " + responseCode);
        if (purchases == null) {
            Log.i(TAG, "onPurchasesUpdated purchases is null ");
        }

        if (responseCode == BillingResponseCode.OK && purchases != null) {
            //进行服务器处理
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode == BillingResponseCode.USER_CANCELED) {
            //交易取消
            returnPayResult("cancelled", getMessage(responseCode, "Purchase Cancelled", null));
        } else if (responseCode == BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Starts the history and pending-purchase query again, so the owned item is reported
            // through handlePurchase and cached for consumeProduct. The "restored" message below
            // is sent at once, before that asynchronous query finishes.
            queryInventory("");
            //商品已经被拥有
            returnPayResult("restored", getMessage(responseCode, "If you still can't buy the item, please clear the data of Google Store and restart the game.", null));
        } else {
            returnPayResult("failed", getMessage(responseCode, "Purchase Failed", null));
        }
    }

    /**
     * 发起购买流程
     *
     * @param productID The product id to purchase.
     */
    public void initiatePurchaseFlow(final String productID) {
        // Deferred in a runnable so it can run after a reconnection when the service is not
        // connected.
        Runnable purchaseFlowRequest = new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Launching in-app purchase flow.");
                // The product must already have been loaded through loadProducts and
                // handleDetailsResponse. An unknown id is only logged, and the listener gets no
                // result.
                ProductDetails productDetails = mSkuDetails.get(productID);
                if (productDetails != null) {

                    List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                            new ArrayList<>();
                    productDetailsParamsList.add(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                    .setProductDetails(productDetails)
                                    .build()
                    );

                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList).build();

                    // The returned code is only logged. The real outcome of the flow arrives later
                    // in onPurchasesUpdated.
                    BillingResult result = mBillingClient.launchBillingFlow(
                            activity, billingFlowParams);

                    Log.d(TAG, "Launching in-app purchase flow, responseCode: " + result.getResponseCode() + ", sku: " + productID);

                } else {
                    Log.d(TAG, "Launching in-app purchase flow: Failed: " + productID);
                }
            }
        };
        executeServiceRequest(purchaseFlowRequest);
    }

    public Context getContext() {
        return activity;
    }

    /**
     * Clean up the client.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "Destroying the manager.");
        // Ends and clears the client only when it reports ready. onQueryPurchasesFinished checks
        // for a null client, so callbacks that arrive late after this stop there.
        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }

    /**
     * 查询该类型全部的商品信息
     * 全部 SkuDetail 信息
     *
     * @param skuList 要查询的类型集合
     */

    public void querySkuDetailsAsync(final List<String> skuList) {
        // Every id is queried as an INAPP product, and the response is handed to
        // handleDetailsResponse.
        Runnable queryRequest = new Runnable() {
            @Override
            public void run() {
                List<QueryProductDetailsParams.Product> productList = new ArrayList<>();

                // Ids arrive here already lower-cased by loadProducts.
                for (String sku : skuList) {
                    QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(sku)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build();
                    productList.add(product);
                }

                QueryProductDetailsParams queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                                .setProductList(productList)
                                .build();

                mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                        handleDetailsResponse(billingResult, productDetailsList);
                    }
                });

            }
        };
        executeServiceRequest(queryRequest);
    }

    /**
     * 消耗已购买的物品
     *
     * @param purchaseToken 商品的标识
     */
    public void consumeAsync(final String purchaseToken) {
        // 消费监听回调

        final ConsumeResponseListener onConsumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult result, String purchaseToken) {
                int responseCode = result.getResponseCode();
                Log.i(TAG, "onConsumeResponse responseCode " + responseCode);
                // OK and ITEM_NOT_OWNED both mark the token as finished and rewrite the whole
                // token list to preferences. Any other code leaves the token unmarked, so a
                // matching history record can still be reported later.
                if (responseCode == BillingResponseCode.OK) {
                    unableConsume.put(purchaseToken, "ok");
                    setLocalTokens();
                } else if (responseCode == BillingResponseCode.ITEM_NOT_OWNED) {
                    unableConsume.put(purchaseToken, "ok");
                    setLocalTokens();
                }
            }
        };

        Runnable consumeRequest = new Runnable() {
            @Override
            public void run() {
                // Runs directly, or from the setup callback after a reconnection.
                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
                mBillingClient.consumeAsync(consumeParams, onConsumeListener);
            }
        };

        //判断是否初始化成功
        executeServiceRequest(consumeRequest);
    }


    /**
     * mBillingClient的初始化状态
     */
    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }


    /**
     * 处理购买
     * 进行签名校验
     *
     * @param purchase 购买信息
     */
    private void handlePurchase(Purchase purchase) {

        // A purchase with a bad signature is dropped with only a log line: it is not cached and no
        // callback is sent.
        if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
            Log.i(TAG, "Got a purchase: " + purchase + "; but signature is bad. Skipping...");
            return;
        }
        Log.d(TAG, "Got a verified purchase: " + purchase);
        // Cached under its first product id, the key consumeProduct looks up. A later purchase of
        // the same product replaces the earlier entry.
        mPurchases.put(purchase.getProducts().get(0), purchase);
        buySuccess(purchase);

    }

    /**
     * Handle a result from querying of purchases and report them to the listener
     */
    private void onQueryPurchasesFinished(BillingResult result, List<Purchase> purchases) {
        // Have we been disposed of in the meantime? If so, or bad result code, then quit
        Log.d(TAG, "onQueryPurchasesFinished");
        // Nothing is reported when the client has been cleared by onDestroy or when the query did
        // not return OK.
        if (mBillingClient == null || result.getResponseCode() != BillingResponseCode.OK) {
            Log.w(TAG, "Billing client was null or result code (" + result.getResponseCode()
                    + ") was bad - quitting");
            return;
        }
        if (purchases != null && !purchases.isEmpty()) {
            for (Purchase purchase : purchases) {
                // Each pending purchase is reported and then removed from the history map by
                // product id, so the loop below does not report the same product a second time.
                handlePurchase(purchase);
                mHistoryPurchases.remove(purchase.getProducts().get(0));
            }
        }
        // Report history purchases whose tokens have not been consumed locally
        try {
            // Remaining history records are rebuilt as Purchase objects from their JSON and
            // signature and reported, unless their token is in unableConsume. For example, a
            // record whose consume returned OK earlier is skipped.
            for (PurchaseHistoryRecord purchase : mHistoryPurchases.values()) {
                if (unableConsume.get(purchase.getPurchaseToken()) == null) {
                    // A JSONException from this constructor jumps to the catch and ends the loop,
                    // so any records after it are not reported in this pass.
                    Purchase purchase2 = new Purchase(purchase.getOriginalJson(), purchase.getSignature());
                    handlePurchase(purchase2);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks if subscriptions are supported for current client
     * 检查当前设备是否支持订阅
     * <p>Note: This method does not automatically retry for RESULT_SERVICE_DISCONNECTED.
     * </p>
     */
    public boolean areSubscriptionsSupported() {
        // Called directly, without executeServiceRequest, so mBillingClient must already exist. A
        // disconnected service shows up only as a non-OK code.
        BillingResult billingResult = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        int responseCode = billingResult.getResponseCode();
        if (responseCode != BillingResponseCode.OK) {
            Log.w(TAG, "areSubscriptionsSupported() got an error response: " + responseCode);
        }
        return responseCode == BillingResponseCode.OK;
    }

    /**
     * Starts the inventory chain. It collects INAPP purchase history into mHistoryPurchases, then
     * calls queryPurchases, whose callback reconciles the history with pending purchases.
     */
    public void queryPurchaseHistoryAsync() {
        Log.d(TAG, "queryPurchaseHistoryAsync");
        Runnable queryToExecute = new Runnable() {
            @Override
            public void run() {
                final long timeMs = System.currentTimeMillis();
                QueryPurchaseHistoryParams params = QueryPurchaseHistoryParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build();
                PurchaseHistoryResponseListener purchaseHistoryResponseListener = new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchasesList) {
                        int responseCode = billingResult.getResponseCode();
                        Log.i(TAG, "queryPurchaseHistoryAsync responseCode " + responseCode);
                        // A non-OK code or a null list stops the chain before queryPurchases. An
                        // empty list still goes on to queryPurchases.
                        if (responseCode != BillingResponseCode.OK) {
                            return;
                        }
                        if (purchasesList != null) {
                            for (PurchaseHistoryRecord purchase : purchasesList) {
                                Log.i(TAG, "queryPurchaseHistoryAsync " + purchase.getOriginalJson());
                                // Keyed by first product id, so when several records share a
                                // product, the last one in the list wins.
                                mHistoryPurchases.put(purchase.getProducts().get(0), purchase);
                            }
                            queryPurchases();
                        }
                    }
                };
                mBillingClient.queryPurchaseHistoryAsync(params, purchaseHistoryResponseListener);
                // Measures only the time taken to issue the asynchronous call, not the wait for
                // its response.
                Log.i(TAG, "Querying purchases elapsed time: " + (System.currentTimeMillis() - timeMs));
            }
        };

        executeServiceRequest(queryToExecute);
    }

    /**
     * Also callable on its own. In that case onQueryPurchasesFinished works with whatever the last
     * history query left in mHistoryPurchases.
     */
    public void queryPurchases() {
        Log.d(TAG, "queryPurchases");
        Runnable queryToExecute = new Runnable() {
            @Override
            public void run() {
                QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build();
                PurchasesResponseListener purchaseResponseListener = new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchasesList) {
                        onQueryPurchasesFinished(billingResult, purchasesList);
                    }
                };

                mBillingClient.queryPurchasesAsync(params, purchaseResponseListener);
            }
        };

        executeServiceRequest(queryToExecute);
    }

    /**
     * 初始化谷歌的服务连接
     *
     * @param executeOnSuccess 连接成功后执行
     */
    public void startServiceConnection(final Runnable executeOnSuccess) {
        //开启连接
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int billingResponseCode = billingResult.getResponseCode();
                Log.d(TAG, "Setup finished. Response code: " + billingResponseCode);

                // On OK the connected flag is set before the queued request runs, so any request
                // it issues runs directly, and "init_ok" is sent after it. On any other code
                // nothing runs, no callback is sent and the connected flag keeps its old value.
                if (billingResponseCode == BillingResponseCode.OK) {
                    mIsServiceConnected = true;
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }

                    mBillingUpdatesListener.initResult("init_ok");

                }
                // Recorded for every setup outcome, after the queued request has run.
                mBillingClientResponseCode = billingResponseCode;
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Clearing the flag makes the next executeServiceRequest reconnect before running
                // its request.
                mIsServiceConnected = false;
                mBillingUpdatesListener.initResult("init_fail");

            }
        });
    }

    /**
     * While disconnected, each call starts its own connection attempt that carries only its own
     * runnable. If that setup does not return OK, the runnable is never run.
     */
    private void executeServiceRequest(Runnable runnable) {
        if (mIsServiceConnected) {
            runnable.run();
        } else {
            // If billing service was disconnected, reconnect and run the request on success.
            startServiceConnection(runnable);
        }
    }

    /**
     * Verifies that the purchase was signed correctly for this developer's public key.
     * <p>Note: It's strongly recommended to perform such check on your backend since hackers can
     * replace this method with "constant true" if they decompile/rebuild your app.
     * </p>
     */
    private boolean verifyValidSignature(String signedData, String signature) {
        // Refuse to run with the placeholder key
        if (BASE_64_ENCODED_PUBLIC_KEY.contains("CONSTRUCT_YOUR")) {
            // Checked on every verification before any key parsing. The exception is not caught
            // here, so it propagates out of handlePurchase.
            throw new RuntimeException("Please update your app's public key at: "
                    + "BASE_64_ENCODED_PUBLIC_KEY");
        }
        try {
            // Returns false for empty data or a signature that does not verify. An IOException
            // from an invalid key is also turned into false here.
            return Security.verifyPurchase(BASE_64_ENCODED_PUBLIC_KEY, signedData, signature);
        } catch (IOException e) {
            Log.e(TAG, "Got an exception trying to validate a purchase: " + e);
            return false;
        }
    }

    @Override
    public boolean canMakePurchases() {
        // Always true, so every canMakePurchases guard in this class passes.
        return true;
    }

    /**
     * 消耗商品
     *
     * @param productID
     */
    @Override
    public void consumeProduct(String productJson) {
        if (!canMakePurchases()) {
            return;
        }

        Log.i(TAG, "consumeProduct: mPurchases.size() = " + mPurchases.size());
        try {
            // Expects an object with a "productIdentifier" string. If it is missing, a
            // JSONException is thrown, printed, and nothing is consumed.
            JSONObject objectJson = new JSONObject(productJson);
            String productID = objectJson.getString("productIdentifier");
            Log.d(TAG, "consumeProduct productID " + productID);

            // The id is used as given, with no lower-casing, against keys that come from
            // Purchase.getProducts.
            Purchase purchase = mPurchases.get(productID);
            if (purchase != null) {
                // The entry stays in mPurchases after this call, so a second call for the same id
                // sends the same token again.
                consumeAsync(purchase.getPurchaseToken());
            } else {
                Log.i(TAG, "consumeProduct:purchase is null  productID " + productID);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * 购买物品
     *
     * @param extraDataJson
     */
    @Override
    public void pay(String extraDataJson) {
        if (!canMakePurchases()) {
            return;
        }

        try {
            JSONObject objectJson = new JSONObject(extraDataJson);
            // Lower-cased to match the ids that loadProducts queried. For example, "Gem_100"
            // becomes "gem_100", which is found only if mSkuDetails holds "gem_100".
            final String productID = objectJson.getString("productID").toLowerCase();
            // Must be present, or a JSONException skips the purchase, but the value is only
            // logged.
            String orderID = objectJson.getString("orderID");
            Log.d(TAG, "productID " + productID);
            Log.d(TAG, "orderID  " + orderID);
            // An empty id returns without any callback to the listener.
            if (productID.equals("")) {
                return;
            }
            initiatePurchaseFlow(productID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询历史购买记录与未完成的订单，并重新上报
     *
     * @param extraData
     */
    @Override
    public void queryInventory(String extraData) {
        Log.i(TAG, "queryInventory:  ");

        if (!canMakePurchases()) {
            return;
        }
        // Only the history query is started here. It chains into queryPurchases once its response
        // is OK.
        queryPurchaseHistoryAsync();
    }

    @Override
    public void loadProducts(String googleSkuJson) {
        Log.i(TAG, " \u542f\u52a8\u8c37\u6b4c\u67e5\u8be2\u5168\u90e8\u5546\u54c1\u6e05\u5355  === " + googleSkuJson);
        // An empty string keeps the previous list for filtering. It then fails to parse as a JSON
        // array below, so no query is made.
        if (!googleSkuJson.equals("")) {
            googleSkuJsonStr = googleSkuJson;
        }

        if (!canMakePurchases()) {
            Log.d(TAG, "mHelper == null,\u67e5\u8be2\u9057\u6f0f\u8ba2\u5355\u5931\u8d25");
            return;
        }

        List<String> list = new ArrayList<String>();

        JSONArray googleSkuJsonArray = null;
        try {
            googleSkuJsonArray = new JSONArray(googleSkuJson);
            Log.d(TAG, "loadProducts googleSkuJson.length() = " + googleSkuJsonArray.length());
            for (int i = 0; i < googleSkuJsonArray.length(); i++) {
                // Each id is lower-cased before the query, and handleDetailsResponse applies the
                // same lower-casing when it compares ids.
                list.add(googleSkuJsonArray.getString(i).toLowerCase());
            }

            // Reached only if every element parsed. One bad element skips the whole query.
            querySkuDetailsAsync(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Handle a callback that the product details async request has completed
     */
    private void handleDetailsResponse(BillingResult billingResult, List<ProductDetails> skuDetailsList) {

        int responseCode = billingResult.getResponseCode();

        Log.d(TAG, "\u67e5\u8be2\u4ef7\u683c\u6e05\u5355 responseCode : === " + responseCode);
        String errorMessage = "";
        JSONObject objectJson = new JSONObject();

        // On failure the JSON holds only code and message, with no products key, and is still
        // reported under the "product" type.
        if (responseCode != BillingResponseCode.OK) {
            try {
                errorMessage = "Failed to query inventory";
                Log.d(TAG,"\u67e5\u8be2\u4ef7\u683c\u6e05\u5355\u5931\u8d25 " + errorMessage);

                objectJson.put("code", responseCode);
                objectJson.put("message", errorMessage);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        } else {

            try {
                JSONArray productsJsonArray = new JSONArray();
                // The stored request list is parsed again for membership tests. For example, a
                // request of ["Gem_100"] matches a returned id "gem_100". Returned ids that are
                // not in the list go to invalidProductsID.
                JSONArray googleSkuJsonArray = new JSONArray(googleSkuJsonStr);
                JSONArray invalidProductsJsonArray = new JSONArray();
                for (ProductDetails skuDetails : skuDetailsList) {
                    JSONObject priceListJson = new JSONObject();
                    String productID = skuDetails.getProductId();
                    boolean flag = false;
                    for (int i = 0; i < googleSkuJsonArray.length(); i++) {
                        String googleSkuStr = googleSkuJsonArray.getString(i).toLowerCase();
                        if (skuDetails.getProductId().equals(googleSkuStr)) {
                            flag = true;
                            break;
                        }
                    }
                    Log.i(TAG, "\u67e5\u8be2\u4ef7\u683c\u6e05\u5355 skuDetailsList : === " + productID + ", flag: " + flag);

                    if (flag) {
                        // Only products that match the request list are cached for
                        // initiatePurchaseFlow.
                        mSkuDetails.put(skuDetails.getProductId(), skuDetails);
                        // One-time offer details supply the formatted price, the currency and the
                        // price in micro-units.
                        ProductDetails.OneTimePurchaseOfferDetails offerDetails = skuDetails.getOneTimePurchaseOfferDetails();

                        priceListJson.put("price", offerDetails.getFormattedPrice());
                        priceListJson.put("productId", skuDetails.getProductId());
                        priceListJson.put("description", skuDetails.getDescription());
                        priceListJson.put("title", skuDetails.getTitle());
                        // Micro-units are the price times 1,000,000, so a price of 0.99 appears as
                        // 990000.
                        priceListJson.put("price_amount_micros", offerDetails.getPriceAmountMicros());
                        priceListJson.put("price_currency_code", offerDetails.getPriceCurrencyCode());
                        priceListJson.put("type", skuDetails.getProductType());
                        productsJsonArray.put(priceListJson);

                    } else {
                        invalidProductsJsonArray.put(skuDetails.getProductId());
                    }

                    Log.d(TAG, "priceListJson.toString()=" + priceListJson.toString());
                }

                objectJson.put("message", "seccess");
                objectJson.put("code", responseCode);
                objectJson.put("products", productsJsonArray);
                objectJson.put("invalidProductsID", invalidProductsJsonArray);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Sent whether the query succeeded or failed. If a JSONException interrupted the building
        // above, the object may be only partly filled.
        returnPayResult("product", objectJson.toString());
    }

    /**
     * 返回支付结果
     *
     * @param resultType
     * @param resultMessage
     */
    public void returnPayResult(String resultType, String resultMessage) {
        // With no listener set, results are dropped without notice.
        if (mBillingUpdatesListener != null) {
            mBillingUpdatesListener.returnPayResult(resultType, resultMessage);
        }
    }

    /**
     * 封装通用返回的消息
     * @param code code码
     * @param message 描述信息
     * @param purchases purchases
     * @return string
     */
    public String getMessage(int code, String message, Purchase purchases) {
        // Always has code and message. Purchase fields are added only when a purchase is given,
        // and error results pass null.
        JSONObject configJSON = new JSONObject();
        try {
            configJSON.put("code", code);
            configJSON.put("message", message);

            if (purchases != null) {
                // Only the first product is reported. orderID is always empty, while "order"
                // carries the Play order id, or an empty string when that is null.
                configJSON.put("productID", purchases.getProducts().get(0));
                configJSON.put("orderID", "");
                configJSON.put("time", purchases.getPurchaseTime());
                configJSON.put("order", purchases.getOrderId() != null ? purchases.getOrderId() : "");
                configJSON.put("token", purchases.getPurchaseToken());
            } else {
                Log.e(TAG, "getMessage  purchase is null ");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg = configJSON.toString();
        Log.d(TAG, "MSG:" + msg);
        return msg;
    }

    /**
     * 购买成功
     *
     * @param purchase
     */
    private void buySuccess(Purchase purchase) {
        Log.d(TAG, "\u8c37\u6b4c\u652f\u4ed8\u6210\u529f \u53d1\u9001\u652f\u4ed8\u6210\u529f\u7ed9\u670d\u52a1\u5668");
        // Reported with code OK and the purchase details from getMessage. Every verified purchase,
        // from a flow or from an inventory query, ends here.
        returnPayResult("purchased", getMessage(BillingResponseCode.OK, "Purchase Success", purchase));
    }

    /**
     * Joins all tokens with commas and no trailing comma, so tokens a and b give "a,b", and an
     * empty map writes "". The order follows HashMap iteration, not insertion.
     */
    private void setLocalTokens() {
        StringBuffer stringBuffer = new StringBuffer();
        int size = unableConsume.size();
        int count = 0;
        for (String purchaseToken : unableConsume.keySet()) {
            stringBuffer.append(purchaseToken);
            if (count != size - 1) {
                stringBuffer.append(",");
            }
            count++;
        }

        setStringForKey(LOCAL_TOKENS, stringBuffer.toString());
    }

    /**
     * Reverses setLocalTokens. An empty stored value is skipped, because splitting it would add
     * one empty token.
     */
    private void initLocalTokens() {
        String localToken = getStringForKey(LOCAL_TOKENS, "");
        if (!localToken.equals("")) {
            String[] localTokens = localToken.split(",");
            for (int i = 0; i < localTokens.length; i++) {
                unableConsume.put(localTokens[i], "ok");
            }
        }
    }


    public void setStringForKey(final String key, final String value) {
        // Every call opens the same private preferences file by name.
        SharedPreferences.Editor libraryData = activity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit();

        libraryData.putString(key, value);
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        libraryData.commit();
    }

    /*!
     @abstract       根据key获取本地数据
     @param      key 存储的数据key的名称，即KEY
     @param      defaultStr 获取不到时默认值
     @result     获取到的值
     */
    public String getStringForKey(final String key, final String defaultStr) {
        // Returns defaultStr when the key has never been written.
        SharedPreferences sharedSettings = activity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        return sharedSettings.getString(key, defaultStr);
    }

}
