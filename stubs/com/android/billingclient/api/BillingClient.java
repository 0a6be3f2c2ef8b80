// Stand-in for Google Play Billing's BillingClient (not served by any registry): no store is reachable, so startConnection answers
// BILLING_UNAVAILABLE and nothing was bought, unless a test's own call (BillingClient.StandIn) puts products in the store or approves a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int FEATURE_NOT_SUPPORTED = -2;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static final BillingResult DISCONNECTED = new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    /**
     * The context is ignored in this stub; the real builder keeps it to bind to the Play Store
     * service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Unlike the real client, which binds to the Play Store service, this stub answers through a
     * post to the main looper: OK only when StandIn.setProducts has stored at least one product,
     * otherwise BILLING_UNAVAILABLE. The listener runs only once a test idles that looper.
     */
    public void startConnection(final BillingClientStateListener listener) {
        ready = !StandIn.products.isEmpty();
        final BillingResult result = ready ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "Google Play In-app Billing is not available on this device.");
        mainHandler.post(() -> listener.onBillingSetupFinished(result));
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(DISCONNECTED, null);
        }
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK, ""), StandIn.purchases(skuType));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(DISCONNECTED, null));
            return;
        }
        final List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails sku : StandIn.products) {
            if (params.getSkusList().contains(sku.getSku()) && sku.getType().equals(params.getSkuType())) {
                found.add(sku);
            }
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found));
    }

    // like the real client, a purchase sheet that cannot open reports its answer to the PurchasesUpdatedListener as well
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return answer(DISCONNECTED);
        }
        // No purchase sheet is shown here. Unless StandIn.approveNextPurchase was called, the flow
        // returns OK but reports USER_CANCELED to the PurchasesUpdatedListener. One approval
        // covers one purchase.
        SkuDetails sku = params.getSkuDetails();
        if (StandIn.owner(sku.getSku()) != null) {
            return answer(new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned."));
        }
        if (!StandIn.approveNext) {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled."), null));
            return new BillingResult(BillingResponseCode.OK, "");
        }
        StandIn.approveNext = false;
        final Purchase purchase = StandIn.buy(activity.getPackageName(), sku);
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), Collections.singletonList(purchase)));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    private BillingResult answer(final BillingResult result) {
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result, null));
        return result;
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        final BillingResult result = !ready ? DISCONNECTED : StandIn.owned.remove(StandIn.owner(params.getPurchaseToken()))
                ? new BillingResult(BillingResponseCode.OK, "") : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        mainHandler.post(() -> listener.onConsumeResponse(result, params.getPurchaseToken()));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        BillingResult result = DISCONNECTED;
        if (ready) {
            JSONObject receipt = StandIn.owner(params.getPurchaseToken());
            result = receipt == null ? new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.")
                    : new BillingResult(BillingResponseCode.OK, "");
            try {
                if (receipt != null) {
                    receipt.put("acknowledged", true);
                }
            } catch (Exception e) {
                result = new BillingResult(BillingResponseCode.ERROR, e.toString());
            }
        }
        final BillingResult answer = result;
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(answer));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing in this stub, and build() accepts any builder. In the real library build()
         * throws when this was not called or when no listener was set.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /** Test hook: the Google Play store and account this stand-in talks to. Empty until a test fills it. */
    public static final class StandIn {
        static final List<SkuDetails> products = new ArrayList<>();
        static final List<JSONObject> owned = new ArrayList<>();   // receipts of what the account owns (not consumed), each with its product "type" added
        static boolean approveNext;
        private static final SecureRandom random = new SecureRandom();
        private static KeyPair keys;

        /** Products the store sells (build each with new SkuDetails(json) as Google describes them); once any are set, startConnection answers OK. */
        public static void setProducts(SkuDetails... skuDetails) {
            products.clear();
            Collections.addAll(products, skuDetails);
        }

        /** The user approves the next purchase sheet: the next launchBillingFlow buys its product. Without this the user cancels it. */
        public static void approveNextPurchase() {
            approveNext = true;
        }

        /** What the account owns of a type, as queryPurchases reports it. */
        public static List<Purchase> purchases(String skuType) {
            List<Purchase> list = new ArrayList<>();
            try {
                for (JSONObject receipt : owned) {
                    if (receipt.optString("type").equals(skuType)) {
                        JSONObject json = new JSONObject(receipt.toString());
                        json.remove("type");
                        list.add(new Purchase(json.toString(), sign(json.toString())));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return list;
        }

        /** The public key (Base64, X.509) that verifies the receipts' signatures (SHA1withRSA, as Google Play signs them). */
        public static String publicKey() {
            // Receipts here are signed with a key pair made once per process, not with Google's
            // key, so only this key verifies them.
            return Base64.encodeToString(keyPair().getPublic().getEncoded(), Base64.NO_WRAP);
        }

        public static void reset() {
            products.clear();
            owned.clear();
            approveNext = false;
        }

        static JSONObject owner(String skuOrToken) {
            for (JSONObject receipt : owned) {
                if (receipt.optString("productId").equals(skuOrToken) || receipt.optString("purchaseToken").equals(skuOrToken)) {
                    return receipt;
                }
            }
            return null;
        }

        static Purchase buy(String packageName, SkuDetails sku) {
            try {
                JSONObject receipt = new JSONObject();
                receipt.put("orderId", String.format("GPA.%04d-%04d-%04d-%05d", random.nextInt(10000), random.nextInt(10000), random.nextInt(10000), random.nextInt(100000)));
                receipt.put("packageName", packageName);
                receipt.put("productId", sku.getSku());
                receipt.put("purchaseTime", System.currentTimeMillis());
                receipt.put("purchaseState", 0);
                receipt.put("purchaseToken", Long.toString(random.nextLong() & Long.MAX_VALUE, 36) + Long.toString(random.nextLong() & Long.MAX_VALUE, 36));
                if (SkuType.SUBS.equals(sku.getType())) {
                    receipt.put("autoRenewing", true);
                }
                receipt.put("acknowledged", false);
                String json = receipt.toString();
                receipt.put("type", sku.getType());
                owned.add(receipt);
                return new Purchase(json, sign(json));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        static String sign(String json) throws Exception {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(keyPair().getPrivate());
            signature.update(json.getBytes("UTF-8"));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        }

        private static synchronized KeyPair keyPair() {
            try {
                if (keys == null) {
                    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                    generator.initialize(2048);
                    keys = generator.generateKeyPair();
                }
                return keys;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
