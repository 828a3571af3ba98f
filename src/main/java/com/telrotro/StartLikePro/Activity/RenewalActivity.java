/*
 * Shows a subscription renewal screen. It fetches subscription keys from a server, or falls back
 * to keys bundled in Data, hands the first key to the ProductPurchaseHelper singleton, and reacts
 * to its billing callbacks. onCreate starts the fetch only when the network is up and no earlier
 * setup failure is saved; otherwise it shows the no-network layout. After billing setup,
 * onBillingSetupFinished stores the product's billing period, which onPurchasedFound adds to each
 * purchase time to show purchase and renewal dates. The leave dialog opens the store's
 * subscription page for the same key, so index 0 of objKeyList is the key every step shares.
 */
package com.telrotro.StartLikePro.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Model.InAppPurchaseModel;
import com.telrotro.StartLikePro.LogUtilsKt;
import com.telrotro.StartLikePro.ProductPurchaseHelper;
import com.telrotro.Utility.Utils;
import com.telrotro.activity.ListOnlineThemeActivity;
import com.telrotro.databinding.RenewalBinding;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.LayoutIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StringIds;
import com.telrotro.service.CallAPIAppPurchase;
import com.telrotro.staticData.Data;
import kotlin.text.StringsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Response;

public final class RenewalActivity extends AppCompatActivity implements ProductPurchaseHelper.ProductPurchaseListener {
    /**
     * Held so the dialog's own button listeners can dismiss it; leaveDialog sets it after
     * create(), and the listeners read it only when a button is clicked.
     */
    private AlertDialog alertDialog1;
    private RenewalBinding binding;
    private String TAG = "RenewalActivity";
    private String mSelectedSubscriptionPeriod = "";
    /**
     * Keys gathered from the server or from the bundled fallback. Every reader uses only index 0,
     * and entries are only ever appended, so the first key added stays in effect.
     */
    private ArrayList<InAppPurchaseModel> objKeyList = new ArrayList<>();
    /**
     * Joined with the first key and urlPackage in leaveDialog to form the subscription management
     * link that the leave button opens.
     */
    private String cancelUrl = "https://play.google.com/store/account/subscriptions?sku=";
    private String urlPackage = "&package=font.keyboard.fonts.Keyboard.fonts.text";
    /**
     * Default used by getNextDate until onBillingSetupFinished replaces it with the product's own
     * period, so a purchase reported before that callback gets its renewal date from this value.
     */
    private String billingPeriod = "1 Month";
    private String renewalDate = "01-01-2020";

