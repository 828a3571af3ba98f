/*
 * Dialog that cannot be cancelled, with a rating bar and two text buttons, working in two modes
 * tracked by feedbackMode. In rating mode, the title button switches to exit mode. The subtitle
 * button, once a rating is chosen, closes the dialog and opens a store page whose address is a
 * string-resource prefix plus the package name. In exit mode, the title button closes the dialog
 * and runs onExit, while the subtitle button only closes it.
 */
package com.telrotro.rating;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.example.base_module.back.CustomRatingBar;
import com.telrotro.ads3.AdsManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import com.telrotro.z4.RatingCardBinding;
import com.telrotro.app.StringIds;
import com.telrotro.app.StyleIds;

public final class RatingDialog extends Dialog {
    private RatingCardBinding binding;
    private final Context context;
    /**
     * False means rating mode. It only ever changes from false to true, and only on a title tap.
     */
    private boolean feedbackMode;
    /**
     * Invoked only after a title tap in exit mode has dismissed the dialog.
     */
    private final Function0 onExit;

    public RatingDialog(Context context2, Function0 function0) {
        super(context2, StyleIds.dialogStyle);
        Intrinsics.checkNotNullParameter(context2, "mContext");
        Intrinsics.checkNotNullParameter(function0, "wantsToExit");
        this.context = context2;
        this.onExit = function0;
    }

    private final void bindListeners() {
        final RatingCardBinding ratingCardBinding = this.binding;
        // A null binding, as before onCreate or after dismissal, means no listeners are attached.
        if (ratingCardBinding != null) {
            ratingCardBinding.titleText.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    handleTitleTextClick(RatingDialog.this, view);
                }
            });
            ratingCardBinding.subtitleText.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    handleSubtitleTextClick(RatingDialog.this, ratingCardBinding, view);
                }
            });
        }
    }

    private static final void handleTitleTextClick(RatingDialog ratingDialog, View view) {
        Intrinsics.checkNotNullParameter(ratingDialog, "this$0");
        // Trace: the first tap switches to exit mode and swaps the labels without closing; the
        // next tap on the same view closes the dialog and calls onExit.
        if (!ratingDialog.feedbackMode) {
            ratingDialog.feedbackMode = true;
            ratingDialog.updateButtonLabels();
            return;
        }
        ratingDialog.dismissDialog();
        ratingDialog.onExit.invoke();
    }

    private static final void handleSubtitleTextClick(RatingDialog ratingDialog, RatingCardBinding ratingCardBinding, View view) {
        Intrinsics.checkNotNullParameter(ratingDialog, "this$0");
        Intrinsics.checkNotNullParameter(ratingCardBinding, "$this_apply");
        if (!ratingDialog.feedbackMode) {
            // A rating of exactly 0 counts as no choice. Because onCreate presets 5, this only
            // happens after the user lowers the bar to zero.
            if (ratingCardBinding.ratingBar.getRating() == 0.0f) {
                Toast.makeText(ratingDialog.getContext(), "No rate selected", Toast.LENGTH_SHORT).show();
                return;
            }
            ratingDialog.dismissDialog();
            // Passing false skips the AdsManager call in openUri.
            ratingDialog.openStore(ratingDialog.context, false);
            return;
        }
        ratingDialog.dismissDialog();
    }

    private final void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
        // Clearing the binding turns later calls to updateButtonLabels and bindListeners into
        // no-ops.
        this.binding = null;
    }

    public final void openStore(Context context2, boolean z) {
        Intrinsics.checkNotNullParameter(context2, "<this>");
        // openUri catches its own launch errors, so this fallback runs only if building the first
        // address throws, for example in getString.
        try {
            openUri(context2, context2.getString(StringIds.storeLinkPrefix) + context2.getPackageName(), z);
        } catch (Exception unused) {
            openUri(context2, context2.getString(StringIds.storeLinkFallbackPrefix) + context2.getPackageName(), z);
        }
    }

    public final void openUri(Context context2, String str, boolean z) {
        Intrinsics.checkNotNullParameter(context2, "<this>");
        Intrinsics.checkNotNullParameter(str, "uriString");
        try {
            // When the flag is set, the AdsManager call runs before the intent is built or
            // launched.
            if (z) {
                AdsManager.instance.preventOpenAdForSystemDialogAndShare();
            }
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
            // NO_HISTORY keeps the opened activity out of the back stack; NEW_DOCUMENT with
            // MULTIPLE_TASK starts it in a task of its own. Launch failures, such as no matching
            // activity, are swallowed silently.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            context2.startActivity(intent);
        } catch (Exception unused) {
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = RatingCardBinding.inflate(getLayoutInflater());
        RatingCardBinding ratingCardBinding = this.binding;
        Intrinsics.checkNotNull(ratingCardBinding);
        setContentView(ratingCardBinding.getRoot());
        // Back presses and outside taps do nothing, so only the two text buttons can close the
        // dialog.
        setCancelable(false);
        RatingCardBinding ratingCardBinding2 = this.binding;
        CustomRatingBar customRatingBar = ratingCardBinding2 != null ? ratingCardBinding2.ratingBar : null;
        if (customRatingBar != null) {
            customRatingBar.setRating(5.0f);
        }
        // Labels are set before listeners are bound; both rely on the binding inflated just above.
        updateButtonLabels();
        bindListeners();
    }

    // The two buttons swap their labels between the rating prompt and the exit prompt.
    private final void updateButtonLabels() {
        // Rating mode shows contentLayout; exit mode sets it to GONE, so it takes no space.
        RatingCardBinding ratingCardBinding = this.binding;
        if (ratingCardBinding != null) {
            if (!this.feedbackMode) {
                ratingCardBinding.contentLayout.setVisibility(View.VISIBLE);
                ratingCardBinding.actionText.setText(this.context.getString(StringIds.ratePromptTitle));
                ratingCardBinding.primaryText.setText(this.context.getString(StringIds.ratePromptMessage));
                ratingCardBinding.titleText.setText(this.context.getString(StringIds.negativeLabel));
                ratingCardBinding.subtitleText.setText(this.context.getString(StringIds.positiveLabel));
                return;
            }
            ratingCardBinding.contentLayout.setVisibility(View.GONE);
            ratingCardBinding.actionText.setText(this.context.getString(StringIds.exitPromptTitle));
            ratingCardBinding.primaryText.setText(this.context.getString(StringIds.exitPromptMessage));
            ratingCardBinding.titleText.setText(this.context.getString(StringIds.positiveLabel));
            ratingCardBinding.subtitleText.setText(this.context.getString(StringIds.negativeLabel));
        }
    }
}
