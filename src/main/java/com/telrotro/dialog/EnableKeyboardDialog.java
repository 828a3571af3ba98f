/*
 * Builds a title-less dialog from LayoutIds.layoutDialog. Its title, message and icon come from
 * chained setters, and close-button taps go to an OnEnableClickListener at most once per second.
 * The constructor creates the show and hide animations, onCreate builds the views and wires the
 * click and hide listeners, and onStart plays the show animation when autoDismiss is set. Each
 * dismiss, including the one onStop requests, goes through dismissAnimated, which either closes at
 * once or runs the hide animation whose end listener posts Dialog.dismiss. Title, message and icon
 * are read only while the views are built, so set them before the first show.
 */
package com.telrotro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrotro.util.DisplayUtils;

public class EnableKeyboardDialog extends Dialog {

    @Override
    protected void onStop() {
        super.onStop();
        // Each stop also goes through the overridden dismiss, taking the same animated or
        // immediate path.
        dismiss();
    }

    // Configurazione dimensioni fisse
    private final int cornerRadiusDp = 12; // Valore default

    private TextView titleView;
    private CharSequence title;
    private TextView messageView;
    private CharSequence message;
    ImageView closeButton;
    private AnimationSet showAnimation;
    private AnimationSet hideAnimation;
    /**
     * The decor's android.R.id.content frame, assigned in initViews; it carries both animations
     * and is null until onCreate, which dismissAnimated checks.
     */
    private View contentView;
    /**
     * Gates both animations: onStart reads it for the show animation and dismiss reads it to pick
     * the animated close.
     */
    private boolean autoDismiss;
    private OnEnableClickListener listener;

    /**
     * Instance fields initialize in declaration order, so each one reads the one above it, giving
     * 0, 1, 2, 3 and 4.
     */
    public int modeDefault  = 0;
    public int modeFirst    = modeDefault + 1;
    public int modeSecond   = modeFirst + 1;
    public int modeThird    = modeSecond + 1;
    public int modeFourth   = modeThird + 1;

    public int style = modeDefault;
    /**
     * 0, the int default, means no icon resource was chosen, and initViews then leaves the
     * layout's background alone.
     */
    private int iconBackgroundRes;
    private int iconBackground;

    public EnableKeyboardDialog(Context context) {
        this(context, 0);
    }

    public EnableKeyboardDialog(Context context, int style) {
        // Animations are built here so they exist before onCreate attaches the hide listener and
        // onStart plays the show animation.
        super(context, StyleIds.dialogTheme);
        initAnimations();
    }

    /**
     * Calls Dialog.dismiss directly, because calling the override from the hide-animation end
     * would only restart the hide animation.
     */
    private void dismissDialog() {
        super.dismiss();
    }

