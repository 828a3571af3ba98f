/*
 * Drives the paywall, the billing callback, the renewal screen and the profile under Robolectric,
 * and checks which screen each one starts and what ad-free state it leaves behind. Every test
 * starts from TestDevice.onlinePhone. After each test the ad flag on the shared
 * AdsManager.INSTANCE is turned back off, so a purchase or a saved preference in one test cannot
 * carry into the next. paywall() waits for the loading layout to disappear before it hands the
 * activity over, so clicks land on the finished screen. next() reads the class of the activity
 * that a screen started.
 */
package com.telrotro.StartLikePro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.telrotro.StartLikePro.Activity.InAppActivity;
import com.telrotro.StartLikePro.Activity.RenewalActivity;
import com.telrotro.Utility.Utils;
import com.telrotro.activity.ListOnlineThemeActivity;
import com.telrotro.activity.ProfileActivity;
import com.telrotro.ads3.AdsManager;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.run.TestDevice;
import com.telrotro.staticData.Data;

import font.keyboard.fonts.Keyboard.fonts.text.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The paywall with no store service, a purchase that billing reports, the renewal screen and the profile. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void online() throws Exception {
        TestDevice.onlinePhone(app);
    }

    @After
    public void adsBack() {
        AdsManager.INSTANCE.setRemoveAds(false);
    }

    private InAppActivity paywall() throws Exception {
        InAppActivity paywall = Robolectric.buildActivity(InAppActivity.class).setup().get();
        View loading = paywall.findViewById(R.id.loading_layout);
        // The test fails here if the loading layout never reaches GONE; the buttons clicked
        // afterwards belong to the loaded paywall.
        assertTrue(TestDevice.until(() -> loading.getVisibility() == View.GONE));
        return paywall;
    }

    private static String next(Activity activity) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call yields
        // the start after the one read before.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void paywallWithoutTheStoreStaysUnpaid() throws Exception {
        InAppActivity paywall = paywall();
        paywall.findViewById(R.id.link_button).performClick();
        // Only the scheme of the page the link opens is checked, not its address.
        assertEquals("https", shadowOf(paywall).getNextStartedActivity().getData().getScheme());
        paywall.findViewById(R.id.continue_button).performClick();
        // With no store service, continue shows the billingUnavailable toast and nothing marks the
        // app ad-free.
        assertEquals(app.getString(R.string.billingUnavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(Data.getIsAppAdFree(app));

        paywall.findViewById(R.id.close_button).performClick();
        assertEquals(ListOnlineThemeActivity.class.getName(), next(paywall));
        // Started from the application context, so the start is recorded on the application's
        // shadow rather than on the paywall's; an unpaid user is sent to the paywall.
        Utils.startSubscriptionActivity(app);
        assertEquals(InAppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reportedPurchaseRemovesAdsAndLeadsToRenewal() throws Exception {
        InAppActivity paywall = paywall();
        // A purchase of Data.pro_app_key, already acknowledged and auto-renewing, with an empty
        // signature string.
        Purchase bought = new Purchase("{\"productId\":\"" + Data.pro_app_key + "\",\"purchaseToken\":\"token\","
                + "\"purchaseTime\":1700000000000,\"autoRenewing\":true,\"acknowledged\":true}", "");
        // Response code 0 is the billing library's OK; the purchase goes straight into
        // ProductPurchaseHelper's update listener, as if the store had reported it.
        ProductPurchaseHelper.INSTANCE.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), List.of(bought));
        // The boolean is not asserted; the ad-free checks below show whether the purchase was
        // handled.
        TestDevice.until(paywall::isFinishing);

        assertTrue(Data.getIsAppAdFree(app));
        assertTrue(PreferenceManager.getBooleanData(app, PreferenceKeys.inAppSubscriptionenabled));
        assertEquals(ListOnlineThemeActivity.class.getName(), next(paywall));
        // The same routine that opened the paywall for an unpaid user now opens RenewalActivity,
        // because the purchase set inAppSubscriptionenabled.
        Utils.startSubscriptionActivity(app);
        Intent renewal = shadowOf(app).getNextStartedActivity();
        assertEquals(RenewalActivity.class.getName(), renewal.getComponent().getClassName());
        // The renewal screen is built from the very intent the app started, so it receives the
        // same extras.
        RenewalActivity terms = Robolectric.buildActivity(RenewalActivity.class, renewal).setup().get();
        terms.findViewById(R.id.link_button).performClick();
        assertEquals("https", shadowOf(terms).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void profileShowsTheSubscriptionAndSignsOut() {
        PreferenceManager.saveData(app, PreferenceKeys.login_gmail, "user@example.com");
        // Sets the ad-free state so the sign-out below has something to clear.
        Utils.setRemoveAdsPreference(app, true);
        // The literal "null" strings for current_start and charge_at are what leave the renewal
        // date hidden (asserted below).
        Intent details = new Intent(app, ProfileActivity.class).putExtra("status", "active").putExtra("name", "User")
                .putExtra("gmail", "user@example.com").putExtra("created_at", "1700000000").putExtra("current_start", "null")
                .putExtra("charge_at", "null").putExtra("price", "49900");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, details).setup().get();
        assertEquals("User", profile.getBinding().tvName.getText().toString());
        assertEquals("Active", profile.getBinding().tvStatus.getText().toString());
        // The start date is formatted from the created_at extra, which is in seconds.
        assertEquals("Start Date : Nov 15, 2023", profile.getBinding().tvStartDate.getText().toString());
        assertEquals(View.GONE, profile.getBinding().tvRenewalDate.getVisibility());

        // Sign-out clears both the ad-free flag and the saved login (read back as an empty
        // string), then returns to the home screen.
        profile.getBinding().btnLogout.performClick();
        assertFalse(Data.getIsAppAdFree(app));
        assertEquals("", PreferenceManager.getStringData(app, PreferenceKeys.login_gmail));
        assertEquals(ListOnlineThemeActivity.class.getName(), next(profile));
    }
}
