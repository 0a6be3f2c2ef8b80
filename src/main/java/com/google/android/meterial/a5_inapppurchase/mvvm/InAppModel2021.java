/*
 * Runs the in-app purchase lifecycle on top of the Play Billing client and reports each step to a
 * UI callback. initiateBillingClient builds and connects the client, then getProductList first
 * re-processes purchases the store already holds and then queries product details. For one-time
 * items the details become a tappable adapter; for a subscription the purchase flow opens at once.
 * Every purchase then passes through confirmPurchase (consume or acknowledge), receiptCheck
 * (server receipt check) and completePurchase (local subscribe flag and onPurchaseSuccess). The
 * shared mBillingClient must be created by initiateBillingClient before any other billing method
 * runs, and onDestroy ends it.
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
import mars.nomad.com.m0_http.BaseResponseModel;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;

/**
 * A single shared instance holds the billing client and adapter, so state set up on one screen is
 * visible to later callers of getInstance.
 */
public class InAppModel2021
{
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static InAppModel2021 instance;
    /**
     * Set by initiateBillingClient; each call builds a new client and overwrites this field. Every
     * billing method except checkSubscribe and the dialog helpers reads it, so
     * initiateBillingClient has to run first.
     */
    private BillingClient mBillingClient;
    /**
     * Rebuilt each time product details for one-time items arrive, and then handed to onLoadList.
     */
    private AdapterPointCell mAdapter;

    /**
     * UI-side listener: onLoadList receives the adapter for one-time items, onStartLoading fires
     * when a list item is tapped, onPurchaseSuccess comes only after the server accepts the
     * receipt, and onFailed carries a message shown to the user.
     */
    public interface NsInAppCallback2021
    {
        void onLoadList(RecyclerView.Adapter mAdapter);
        void onPurchaseSuccess(PurchaseHistoryRecord mPurchaseData);
        void onFailed(String message);
        void onStartLoading();
        void onConnection();
    }

    public interface ICheckCallback
    {
        void onFailed(String message);
        void onCheckSuccess();
    }

    /**
     * Returns the shared instance and creates it on first use; a failure is logged and the current
     * field value is returned.
     */
    public static InAppModel2021 getInstance()
    {
        try
        {
            if(instance == null)
            {
                instance = new InAppModel2021();
            }
        }
        catch (Exception e)
        {
            ErrorController.showError(e);
        }

        return instance;
    }

    // Init
    public void initiateBillingClient(Activity activity, boolean isSubscribe, NsInAppCallback2021 callback)
    {
        try
        {
            mBillingClient = BillingClient.newBuilder(activity)
                    .setListener(new PurchasesUpdatedListener()
                    {
                        @Override
                        public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list)
                        {
                            try
                            {
                                ErrorController.showMessage("[DEBUG] billingResult code : " + billingResult.getResponseCode());

                                // Success
                                if ((billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK || billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) && list != null)
                                {
                                    if (list != null && list.size() > 0)
                                    {
                                        // 각 구매건에 대해 confirmPurchase 진행
                                        for (Purchase mPurchase : list)
                                        {
                                            confirmPurchase(activity, callback, mPurchase, isSubscribe);
                                        }
                                    }
                                }
                                //     유저가 구매를 취소한 경우
                                else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED)
                                {
                                    ErrorController.showMessage("User canceled purchase with code - " + billingResult.getResponseCode());
                                    callback.onFailed(activity.getResources().getString(R.string.payment_error02));
                                }
                                else
                                {
                                    // Every other code: for subscriptions the message depends on
                                    // the code, and one-time items always get payment_error01.
                                    if(isSubscribe)
                                    {
                                        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
                                        {
                                            callback.onFailed(activity.getResources().getString(R.string.payment_error03));
                                        }
                                        else
                                        {
                                            callback.onFailed("Purchase failed with code -" + billingResult.getResponseCode());
                                        }
                                    }
                                    else
                                    {
                                        callback.onFailed(activity.getResources().getString(R.string.payment_error01));
                                    }
                                }
                            }
                            catch (Exception e)
                            {
                                ErrorController.showError(e);
                            }
                        }
                    })
                    .enablePendingPurchases()
                    .build();

