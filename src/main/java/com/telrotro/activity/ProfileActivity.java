/*
 * Shows the signed-in user's profile from values passed in the launching intent, along with either
 * an offer to subscribe or the current subscription's status, start date and renewal price.
 * Logging out writes empty strings over the stored subscription and account preferences, turns off
 * the remove-ads flag, starts a Google sign-out and reopens ListOnlineThemeActivity. The back
 * button and the system back key both return to ListOnlineThemeActivity as well.
 */
package com.telrotro.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.telrotro.Utility.Utils;
import com.telrotro.databinding.ActivityProfileBinding;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.StringIds2;
import kotlin.text.CharsKt;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public final class ProfileActivity extends AppCompatActivity {


    /**
     * Inflated in onCreate before anything else runs; every view access in this class goes through
     * it.
     */
    public ActivityProfileBinding binding;
    /**
     * Built in onCreate and used only by the logout handler to sign the Google account out.
     */
    public GoogleSignInClient mGoogleSignInClient;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Options ask Google Sign-In for an ID token, email and basic profile; the client built
        // from them is what signOut is called on later.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail().requestProfile().build();

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // Any extra that was not put on the intent comes back as null, so the name and email views
        // show no text and Picasso falls back to the placeholder.
        String status = getIntent().getStringExtra("status");
        String name = getIntent().getStringExtra("name");
        String gmail = getIntent().getStringExtra("gmail");
        String profileImage = getIntent().getStringExtra("profile_image");

        binding.tvName.setText(name);
        binding.tvGmail.setText(gmail);

        Picasso.get()
            .load(profileImage)
            .placeholder(DrawableIds.profile_placeholder)
            .into(binding.ivProfile);

        // Status "A" or "cancelled" takes the no-subscription branch. Any other value, null
        // included, takes the subscription-details branch.
        if ("A".equals(status) || "cancelled".equals(status)) {

            binding.tvPremiumMessage.setText("You want to enjoy ads free app?");
            binding.tvPremiumMessage.setTextSize(16f);
            binding.tvStatus.setVisibility(View.GONE);

            // Underlining makes the link text look tappable; getPaint is null-checked before use.
            binding.tvSubscribe.setText(getString(StringIds2.subscription_link));
            Paint paint = binding.tvSubscribe.getPaint();
            if (paint != null) {
                paint.setUnderlineText(true);
            }

            binding.tvSubscribe.setOnClickListener(view -> {
                Utils.startSubscriptionActivity(this);
            });
            binding.tvStartDate.setVisibility(View.GONE);
            binding.tvRenewalDate.setVisibility(View.GONE);
        } else {
            getIntent().getStringExtra("subscription_id");
            // Dates arrive as strings and are formatted by Utils.unixTimeStampToFormattedDate; the
            // literal text "null" marks a missing value.
            String nextBillingDateString = getIntent().getStringExtra("charge_at");
            String purchaseDateString = getIntent().getStringExtra("created_at");
            String currentStartString = getIntent().getStringExtra("current_start");
            String priceString = getIntent().getStringExtra("price");
            // The price extra is given in the smallest currency unit
            float price = Float.parseFloat(priceString);
            // For example, "49900" parses to 49900.0, which becomes 499.0 and is formatted as
            // "499.00". The format uses the default locale, so the decimal separator may differ.
            price /= 100;
            String formattedPrice = String.format("%.2f", price);

            // capitalized is called only on a non-null status, because it would throw on null.
            binding.tvStatus.setText(status != null ? capitalized(status) : null);
            // Falls back to created_at when current_start is empty or the literal "null".
            binding.tvStartDate.setText(
                "Start Date : " + ("".equals(currentStartString) || "null".equals(currentStartString) ? Utils.unixTimeStampToFormattedDate(
                    purchaseDateString
                ) : Utils.unixTimeStampToFormattedDate(currentStartString)));

            // The renewal line is shown only when charge_at is not the literal "null". It shows
            // the date, a rupee sign and the formatted price.
            if (!"null".equals(nextBillingDateString)) {
                binding.tvRenewalDate.setVisibility(View.VISIBLE);
                binding.tvRenewalDate.setText(
                    "Renewel Date : " + Utils.unixTimeStampToFormattedDate(nextBillingDateString) + ", \u20b9" + " " + formattedPrice);
            } else {
                binding.tvRenewalDate.setVisibility(View.GONE);
            }
        }

        // Logout first turns off the remove-ads flag, then blanks every stored subscription and
        // account key by saving "".
        binding.btnLogout.setOnClickListener(view -> {
            Utils.setRemoveAdsPreference(this, false);

            // Clear saved subscription data
            PreferenceManager.saveData(
                this,
                PreferenceKeys.razorpay_subscription_id,
                ""
            );
            PreferenceManager.saveData(
                this,
                PreferenceKeys.razorpay_subscription_created_at,
                ""
            );
            PreferenceManager.saveData(
                this,
                PreferenceKeys.razorpay_subscription_charge_at,
                ""
            );
            PreferenceManager.saveData(
                this,
                PreferenceKeys.razorpay_subscription_current_start,
                ""
            );
            PreferenceManager.saveData(
                this,
                PreferenceKeys.razorpay_subscription_status,
                ""
            );
            PreferenceManager.saveData(
                this,
                PreferenceKeys.razorpay_subscription_plan_price,
                ""
            );

            // Clear saved account data
            PreferenceManager.saveData(
                this,
                PreferenceKeys.login_account_name,
                ""
            );
            PreferenceManager.saveData(
                this,
                PreferenceKeys.login_gmail,
                ""
            );
            PreferenceManager.saveData(
                this,
                PreferenceKeys.login_user_profile_image,
                ""
            );

            mGoogleSignInClient.signOut();

            // Return to the theme list
            finish();
            // The activity finishes and then explicitly starts the theme list, so the profile
            // screen does not stay on the back stack.
            Intent intent = new Intent(this, ListOnlineThemeActivity.class);
            startActivity(intent);
        });

        binding.btnBack.setOnClickListener(view -> {
            finish();
            Intent intent = new Intent(this, ListOnlineThemeActivity.class);
            startActivity(intent);
        });
    }

    /**
     * For example, "active" becomes "Active". A first character that is not lowercase is kept as
     * it is, and an empty string returns "". Titlecasing uses Kotlin's CharsKt with the default
     * locale.
     */
    public final String capitalized(String s) {
        return !s.isEmpty() ? (Character.isLowerCase(s.charAt(0)) ? CharsKt.titlecase(s.charAt(0), Locale.getDefault()) : String.valueOf(s.charAt(0))) + s.substring(
            1
        )
        : "";
    }

    public final ActivityProfileBinding getBinding() {
        return binding;
    }

    public final void setBinding(ActivityProfileBinding binding) {
        this.binding = binding;
    }

    public final GoogleSignInClient getMGoogleSignInClient() {
        return mGoogleSignInClient;
    }

    public final void setMGoogleSignInClient(GoogleSignInClient mGoogleSignInClient) {
        this.mGoogleSignInClient = mGoogleSignInClient;
    }

    /**
     * Starts the theme list before calling super, so the default back handling runs after the new
     * screen has been requested.
     */
    @Override
    public void onBackPressed() {
        finish();
        Intent intent = new Intent(this, ListOnlineThemeActivity.class);
        startActivity(intent);
        super.onBackPressed();
    }
}
