/*
 * Models a phone around the app on top of Robolectric. stack holds the app's task as activity
 * controllers, bottom screen first, and every state change goes through hide, show and close, so
 * the lifecycle sets resumed and stopped stay in step. perform turns a step into one action.
 * settle then advances the clock, and follow turns activities started meanwhile into launches,
 * printed handovers to other apps or a move to the background (front), and pops finished screens,
 * handing results down. Lookups go through roots: popup and dialogs, then the keyboard's window,
 * then the top screen. report draws the same layers into each screenshot.
 */
package com.telrotro.run;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.BlankAd;
import org.robolectric.shadows.ShadowToast;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The run command's host (README): starts the app as Android would, then follows the steps in
 * the RUN_STEPS environment variable, separated by ';':
 * tap:ID-or-text, type:ID=text, back, idle[:seconds], start:Class[:key=value,...],
 * broadcast:action-or-receiver-class[:key=value,...], push:key=value,...,
 * keyboard:ID (shows the manifest's input method for that field), key:LABEL (taps one of its keys),
 * allow (allows the permissions that the screen asked for), tap:NAME:N, drag:NAME=percent, swipe:NAME[=back],
 * scroll:NAME, touch:NAME=x%,y%, notification[:words], home, return, copy:text, enable-keyboard, pick-keyboard[:system],
 * pick[:N], shoot, say:words (see the README's step table).
 * After each step it prints the resumed activity, its visible texts and the showing dialogs' texts, and writes
 * target/screens/NN-step.png, then what the phone shows outside the screen: toasts, the app's new notifications, full-screen ads.
 * It holds no app logic and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = AppRunner.TaskShadow.class)
public class AppRunner {
    /** finishAffinity closes the app's whole task, the screens below the caller too, as on a phone (Robolectric finishes only the caller). */
    @Implements(Activity.class)
    public static class TaskShadow extends ShadowActivity {
        /**
         * Static because Robolectric makes one shadow per activity; follow reads this flag after
         * each step, closes the whole stack and clears it.
         */
        static boolean closed;

        @Implementation
        protected void finishAffinity() {
            closed = true;
            // super still finishes the caller as usual, so it is finishing when follow closes the
            // rest.
            super.finishAffinity();
        }
    }

    /**
     * The app's task, bottom screen first, with top() as the last entry; screens leave it only
     * through close.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts the reports; it gives the two-digit prefix of each screenshot's file name.
     */
    private int shot;

    @Test
    public void run() throws Exception {
        // Providers, network, lifecycle tracking, keyboards and other apps must all be in place
        // before the launcher screen is built, because that screen is created right here.
        TestDevice.providers(app);
        TestDevice.online(app);
        // Registered before the first screen exists, so resumed and stopped track every screen
        // from its creation.
        app.registerActivityLifecycleCallbacks(lifecycle);
        systemKeyboard();
        otherApps();
        // Null when the manifest has no launcher activity; the run then only reports an empty
        // stack.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch != null) open(launch);
        else System.out.println("no launcher activity in the build yet");
        report("start");
        outside();
        // Without RUN_STEPS the run ends after reporting the start.
        String steps = System.getenv("RUN_STEPS");
        if (steps == null) return;
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            // A failing step is printed and the run goes on, so the report after it shows the
            // state the failure left.
            try {
                perform(step);
            } catch (Throwable t) {
                System.out.println("step failed: " + step + ": " + t);
                t.printStackTrace(System.out);
            }
            report(step);
            outside();
        }
    }

    private void perform(String step) throws Exception {
        // The verb is the text before the first colon and the argument is the rest, colons
        // included: tap:list:2 gives tap and list:2.
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        switch (verb) {
            // An argument ending in :digits picks the N-th match through pick; otherwise find
            // takes the topmost view with that id or text.
            case "tap": click(arg.matches(".+:\\d+") ? pick(arg) : find(arg)); break;
            case "type": {
                // Splits at the first '=', so the typed text may itself hold '='; a view that is
                // not an EditText throws ClassCastException.
                View v = find(arg.substring(0, arg.indexOf('=')));
                ((EditText) v).setText(arg.substring(arg.indexOf('=') + 1));
                break;
            }
            case "back": back(); break;
            // idle returns early, without the settle(1) at the end, so idle:3 lasts exactly three
            // seconds and a bare idle lasts five.
            case "idle": settle(arg.isEmpty() ? 5 : Integer.parseInt(arg)); return;
            case "start": {
                // A limit of 2 keeps any further colons inside the extras part.
                String[] p = arg.split(":", 2);
                Intent i = new Intent().setClassName(app, p[0]);
                extras(i, p.length > 1 ? p[1] : "");
                // Started with no caller, so no result is routed back to any screen.
                launch(i, null);
                break;
            }
            case "broadcast": {
                String[] p = arg.split(":", 2);
                Intent i = new Intent();
                // A dotted name that loads as a class is taken as a receiver and called directly,
                // with the application as context; anything else is an action sent as a broadcast.
                if (p[0].contains(".") && classExists(p[0])) {
                    i.setClassName(app, p[0]);
                    extras(i, p.length > 1 ? p[1] : "");
                    ((BroadcastReceiver) Class.forName(p[0]).getDeclaredConstructor().newInstance()).onReceive(app, i);
                } else {
                    i.setAction(p[0]);
                    extras(i, p.length > 1 ? p[1] : "");
                    app.sendBroadcast(i);
                }
                break;
            }
            case "push": push(arg); break;
            case "keyboard": keyboard((EditText) find(arg)); break;
            case "key": key(arg); break;
            case "allow": allow(); break;
            // drag:seek=50% drags the seek bar named seek to half its track; the percent sign is
            // optional.
            case "drag": drag((ProgressBar) pick(arg.substring(0, arg.indexOf('='))), Float.parseFloat(arg.substring(arg.indexOf('=') + 1).replace("%", ""))); break;
            // The view name is the part before '='; only a trailing =back reverses the swipe.
            case "swipe": swipe(pick(arg.split("=")[0]), arg.endsWith("=back")); break;
            case "scroll": scroll(pick(arg)); break;
            // touch:photo=25%,75% touches a quarter of the way across and three quarters of the
            // way down.
            case "touch": touch(pick(arg.substring(0, arg.indexOf('='))), arg.substring(arg.indexOf('=') + 1).replace("%", "").split(",")); break;
            case "notification": notification(arg); break;
            case "home": home(); break;
            case "return": comeBack(Activity.RESULT_CANCELED, null); break;
            case "copy": app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("", arg)); break;
            case "enable-keyboard": keyboards(systemIme, appIme); break;
            // The last keyboard passed becomes current: pick-keyboard:system leaves the phone's
            // keyboard current, while any other argument makes the app's current.
            case "pick-keyboard": if ("system".equals(arg)) keyboards(appIme, systemIme); else keyboards(systemIme, appIme); break;
            // Answers the waiting app with a media-store picture URI, id 1 when none is given;
            // Pictures holds ids 1 to 3, plus any the app inserted.
            case "pick": answer(new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arg.isEmpty() ? 1 : Integer.parseInt(arg))).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)); break;
            case "shoot": shoot(); break;
            case "say": say(arg); break;
            // An unknown verb throws, which run prints as a failed step.
            default: throw new IllegalArgumentException("unknown step " + verb);
        }
        // Every step but idle gets one second of settling, so screens it started are open before
        // the report.
        settle(1);
    }

    /** The user allows, in the system's dialog, the permissions that the screen asked for last. */
    private void allow() {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
        // No recorded request means the screen never asked, and the step fails.
        if (asked == null) throw new IllegalStateException("no permission asked");
        // The grant reaches the shadow application before the callback, so permission checks made
        // inside it already pass.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, which is PERMISSION_GRANTED for every requested
        // permission.
        top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    }

    /** Hands a push message's data to the messaging service that the manifest registers. */
    private void push(String data) throws Exception {
        // Finds the service the way the system would, by the messaging action limited to the app's
        // package.
        Intent filter = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        android.content.pm.ResolveInfo info = app.getPackageManager().resolveService(filter, 0);
        if (info == null) throw new IllegalStateException("no messaging service in the manifest");
        Class<?> cls = Class.forName(info.serviceInfo.name);
        // Built and created through Robolectric so its onCreate runs; it is never started, and
        // only onMessageReceived is called.
        Service service = Robolectric.buildService(cls.asSubclass(Service.class)).create().get();
        Class<?> msgClass = Class.forName("com.google.firebase.messaging.RemoteMessage");
        Bundle b = new Bundle();
        // Each key=value pair becomes a string in the message's bundle; pairs without '=' are
        // skipped, and a value may contain '=' after the first one.
        for (String kv : data.split(",")) if (kv.contains("=")) b.putString(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        Object msg = msgClass.getConstructor(Bundle.class).newInstance(b);
        // Called reflectively on the manifest's class, so the service's own override gets the
        // message.
        cls.getMethod("onMessageReceived", msgClass).invoke(service, msg);
    }

    /**
     * The keyboard service that the latest keyboard step started; keySounds reads its SoundPool
     * fields.
     */
    private android.inputmethodservice.InputMethodService ime;
    /**
     * imeView is the service's input view and imeWindow the frame that holds it in its own window;
     * imeWindow is null while the keyboard is hidden.
     */
    private View imeView, imeWindow;
    private Activity imeFor;

    /** Starts the input method that the manifest declares and connects it to the field, as Android does on focus. */
    private void keyboard(EditText field) throws Exception {
        Intent filter = new Intent("android.view.InputMethod").setPackage(app.getPackageName());
        // Takes the first InputMethod service of the app; get(0) throws when the manifest declares
        // none.
        String name = app.getPackageManager().queryIntentServices(filter, 0).get(0).serviceInfo.name;
        ime = (android.inputmethodservice.InputMethodService) Robolectric.buildService(Class.forName(name).asSubclass(Service.class)).create().get();
        imeView = ime.onCreateInputView();
        android.view.inputmethod.EditorInfo info = new android.view.inputmethod.EditorInfo();
        // The field connection goes into the service's private field, as the system would bind it,
        // so key handling writes into this field.
        java.lang.reflect.Field started = android.inputmethodservice.InputMethodService.class.getDeclaredField("mStartedInputConnection");
        started.setAccessible(true);
        started.set(ime, field.onCreateInputConnection(info));
        field.requestFocus();
        ime.onStartInputView(info, false);
        // Removes the window of any earlier keyboard step, so only one keyboard window exists at a
        // time.
        hideKeyboard();
        android.widget.FrameLayout frame = new android.widget.FrameLayout(ime);
        if (imeView.getParent() == null) frame.addView(imeView);
        // Full width and wrap height, with an input-method window type that neither takes focus
        // nor blocks touches around it; modal() therefore never counts it as modal.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(-1, -2, WindowManager.LayoutParams.TYPE_INPUT_METHOD,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, android.graphics.PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.BOTTOM;
        app.getSystemService(WindowManager.class).addView(frame, lp);
        imeWindow = frame;
        // The keyboard belongs to this screen and shows only while the same screen is on top.
        imeFor = top();
    }

    /** The keyboard shows in its own window at the bottom of the screen of the field that it was shown for, while that screen is in front. */
    private boolean keyboardShown() {
        return imeWindow != null && front == null && !stack.isEmpty() && top() == imeFor;
    }

    private void hideKeyboard() {
        if (imeWindow != null) app.getSystemService(WindowManager.class).removeView(imeWindow);
        imeWindow = null;
    }

    /** Measures and lays out the keyboard's window again, the screen's width and as tall as it needs, so that what its bar opens shows. */
    private void layoutKeyboard() {
        android.util.DisplayMetrics screen = app.getResources().getDisplayMetrics();
        imeWindow.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.AT_MOST));
        imeWindow.layout(0, 0, imeWindow.getMeasuredWidth(), imeWindow.getMeasuredHeight());
    }

    /** Taps the key with that label (or that code) on the keyboard view. */
    private void key(String label) {
        if (!keyboardShown()) throw new IllegalStateException("the keyboard is not showing");
        android.inputmethodservice.KeyboardView view = findKeyboard(imeView);
        for (android.inputmethodservice.Keyboard.Key k : view.getKeyboard().getKeys()) {
            // A key with a label matches that label with case ignored; an unlabelled key matches
            // the decimal of its first code, so key:32 taps an unlabelled key coded 32.
            boolean match = k.label != null ? label.equalsIgnoreCase(k.label.toString()) : label.equals(String.valueOf(k.codes[0]));
            if (match) {
                ((android.inputmethodservice.KeyboardView.OnKeyboardActionListener) ime).onKey(k.codes[0], k.codes);
                return;
            }
        }
        throw new IllegalArgumentException("no key " + label);
    }

    /**
     * Depth-first search in child order; it returns the first KeyboardView under v, or null when
     * there is none.
     */
    private android.inputmethodservice.KeyboardView findKeyboard(View v) {
        if (v instanceof android.inputmethodservice.KeyboardView) return (android.inputmethodservice.KeyboardView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.inputmethodservice.KeyboardView k = findKeyboard(((ViewGroup) v).getChildAt(i));
                if (k != null) return k;
            }
        }
        return null;
    }

    private void extras(Intent i, String list) {
        // Adds each key=value pair as a string extra: a=1,b=x=y gives a=1 and b=x=y, and an empty
        // list adds nothing.
        for (String kv : list.split(",")) if (kv.contains("=")) i.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
    }

    private boolean classExists(String name) {
        // Class.forName also initializes the class when it loads it.
        try { Class.forName(name); return true; } catch (ClassNotFoundException e) { return false; }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        ComponentName c = intent.getComponent();
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(c.getClassName());
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent);
        // Only the first screen in the stack is the task root.
        shadowOf(screen.get()).setIsTaskRoot(stack.isEmpty());
        // setup runs create, start, postCreate, resume and visible, so the new screen ends resumed
        // and its lifecycle callback records it.
        stack.add(screen.setup());
    }

    private Activity top() {
        // Throws on an empty stack; callers that can meet one check isEmpty first.
        return stack.get(stack.size() - 1).get();
    }

    /** Lets background work finish: real threads, posted and delayed messages; follows started and finished activities. */
    private void settle(int seconds) throws Exception {
        // Each round sleeps 150 ms of real time for background threads, then advances the main
        // looper's clock 250 ms; settle(1) is four rounds, 600 ms real and one second of clock.
        for (int i = 0; i < seconds * 4; i++) {
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // follow runs every round, so screens started mid-wait open before later posted work
            // runs.
            follow();
        }
    }

    private void follow() throws Exception {
        Intent next;
        // Drains every activity started since the last call; each intent is consumed from the
        // application's queue.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            Activity caller = null; // the top screen that is not finishing: a finishing one (a permission screen) may still cover it
            // Searching from the top, the caller is the first screen that is not finishing.
            for (int k = stack.size() - 1; k >= 0 && caller == null; k--) if (!stack.get(k).get().isFinishing()) caller = stack.get(k).get();
            ShadowActivity.IntentForResult asked = caller == null ? null : shadowOf(caller).getNextStartedActivityForResult();
            // The caller's for-result record is consumed as well; it belongs to this intent only
            // when it is the same object with a request code of 0 or more.
            boolean forResult = asked != null && asked.intent == next && asked.requestCode >= 0;
            // An intent with no component, or a component in another package, goes to another app:
            // it is printed, never opened as a screen.
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                System.out.println("other app: " + describe(next));
                // The system's permission screen is skipped; the allow step answers it instead.
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) continue;
                // For a result, remembers who waits and what was asked, so answer, shoot, return
                // or back can reply later.
                if (forResult) { asker = caller; request = next; }
                // The app goes to the background only when something takes the intent (a chooser
                // always shows) and only while it is in front; later handovers are just printed.
                boolean shown = Intent.ACTION_CHOOSER.equals(next.getAction()) || !app.getPackageManager().queryIntentActivities(next, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
                if (shown && front == null && !stack.isEmpty()) leave(Intent.ACTION_CHOOSER.equals(next.getAction()) ? "the chooser" : takers(next));
                continue;
            }
            // The app's own screens are launched, with the caller passed only for a result, so
            // returnResult can route the answer back.
            launch(next, forResult ? caller : null);
        }
        // finishAffinity was called: every screen closes, top first.
        if (TaskShadow.closed) { TaskShadow.closed = false; while (!stack.isEmpty()) close(stack.remove(stack.size() - 1)); }
        // Finishing screens below the top close without anything coming to the front; counting
        // down keeps the indexes still to visit from shifting.
        for (int k = stack.size() - 2; k >= 0; k--) if (stack.get(k).get().isFinishing()) close(stack.remove(k));
        // Each finishing top screen closes and the one below comes to the front, getting any
        // result before it resumes; this repeats while the new top is finishing too.
        while (!stack.isEmpty() && top().isFinishing()) {
            Activity done = top();
            close(stack.remove(stack.size() - 1));
            if (!stack.isEmpty()) show(stack.get(stack.size() - 1), () -> returnResult(done, stack.get(stack.size() - 1)));
        }
        // The keyboard's window goes once its screen has closed or is covered.
        if (imeWindow != null && (stack.isEmpty() || top() != imeFor)) hideKeyboard();
        // After removals the bottom screen is made the task root.
        if (!stack.isEmpty()) shadowOf(stack.get(0).get()).setIsTaskRoot(true);
        // Runs what the closes and resumes posted.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Opens one of the app's screens as Android does with the intent's flags and the manifest's launch mode: NEW_TASK with
     * CLEAR_TASK closes the app's screens first; CLEAR_TOP (or singleTask) closes the screens above an open one of that class,
     * which gets the intent (onNewIntent) with SINGLE_TOP (or singleTop) or is made anew without; SINGLE_TOP hands the intent to
     * the top screen of that class; a NO_HISTORY screen closes when another covers it.
     */
    private void launch(Intent next, Activity caller) throws Exception {
        int flags = next.getFlags();
        ActivityInfo info = info(next.getComponent());
        // Any launch mode besides standard (singleTop, singleTask, singleInstance) counts as
        // single top.
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || info.launchMode != ActivityInfo.LAUNCH_MULTIPLE;
        // singleTask and singleInstance have higher launchMode values than singleTop, so >=
        // LAUNCH_SINGLE_TASK covers both.
        boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || info.launchMode >= ActivityInfo.LAUNCH_SINGLE_TASK;
        // A launch while the app is in the background brings it to the front first, as opening a
        // screen from a notification does.
        broughtBack();
        if ((flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) while (!stack.isEmpty()) close(stack.remove(stack.size() - 1));
        // at ends on the topmost open, unfinished screen of the same class, or at -1 when there is
        // none.
        int at = stack.size() - 1;
        while (at >= 0 && (stack.get(at).get().isFinishing() || !stack.get(at).get().getClass().getName().equals(next.getComponent().getClassName()))) at--;
        // An existing screen is reused only with clear-top, or with single top when it is the very
        // top; a singleTop screen under others gets a new instance.
        if (at >= 0 && (clearTop || (singleTop && at == stack.size() - 1))) {
            while (stack.size() - 1 > at) close(stack.remove(stack.size() - 1));
            ActivityController<? extends Activity> open = stack.get(at);
            // With single top the screen keeps its instance: it pauses if resumed, gets the intent
            // and resumes; without, it closes and a new one is made.
            if (singleTop) {
                if (resumed.contains(open.get())) open.pause();
                open.newIntent(next);
                show(open, null);
                return;
            }
            close(stack.remove(at));
        }
        // The screen below goes out of sight before the new one opens; a no-history screen, by
        // intent flag or manifest, is closed instead of kept.
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            hide(below);
            if ((below.get().getIntent().getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0 || (info(below.get().getComponentName()).flags & ActivityInfo.FLAG_NO_HISTORY) != 0) close(stack.remove(stack.size() - 1));
        }
        open(next);
        // Records who started this screen for a result and with what intent; returnResult reads
        // both when it finishes.
        if (caller != null) { callers.put(top(), caller); requests.put(top(), next); }
    }

    /** The manifest's entry for the screen; a library's screen that the manifest does not list gets the defaults. */
    private ActivityInfo info(ComponentName c) {
        try {
            return app.getPackageManager().getActivityInfo(c, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new ActivityInfo();
        }
    }

    /**
     * The lifecycle callback fills these; hide, show and close read them so no lifecycle step is
     * repeated from the wrong state.
     */
    private final java.util.Set<Activity> resumed = new java.util.HashSet<>(), stopped = new java.util.HashSet<>();

    /** Follows each screen's state as it goes, so that a screen is paused, stopped or brought back only from the state it is in. */
    private final Application.ActivityLifecycleCallbacks lifecycle = new Application.ActivityLifecycleCallbacks() {
        @Override public void onActivityCreated(Activity a, Bundle state) {}
        @Override public void onActivityStarted(Activity a) { stopped.remove(a); }
        @Override public void onActivityResumed(Activity a) { resumed.add(a); }
        @Override public void onActivityPaused(Activity a) { resumed.remove(a); }
        @Override public void onActivityStopped(Activity a) { stopped.add(a); }
        @Override public void onActivitySaveInstanceState(Activity a, Bundle state) {}
        // A destroyed screen leaves both sets.
        @Override public void onActivityDestroyed(Activity a) { resumed.remove(a); stopped.remove(a); }
    };

    /** The screen goes out of sight: it pauses, then stops. */
    private void hide(ActivityController<? extends Activity> c) {
        if (resumed.contains(c.get())) c.pause();
        if (!stopped.contains(c.get())) c.stop();
    }

    /** The screen comes in front: it restarts when it was stopped, gets a result if one waits (before onResume, as on a phone) and resumes. */
    private void show(ActivityController<? extends Activity> c, Runnable result) {
        // Order matters: restart (onRestart and onStart), then the result, then resume, so
        // onActivityResult runs between onStart and onResume.
        if (stopped.contains(c.get())) c.restart();
        if (result != null) result.run();
        if (!resumed.contains(c.get())) c.resume();
    }

    /** The screen closes: it pauses, stops and is destroyed. */
    private void close(ActivityController<? extends Activity> c) {
        // finish is called only on a screen not already finishing, so a screen's own finish is not
        // repeated.
        if (!c.get().isFinishing()) c.get().finish();
        hide(c);
        c.destroy();
    }

    /** Searches the showing dialogs and popup window, topmost first, then the keyboard and the screen; below a modal window a view can't be touched. */
    private View find(String key) {
        // getIdentifier gives 0 for a name that is no id; then only text matches are tried.
        int id = app.getResources().getIdentifier(key, "id", app.getPackageName());
        View modal = null;
        for (View root : roots()) {
            // Within one root an id match wins over a text match.
            View v = id != 0 && root.findViewById(id) != null ? root.findViewById(id) : byText(root, key);
            // A match under a modal window is an error, not a fallback, so a step never taps
            // through a dialog.
            if (v != null && modal != null) throw new IllegalStateException(key + " is below a dialog, which takes every touch while it shows");
            if (v != null) return v;
            // Only the first modal root counts; every root after it is below it.
            if (modal == null && modal(root)) modal = root;
        }
        throw new IllegalArgumentException("no view " + key);
    }

    private View byText(View v, String text) {
        // Only shown TextViews, buttons among them, with exactly that text match; the first match
        // in child order wins.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private void texts(View v, List<String> out) {
        // Hidden subtrees are skipped entirely and empty texts are left out.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    private void report(String step) throws Exception {
        // Runs follow first, so the report shows the state after pending launches and closes.
        follow();
        if (stack.isEmpty()) { System.out.println("[" + step + "] no activity"); return; }
        // Nothing is drawn while the app is in the background.
        if (front != null) { System.out.println("[" + step + "] the app is in the background, " + front + " in front"); return; }
        Activity a = top();
        View root = a.getWindow().getDecorView();
        List<String> t = new ArrayList<>();
        texts(root, t);
        List<View> windows = windows();
        StringBuilder above = new StringBuilder();
        if (keyboardShown()) {
            List<String> kt = new ArrayList<>();
            texts(imeWindow, kt);
            above.append(" keyboard").append(kt);
        }
        for (View w : windows) {
            List<String> wt = new ArrayList<>();
            texts(w, wt);
            // A popup's window type is TYPE_APPLICATION_PANEL; any other window is reported as a
            // dialog.
            above.append(w.getLayoutParams() instanceof WindowManager.LayoutParams && ((WindowManager.LayoutParams) w.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL ? " popup" : " dialog").append(wt);
        }
        System.out.println("[" + step + "] " + a.getClass().getName() + " " + t + above);
        File dir = new File("target/screens");
        dir.mkdirs();
        int w = app.getResources().getDisplayMetrics().widthPixels, h = app.getResources().getDisplayMetrics().heightPixels;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        int from = stack.size() - 1; // a floating or translucent screen shows the screens below it
        while (from > 0 && seeThrough(stack.get(from).get())) from--;
        // Screens are drawn bottom first, so upper ones cover lower ones.
        for (int k = from; k < stack.size(); k++) drawWindow(canvas, stack.get(k).get().getWindow().getDecorView(), w, h);
        if (keyboardShown()) { layoutKeyboard(); drawWindow(canvas, imeWindow, w, h); }
        // windows is topmost first, so it is drawn in reverse to put the topmost window last.
        for (int i = windows.size() - 1; i >= 0; i--) drawWindow(canvas, windows.get(i), w, h);
        // The prefix is the running count, and each run of other characters in the step becomes
        // one underscore: tap:ok as the fourth report gives 03-tap_ok.png.
        String name = String.format("%02d-%s.png", shot++, step.replaceAll("[^A-Za-z0-9_.-]+", "_"));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** NAME or NAME:N: the N-th (from 1) view on the screen, in the views' order, with that id name, text or class name. */
    private View pick(String spec) {
        // Only a trailing :digits counts, split off at the last colon, so list:item:2 names
        // list:item and takes its second match.
        boolean counted = spec.matches(".+:\\d+");
        String name = counted ? spec.substring(0, spec.lastIndexOf(':')) : spec;
        int n = counted ? Integer.parseInt(spec.substring(spec.lastIndexOf(':') + 1)) : 1;
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        List<View> found = new ArrayList<>(), below = new ArrayList<>();
        boolean blocked = false;
        for (View root : roots()) {
            // Views in roots after the first modal one are collected into below.
            collect(root, name, id, blocked ? below : found);
            blocked |= modal(root);
        }
        // Enough matches exist only when those below a modal window are counted: the view is
        // covered, which is reported apart from no match at all.
        if (found.size() < n && found.size() + below.size() >= n) throw new IllegalStateException(spec + " is below a dialog, which takes every touch while it shows");
        if (found.size() < n) throw new IllegalArgumentException("no view " + spec + ": " + found.size() + " on the screen");
        return found.get(n - 1);
    }

    private void collect(View v, String name, int id, List<View> out) {
        if (!v.isShown()) return;
        // A view matches by its id, its simple class name or its exact text.
        boolean named = (id != 0 && v.getId() == id) || v.getClass().getSimpleName().equals(name)
                || (v instanceof TextView && name.contentEquals(((TextView) v).getText()));
        // getGlobalVisibleRect is false for a view that is fully clipped, so only views on screen
        // count.
        if (named && v.getGlobalVisibleRect(new Rect())) out.add(v);
        // Children are searched even when the parent matched, so nested matches count too, parent
        // first.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), name, id, out);
    }

    /** Clicks the view or its nearest clickable parent; a list's row that is not clickable itself gets the list's item click, as a tap on it does. */
    private void click(View v) {
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        // Climbs to the first clickable ancestor, stopping at a child of an AdapterView; a
        // non-clickable row gets performItemClick with its position and id.
        if (v.isClickable() || !(v.getParent() instanceof AdapterView)) { v.performClick(); return; }
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int at = list.getPositionForView(v);
        list.performItemClick(v, at, list.getItemIdAtPosition(at));
    }

    /** A finger on the view, as touch events to its window: down at (x0, y0), moves a few pixels at a time, up at (x1, y1), in the view's pixels. */
    private void gesture(View v, float x0, float y0, float x1, float y1) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long start = SystemClock.uptimeMillis();
        // At least three moves, and one for every 6 pixels of distance: a 300-pixel drag gives 50
        // moves between the down and the up.
        int steps = Math.max(3, (int) (Math.hypot(x1 - x0, y1 - y0) / 6));
        for (int i = 0; i <= steps + 1; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i > steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // f runs from 0 at the down to 1 at the last move and stays 1 for the up, which lands
            // at the end point.
            float f = Math.min(i, steps) / (float) steps;
            // Each point is the view's window offset plus the view-local point; event times step
            // by 10 ms.
            MotionEvent e = MotionEvent.obtain(start, start + 10L * i, action, at[0] + x0 + (x1 - x0) * f, at[1] + y0 + (y1 - y0) * f, 0);
            // Sent to the root view, so the event goes through the window's normal dispatch,
            // interceptors included.
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Drags the seek bar's thumb to that percent of its track. */
    private void drag(ProgressBar bar, float percent) {
        // track is the width between the paddings, and the finger moves along the bar's vertical
        // centre.
        float track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight(), y = bar.getHeight() / 2f;
        // Start is the current progress's share of the track: min 0, max 100, progress 20, track
        // 200, left padding 10 gives 50, and 30% ends at 70; max(1, ...) keeps a zero range from
        // dividing by zero.
        float from = bar.getPaddingLeft() + track * (bar.getProgress() - bar.getMin()) / Math.max(1, bar.getMax() - bar.getMin());
        gesture(bar, from, y, bar.getPaddingLeft() + track * percent / 100, y);
    }

    /** Swipes across the view's shown part from right to left (to the next page), or back. */
    private void swipe(View v, boolean back) {
        Rect r = new Rect();
        v.getLocalVisibleRect(r);
        // Runs from 85% to 15% of the visible width along its vertical centre, or the other way
        // for back.
        float right = r.left + r.width() * 0.85f, left = r.left + r.width() * 0.15f;
        gesture(v, back ? left : right, r.centerY(), back ? right : left, r.centerY());
    }

    /** Swipes the list up (or left, when it scrolls sideways) until it reaches its end, as the user does to load its next page. */
    private void scroll(View list) {
        // Sideways only when the list cannot scroll down but can scroll right.
        boolean sideways = !list.canScrollVertically(1) && list.canScrollHorizontally(1);
        // At most 40 swipes; the first is always made, later ones only while the list can still
        // scroll on.
        for (int i = 0; i < 40 && (i == 0 || list.canScrollVertically(1) || list.canScrollHorizontally(1)); i++) {
            Rect r = new Rect();
            list.getLocalVisibleRect(r);
            // Each swipe moves the finger across 60% of the visible part, from 80% to 20%.
            if (sideways) gesture(list, r.left + r.width() * 0.8f, r.centerY(), r.left + r.width() * 0.2f, r.centerY());
            else gesture(list, r.centerX(), r.top + r.height() * 0.8f, r.centerX(), r.top + r.height() * 0.2f);
            // Half a second of clock between swipes lets the fling and any posted work run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /** Touches the view at a point given in percent of its width and height. */
    private void touch(View v, String[] percent) {
        // touch:v=50,50 touches the centre, half the width and half the height.
        float x = v.getWidth() * Float.parseFloat(percent[0]) / 100, y = v.getHeight() * Float.parseFloat(percent[1]) / 100;
        // Start and end are the same point: a down, three moves in place and an up.
        gesture(v, x, y, x, y);
    }

    /**
     * How many toasts and ads have already been printed; each call prints only those after.
     */
    private int toasts, ads;
    /**
     * Notifications already printed, so each one prints only once.
     */
    private final List<Notification> posted = new ArrayList<>();

    /** Prints what the phone showed outside the screen since the last step: toasts, the app's new notifications, full-screen ads, key sounds, the vibration. */
    private void outside() throws Exception {
        List<Toast> shown = shadowOf(app).getShownToasts();
        // The toast's text sits in a private field of its shadow, read for toasts without a custom
        // view.
        java.lang.reflect.Field text = ShadowToast.class.getDeclaredField("text");
        text.setAccessible(true);
        for (; toasts < shown.size(); toasts++) {
            Toast t = shown.get(toasts);
            // A toast with a custom view is printed by the non-empty TextView found in it.
            TextView custom = t.getView() == null ? null : TestDevice.find(t.getView(), TextView.class, v -> v.length() > 0);
            System.out.println("toast[" + (custom != null ? custom.getText() : text.get(shadowOf(t))) + "]");
        }
        for (StatusBarNotification s : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            if (posted.contains(s.getNotification())) continue;
            posted.add(s.getNotification());
            System.out.println("notification[" + words(s.getNotification()) + "]");
        }
        // Reads BlankAd.SHOWN from index ads onward, so each ad prints once.
        for (; ads < BlankAd.SHOWN.size(); ads++) System.out.println("ad[" + BlankAd.SHOWN.get(ads) + "]");
        keySounds();
        org.robolectric.shadows.ShadowVibrator vibrator = shadowOf(app.getSystemService(android.os.Vibrator.class));
        // A pattern wins over a single duration; with neither, nothing prints.
        long[] ms = vibrator.getPattern() != null ? vibrator.getPattern() : vibrator.getMilliseconds() > 0 ? new long[]{vibrator.getMilliseconds()} : null;
        // The brackets are stripped, so the pattern [0, 100] prints as vibrate[0, 100 ms].
        if (ms != null) System.out.println("vibrate[" + java.util.Arrays.toString(ms).replaceAll("[\\[\\]]", "") + " ms]");
        org.robolectric.shadows.ShadowVibrator.reset(); // the shadow keeps only the latest vibration: forgotten once printed
    }

    /** Prints each sound that the keyboard's sound pools played since the last step, by its file (or resource). */
    private void keySounds() throws Exception {
        // Walks the keyboard service's class and its superclasses, since a SoundPool field may be
        // declared in any of them; nothing happens until a keyboard step has started one.
        for (Class<?> c = ime == null ? null : ime.getClass(); c != null; c = c.getSuperclass()) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                f.setAccessible(true);
                if (!(f.get(ime) instanceof android.media.SoundPool)) continue;
                org.robolectric.shadows.ShadowSoundPool pool = shadowOf((android.media.SoundPool) f.get(ime));
                // The shadow's private maps give each sound id its file path or resource id; a
                // sound with no path prints by its resource name.
                android.util.SparseArray<String> paths = org.robolectric.util.ReflectionHelpers.getField(pool, "idToPaths");
                android.util.SparseIntArray res = org.robolectric.util.ReflectionHelpers.getField(pool, "idToRes");
                List<org.robolectric.shadows.ShadowSoundPool.Playback> played = org.robolectric.util.ReflectionHelpers.getField(pool, "playedSounds");
                for (org.robolectric.shadows.ShadowSoundPool.Playback p : played) {
                    System.out.println("sound[" + (paths.get(p.soundId) != null ? paths.get(p.soundId) : app.getResources().getResourceName(res.get(p.soundId))) + "]");
                }
                // Cleared so the next report prints only new plays.
                pool.clearPlayed();
            }
        }
    }

    private String words(Notification n) {
        // Title and text are joined by ': '; a missing one prints as null.
        return n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    /** Taps, in the shade, the app's latest notification whose title or text holds these words (any, when none are given). */
    private void notification(String words) throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        StatusBarNotification hit = null;
        // The last matching active notification is kept.
        for (StatusBarNotification s : manager.getActiveNotifications()) if (words(s.getNotification()).contains(words)) hit = s;
        if (hit == null) throw new IllegalArgumentException("no notification " + words);
        // Sends the content intent as a tap in the shade would; whatever it starts opens in the
        // next settle's follow.
        hit.getNotification().contentIntent.send();
        // Auto-cancel notifications are removed, as the shade removes them after a tap.
        if ((hit.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) manager.cancel(hit.getTag(), hit.getId());
    }

    /** What is in front of the app while it is in the background (the home screen, another app); null while the app is in front. */
    private String front;

    /**
     * While this is front, back throws; any other value of front names an app that back returns
     * from.
     */
    private static final String HOME = "the home screen";

    /** The phone's home button. */
    private void home() {
        leave(HOME);
    }

    /** The home screen or another app comes in front: the app's screen pauses and stops, and its process goes to the background. */
    private void leave(String front) {
        hide(stack.get(stack.size() - 1));
        // The process importance is set to cached, so ActivityManager reports the app as out of
        // the front.
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        this.front = front;
    }

    /**
     * The app comes in front again, picked from the recent apps or as the other app in front closes (back in it, or its
     * answer): its screen restarts, gets the other app's answer if it waits for one (back gives RESULT_CANCELED), and resumes.
     */
    private void comeBack(int code, Intent data) {
        // broughtBack also sets the process back to foreground.
        if (!broughtBack()) throw new IllegalStateException("the app is not in the background");
        Intent asked = request;
        // The pending request is cleared before the screen shows, so a later answer finds none.
        request = null;
        // The top screen restarts and resumes, and asker gets the result in between.
        show(stack.get(stack.size() - 1), asked == null ? null : () -> shadowOf(asker).receiveResult(asked, code, data));
    }

    /**
     * Back goes to what is in front: another app closes and the app comes back (an answer it waits for is RESULT_CANCELED);
     * in the app, to the topmost window that takes it: a focusable popup closes, a dialog gets it (a cancelable one
     * closes), the keyboard hides, else the screen gets it.
     */
    private void back() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        List<Dialog> dialogs = dialogs();
        if (HOME.equals(front)) throw new IllegalStateException("the home screen is in front");
        else if (front != null) comeBack(Activity.RESULT_CANCELED, null);
        else if (popup != null && popup.isShowing() && popup.isFocusable()) popup.dismiss();
        else if (!dialogs.isEmpty()) dialogs.get(0).onBackPressed();
        else if (keyboardShown()) hideKeyboard();
        else top().onBackPressed();
    }

    /** Whether the app was in the background; it is in front now, as when one of its screens starts from a notification. */
    private boolean broughtBack() {
        if (front == null) return false;
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        front = null;
        return true;
    }

    private void importance(int level) {
        // Replaces the process list with this single process at the given importance.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), new String[]{app.getPackageName()});
        process.importance = level;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
    }

    /** The windows above the screen, topmost first: the latest popup window, then the showing dialogs of the top screen or of no screen (the keyboard's). */
    private List<View> windows() {
        List<View> out = new ArrayList<>();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // Only the latest popup counts, and only while it shows; its content's root view is its
        // window.
        if (popup != null && popup.isShowing() && popup.getContentView() != null) out.add(popup.getContentView().getRootView());
        // A dialog whose decor view is already listed is not added twice.
        for (Dialog d : dialogs()) if (!out.contains(d.getWindow().getDecorView())) out.add(d.getWindow().getDecorView());
        return out;
    }

    /** The showing dialogs of the top screen or of no screen (the keyboard's), topmost first. */
    private List<Dialog> dialogs() {
        List<Dialog> out = new ArrayList<>();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walking the shown dialogs backwards gives the latest first.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            Context c = d.getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper && ((ContextWrapper) c).getBaseContext() != null) c = ((ContextWrapper) c).getBaseContext();
            // Dialogs of screens below the top are left out.
            if (d.isShowing() && !out.contains(d) && (!(c instanceof Activity) || (!stack.isEmpty() && c == top()))) out.add(d);
        }
        return out;
    }

    /** Whether the window takes every touch while it shows (a dialog, a focusable popup), so that the windows below it get none. */
    private boolean modal(View window) {
        // A view without window params counts as flags 0, and so as modal.
        int flags = window.getLayoutParams() instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) window.getLayoutParams()).flags : 0;
        // Only a window with neither NOT_TOUCH_MODAL nor NOT_FOCUSABLE takes every touch.
        return (flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0;
    }

    private boolean seeThrough(Activity a) {
        android.content.res.TypedArray t = a.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        boolean translucent = t.getBoolean(0, false);
        t.recycle();
        // A translucent theme or a floating window, such as a dialog-themed screen, lets the
        // screen below show.
        return translucent || a.getWindow().isFloating();
    }

    /** Draws a window over the screen's picture where its gravity and offsets put it, dimming behind it as a dialog does. */
    private void drawWindow(Canvas canvas, View window, int w, int h) {
        // Skips windows that were never laid out and views that are not window roots.
        if (window.getWidth() == 0 || !(window.getLayoutParams() instanceof WindowManager.LayoutParams)) return;
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
        // Dims everything drawn so far, with dimAmount as alpha: 0.5 gives alpha 127.
        if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
        Rect at = new Rect();
        // Gravity.apply places the window in the screen rectangle with its x and y offsets, so a
        // centred dialog lands in the middle.
        Gravity.apply(lp.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, w, h), lp.x, lp.y, at);
        canvas.save();
        canvas.translate(at.left, at.top);
        window.draw(canvas);
        canvas.restore();
    }

    /** The windows, topmost first, then the keyboard's, then the screen. */
    private List<View> roots() {
        // Every lookup fails while the app is in the background.
        if (front != null) throw new IllegalStateException("the app is in the background, " + front + " in front");
        List<View> roots = windows();
        // The keyboard is laid out again before each lookup, so its content has a size.
        if (keyboardShown()) { layoutKeyboard(); roots.add(imeWindow); }
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private InputMethodInfo systemIme, appIme;

    /** The phone's own keyboard is enabled and current; the app's keyboard (the manifest's input method) is installed, not enabled. */
    private void systemKeyboard() {
        // The phone's keyboard is a fixed component with no service behind it, only an entry in
        // the lists.
        systemIme = new InputMethodInfo("com.android.inputmethod.latin", "com.android.inputmethod.latin.LatinIME", "Phone keyboard", null);
        // As in keyboard, the app's input method is the first InputMethod service in its package.
        String name = app.getPackageManager().queryIntentServices(new Intent("android.view.InputMethod").setPackage(app.getPackageName()), 0).get(0).serviceInfo.name;
        appIme = new InputMethodInfo(app.getPackageName(), name, app.getApplicationInfo().loadLabel(app.getPackageManager()), null);
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).setInputMethodInfoList(List.of(systemIme, appIme));
        // At start only the phone's keyboard is enabled.
        keyboards(systemIme);
    }

    /** What the user sets in the system's keyboard settings: these keyboards enabled, the last one current. */
    private void keyboards(InputMethodInfo... enabled) {
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(List.of(enabled));
        StringBuilder ids = new StringBuilder();
        // Ids are joined with ':' as the secure setting keeps them; enable-keyboard gives the
        // phone's id, then the app's, with the app's current.
        for (InputMethodInfo i : enabled) ids.append(ids.length() > 0 ? ":" : "").append(i.getId());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS, ids.toString());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, enabled[enabled.length - 1].getId());
    }

    /**
     * Screen started for a result mapped to the screen that started it, and to the intent it was
     * started with.
     */
    private final Map<Activity, Activity> callers = new HashMap<>();
    private final Map<Activity, Intent> requests = new HashMap<>();
    /**
     * The single pending request to another app, and the screen that waits for its answer.
     */
    private Activity asker;
    private Intent request;

    /** As Android does, the result of a screen started for one goes back to the screen that started it, before that one resumes. */
    private void returnResult(Activity done, ActivityController<? extends Activity> below) {
        // Delivered only when the screen now below is the one that started done; both entries are
        // removed either way.
        if (callers.remove(done) == below.get()) shadowOf(below.get()).receiveResult(requests.get(done), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        requests.remove(done);
    }

    /** The other app that was started for a result answers OK with this data and closes, bringing the app back. */
    private void answer(Intent data) {
        // Only an app started for a result can answer.
        if (request == null) throw new IllegalStateException("no other app waits for an answer");
        comeBack(Activity.RESULT_OK, data);
    }

    /** The camera takes a photo (a solid yellow picture): written to the address it was given, or handed back as a thumbnail. */
    private void shoot() throws Exception {
        Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.YELLOW);
        // With no pending request out is null, and answer then throws.
        Uri out = request == null ? null : request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Without EXTRA_OUTPUT the bitmap goes back as the data extra.
        if (out == null) { answer(new Intent().putExtra("data", photo)); return; }
        // With EXTRA_OUTPUT the photo is written there as a JPEG, and the answer carries no data.
        try (OutputStream o = app.getContentResolver().openOutputStream(out)) { photo.compress(Bitmap.CompressFormat.JPEG, 90, o); }
        answer(null);
    }

    /** What the app hands to another app: action, type, data, the packages that take it (or the chooser and what it offers) and the names of its extras. */
    private String describe(Intent i) {
        Intent inner = i.getParcelableExtra(Intent.EXTRA_INTENT);
        // A chooser is described by its title and the intent it wraps, recursively.
        if (Intent.ACTION_CHOOSER.equals(i.getAction()) && inner != null) return "chooser \"" + i.getCharSequenceExtra(Intent.EXTRA_TITLE) + "\" of " + describe(inner);
        String to = takers(i);
        // Extras are listed by sorted key names, without values.
        return i.getAction() + (i.getType() != null ? " " + i.getType() : "") + (i.getData() != null ? " " + i.getData() : "")
                + " -> " + (to.isEmpty() ? "no app" : to) + " extras" + (i.getExtras() == null ? "[]" : new java.util.TreeSet<>(i.getExtras().keySet()));
    }

    /** The packages that take what is handed on: the one that it names, else those with a screen that matches it, '|' between them. */
    private String takers(Intent i) {
        // An explicit package or component answers at once, with no package manager query.
        if (i.getPackage() != null || i.getComponent() != null) return i.getPackage() != null ? i.getPackage() : i.getComponent().getPackageName();
        StringBuilder to = new StringBuilder();
        for (ResolveInfo r : app.getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY)) to.append(to.length() > 0 ? "|" : "").append(r.activityInfo.packageName);
        return to.toString();
    }

    /** The apps that jobs hand on to: WhatsApp, a gallery (with pictures in the media store), a camera, a browser, a share target, the system's keyboard settings. */
    private void otherApps() throws Exception {
        // Each fake app is just an activity with intent filters, so queries and the chooser find
        // it; none runs any code.
        TestDevice.whatsApp(app);
        otherApp("com.whatsapp/.Send", filter(Intent.ACTION_SEND, "image/*"), filter(Intent.ACTION_SEND, "text/plain"), filter("com.whatsapp.intent.action.ENABLE_STICKER_PACK", null));
        otherApp("com.example.gallery/.Pick", filter(Intent.ACTION_PICK, "image/*"), filter(Intent.ACTION_GET_CONTENT, "image/*"));
        otherApp("com.example.camera/.Capture", filter(MediaStore.ACTION_IMAGE_CAPTURE, null));
        IntentFilter web = filter(Intent.ACTION_VIEW, null);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("http");
        web.addDataScheme("https");
        otherApp("com.example.browser/.Browse", web);
        otherApp("com.android.settings/.Settings", filter(Settings.ACTION_INPUT_METHOD_SETTINGS, null));
        // The share app takes any type, so every send finds at least one taker.
        otherApp("com.example.share/.Share", filter(Intent.ACTION_SEND, "*/*"), filter(Intent.ACTION_SEND_MULTIPLE, "*/*"));
        // The media store provider is registered under the authority media, which MediaStore URIs
        // use.
        Robolectric.buildContentProvider(Pictures.class).create("media");
        googleApp();
    }

    /**
     * The Google app, the phone's voice input: it answers the query for its voice languages (an ordered broadcast to it) with
     * the language-COUNTRY tags of the locales that the machine's Java knows.
     */
    private void googleApp() {
        String google = "com.google.android.googlequicksearchbox";
        otherApp(google + "/.SearchActivity");
        app.registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) {
                // A broadcast aimed at another package is ignored; one aimed at this package or at
                // none is answered.
                if (i.getPackage() != null && !google.equals(i.getPackage())) return;
                java.util.TreeSet<String> tags = new java.util.TreeSet<>();
                for (java.util.Locale l : java.util.Locale.getAvailableLocales()) {
                    // Only plain language-COUNTRY locales are kept: no script, no variant and a
                    // two-letter country, so en-US but not sr-Latn-RS or es-419.
                    if (!l.getLanguage().isEmpty() && l.getCountry().matches("[A-Z]{2}") && l.getScript().isEmpty() && l.getVariant().isEmpty()) tags.add(l.toLanguageTag());
                }
                // getResultExtras(true) creates the result bundle when the broadcast had none, so
                // the answer reaches the final receiver.
                getResultExtras(true).putStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES, new ArrayList<>(tags));
            }
        }, new IntentFilter(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS), Context.RECEIVER_EXPORTED);
    }

    /** The request that the recognizer last answered: it listens again only once the app asks it to start again. */
    private Intent answered;

    /** The user speaks: the recognizer that the app started and that still listens hears the words and hands them back as its result. */
    private void say(String words) {
        SpeechRecognizer r = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        Intent asked = r == null ? null : shadowOf(r).getLastRecognizerIntent();
        // Fails when there is no recognizer, it was never started, it was destroyed, or its latest
        // start was already answered.
        if (asked == null || asked == answered || shadowOf(r).isDestroyed()) throw new IllegalStateException("no recognizer is listening");
        // Remembers this start, so a second say before the app restarts listening fails.
        answered = asked;
        System.out.println("voice[" + asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE) + ": " + words + "]");
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList(words)));
        // Delivers the words as the recognizer's single result.
        shadowOf(r).triggerOnResults(heard);
    }

    private void otherApp(String component, IntentFilter... filters) {
        // A '/.' short form puts the class under the package: com.whatsapp/.Send becomes
        // com.whatsapp.Send.
        ComponentName c = ComponentName.unflattenFromString(component);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        for (IntentFilter f : filters) shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, f);
    }

    private static IntentFilter filter(String action, String type) throws Exception {
        IntentFilter f = new IntentFilter(action);
        // CATEGORY_DEFAULT is needed to match implicit activity starts and MATCH_DEFAULT_ONLY
        // queries.
        f.addCategory(Intent.CATEGORY_DEFAULT);
        // addDataType can throw MalformedMimeTypeException, hence the throws clause.
        if (type != null) f.addDataType(type);
        return f;
    }

    /** The phone's media store: three small solid pictures (red, green, blue), as in a gallery; pictures that the app saves are added. */
    public static class Pictures extends ContentProvider {
        /**
         * Files in insertion order; a picture's id is its index plus one.
         */
        private final List<File> files = new ArrayList<>();

        @Override public boolean onCreate() {
            File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
            dir.mkdirs();
            for (int colour : new int[] {Color.RED, Color.GREEN, Color.BLUE}) {
                Bitmap b = Bitmap.createBitmap(240, 180, Bitmap.Config.ARGB_8888);
                b.eraseColor(colour);
                // The three starting pictures are named IMG_1.png to IMG_3.png.
                File f = new File(dir, "IMG_" + (files.size() + 1) + ".png");
                // A failed write fails the provider's creation.
                try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); } catch (Exception e) { throw new RuntimeException(e); }
                files.add(f);
            }
            return true;
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] columns = projection != null ? projection : new String[] {"_id", "_data", "_display_name", "mime_type"};
            // A numeric last path segment selects that id; otherwise the first selection argument
            // does, if any; otherwise every row is returned.
            String only = uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+") ? uri.getLastPathSegment() : args != null && args.length > 0 ? args[0] : null;
            MatrixCursor c = new MatrixCursor(columns);
            // Rows run from the highest id down, newest first.
            for (int id = files.size(); id >= 1; id--) {
                if (only != null && !only.equals(String.valueOf(id))) continue;
                File f = files.get(id - 1);
                Object[] row = new Object[columns.length];
                for (int k = 0; k < columns.length; k++) {
                    switch (columns[k]) {
                        case "_id": row[k] = id; break;
                        case "_data": row[k] = f.getPath(); break;
                        case "_display_name": row[k] = f.getName(); break;
                        case "bucket_display_name": row[k] = "Camera"; break;
                        case "mime_type": row[k] = "image/png"; break;
                        case "_size": row[k] = f.length(); break;
                        // Media store dates are seconds, while lastModified gives milliseconds.
                        case "date_added": case "date_modified": row[k] = f.lastModified() / 1000; break;
                        // Unknown columns are null.
                        default: row[k] = null;
                    }
                }
                c.addRow(row);
            }
            return c;
        }

        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The id is the last path segment; an id outside the list throws
            // IndexOutOfBoundsException.
            return ParcelFileDescriptor.open(files.get(Integer.parseInt(uri.getLastPathSegment()) - 1), ParcelFileDescriptor.parseMode(mode));
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            // Uses the display name from values, else the next IMG_N name; the file is only
            // recorded, not written here.
            String name = values != null && values.getAsString("_display_name") != null ? values.getAsString("_display_name") : "IMG_" + (files.size() + 1) + ".png";
            // Placed in the same folder as the first picture.
            files.add(new File(files.get(0).getParentFile(), name));
            // The returned URI carries the new id, which is the new list size.
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size());
        }

        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * Delete and update change nothing and report zero rows.
         */
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