    /**
     * With autoDismiss set and contentView set by onCreate, the real close waits for the hide
     * animation; otherwise it closes at once.
     */
    private void dismissAnimated(boolean autoDismiss) {
        if (autoDismiss && contentView != null) {
            contentView.startAnimation(hideAnimation);
        } else {
            super.dismiss();
        }
    }
    private void initAnimations() {
        showAnimation = DialogAnimations.createShowAnimation(getContext());
        hideAnimation = DialogAnimations.createHideAnimation(getContext());
    }
    private void setupAnimationListener() {
        hideAnimation.setAnimationListener(new AnimationSet.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}
            @Override public void onAnimationRepeat(Animation animation) {}
            @Override public void onAnimationEnd(Animation animation) {
                // Posting lets Dialog.dismiss run on a later pass of the view's queue, after the
                // animation callback has returned.
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                });
            }
        });
    }
    /**
     * Uptime in milliseconds of the last accepted tap; starting at 0 lets the first tap through
     * unless the device booted less than a second earlier.
     */
    private long lastClickTime = 0;

    private void setupClickListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               // This call sits before the time check, so it runs
                                               // even for taps that are then ignored.
                                               com.telrotro.ads3.AdsManager.instance.preventOpenAdForSystemDialogAndShare();
                                               // Ignore repeated taps within one second
                                               if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                                                   return;
                                               }
                                               // Ignored taps don't move the timestamp, so the
                                               // window counts from the last accepted tap: accepted
                                               // at 5000 ms, 5600 ignored, 6100 accepted because
                                               // 1100 is at least 1000.
                                               lastClickTime = SystemClock.elapsedRealtime();

                                               // The button never closes the dialog itself; the
                                               // listener gets the dialog and must dismiss it if
                                               // wanted.
                                               if (listener != null) {
                                                   listener.onClick(EnableKeyboardDialog.this);
                                               }
                                           }
                                       });
        setupAnimationListener();
    }
    private void initViews() {
        // Window features must be requested before setContentView, so this step has to come first.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        View view = View.inflate(getContext(), LayoutIds.layoutDialog, null);
        setContentView(view);
        // The content frame is the parent of the inflated layout, so animating it moves the whole
        // dialog body.
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);

        titleView = (TextView) view.findViewById(ViewIds.idTitle);
        messageView = (TextView) view.findViewById(ViewIds.idMessage);
        closeButton = (ImageView) view.findViewById(ViewIds.idClose);

        // This local shadows the field: it is the idContentRoot view that gets the bottom-rounded
        // background, while the field keeps the animated frame.
        View contentView = findViewById(ViewIds.idContentRoot);
        ImageView imageView = (ImageView) view.findViewById(ViewIds.idIcon);

        if (iconBackgroundRes != 0){
            imageView.setBackgroundResource(iconBackgroundRes);
        }
        LinearLayout buttonBar = (LinearLayout) findViewById(ViewIds.idButtonBar);

        // The content root gets white rounded bottom corners and the button bar white rounded top
        // corners.
        roundBottomCorners(contentView);
        roundTopCorners(buttonBar);
        // TextView shows a null title or message as empty text.
        titleView.setText(title);
        messageView.setText(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must come first because the click wiring uses closeButton, which initViews
        // assigns.
        initViews();
        setupClickListeners();
    }
    private void roundBottomCorners(View view) {
        int radius = DisplayUtils.dpToPx(getContext(), cornerRadiusDp);
        // RoundRectShape reads an x/y pair per corner, clockwise from top-left, so for radius r
        // {0,0,0,0,r,r,r,r} rounds only bottom-right and bottom-left.
        float[] radii = new float[]{
                0.0f, 0.0f, 0.0f, 0.0f,
                (float)radius, (float)radius, (float)radius, (float)radius
        };
        // Null inset and inner radii give a solid filled shape with no hole.
        RoundRectShape shape = new RoundRectShape(radii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
        shapeDrawable.getPaint().setColor(Color.WHITE);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        view.setBackgroundDrawable(shapeDrawable);
    }

    private void roundTopCorners(View view) {
        int radius = DisplayUtils.dpToPx(getContext(), cornerRadiusDp);
        // For radius r, {r,r,r,r,0,0,0,0} rounds only top-left and top-right.
        float[] radii = new float[]{
                (float)radius, (float)radius, (float)radius, (float)radius,
                0.0f, 0.0f, 0.0f, 0.0f
        };
        RoundRectShape shape = new RoundRectShape(radii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
        shapeDrawable.getPaint().setColor(Color.WHITE);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        view.setBackgroundDrawable(shapeDrawable);
    }
    private void startShowAnimation(boolean autoDismiss) {
        if (autoDismiss) {
            // contentView is set by then, because Dialog runs onCreate before onStart on the first
            // show.
            contentView.startAnimation(showAnimation);
        }
    }
    private final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    @Override
    protected void onStart() {
        super.onStart();
        startShowAnimation(autoDismiss);
    }
    /**
     * Replaces any earlier listener; passing null leaves taps with only the AdsManager call.
     */
    public EnableKeyboardDialog setClickListener(OnEnableClickListener listener) {
        this.listener = listener;
        return this;
    }
    public EnableKeyboardDialog setMessage(CharSequence message) {
        return this;
    }
    public EnableKeyboardDialog setMessageWithListener(CharSequence message, OnEnableClickListener listener) {
        // Stored for initViews, then the listener is set through setClickListener.
        this.message = message;
        return setClickListener(listener);
    }
    public EnableKeyboardDialog setTitleText(CharSequence title) {
        this.title = title;
        return this;
    }
    /** One of the mode values (modeDefault to modeFourth). */
    public EnableKeyboardDialog setDialogType(int type) {
        this.style = type;
        return this;
    }
    /** Background drawable of the icon, applied when the views are built. */
    public EnableKeyboardDialog setIconRes(int iconRes) {
        this.iconBackgroundRes = iconRes;
        return this;
    }
    /**
     * Wraps Dialog.setCancelable so it can be chained.
     */
    public EnableKeyboardDialog setCancelableDialog(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }
    /**
     * Set it before show for the show animation to play; dismiss reads it again each time.
     */
    public EnableKeyboardDialog setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }
    @Override
    public void dismiss() {
        dismissAnimated(autoDismiss);
    }
    public EnableKeyboardDialog setIconBackground(int bgId) {
        this.iconBackground = bgId;
        return this;
    }
    /**
     * Receives the dialog so the handler can dismiss it or use it.
     */
    public interface OnEnableClickListener {
        void onClick(EnableKeyboardDialog dialog);
    }
}