            // Products are loaded only once setup reports OK, because the client cannot serve
            // queries before the connection is established.
            mBillingClient.startConnection(new BillingClientStateListener()
            {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult)
                {
                    try
                    {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                        {
                            ErrorController.showMessage("[onBillingSetupFinished] Billing Client is Active");
                            getProductList(activity, callback, isSubscribe);
                        }
                        else
                        {
                            ErrorController.showMessage("Billing setup Failed with code : " + billingResult.getResponseCode());
                            // The setup code goes both to the log and to the UI callback, so the
                            // user sees the numeric code.
                            callback.onFailed("Billing setup Failed with code : " + billingResult.getResponseCode());
                        }
                    }
                    catch (Exception e)
                    {
                        ErrorController.showError(e);
                    }
                }

                @Override
                public void onBillingServiceDisconnected()
                {
                    try
                    {
                        ErrorController.showMessage("onBillingServiceDisconnected");
                    }
                    catch (Exception e)
                    {
                        ErrorController.showError(e);
                    }
                }
            });
        }
        catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    // 소비성 아이템은 소비, 구독은 승인한 뒤 영수증 검사 진행
    private void confirmPurchase(Activity activity, NsInAppCallback2021 callback, Purchase purchase, Boolean isSubscribe)
    {
        try
        {
            ErrorController.showMessage("[confirmPurchase] Purchase -  sku : " + purchase.getSku());
            if (!isSubscribe)
            {
                // The token passed to the listener is not read; the captured purchase object goes
                // on to receiptCheck instead.
                ConsumeResponseListener listener = new ConsumeResponseListener()
                {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String purchaseToken)
                    {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                        {
                            receiptCheck(activity, callback, purchase, isSubscribe);
                        }
                        else
                        {
                            ErrorController.showMessage("[handlePurchase] Failed to comsume with code : " + billingResult.getResponseCode());
                            ErrorController.showMessage(billingResult.getDebugMessage());
                            // The consume code and debug message are only logged; the UI gets a
                            // fixed failure text.
                            callback.onFailed("구매에 실패했습니다.");
                        }
                    }
                };

                // Consuming by purchase token lets the same one-time product be bought again.
                ConsumeParams consumeParams = ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

                mBillingClient.consumeAsync(consumeParams, listener);
            }
            else
            {
                // ackPurchase sends its result to this anonymous callback, and only its onSuccess
                // path continues to the receipt check.
                ackPurchase(activity, new CommonCallback.SingleObjectCallback()
                {
                    @Override
                    public void onSuccess(Object object)
                    {
                        try
                        {
                            receiptCheck(activity, callback, purchase, isSubscribe);
                        }
                        catch (Exception e)
                        {
                            ErrorController.showError(e);
                        }
                    }

                    @Override
                    public void onFailed(String message)
                    {

                    }
                }, purchase);
            }
        }
        catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    /**
     * Acknowledges only purchases that are PURCHASED and not yet acknowledged. Example: a
     * subscription restored at startup that was acknowledged earlier takes the last branch and
     * gets "Failed...". Because confirmPurchase ignores onFailed, no second receipt check happens
     * for it. onSuccess receives the raw BillingResult from the library.
     */
    private void ackPurchase(Activity activity, CommonCallback.SingleObjectCallback callback, Purchase purchase)
    {
        try
        {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged())
            {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();

                // The acknowledge result arrives asynchronously on the listener, and the caller's
                // flow continues from there.
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener()
                {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult)
                    {
                        callback.onSuccess(billingResult);
                    }
                });
            }
            else if(purchase.getPurchaseState() == Purchase.PurchaseState.PENDING)
            {
                callback.onFailed("Pending...");
            }
            else
            {
                callback.onFailed("Failed...");
            }
        }
        catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    // 아이템 리스트 가져오기
    private void getProductList(Activity activity, NsInAppCallback2021 callback, Boolean isSubscribe)
    {
        try
        {
            // The product type selects the query for both pending purchases and product details,
            // so the two always concern the same kind of product.
            String productType;
            if(isSubscribe)
            {
                productType = BillingClient.SkuType.SUBS;
            }
            else
            {
                productType = BillingClient.SkuType.INAPP;
            }

            // These ids have to match the product ids set up for the app in Google Play. Ids the
            // store does not know are left out of skuDetailsList, so the list can be shorter than
            // the ids requested here.
            List<String> skuList = new ArrayList<>();
            if(isSubscribe)
            {
                skuList.add("subscribe_test01");
            }
            else
            {
                // 소비성 아이템 리스트
                skuList.add("point__1000");
                skuList.add("point__2000");
                skuList.add("point__3000");
                skuList.add("point__5000");
                skuList.add("point__11000");
                skuList.add("point__35000");
                skuList.add("point__60000");
            }

            // 처리되지 않은 구매가 있는지 먼저 확인하고 완료시킴 (복원 기능 포함)
            try
            {
                // 이전 구매 정보 가져옴
                Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(productType);
                // Purchases the store already holds are pushed through confirmPurchase before the
                // product list is shown. A one-time item left unconsumed is consumed and
                // receipt-checked again, and this restores it. This block has its own try, so a
                // failure here is logged and the product query still runs.
                if (purchasesResult != null && purchasesResult.getPurchasesList() != null)
                {
                    List<Purchase> purchasesList = purchasesResult.getPurchasesList();
                    for (Purchase purchase : purchasesList)
                    {
                        confirmPurchase(activity, callback, purchase, isSubscribe);
                    }
                }
            }
            catch (Exception e)
            {
                ErrorController.showError(e);
            }

            SkuDetailsParams.Builder params= SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(productType);
            // Filled inside the asynchronous details callback and sorted there, before it is used.
            List<AllThatKoreaPointDataModel> mProductList = new ArrayList<>();

            mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener()
            {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList)
                {
                    ErrorController.showMessage("[SkuDetailsResponseListener] responseCode : " + billingResult.getResponseCode());

                    // Each returned detail becomes one list model; the SkuDetails object is kept
                    // because handlePurchase needs it to launch the flow.
                    for(SkuDetails mSkuDetails : skuDetailsList)
                    {
                        String sku = mSkuDetails.getSku();
                        String price = mSkuDetails.getPrice();
                        String title = mSkuDetails.getTitle();
                        String type = mSkuDetails.getType();

                        ErrorController.showMessage("[SkuDetailsResponseListener] sku : " + sku + ", price : " + price + ", type : " + type);

                        AllThatKoreaPointDataModel mProdItem = new AllThatKoreaPointDataModel(sku, title, price, type, mSkuDetails);
                        mProductList.add(mProdItem);
                    }

                    // Sorting uses the natural ordering of AllThatKoreaPointDataModel, so the
                    // displayed order and the element chosen at index 0 depend on its compareTo.
                    Collections.sort(mProductList);

                    // For a subscription no list is shown. The first sorted product's flow opens
                    // at once, so connecting in subscription mode leads straight to the purchase
                    // screen.
                    if(isSubscribe)
                    {
                        SkuDetails skuDetails = mProductList.get(0).getSkuDetails();
                        handlePurchase(activity, callback, skuDetails);
                    }
                    else
                    {
                        // Each tap first calls onStartLoading and then launches the flow for that
                        // item; the result comes back later through onPurchasesUpdated.
                        mAdapter = new AdapterPointCell(activity, mProductList, new RecyclerViewClickListener<AllThatKoreaPointDataModel>()
                        {
                            @Override
                            public void onItemClick(AllThatKoreaPointDataModel item)
                            {
                                callback.onStartLoading();
                                try
                                {
                                    SkuDetails skuDetails = item.getSkuDetails();
                                    handlePurchase(activity, callback, skuDetails);
                                }
                                catch (Exception e)
                                {
                                    ErrorController.showError(e);
                                }
                            }
                        });

                        callback.onLoadList(mAdapter);
                    }
                }
            });
        }
        catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    // handlePurchase 는 구매 정보를 팝업형태로 보여주는 역할
    private void handlePurchase(Activity activity, NsInAppCallback2021 callback, SkuDetails skuDetails)
    {
        try
        {
            ErrorController.showMessage("[DEBUG] 구매 sku : " + skuDetails.toString());

            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
            mBillingClient.launchBillingFlow(activity, billingFlowParams).getResponseCode();
        }
        catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    /**
     * Wraps the store's raw purchase JSON and signature in NsPurchaseDataModel, turns it into a
     * JSON string with Gson, and sends that string to the server. Only a server success leads to
     * completePurchase; a server failure message goes to the UI unchanged. isSubscibe is passed on
     * as completePurchase's canRenew argument.
     */
    private void receiptCheck(Activity activity, NsInAppCallback2021 callback, Purchase purchase, Boolean isSubscibe)
    {
        try
        {
            // 구글 영수증을 기반으로 NsPurchaseDataModel 변환
            String originalJsonData = purchase.getOriginalJson();

            String signatureData = purchase.getSignature();

            NsPurchaseDataModel mPurchase = new NsPurchaseDataModel();
            mPurchase.setData(originalJsonData);
            mPurchase.setSignature(signatureData);

            String str = new Gson().toJson(mPurchase);

            ErrorController.showMessage("[DEBUG] 영수증 서버 검수...");
            ErrorController.showMessage("[DEBUG] isSubscribe : " + isSubscibe);
            ErrorController.showMessage("[receiptCheck] nsPurchase DataModel : " + str);

            tryReceiptCheckToServer(activity, str, new CommonCallback.SingleObjectCallback()
            {
                @Override
                public void onSuccess(Object object)
                {
                    try
                    {
                        completePurchase(purchase, callback, isSubscibe);
                    }
                    catch (Exception e)
                    {
                        ErrorController.showError(e);
                    }
                }

                @Override
                public void onFailed(String message)
                {
                    callback.onFailed(message);
                }
            });
        }
        catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    /**
     * The receipt JSON is sent with the fixed first argument "AOD". On success the same JSON
     * string goes back to the caller. A failure code is mapped by its last two characters, checked
     * in order. Example: "E02" ends with "02" and yields payment_error05; "E11" matches no branch
     * and is passed on unchanged.
     */
    private void tryReceiptCheckToServer(Activity activity, String nsReceiptData, CommonCallback.SingleObjectCallback callback)
    {
        try
        {
            RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class).purchase("AOD", nsReceiptData).enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<BaseResponseModel>()
            {
                @Override
                public void onSuccess(BaseResponseModel response)
                {
                    callback.onSuccess(nsReceiptData);
                }

                @Override
                public void onFailed(String errorCode)
                {
                    if(errorCode.endsWith("01"))
                    {
                        callback.onFailed(activity.getResources().getString(R.string.payment_error04));
                    }
                    else if(errorCode.endsWith("02"))
                    {
                        callback.onFailed(activity.getResources().getString(R.string.payment_error05));
                    }
                    else if(errorCode.endsWith("03"))
                    {
                        // This suffix gets a fixed English text instead of a string resource.
                        callback.onFailed("invaild receipt");
                    }
                    else if(errorCode.endsWith("04"))
                    {
                        callback.onFailed(activity.getResources().getString(R.string.payment_error07));
                    }
                    else if(errorCode.endsWith("05"))
                    {
                        callback.onFailed(activity.getResources().getString(R.string.payment_error_08));
                    }
                    else if(errorCode.endsWith("06"))
                    {
                        callback.onFailed(activity.getResources().getString(R.string.payment_error_09));
                    }
                    else
                    {
                        callback.onFailed(errorCode);
                    }
                }
            }));
        }
        catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    /**
     * Asks the server for the subscription state; it does not use the billing client, so it can
     * run before initiateBillingClient. A success or the suffix "22" stores 1 and reports true.
     * The suffixes 01, 02, 03, 05 and 12 store 0 and report false, while "11" stores 0 and reports
     * a failure. The suffixes 23 to 25 report a failure without touching the stored flag, and any
     * other code, "04" included, is passed on as is.
     */
    public void checkSubscribe(NSCallback.SingleObjectCallback callback)
    {
        try
        {
            RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class).checkSubscribe().enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<BaseResponseModel>()
            {
                @Override
                public void onSuccess(BaseResponseModel data)
                {
                    ErrorController.showMessage("[checkSubscribe] [onSuccess]");
                    callback.onSuccess(true);
                }

                @Override
                public void onFailed(String message)
                {
                    ErrorController.showMessage("[checkSubscribe] [onFailed] EXCEPT 22 : " + message);
                    if(message.endsWith("01"))
                    {
                        MyInfoDb.getInstance().updateIsSubscribe(0);
                        callback.onSuccess(false);
                    }
                    else if(message.endsWith("02"))
                    {
                        MyInfoDb.getInstance().updateIsSubscribe(0);
                        callback.onSuccess(false);
                    }
                    else if(message.endsWith("03"))
                    {
                        MyInfoDb.getInstance().updateIsSubscribe(0);
                        callback.onSuccess(false);
                    }
                    else if(message.endsWith("05"))
                    {
                        MyInfoDb.getInstance().updateIsSubscribe(0);
                        callback.onSuccess(false);
                    }
                    else if(message.endsWith("11"))
                    {
                        MyInfoDb.getInstance().updateIsSubscribe(0);
                        callback.onFailed("[Server Error] IAP Server Error");
                    }
                    else if(message.endsWith("12"))
                    {
                        MyInfoDb.getInstance().updateIsSubscribe(0);
                        callback.onSuccess(false);
                    }
                    else if(message.endsWith("22"))
                    {
                        MyInfoDb.getInstance().updateIsSubscribe(1);
                        callback.onSuccess(true);
                    }
                    else if(message.endsWith("23") || message.endsWith("24") || message.endsWith("25"))
                    {
                        callback.onFailed("[DataBase] subscribe error.");
                    }
                    else
                    {
                        callback.onFailed(message);
                    }
                }
            }));
        }
        catch (Exception e)
        {
            // A synchronous failure while building the request also reaches the caller, as the
            // exception message.
            callback.onFailed(e.getMessage());
            ErrorController.showError(e);
        }
    }

    /**
     * canRenew true stores the subscribed flag before the UI is told, so a listener that reads
     * MyInfoDb already sees 1. The check is on the exact class: a Purchase is rebuilt as a
     * PurchaseHistoryRecord from the same JSON and signature, a PurchaseHistoryRecord is passed
     * through, and any other object produces no callback.
     */
    private void completePurchase(Object mPurchase, NsInAppCallback2021 callback, Boolean canRenew)
    {
        try
        {
            if(canRenew)
            {
                MyInfoDb.getInstance().updateIsSubscribe(1);
            }

            if(mPurchase.getClass() == Purchase.class)
            {
                Purchase mPurchaseData = (Purchase)mPurchase;
                PurchaseHistoryRecord purchase = new PurchaseHistoryRecord(mPurchaseData.getOriginalJson(), mPurchaseData.getSignature());
                callback.onPurchaseSuccess(purchase);
            }
            else if(mPurchase.getClass() == PurchaseHistoryRecord.class)
            {
                callback.onPurchaseSuccess((PurchaseHistoryRecord) mPurchase);
            }
        }
        catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    /**
     * Ends the current client's connection. The field still holds the ended client, so the next
     * screen has to call initiateBillingClient before other billing calls.
     */
    public void onDestroy()
    {
        try
        {
            if (mBillingClient != null)
            {
                mBillingClient.endConnection();
            }

            ErrorController.showMessage("[InAppModel] onDestroy Called");
        }
        catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    /**
     * Does nothing when the stored flag is already 1, a value set by checkSubscribe,
     * checkSubscribed or completePurchase. Otherwise it shows the dialog, and a subscribe click
     * builds a new client in subscription mode, so the purchase flow opens once setup finishes.
     */
    public void showDialogSubscribe(Context context, Activity activity, NsInAppCallback2021 mInappCallback)
    {
        try
        {
            if(MyInfoDb.getInstance().getIsSubscribe() == 1)
            {
                return;
            }

            DialogSubscribe d = new DialogSubscribe(context, new DialogSubscribe.ISubscribeCallback()
            {
                @Override
                public void onClickSubscribe()
                {
                    // The wrapper forwards each event unchanged to the caller's callback.
                    initiateBillingClient(activity, true, new NsInAppCallback2021()
                    {
                        @Override
                        public void onLoadList(RecyclerView.Adapter adapter)
                        {
                            mInappCallback.onLoadList(adapter);
                        }

                        @Override
                        public void onPurchaseSuccess(PurchaseHistoryRecord purchase)
                        {
                            mInappCallback.onPurchaseSuccess(purchase);
                        }

                        @Override
                        public void onFailed(String message)
                        {
                            mInappCallback.onFailed(message);
                        }

                        @Override
                        public void onStartLoading()
                        {
                            mInappCallback.onStartLoading();
                        }

                        @Override
                        public void onConnection()
                        {
                            mInappCallback.onConnection();
                        }
                    });
                }

                @Override
                public void onCancel()
                {

                }
            });

            d.show();
        }
        catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    /**
     * Shows the purchase dialog for the given ruby value and passes both button clicks to the
     * caller. Each click is wrapped in its own try, so an exception in the caller's handler is
     * logged and does not reach the dialog. Cancel does nothing.
     */
    public void showDialogPurchase(Context context, int ruby, DialogPurchaseContents.IPurchaseCallback callback)
    {
        try
        {
            DialogPurchaseContents d = new DialogPurchaseContents(context, ruby, new DialogPurchaseContents.IPurchaseCallback()
            {
                @Override
                public void onClickChargingPoint()
                {
                    try
                    {
                        callback.onClickChargingPoint();
                    }
                    catch (Exception e)
                    {
                        ErrorController.showError(e);
                    }
                }
                @Override
                public void onClickPurchase()
                {
                    try
                    {
                        callback.onClickPurchase();
                    }
                    catch (Exception e)
                    {
                        ErrorController.showError(e);
                    }
                }

                @Override
                public void onCancel()
                {

                }
            });
            d.show();
        }
        catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    /**
     * Runs synchronously against the purchases the client holds for subscriptions. Each purchase
     * that passes isPurchaseConfirmed stores flag 1 and makes the result true; this method never
     * stores 0. If the client is null, the null is logged and the next call throws; the catch
     * turns that into false.
     */
    public Boolean checkSubscribed(Activity activity)
    {
        try
        {
            Boolean isSubscribed = false;

            if(mBillingClient == null)
            {
                ErrorController.showMessage("[checkSubscribed] BillingClient-null");
            }

            Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);

            if(purchasesResult.getPurchasesList() == null || purchasesResult.getPurchasesList().isEmpty())
            {
                ErrorController.showMessage("[checkSubscribed] getPurchasesList - null");
            }
            else
            {
                for(Purchase purchase : purchasesResult.getPurchasesList())
                {
                    if(isPurchaseConfirmed(purchase))
                    {
                        ErrorController.showMessage("[checkSubscribed] [" + purchase.getSku() + "] isAutoRenewing" + purchase.isAutoRenewing());
                        MyInfoDb.getInstance().updateIsSubscribe(1);
                        isSubscribed = true;
                    }
                }
            }

            return isSubscribed;
        }
        catch (Exception e)
        {
            ErrorController.showError(e);
            return false;
        }
    }

    /**
     * Returns the first subscription that passes isPurchaseConfirmed through onSuccess and stops
     * there; if none passes, it reports "[NO DATA]".
     */
    private void getOldSubscribeResult(NSCallback.SingleObjectCallback callback)
    {
        try
        {
            Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);

            if(purchasesResult.getPurchasesList() != null && !purchasesResult.getPurchasesList().isEmpty())
            {
                for(Purchase purchase : purchasesResult.getPurchasesList())
                {
                    if(isPurchaseConfirmed(purchase))
                    {
                        callback.onSuccess(purchase);
                        return;
                    }
                }
            }

            callback.onFailed("[NO DATA]");
        }
        catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    /**
     * Runs only when the client is connected. It confirms purchases that are PURCHASED but not yet
     * acknowledged, so pending purchases wait until a later resume. Whether each one is consumed
     * or acknowledged depends on whether productType is BillingClient.SkuType.SUBS.
     */
    public void onResume(Activity activity, NsInAppCallback2021 callback, String productType)
    {
        try
        {
            if (mBillingClient.isReady())
            {
                if(!mBillingClient.queryPurchases(productType).getPurchasesList().isEmpty())
                {
                    for(Purchase purchase : mBillingClient.queryPurchases(productType).getPurchasesList())
                    {
                        if(!purchase.isAcknowledged())
                        {
                            if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                            {
                                confirmPurchase(activity, callback, purchase, productType == BillingClient.SkuType.SUBS);
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    /**
     * Treats every held one-time purchase as unfinished and sends each through consume and the
     * receipt check, without filtering on acknowledgement or state.
     */
    public void onResume(Activity activity, NsInAppCallback2021 callback)
    {
        try
        {
            String type = BillingClient.SkuType.INAPP;

            // 처리되지 않은 구매가 있는지 먼저 확인하고 완료시킴 (복원 기능 포함)
            // 이전 구매 정보 가져옴
            Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(type);
            if (purchasesResult != null && purchasesResult.getPurchasesList() != null)
            {
                List<Purchase> purchasesList = purchasesResult.getPurchasesList();
                for (Purchase purchase : purchasesList)
                {
                    confirmPurchase(activity, callback, purchase, false);
                }
            }
        }
        catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    /**
     * Both conditions are required: a pending purchase is never acknowledged by ackPurchase, so it
     * always returns false here.
     */
    private boolean isPurchaseConfirmed(Purchase purchase)
    {
        return purchase.isAcknowledged() && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
    }
}