    /**
     * Loads keys from the purchase API and starts billing with the first one. Every failure path
     * ends in loadAgainData, so billing is set up even when the request fails. The values 0 and 8
     * passed to setVisibility are View.VISIBLE and View.GONE.
     */
    private final void getInAppPurchaseData() {
        binding.loadingLayout.setVisibility(0);

        CallAPIAppPurchase.callApiDataForIAP(this, new CallAPIAppPurchase.callBack() {
            @Override
            public void onLoaded(final Response<InAppPurchaseModel> response) {
                try {
                    // A null body or a null list throws here and is caught below, which sends
                    // control to the bundled-key fallback.
                    ArrayList objInAppPurchaseModelList = response.body().getObjInAppKeyList();
                    Log.w(RenewalActivity.this.TAG, "objInAppPurchaseModelList== " + objInAppPurchaseModelList);
                    int intValue = objInAppPurchaseModelList.size();
                    if (intValue > 0) {
                        int size = objInAppPurchaseModelList.size();
                        for (int index = 0; index < size; index++) {
                            String key = ((InAppPurchaseModel) objInAppPurchaseModelList.get(index)).getInappPurchaseKey();
                            String base64EncodedKey = ((InAppPurchaseModel) objInAppPurchaseModelList.get(index)).getBase64EncodedPublicKey();
                            Log.w(RenewalActivity.this.TAG, "pro_app_key_from_server at position " + index + "key : " + key + " base64EncodedKey : " + base64EncodedKey);
                            // Copies only the key and the public key of each server entry into
                            // objKeyList.
                            RenewalActivity.this.objKeyList.add(new InAppPurchaseModel(key, base64EncodedKey));
                        }
                        if (RenewalActivity.this.objKeyList.size() > 0) {
                            Log.w(RenewalActivity.this.TAG, "pro_app_key_from_server== key : " + RenewalActivity.this.objKeyList.get(0).getInappPurchaseKey() + " base64EncodedKey : " + RenewalActivity.this.objKeyList.get(0).getBase64EncodedPublicKey());
                            // Billing starts with the first server key, which also becomes
                            // mSelectedSubscriptionPeriod.
                            RenewalActivity.this.initINP();
                            RenewalActivity renewalActivity = RenewalActivity.this;
                            String inappPurchaseKey = renewalActivity.objKeyList.get(0).getInappPurchaseKey();
                            renewalActivity.mSelectedSubscriptionPeriod = inappPurchaseKey;
                        } else {
                            RenewalActivity.this.loadAgainData();
                        }
                    } else {
                        // No keys from the server: fall back to the keys bundled with the app
                        RenewalActivity.this.objKeyList.add(new InAppPurchaseModel(Data.pro_app_key, Data.base64EncodedPublicKey));
                        RenewalActivity activity = RenewalActivity.this;
                        Log.w(activity.TAG, "pro_app_key_from_app2== key : " + activity.objKeyList.get(0).getInappPurchaseKey() + " base64EncodedKey : " + RenewalActivity.this.objKeyList.get(0).getBase64EncodedPublicKey());
                        RenewalActivity.this.initINP();
                        RenewalActivity renewalActivity = RenewalActivity.this;
                        String inappPurchaseKey = renewalActivity.objKeyList.get(0).getInappPurchaseKey();
                        renewalActivity.mSelectedSubscriptionPeriod = inappPurchaseKey;
                    }
                } catch (Exception e) {
                    // If an exception comes after some server keys were added, the bundled key is
                    // still appended, but at the end, so index 0 keeps the first server key.
                    RenewalActivity.this.loadAgainData();
                }
                // Hides the spinner on every onLoaded path, including after the catch.
                RenewalActivity.this.binding.loadingLayout.setVisibility(8);
            }

            @Override
            public void onServerError() {
                // On server and network errors the spinner is hidden inside loadAgainData instead.
                RenewalActivity.this.loadAgainData();
            }

            @Override
            public void onNetworkError() {
                RenewalActivity.this.loadAgainData();
            }
        });
    }

    // Adds a billing period such as "1 Month" to the given time
    private final long getNextDate(long currentDateTimeInMillis, String billingPeriod) {
        // The period is split at its first space into a count and a unit name; with no space, the
        // count defaults to 1. For "1 Month", num is 1 and prefix is "Month", so one calendar
        // month is added.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(currentDateTimeInMillis);
        // "Not Found", in any letter case, returns the time unchanged. A unit other than Day,
        // Week, Month or Year, such as "Months", also leaves it unchanged, and a non-numeric count
        // makes parseInt throw NumberFormatException.
        if (!StringsKt.equals(billingPeriod, "Not Found", true)) {
            int num = 1;
            String prefix = "";
            if (StringsKt.contains(billingPeriod, " ", false)) {
                int spaceIndex = StringsKt.indexOf(billingPeriod, " ", 0, false);
                num = Integer.parseInt(StringsKt.trim(billingPeriod.substring(0, spaceIndex)).toString());
                // The substring starts at the space itself and trimming removes it, so "3 Week"
                // yields the prefix "Week".
                prefix = StringsKt.trim(billingPeriod.substring(StringsKt.indexOf(billingPeriod, " ", 0, false))).toString();
            } else {
                prefix = StringsKt.trim(billingPeriod).toString();
            }
            LogUtilsKt.logE("RenewalActivity", "getNextDate:period:" + billingPeriod);
            LogUtilsKt.logE("RenewalActivity", "getNextDate:prefix:" + prefix);
            LogUtilsKt.logE("RenewalActivity", "getNextDate:num:" + num);
            // Unit names are compared ignoring case.
            if (StringsKt.equals(prefix, "Day", true)) {
                c.add(Calendar.DAY_OF_MONTH, num);
            } else if (StringsKt.equals(prefix, "Week", true)) {
                // Adding to WEEK_OF_MONTH moves the time forward by whole seven-day weeks, so "2
                // Week" adds fourteen days.
                c.add(Calendar.WEEK_OF_MONTH, num);
            } else if (StringsKt.equals(prefix, "Month", true)) {
                // Calendar.add keeps the day of month where it can and otherwise clamps it, so
                // adding one month to the 31st lands on the last day of a shorter next month.
                c.add(Calendar.MONTH, num);
            } else if (StringsKt.equals(prefix, "Year", true)) {
                c.add(Calendar.YEAR, num);
            }
        }
        return c.getTimeInMillis();
    }

