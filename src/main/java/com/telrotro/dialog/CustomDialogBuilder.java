/*
 * Builds a title-less popup dialog from LayoutIds.layoutPopup. Its title, message and icon come
 * from chained setters, and close-button taps go to a KeyboardPromptClickListener. The constructor
 * creates the show and hide animations, onCreate builds the views and wires the click and hide
 * listeners, and onStart plays the show animation when autoDismiss is set. Every dismiss passes
 * through dismissAnimated, so with autoDismiss set the hide animation runs first and its end
 * listener posts the real close. Text and icon are read only while the views are built, so the
 * setters only take effect if called before the first show.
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
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrotro.util.DisplayUtils;

public class CustomDialogBuilder extends Dialog {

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
     * The decor's android.R.id.content frame, set in initViews; it carries both animations and
     * stays null until onCreate, which dismissAnimated checks.
     */
    private View contentView;
    /**
     * Gates both animations: onStart reads it to play the show animation and dismiss reads it to
     * choose the animated close.
     */
    private boolean autoDismiss;
    private KeyboardPromptClickListener listener;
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

    public CustomDialogBuilder(Context context) {
        this(context, 0);
    }
    public CustomDialogBuilder(Context context, int style) {
        // Animations are built here so they exist before onCreate attaches the hide listener and
        // onStart plays the show animation.
        super(context, StyleIds.dialogTheme);
        initAnimations();
    }
    /**
     * Calls Dialog.dismiss directly and bypasses the override below, because calling dismiss()
     * from the hide-animation end would start the hide animation again.
     */
    private void dismissDialog() {
        super.dismiss();
    }
    /**
     * With autoDismiss set and contentView set by onCreate, the close waits for the hide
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
    private void setupClickListeners() {
        // The button does not close the dialog by itself; the listener receives the dialog and
        // must dismiss it if needed. With no listener set, a tap only makes the AdsManager call.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.telrotro.ads3.AdsManager.instance.preventOpenAdForSystemDialogAndShare();
                if (listener != null) {
                    listener.onClick(CustomDialogBuilder.this);
                }
            }
        });
        setupAnimationListener();
    }
    private void initViews() {
        // Window features must be requested before setContentView, which is why this step comes
        // first.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        View view = View.inflate(getContext(), LayoutIds.layoutPopup, null);
        setContentView(view);
        // The content frame is the parent of the inflated layout, so animating it moves the whole
        // dialog body.
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);

        titleView = (TextView) view.findViewById(ViewIds.idTitle);
        messageView = (TextView) view.findViewById(ViewIds.idMessage);
        closeButton = (ImageView) view.findViewById(ViewIds.idClose);

        // This local shadows the field: it is the idContentRoot view, which gets the
        // bottom-rounded background, while the field keeps the frame used for animations.
        View contentView = findViewById(ViewIds.idContentRoot);
        ImageView imageView = (ImageView) view.findViewById(ViewIds.idIcon);
        // 0 is the field's default, meaning no icon resource was chosen, so the layout's own
        // background stays.
        if (iconBackgroundRes != 0){
            imageView.setBackgroundResource(iconBackgroundRes);
        }
        LinearLayout buttonBar = (LinearLayout) findViewById(ViewIds.idButtonBar);

        roundBottomCorners(contentView);
        roundTopCorners(buttonBar);
        // TextView shows a null title or message as empty text.
        titleView.setText(title);
        messageView.setText(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first because setupClickListeners uses closeButton, which initViews
        // assigns.
        initViews();
        setupClickListeners();
    }
    private void roundBottomCorners(View view) {
        int radius = DisplayUtils.dpToPx(getContext(), cornerRadiusDp);
        // RoundRectShape takes an x/y pair per corner, clockwise from top-left, so for radius r
        // the array {0,0,0,0,r,r,r,r} rounds only bottom-right and bottom-left.
        float[] radii = new float[]{
                0.0f, 0.0f, 0.0f, 0.0f,
                (float)radius, (float)radius, (float)radius, (float)radius
        };
        // Null inset and inner radii make a solid filled shape with no hole.
        RoundRectShape shape = new RoundRectShape(radii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
        shapeDrawable.getPaint().setColor(Color.WHITE);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        view.setBackgroundDrawable(shapeDrawable);
    }
    private void roundTopCorners(View view) {
        int radius = DisplayUtils.dpToPx(getContext(), cornerRadiusDp);
        // The mirror of the bottom case: {r,r,r,r,0,0,0,0} rounds only top-left and top-right.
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
    @Override
    protected void onStop() {
        super.onStop();
        // Each stop also goes through the overridden dismiss, taking the same animated or
        // immediate path.
        dismiss();
    }
    /**
     * Replaces any earlier listener; passing null leaves taps with only the AdsManager call.
     */
    public CustomDialogBuilder setClickListener(KeyboardPromptClickListener listener) {
        this.listener = listener;
        return this;
    }
    public CustomDialogBuilder setMessage(CharSequence message) {
        return this;
    }
    public CustomDialogBuilder setMessageWithListener(CharSequence message, KeyboardPromptClickListener listener) {
        // Stored for initViews, then the listener is set through setClickListener.
        this.message = message;
        return setClickListener(listener);
    }
    public CustomDialogBuilder setTitleText(CharSequence title) {
        this.title = title;
        return this;
    }
    /** One of the mode values (modeDefault to modeFourth). */
    public CustomDialogBuilder setDialogType(int type) {
        this.style = type;
        return this;
    }
    /** Background drawable of the icon, applied when the views are built. */
    public CustomDialogBuilder setIconRes(int iconRes) {
        this.iconBackgroundRes = iconRes;
        return this;
    }
    /**
     * Wraps Dialog.setCancelable so it can be chained.
     */
    public CustomDialogBuilder setCancelableDialog(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }
    /**
     * Must be set before show for the show animation to play; dismiss reads it again each time.
     */
    public CustomDialogBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }
    @Override
    public void dismiss() {
        dismissAnimated(autoDismiss);
    }

    private int backgroundColor;
    private int iconBackgroundRes;
    public CustomDialogBuilder setIconBackground(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }
    /**
     * Receives the dialog so the handler can dismiss it or use it.
     */
    public interface KeyboardPromptClickListener {
        void onClick(CustomDialogBuilder dialog);
    }
}
