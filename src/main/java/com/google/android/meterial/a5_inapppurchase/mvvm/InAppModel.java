/*
 * Runs Google Play Billing purchases for consumable point packs and for a monthly subscription,
 * then reports each receipt to the app's server before telling the caller. initiateInAppPurchase
 * builds the BillingClient and connects it. Purchases from the billing flow go either through
 * handlePurchase (consume, then verify) or through getReciptCheck (acknowledge, then verify), and
 * both end in completePurchase, which gives NsInAppCallback a PurchaseHistoryRecord. Every helper
 * uses the shared mBillingClient field, so initiateInAppPurchase has to run and connect before
 * getPurchaseResult or any purchase step, and onDestroy closes it. Separate public entry points
 * show the purchase and subscribe dialogs and ask the server for subscription status, keeping the
 * local MyInfoDb subscribe flag in step.
 */
package com.google.android.meterial.a5_inapppurchase.mvvm;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.meterial.a5_inapppurchase.AdapterPointCell;
import com.google.android.meterial.a5_inapppurchase.DataModel.AllThatKoreaPointDataModel;
import com.google.android.meterial.a5_inapppurchase.DataModel.NsPurchaseDataModel;
import com.google.android.meterial.a5_inapppurchase.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mars.nomad.com.a0_common.DataBase.MyInfoDb;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.a0_common.View.Dialog.DialogPurchaseContents;
import mars.nomad.com.a0_common.View.DialogSubscribe;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.RecyclerViewClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.String.StringChecker;
import mars.nomad.com.m0_http.BaseResponseModel;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;

/**
 * Each call to initiateInAppPurchase overwrites mBillingClient, so every later method and listener
 * works on the most recently built client.
 */
@Deprecated
public class InAppModel {

    // 멤버 변수
    private BillingClient mBillingClient;
    /**
     * Rebuilt each time a point product list arrives and handed to the caller through onLoadList;
     * it stays null on the subscription path.
     */
    private AdapterPointCell mAdapter;

    /**
     * isSubscribe selects SUBS or INAPP products and the acknowledge or consume path. When
     * isConfirm is true, the method only connects and signals onConnection without loading
     * products. All results arrive later on callback, and an exception while building or
     * connecting is only logged.
     */
    public void initiateInAppPurchase(final Activity activity, final boolean isSubscribe, final boolean isConfirm, final NsInAppCallback callback) {
        try {
            // 1. instantiate billingClient
            mBillingClient = BillingClient.newBuilder(activity).setListener(new PurchasesUpdatedListener() {
                // Called by the billing library with the outcome of each launchBillingFlow started
                // from getProductList, so the flags captured from initiateInAppPurchase decide how
                // each returned purchase is finished.
                @Override
                public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
                    try {
                        ErrorController.showMessage("[DEBUG] billingResult code : " + billingResult.getResponseCode());

                        // Both OK and ITEM_ALREADY_OWNED count as success, but only with a
                        // non-null list; an OK result with a null list skips the cancel check and
                        // reaches the final failure branch with its raw code.
                        if((billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK || billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) && list != null){
                            // 구매성공
                            if(list != null && list.size() > 0){
                                ErrorController.showMessage("[DEBUG] 구매완료..");
                                for(Purchase purchase : list){
                                    // Point purchases are consumed first and verified afterwards,
                                    // while subscription purchases skip consumption and go
                                    // straight to acknowledgement and verification.
                                    if(!isSubscribe){
                                        handlePurchase(activity, purchase, false, callback);
                                    }else{
                                        getReciptCheck(activity, purchase,  isSubscribe, callback);
                                    }
                                } // end for..
                            }else{
                                // The message comes from the activity's string resources, so the
                                // activity must still be able to supply resources when Play calls
                                // back.
                                callback.onFailed(activity.getResources().getString(R.string.payment_error01));
                            }
                        } else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED){
                            ErrorController.showMessage("User canceled purchase with code - " + billingResult.getResponseCode());
                            callback.onFailed(activity.getResources().getString(R.string.payment_error02));
                        }else{
                            // 구매실패
                            if(isSubscribe){
                                // For subscriptions, response code 7 gets its own localized
                                // message; any other code, for example 6, is reported as the raw
                                // number.
                                if(billingResult.getResponseCode() == 7){
                                    callback.onFailed(activity.getResources().getString(R.string.payment_error03));
                                }else{
                                    callback.onFailed("Purchase failed with code -" + billingResult.getResponseCode());
                                }
                            }else{
                                // The point path logs the library's debug message, but the caller
                                // only receives the numeric code.
                                ErrorController.showMessage("Purchase failed with code - " + billingResult.getResponseCode());
                                ErrorController.showMessage("Purchase failed  - " + billingResult.getDebugMessage());
                                callback.onFailed("Purchase failed with code -" + billingResult.getResponseCode());
                            }
                        }
                    } catch (Exception e) {
                        // An exception thrown inside the listener is logged only, and the callback
                        // receives no onFailed.
                        ErrorController.showError(e);
                    }
                }
            }).enablePendingPurchases().build();