    /**
     * Registers only the first key as the subscription key, then starts the billing client with
     * this activity as both context and listener. Results arrive through onBillingSetupFinished,
     * onPurchasedFound and onBillingKeyNotFound. objKeyList must hold at least one entry, and
     * every caller adds one before calling.
     */
    private final void initINP() {
        ProductPurchaseHelper productPurchaseHelper = ProductPurchaseHelper.INSTANCE;
        String[] objKey = new String[1];
        String key = objKeyList.get(0).getInappPurchaseKey();
        objKey[0] = key;
        productPurchaseHelper.setSubscriptionKey(objKey);
        productPurchaseHelper.initBillingClient(this, this);
    }

    private final void leaveDialog() {
        // When the activity is already finishing or ListOnlineThemeActivity.act is null, it closes
        // without asking.
        if (isFinishing() || ListOnlineThemeActivity.act == null) {
            finish();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(LayoutIds.dialog_leave, null);
        MaterialRippleLayout btn_done = (MaterialRippleLayout) dialogView.findViewById(ResourceIds.btn_leave);
        builder.setView(dialogView);
        // The stay button only dismisses the dialog, leaving the user on this screen.
        View.OnClickListener onClickListener = view1 -> {
            RenewalActivity renewalActivity = RenewalActivity.this;
            AlertDialog alertDialog1Activity = renewalActivity.alertDialog1;
            if (alertDialog1Activity != null) {
                alertDialog1Activity.dismiss();
            }
        };
        ((MaterialRippleLayout) dialogView.findViewById(ResourceIds.btn_stay)).setOnClickListener(onClickListener);
        // Opens the Play Store subscription page for the current product
        btn_done.setOnClickListener(view -> {
            // Built from the same first key that initINP registered, so the page opened matches
            // the subscription this screen handles.
            String url = RenewalActivity.this.cancelUrl + RenewalActivity.this.objKeyList.get(0).getInappPurchaseKey() + RenewalActivity.this.urlPackage;
            Log.w(RenewalActivity.this.TAG, "cancelUrl== " + url);
            AlertDialog alertDialog1Activity = RenewalActivity.this.alertDialog1;
            if (alertDialog1Activity != null) {
                alertDialog1Activity.dismiss();
            }
            RenewalActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        });
        // The dialog is stored in the field before it is shown, so the click listeners, which read
        // alertDialog1 at click time, find it.
        AlertDialog alertDialog1Activity = builder.create();
        this.alertDialog1 = alertDialog1Activity;
        alertDialog1Activity.show();
        Dialog dialog = this.alertDialog1;
        dialog.setOnDismissListener(dialogInterface -> {
        });
        Dialog windowDialog = this.alertDialog1;
        Window window = windowDialog.getWindow();
        if (window != null) {
            // A ColorDrawable of color 0 is fully transparent, so only the inflated layout's own
            // background shows around the dialog content.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /**
     * Fallback for every failure in getInAppPurchaseData. It hides both status layouts, appends
     * the bundled key from Data and starts billing with whatever key sits at index 0.
     */
    private final void loadAgainData() {
        binding.loadingLayout.setVisibility(8);
        binding.noNetworkLayout.setVisibility(8);
        objKeyList.add(new InAppPurchaseModel(Data.pro_app_key, Data.base64EncodedPublicKey));
        Log.w(TAG, "pro_app_key_from_app5==  key : " + objKeyList.get(0).getInappPurchaseKey() + " base64EncodedKey : " + objKeyList.get(0).getBase64EncodedPublicKey());
        initINP();
        String inappPurchaseKey = objKeyList.get(0).getInappPurchaseKey();
        mSelectedSubscriptionPeriod = inappPurchaseKey;
    }

    /**
     * Used when there is no network or a setup failure flag is saved. Billing is never started on
     * this path, so no billing callbacks follow.
     */
    private final void showNetworkLay() {
        binding.noNetworkLayout.setVisibility(0);
        binding.contentLayout.setVisibility(8);
    }

    @Override
    public void onBillingKeyNotFound(String productId) {
        // Only hides the spinner; the screen keeps whatever text it already had.
        binding.loadingLayout.setVisibility(8);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        LogUtilsKt.logE("RenewalActivity", "getProductInfo: =>> ++++++++++++++++++++++++++++++++++");
        // Product details are read only after the helper has loaded the subscription keys, which
        // is why reading them waits for this callback.
        ProductPurchaseHelper.INSTANCE.initSubscriptionKeys(this, new Function0() {
            public void invoke_2() {
                Log.e("TAG", "onBillingSetupFinished:");
                ProductPurchaseHelper.ProductInfo productInfo = ProductPurchaseHelper.INSTANCE.getProductInfo(RenewalActivity.this.objKeyList.get(0).getInappPurchaseKey());
                LogUtilsKt.logE("RenewalActivity", "getProductInfo: =>> ++++++++++++++++++++++++++++++++++");
                LogUtilsKt.logE("RenewalActivity", "getProductInfo: =>> productID -> " + (productInfo != null ? productInfo.getId() : null));
                LogUtilsKt.logE("RenewalActivity", "getProductInfo: =>> formattedPrice -> " + (productInfo != null ? productInfo.getFormattedPrice() : null));
                LogUtilsKt.logE("RenewalActivity", "getProductInfo: =>> priceAmountMicros -> " + (productInfo != null ? Long.valueOf(productInfo.getPriceAmountMicros()) : null));
                LogUtilsKt.logE("RenewalActivity", "getProductInfo: =>> priceCurrencyCode -> " + (productInfo != null ? productInfo.getPriceCurrencyCode() : null));
                LogUtilsKt.logE("RenewalActivity", "getProductInfo: =>> billingPeriod -> " + (productInfo != null ? productInfo.getBillingPeriod() : null));
                LogUtilsKt.logE("RenewalActivity", "getProductInfo: =>> freeTrialPeriod -> " + (productInfo != null ? productInfo.getFreeTrialPeriod() : null));
                LogUtilsKt.logE("RenewalActivity", "getProductInfo: =>> productDetail -> " + (productInfo != null ? productInfo.getProductDetail() : null));
                RenewalActivity renewalActivity = RenewalActivity.this;
                String billingPeriod = productInfo != null ? productInfo.getBillingPeriod() : null;
                // Throws NullPointerException when the helper has no product info or no billing
                // period for the key. In that case the stored period stays unchanged and the
                // spinner is not hidden.
                Objects.requireNonNull(billingPeriod);
                renewalActivity.billingPeriod = billingPeriod;
                RenewalActivity.this.binding.loadingLayout.setVisibility(8);
            }

            @Override
            public Object invoke() {
                invoke_2();
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RenewalBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The key fetch runs only when the device is online and no earlier subscription setup
        // failure is saved in preferences.
        if (Utils.isNetworkAvailable(this) && !PreferenceManager.getBooleanData(this, PreferenceKeys.in_app_subscription_setup_failed)) {
            getInAppPurchaseData();
        } else {
            showNetworkLay();
        }
        binding.leaveButton.setOnClickListener(v -> RenewalActivity.this.leaveDialog());
        binding.backButton.setOnClickListener(v -> RenewalActivity.this.onBackPressed());
        binding.linkButton.setOnClickListener(view -> {
            try {
                // The link comes from a string resource. A missing handler app shows one toast,
                // and any other failure shows a generic one.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(RenewalActivity.this.getString(StringIds.link_url)));
                RenewalActivity.this.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(RenewalActivity.this, StringIds.error_no_app, Toast.LENGTH_LONG).show();
            } catch (Exception ex) {
                Toast.makeText(RenewalActivity.this, StringIds.error_generic, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onPurchasedFound(String productType, List<Purchase> purchases) {
        LogUtilsKt.logE("RenewalActivity", "onPurchasedFound: =>> ++++++++++++++++++++++++++++++++++");
        // Each purchase overwrites the two date texts, so after the loop they show the last
        // purchase in the list.
        for (Purchase purchase : purchases) {
            // Only the first product of each purchase is read.
            LogUtilsKt.logE("RenewalActivity", "products:" + purchase.getProducts().get(0));
            LogUtilsKt.logE("RenewalActivity", "purchaseTime:" + purchase.getPurchaseTime());
            LogUtilsKt.logE("RenewalActivity", "packageName:" + purchase.getPackageName());
            LogUtilsKt.logE("RenewalActivity", "originalJson:" + purchase.getOriginalJson());
            String purchaseDate = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(Long.valueOf(purchase.getPurchaseTime()));
            // The renewal date uses billingPeriod as it stands now, which is the default "1 Month"
            // if the product info has not arrived yet. A purchase made on the 10th then shows the
            // 10th of the next month.
            String nextMonth = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(Long.valueOf(getNextDate(purchase.getPurchaseTime(), billingPeriod)));
            LogUtilsKt.logE("RenewalActivity", "purchaseDate:" + purchaseDate);
            // Saved under a plain string key, as display text in the same format rather than as a
            // timestamp.
            PreferenceManager.saveData(this, "purchase_date", purchaseDate);
            // Views are updated through runOnUiThread, so the helper may call this method from any
            // thread.
            runOnUiThread(() -> {
                binding.purchaseDateText.setText(purchaseDate);
                binding.purchaseDateText.invalidate();
                ProductPurchaseHelper.ProductInfo productInfo = ProductPurchaseHelper.INSTANCE.getProductInfo(objKeyList.get(0).getInappPurchaseKey());
                LogUtilsKt.logE("RenewalActivity", "renewalDate:" + nextMonth);
                // Price and period come from the helper's product info for the first key, looked
                // up again when the update runs.
                binding.renewalText.setText("Renewal " + nextMonth + ' ' + (productInfo != null ? productInfo.getFormattedPrice() : null) + " /- " + (productInfo != null ? productInfo.getBillingPeriod() : null));
            });
            // Only a purchase of the first key stores the auto-renew state and turns on the
            // ad-removal flag. Purchases of other products only update the displayed dates.
            if (purchase.getProducts().get(0).equals(objKeyList.get(0).getInappPurchaseKey())) {
                Log.w(TAG, "inAppPurchase Marlow subscription purchased.");
                PreferenceManager.saveData(RenewalActivity.this, PreferenceKeys.inAppSubscriptionenabled, purchase.isAutoRenewing());
                PreferenceManager.saveData(RenewalActivity.this, Data.is_remove_ads, true);
            }
        }
    }

    @Override
    public void onPurchasedSuccess(Purchase purchase) {
    }
}