            // 2. start connection
            mBillingClient.startConnection(new BillingClientStateListener() {
                // Runs once the connection attempt finishes; only an OK result lets any purchase
                // work continue.
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    try {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            ErrorController.showMessage("[onBillingSetupFinished] Billing Client is Active");
                            // 연결성공
                            if(isConfirm){
                                // With isConfirm true the flow stops here with a connected client,
                                // ready for calls such as getPurchaseResult that need a live
                                // mBillingClient.
                                callback.onConnection();
                            }else{
                                // Loading the list also replays any purchases still returned by
                                // queryPurchases, before the new product list is shown.
                                getProductList(activity, isSubscribe, isConfirm, callback);
                            }
                        } else {
                            ErrorController.showMessage("Billing setup Failed with code : " + billingResult.getResponseCode());
                            // Setup failure is both logged and passed to the caller with the raw
                            // response code.
                            callback.onFailed("Billing setup Failed with code : " + billingResult.getResponseCode());
                        }

                    } catch (Exception e) {
                        ErrorController.showError(e);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // A disconnect is only logged and nothing reconnects here; the next working
                    // client comes from another initiateInAppPurchase call.
                    ErrorController.showMessage("onBillingServiceDisconnected");
                }
            });
        } catch (Exception e) {
            // Errors from building the client or starting the connection never reach callback.
            ErrorController.showError(e);
        }
    }

    /*
     * 1. 상품 리스트 불러오기
     *
     * */
    private void getProductList(final Activity activity, final boolean isSubscribe, final boolean isConfirm, final NsInAppCallback callback){
        // Looks up product details and builds the point list UI, or, for a subscription, launches
        // the purchase flow at once.
        try {
            // One type string drives both the pending-purchase query and the product-details
            // query, so both stay in step with isSubscribe.
            String productType;
            if(isSubscribe){
                productType = BillingClient.SkuType.SUBS;
            }else{
                productType = BillingClient.SkuType.INAPP;
            }

            // 상품 아이디
            List<String> SKUSList = new ArrayList<>();
            // The product ids are fixed here: one id on the subscription path and seven on the
            // point path; a new pack needs both an entry here and a matching product in the Play
            // Console.
            if(isSubscribe){
                SKUSList.add("subscribe_test01");
            }else{
                SKUSList.add("point__1000"); //point__1000
                SKUSList.add("point__2000"); //point__2000
                SKUSList.add("point__3000"); //point__3000
                SKUSList.add("point__5000"); //point__5000
                SKUSList.add("point__11000"); //point__11000
                SKUSList.add("point__35000"); //point__35000
                SKUSList.add("point__60000"); //point__60000
            }

            // 처리되지 않은 경우... 처리
            try{
                // This runs synchronously on the caller's thread; each purchase returned for this
                // type goes through the same path as a fresh purchase, so one left unfinished by
                // an earlier session is consumed or acknowledged and sent to the server before the
                // list appears.
                Purchase.PurchasesResult result = mBillingClient.queryPurchases(productType);
                if(result != null){
                    if(result.getPurchasesList() != null){
                        for(Purchase purchase : result.getPurchasesList()){
                            if(!isSubscribe){
                                handlePurchase(activity, purchase, false, callback);
                            }else{
                                getReciptCheck(activity, purchase, true, callback);
                            }
                        }
                    }
                }
            }catch (Exception e){
                // A failure while replaying old purchases is logged and does not stop the product
                // query below.
                ErrorController.showError(e);
            }

            // The builder is filled with the same id list and product type chosen above.
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(SKUSList).setType(productType);

            // 상품 리스트 가져오기
            final List<AllThatKoreaPointDataModel> mProductList = new ArrayList<>();
            // Details arrive asynchronously; the list is filled, sorted and used entirely inside
            // this listener.
            mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    // The response code is logged but not checked; the loop below decides what
                    // happens next.
                    ErrorController.showMessage("[SkuDetailsResponseListener] responseCode : " + billingResult.getResponseCode());
                    // Each SkuDetails is wrapped in a row model that keeps the original
                    // SkuDetails, because launchBillingFlow needs that object later.
                    for(SkuDetails skuDetails : skuDetailsList){
                        ErrorController.showMessage("[DEBUG] skuDetails : " + skuDetails.toString());
                        String mSku = skuDetails.getSku();
                        String mprice = skuDetails.getPrice();
                        String mTitle = skuDetails.getTitle();
                        String mType = skuDetails.getType();
                        StringChecker.isStringNotNull(mTitle);
                        ErrorController.showMessage("[SkuDetailsResponseListener] sku : " + mSku + ", price : " + mprice + ", title : " + mTitle + ", type : " + mType);
                        // Constructor argument order is sku, title, price, type, then the
                        // SkuDetails itself.
                        AllThatKoreaPointDataModel skuData = new AllThatKoreaPointDataModel(mSku, mTitle, mprice, mType, skuDetails);
                        mProductList.add(skuData);
                    }

                    // 전체 가격별 오름차순.
                    Collections.sort(mProductList);

                    // The sort order comes from AllThatKoreaPointDataModel's own comparison.
                    // Because only one subscription id is requested, index 0 is that product
                    // whenever Play returns it.
                    if(isSubscribe){ // 월정액 구독 바로 팝업
                        // The subscription flow starts straight away, without showing a list.
                        SkuDetails mSkuDetails = mProductList.get(0).getSkuDetails();
                        ErrorController.showMessage("[DEBUG] 구매 sku : " + mSkuDetails.toString());
                        BillingFlowParams startBillingFlow = BillingFlowParams.newBuilder().setSkuDetails(mSkuDetails).build();
                        // The purchase outcome reaches the PurchasesUpdatedListener built in
                        // initiateInAppPurchase, not this return value.
                        int responseCode = mBillingClient.launchBillingFlow(activity, startBillingFlow).getResponseCode();
                    }else{
                        // Point 충전 결제팝업
                        mAdapter = new AdapterPointCell(activity, mProductList, new RecyclerViewClickListener<AllThatKoreaPointDataModel>() {

                            // Tapping a row shows loading first and then starts the Play purchase
                            // sheet for that row's SkuDetails; success or failure returns later
                            // through onPurchasesUpdated.
                            @Override
                            public void onItemClick(AllThatKoreaPointDataModel object) {
                                // 콜백 : 로딩 시작
                                callback.onStartLoading();

                                try {
                                    // The row still holds the SkuDetails from the query, so no
                                    // second details lookup is needed before launching.
                                    SkuDetails mSkuDetails = object.getSkuDetails();
                                    ErrorController.showMessage("[DEBUG] 구매 sku : " + mSkuDetails.toString());
                                    BillingFlowParams startBillingFlow = BillingFlowParams.newBuilder().setSkuDetails(mSkuDetails).build();
                                    int responseCode = mBillingClient.launchBillingFlow(activity, startBillingFlow).getResponseCode();
                                } catch (Exception e) {
                                    // A failure to launch is logged only, so the caller, already
                                    // told to show loading, gets no matching onFailed.
                                    ErrorController.showError(e);
                                }
                            }
                        });

                        // 콜백
                        callback.onLoadList(mAdapter);
                    } // end else..
                }
            });
        } catch (Exception e) {
            // Exceptions thrown before the asynchronous query is sent are logged here; later ones
            // happen inside the listener.
            ErrorController.showError(e);
        }
    }

    /*
    *
    * 2. 구매 핸들러 함수
    *
    * */
    private void handlePurchase(final Activity activity, final Purchase purchase, final boolean isSubscibe, final NsInAppCallback callback){
        // Consumes a point purchase and only then sends its receipt to the server. The token is
        // used up before the server sees the receipt, so the same pack can be bought again even if
        // verification later fails.
        try {
            ErrorController.showMessage("[handlePurchase] Purchase - signature : " + purchase.getSignature() + ", token : " + purchase.getPurchaseToken() + ", sku : " + purchase.getSku());

            // 상품 소비
            ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    // Verification starts only when consumption returns OK; any other code ends
                    // this purchase with a fixed failure message.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // 상전 영수증 검증
                        getReciptCheck(activity, purchase, isSubscibe, callback);
                    } else {
                        ErrorController.showMessage("[handlePurchase] Failed to comsume with code : " + billingResult.getResponseCode());
                        ErrorController.showMessage(billingResult.getDebugMessage());
                        // The library's code and debug message go to the log only; the caller
                        // receives a generic text.
                        callback.onFailed("구매에 실패했습니다.");
                    }
                }
            };

            ErrorController.showMessage("[DEBUG] (handlePurchase) pusrchase token : " + purchase.getPurchaseToken());
            // The consume request is keyed by the purchase token alone.
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            // Runs asynchronously; consumeListener above continues the chain.
            mBillingClient.consumeAsync(consumeParams, consumeListener);
        }
        catch (Exception e){
            // An exception here, for example from building the params, is logged and the caller is
            // not told.
            ErrorController.showError(e);
        }
    } // end HandlePurchase..

    /*
     *
     * 2. 구매 핸들러 함수
     *
     * */
    private void silentHandlePurchase(final Activity activity, final Purchase purchase, final boolean isSubscribe, final boolean isCheckSubsciption, final NsInAppCallback callback) {
        // A variant of the purchase handling that reports failures only through logs or toasts. It
        // never calls callback.onFailed; callback is reached only through completePurchase on
        // success.
        try {
            ErrorController.showMessage("[handlePurchase] Purchase - orderId : " + purchase.getSignature() + ", token : " + purchase.getPurchaseToken() + ", sku : " + purchase.getSku());

            // Subscriptions are acknowledged, while points are consumed in the else branch below;
            // both then send the same receipt payload to the server.
            if (isSubscribe) {
                AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                            // The payload pairs Play's original purchase JSON with its signature
                            // and is serialized with Gson, the same shape getReciptCheck sends.
                            final String originalJson = purchase.getOriginalJson();
                            NsPurchaseDataModel nsPurchaseDataModel = new NsPurchaseDataModel();
                            nsPurchaseDataModel.setData(originalJson);
                            nsPurchaseDataModel.setSignature(purchase.getSignature());
                            final String nsPurchase = new Gson().toJson(nsPurchaseDataModel);
                            ErrorController.showMessage("[ConsumeResponseListener] nsPurchase DataModel : " + nsPurchase);

                            /*
                            *
                            * ################ 월정액 구독 인폼 서버 >>>>>>>>>>>>>>>
                            *
                            * */
                            confirmPerchase(purchase, new CommonCallback.SingleObjectCallback() {
                                // The server step runs only after confirmPerchase reports success.
                                @Override
                                public void onSuccess(Object object) {
                                    try {
                                        tryPurchaseToServer(activity, nsPurchase, new CommonCallback.SingleObjectCallback() {
                                            @Override
                                            public void onSuccess(Object object) {
                                                // isSubscribe is already true inside this branch, so
                                                // the local subscribe flag is always set to 1 before
                                                // completion.
                                                if (isSubscribe) {
                                                    MyInfoDb.getInstance().updateIsSubscribe(1);
                                                }
                                                completePurchase(purchase, callback);
                                            }

                                            @Override
                                            public void onFailed(String errorMsg) {
                                                // Server rejection is shown as a toast; the purchase
                                                // stays acknowledged on Play.
                                                ErrorController.showToast(activity, errorMsg);
                                            }
                                        });
                                    } catch (Exception e) {
                                        ErrorController.showError(e);
                                    }
                                }

                                @Override
                                public void onFailed(String message) {
                                    // Pending or failed purchase states from confirmPerchase end
                                    // here with a toast.
                                    ErrorController.showToast(activity, message);
                                }
                            });

                        } else {
                            // An acknowledgement failure is logged only; no callback or toast
                            // follows.
                            ErrorController.showMessage("[silentHandlePurchase] Failed to comsume with code : " + billingResult.getResponseCode());
                            ErrorController.showMessage("[silentHandlePurchase] message : " + billingResult.getDebugMessage());
                        }
                    }
                };

                // 월정액
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                // Runs asynchronously, and acknowledgeListener continues the chain.
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);

            } else {
                // 상품 소비
                ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
                    // Consumption must succeed before the point receipt is sent to the server.
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                            // The payload is built the same way as in the subscription branch.
                            final String originalJson = purchase.getOriginalJson();
                            NsPurchaseDataModel nsPurchaseDataModel = new NsPurchaseDataModel();
                            nsPurchaseDataModel.setData(originalJson);
                            nsPurchaseDataModel.setSignature(purchase.getSignature());
                            final String nsPurchase = new Gson().toJson(nsPurchaseDataModel);
                            ErrorController.showMessage("[ConsumeResponseListener] nsPurchase DataModel : " + nsPurchase);

                            // Point receipts skip confirmPerchase because consumption has already
                            // finished the purchase on Play.
                            tryPurchaseToServer(activity, nsPurchase, new CommonCallback.SingleObjectCallback() {
                                @Override
                                public void onSuccess(Object object) {
                                    try {
                                        // On server success the caller receives a
                                        // PurchaseHistoryRecord built from the purchase.
                                        completePurchase(purchase, callback);
                                    } catch (Exception e) {
                                        ErrorController.showError(e);
                                    }
                                }

                                @Override
                                public void onFailed(String errorMsg) {
                                    // A server rejection is shown as a toast only, after the item
                                    // has already been consumed.
                                    ErrorController.showToast(activity, errorMsg);
                                }
                            });
                        } else {
                            // A consume failure is logged only; no toast or callback follows.
                            ErrorController.showMessage("[silentHandlePurchase] Failed to comsume with code : " + billingResult.getResponseCode());
                            ErrorController.showMessage("[silentHandlePurchase] message : " + billingResult.getDebugMessage());
                        }
                    }
                };

                ErrorController.showMessage("[DEBUG] (silentHandlePurchase) pusrchase token : " + purchase.getPurchaseToken());
                // The same token-only consume request as in handlePurchase.
                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                // Asynchronous, and consumeListener continues the flow.
                mBillingClient.consumeAsync(consumeParams, consumeListener);

            } // end else...
        } catch (Exception e) {
            // Exceptions thrown while starting either branch are logged only.
            ErrorController.showError(e);
        }
    } // end HandlePurchase

    /*
     *
     * 3. 상품 영수증을 서버로 전달해서 검사 및 DB처리
     *
     * */
    private void getReciptCheck(final Activity activity, final Purchase purchase, final boolean isSubscibe, final NsInAppCallback callback){
        // Sends a purchase's receipt to the server. For a subscription it first acknowledges
        // through confirmPerchase. On success, completePurchase reports it; on failure, only a
        // toast is shown.
        try {
            // purchase json --> standard json
            final String originalJson = purchase.getOriginalJson();
            // nsPurchase DataModel로 변경
            NsPurchaseDataModel nsPurchaseDataModel = new NsPurchaseDataModel();
            // The data field holds Play's original purchase JSON unchanged, and the signature
            // travels with it so the server can check the two together.
            nsPurchaseDataModel.setData(originalJson);
            nsPurchaseDataModel.setSignature(purchase.getSignature());
            // Built once and captured by every callback below, so the acknowledge and server steps
            // all send the same string.
            final String nsPurchase = new Gson().toJson(nsPurchaseDataModel);
            ErrorController.showMessage("[DEBUG] 영수증 서버 검수...");
            ErrorController.showMessage("[DEBUG] isSubscribe : " + isSubscibe);
            ErrorController.showMessage("[ConsumeResponseListener] nsPurchase DataModel : " + nsPurchase);

            // Subscriptions must pass confirmPerchase (purchase state check plus acknowledgement)
            // before the server call; points go straight to the server because handlePurchase has
            // already consumed them.
            if(isSubscibe){
                /*
                 *
                 * ################ 월정액 구독 인폼 서버 >>>>>>>>>>>>>>>
                 *
                 * */
                confirmPerchase(purchase, new CommonCallback.SingleObjectCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        try {
                            tryPurchaseToServer(activity, nsPurchase, new CommonCallback.SingleObjectCallback() {
                                @Override
                                public void onSuccess(Object object) {
                                    try {
                                        // isSubscibe is true on this branch, so the flag is set to
                                        // 1 on every server success.
                                        if(isSubscibe){
                                            MyInfoDb.getInstance().updateIsSubscribe(1);
                                        }
                                        completePurchase(purchase, callback);
                                    } catch (Exception e) {
                                        ErrorController.showError(e);
                                    }
                                }

                                @Override
                                public void onFailed(String errorMsg) {
                                    // The failure is shown as a toast using the activity's base
                                    // context, and callback.onFailed is not called.
                                    ErrorController.showToast(activity.getBaseContext(), errorMsg);
                                }
                            });
                        }catch (Exception e){
                            ErrorController.showError(e);
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        ErrorController.showToast(activity.getBaseContext(), message);
                    }
                });
            }else{
                /*
                 *
                 *
                 * ################ 포인트 충전 인폼 서버 >>>>>>>>>>>>>>>
                 *
                 * */
                tryPurchaseToServer(activity, nsPurchase, new CommonCallback.SingleObjectCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        try {
                            // Point purchases report success once the server accepts the receipt.
                            completePurchase(purchase, callback);
                        } catch (Exception e) {
                            ErrorController.showError(e);
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        // Server rejection of a point receipt is shown as a toast only.
                        ErrorController.showToast(activity.getBaseContext(), errorMsg);
                    }
                });
            }
        }catch (Exception e){
            ErrorController.showError(e);
        }
    }

    /*
     *
     * 3. Acknowledge 확인
     *
     *
     * */
    private void confirmPerchase(final Purchase purchase, final CommonCallback.SingleObjectCallback callback) {
        // Checks the purchase state before acknowledging. A PURCHASED purchase that is not yet
        // acknowledged is acknowledged; PENDING fails with "Pending..."; any other state, such as
        // unspecified, fails with "Failed...".
        try {

            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                    mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            // onSuccess receives the BillingResult whatever its response code, so
                            // the server step in the caller runs even when acknowledgement was not
                            // OK.
                            callback.onSuccess(billingResult);
                        }
                    });
                }
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                callback.onFailed("Pending...");
            } else {
                callback.onFailed("Failed...");
            }

        } catch (Exception e) {
            // An exception here is logged, and neither callback method runs.
            ErrorController.showError(e);
        }
    }

    /**
     * Posts the receipt payload to the server's purchase endpoint with the fixed tag "AOD" and
     * turns the server's error text into a user-facing message.
     */
    private void tryPurchaseToServer(final Activity activity, final String nsReceiptData, final CommonCallback.SingleObjectCallback callback){
        try {
            // The request is queued asynchronously through Retrofit; NSCallback decides which
            // responses count as success and what error string reaches onFailed.
            RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class).purchase("AOD", nsReceiptData).enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                @Override
                public void onSuccess(BaseResponseModel response) {
                    // 콜백
                    callback.onSuccess(nsReceiptData);
                }

                @Override
                public void onFailed(String errorMessage) {
                    // Matching uses only the last characters of the message, and the branches are
                    // tested in order; a message ending in "04" gives payment_error07, and one
                    // ending in "07" matches none of them and is passed through unchanged.
                    if(errorMessage.endsWith("01")){ // 구글 영수증 검증 실패
                        callback.onFailed(activity.getResources().getString(R.string.payment_error04));
                    }else if(errorMessage.endsWith("02")){ // 이미 등록된 구매 토큰
                        callback.onFailed(activity.getResources().getString(R.string.payment_error05));
                    }else if(errorMessage.endsWith("03")){
                        // This case uses a literal English text instead of a string resource.
                        callback.onFailed("invaild receipt");
                    }else if(errorMessage.endsWith("04")){ // 존재하지않는 사용자 아이디
                        callback.onFailed(activity.getResources().getString(R.string.payment_error07));
                    }else if(errorMessage.endsWith("05")){ // 존재하지않는 월정액 구독
                        callback.onFailed(activity.getResources().getString(R.string.payment_error_08));
                    }else if(errorMessage.endsWith("06")){ // Master Code Mismatch
                        callback.onFailed(activity.getResources().getString(R.string.payment_error_09));
                    }else{
                        // Any message that none of the suffixes above match goes to the caller as
                        // is.
                        callback.onFailed(errorMessage);
                    }
                }
            }));
        }catch (Exception e){
            // Exceptions while building or queuing the request are logged only, and the callback
            // is not called.
            ErrorController.showError(e);
        }
    }

    /*
    *
    * 4. Purchase Complete
    *
    * */
    private void completePurchase(final Object object, final NsInAppCallback callback){
        // The class comparison is exact, so only a Purchase or a PurchaseHistoryRecord instance
        // triggers onPurchaseSuccess; any other object is ignored silently.
        try{
            if(object.getClass() == Purchase.class){
                Purchase purchase = (Purchase) object;
                // A Purchase is turned into a PurchaseHistoryRecord from the same original JSON
                // and signature, so callers deal with one result type; a JSON parse failure is
                // caught below and nothing is reported.
                PurchaseHistoryRecord record = new PurchaseHistoryRecord(purchase.getOriginalJson(), purchase.getSignature());
                callback.onPurchaseSuccess(record);
            }else if(object.getClass() == PurchaseHistoryRecord.class){
                callback.onPurchaseSuccess((PurchaseHistoryRecord) object);
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    // Create your own callback to update UI
    public interface NsInAppCallback{
        /**
         * onLoadList is called only on the point path with the new adapter, onStartLoading when a
         * row is tapped, onConnection only when isConfirm is true, and onPurchaseSuccess from
         * completePurchase.
         */
        void onLoadList(RecyclerView.Adapter adapter);
        void onPurchaseSuccess(PurchaseHistoryRecord purchaseHistoryRecords);
        void onFailed(String errorMessage);
        void onStartLoading();
        void onConnection();
    }

    /*
     *
     * Select point count Dialog
     *
     *
     * */
    public void showDialogPurchase(Context context, int point, final DialogPurchaseContents.IPurchaseCallback callback){
        // Shows the point confirmation dialog with the given point count and passes its two click
        // events to the caller's callback; cancel does nothing.
        try {
            DialogPurchaseContents dialog = new DialogPurchaseContents(context, point, new DialogPurchaseContents.IPurchaseCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onClickChargingPoint() {
                    try {
                        // An exception from the caller's handler is caught and logged here, so it
                        // does not escape into the dialog's click handling.
                        callback.onClickChargingPoint();
                    } catch (Exception e) {
                        ErrorController.showError(e);
                    }
                }

                @Override
                public void onClickPurchase() {
                    try {
                        // Forwarded the same way as onClickChargingPoint, with its own try/catch.
                        callback.onClickPurchase();
                    } catch (Exception e) {
                        ErrorController.showError(e);
                    }
                }
            });
            // show() is called on the dialog built above; context must be able to host a dialog.
            dialog.show();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /*
     *
     *
     * Select subscribe required Dialog
     *
     *
     * */
    public void showDialogSubscribe(Context context, final Activity activity, final NsInAppCallback mInappCallback){
        // context hosts the dialog, while activity is what the billing flow is launched from.
        try {
        DialogSubscribe dialog = new DialogSubscribe(context, new DialogSubscribe.ISubscribeCallback() {
            @Override
            public void onClickSubscribe() {
                // Starts a subscription purchase: connect, query the single subscription id, then
                // launch the flow right away, because isSubscribe is true and isConfirm is false.
                initiateInAppPurchase(activity, true, false, new NsInAppCallback() {
                    @Override
                    public void onLoadList(RecyclerView.Adapter adapter) {
                        // Each method of the wrapper forwards to the caller's callback unchanged.
                        mInappCallback.onLoadList(adapter);
                    }

                    @Override
                    public void onPurchaseSuccess(PurchaseHistoryRecord purchaseHistoryRecords) {
                        mInappCallback.onPurchaseSuccess(purchaseHistoryRecords);
                    }

                    @Override
                    public void onFailed(String errorMessage) {
                        mInappCallback.onFailed(errorMessage);
                    }

                    @Override
                    public void onStartLoading() {
                        mInappCallback.onStartLoading();
                    }

                    @Override
                    public void onConnection() {
                        mInappCallback.onConnection();
                    }
                });
            }

            @Override
            public void onCancel() {
                // Nothing..
            }
        });
        // Any exception from building or showing the dialog is caught and logged below.
        dialog.show();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    // 구독여부 확인
    public void checkSubscribe(final ICheckCallback callback) {
        // Asks the server whether the user is subscribed. A server success leaves the local flag
        // unchanged and calls onCheckSuccess. Failures are mapped by their ending, and the mapping
        // decides both the flag and the callback.
        try {
            RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class).checkSubscribe().enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                @Override
                public void onSuccess(BaseResponseModel response) {
                    callback.onCheckSuccess();
                }

                @Override
                public void onFailed(String errorMessage) {
                    // Endings "01", "02", "03", "05" and "12" all clear the local flag and still
                    // count as a successful check; for example, a message ending in "12" sets the
                    // flag to 0 and calls onCheckSuccess.
                    if (errorMessage.endsWith("01")) { // 구글 영수증 검증 실패
                        MyInfoDb.getInstance().updateIsSubscribe(0);
                        callback.onCheckSuccess();
                    } else if (errorMessage.endsWith("02")) { // 이미 등록된 구매 토큰
                        MyInfoDb.getInstance().updateIsSubscribe(0);
                        callback.onCheckSuccess();
                    } else if (errorMessage.endsWith("03")) { // 사용자 구독여부 없음.
                        MyInfoDb.getInstance().updateIsSubscribe(0);
                        callback.onCheckSuccess();
                    } else if (errorMessage.endsWith("05")) { // Master Code Mismatch
                        MyInfoDb.getInstance().updateIsSubscribe(0);
                        callback.onCheckSuccess();
                    } else if (errorMessage.endsWith("11")) {
                        // 인앱서버 에러
                        MyInfoDb.getInstance().updateIsSubscribe(0);
                        // Unlike the other clearing branches, this one reports failure after
                        // setting the flag to 0.
                        callback.onFailed("[Server Error] IAP Server Error");
                    } else if (errorMessage.endsWith("12")) {
                        MyInfoDb.getInstance().updateIsSubscribe(0);
                        callback.onCheckSuccess(); // 자동결제 해지 상태.
                    } else if (errorMessage.endsWith("22")) {
                        // Ending "22" is the only failure text that marks the user as subscribed
                        // and then reports success.
                        MyInfoDb.getInstance().updateIsSubscribe(1);
                        callback.onCheckSuccess();
                    } else if (errorMessage.endsWith("23") || errorMessage.endsWith("24") || errorMessage.endsWith("25")) {
                        // These three endings fail without touching the local flag, and "04",
                        // which has no branch here, falls through to the raw message below.
                        callback.onFailed("[DataBase] subscribe error.");
                    } else {
                        callback.onFailed(errorMessage);
                    }
                }
            }));
        } catch (Exception e) {
            // A synchronous exception is reported with its message, which may be null.
            callback.onFailed(e.getMessage());
            ErrorController.showError(e);
        }
    }

    // 콜백
    public interface ICheckCallback{
        /**
         * onCheckSuccess carries no value; callers read the result from MyInfoDb, which the check
         * has already updated.
         */
        void onCheckSuccess();
        void onFailed(String errorMessage);
    }

    /*
    *
    * 구매 결과 확인
    *
    * */
    public void getPurchaseResult(final CommonCallback.SingleObjectCallback<Boolean> callback){
        // Reads SUBS purchases from the connected client and, for each one, sends both a consume
        // and an acknowledge request. Each listener sets the local flag and calls callback on its
        // own, so one purchase can produce two results, and whichever arrives last decides the
        // stored flag.
        try {
            ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    ErrorController.showMessage("[DEBUG] 현재 해당아이디의 구독 code : " + billingResult.getResponseCode());
                    // Only response code 7 counts as subscribed (flag 1, true); any other code,
                    // including OK, stores 0 and reports false.
                    if(billingResult.getResponseCode() == 7){
                        ErrorController.showMessage("[DEBUG] 현재 해당아이디는 구독중입니다. ------------------");
                        MyInfoDb.getInstance().updateIsSubscribe(1);
                        callback.onSuccess(true);
                    }else{
                        ErrorController.showMessage("[DEBUG] 현재 해당아이디는 구독중이 아닙니다. ------------------");
                        MyInfoDb.getInstance().updateIsSubscribe(0);
                        callback.onSuccess(false);
                    }
                }
            };

            // Synchronous query on the current mBillingClient, which must have been built and
            // connected by initiateInAppPurchase first.
            final Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
            ErrorController.showMessage("[DEBUG] puarchase getPurchasesList : " + result.getPurchasesList().toString());
            if(result != null && result.getPurchasesList() != null && result.getPurchasesList().size() > 0){
                for(final Purchase purchase : result.getPurchasesList()){
                    ErrorController.showMessage("[DEBUG] pusrchase token : " + purchase.getPurchaseToken());
                    ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                    // The consume result is reported through consumeListener, which is shared by
                    // every purchase in the loop.
                    mBillingClient.consumeAsync(consumeParams, consumeListener);

                    // 월정액
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                    // The same code-7 rule is applied to the acknowledgement result, independently
                    // of the consume result.
                    mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            ErrorController.showMessage("[DEBUG] 현재 해당아이디의 구독 code : " + billingResult.getResponseCode());
                            if(billingResult.getResponseCode() == 7){
                                ErrorController.showMessage("[DEBUG] 현재 해당아이디는 구독중입니다. ------------------");
                                MyInfoDb.getInstance().updateIsSubscribe(1);
                                callback.onSuccess(true);
                            }else{
                                ErrorController.showMessage("[DEBUG] 현재 해당아이디는 구독중이 아닙니다. ------------------");
                                MyInfoDb.getInstance().updateIsSubscribe(0);
                                callback.onSuccess(false);
                            }
                        }
                    });
                } // end for..
            }else{
                // With no subscription purchases, the result is false and the local flag is left
                // as it was.
                callback.onSuccess(false);
            }
        } catch (Exception e) {
            // Any exception, including one from an unset client, is treated as not subscribed: the
            // flag is set to 0 and false is reported.
            ErrorController.showMessage("[DEBUG] 현재 해당아이디는 구독중이 아닙니다. ------------------");
            MyInfoDb.getInstance().updateIsSubscribe(0);
            callback.onSuccess(false);
            ErrorController.showError(e);
        }
    }

    /*
     * onDestroy
     *
     *
     * */
    public void onDestroy(){
        // Ends the connection but keeps the reference, so a new initiateInAppPurchase call is
        // needed before any further billing work.
        try {
            if (mBillingClient != null) {
                mBillingClient.endConnection();
            }
            ErrorController.showMessage("[InAppModel] onDestroy Called");
        } catch (Exception e) {
            // A failure while disconnecting is logged and not rethrown.
            ErrorController.showError(e);
        }
    }
}
