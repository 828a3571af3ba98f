package com.telrotro.run;

import android.app.Activity;
import android.app.Application;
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
import android.graphics.Rect;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.BlankAd;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The run command's host (README): starts the app as Android would, then follows the steps in
 * the RUN_STEPS environment variable, separated by ';':
 * tap:ID-or-text, type:ID=text, back, idle[:seconds], start:Class[:key=value,...],
 * broadcast:action-or-receiver-class[:key=value,...], push:key=value,...,
 * keyboard:ID (shows the manifest's input method for that field), key:LABEL (taps one of its keys),
 * allow (allows the permissions that the screen asked for), tap:NAME:N, drag:NAME=percent, swipe:NAME[=back],
 * scroll:NAME, touch:NAME=x%,y%, notification[:words], home, return, copy:text (see the README's step table).
 * After each step it prints the resumed activity and its visible texts and writes
 * target/screens/NN-step.png, then what the phone shows outside the screen: toasts, the app's new notifications, full-screen ads.
 * It holds no app logic and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private int shot;

    @Test
    public void run() throws Exception {
        TestDevice.providers(app);
        TestDevice.online(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch != null) open(launch);
        else System.out.println("no launcher activity in the build yet");
        report("start");
        outside();
        String steps = System.getenv("RUN_STEPS");
        if (steps == null) return;
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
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
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        switch (verb) {
            case "tap": (arg.matches(".+:\\d+") ? clickable(pick(arg)) : find(arg)).performClick(); break;
            case "type": {
                View v = find(arg.substring(0, arg.indexOf('=')));
                ((EditText) v).setText(arg.substring(arg.indexOf('=') + 1));
                break;
            }
            case "back": top().onBackPressed(); break;
            case "idle": settle(arg.isEmpty() ? 5 : Integer.parseInt(arg)); return;
            case "start": {
                String[] p = arg.split(":", 2);
                Intent i = new Intent().setClassName(app, p[0]);
                extras(i, p.length > 1 ? p[1] : "");
                open(i);
                break;
            }
            case "broadcast": {
                String[] p = arg.split(":", 2);
                Intent i = new Intent();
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
            case "drag": drag((ProgressBar) pick(arg.substring(0, arg.indexOf('='))), Float.parseFloat(arg.substring(arg.indexOf('=') + 1).replace("%", ""))); break;
            case "swipe": swipe(pick(arg.split("=")[0]), arg.endsWith("=back")); break;
            case "scroll": scroll(pick(arg)); break;
            case "touch": touch(pick(arg.substring(0, arg.indexOf('='))), arg.substring(arg.indexOf('=') + 1).replace("%", "").split(",")); break;
            case "notification": notification(arg); break;
            case "home": home(); break;
            case "return": comeBack(); break;
            case "copy": app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("", arg)); break;
            default: throw new IllegalArgumentException("unknown step " + verb);
        }
        settle(1);
    }

    /** The user allows, in the system's dialog, the permissions that the screen asked for last. */
    private void allow() {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
        if (asked == null) throw new IllegalStateException("no permission asked");
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    }

    /** Hands a push message's data to the messaging service that the manifest registers. */
    private void push(String data) throws Exception {
        Intent filter = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        android.content.pm.ResolveInfo info = app.getPackageManager().resolveService(filter, 0);
        if (info == null) throw new IllegalStateException("no messaging service in the manifest");
        Class<?> cls = Class.forName(info.serviceInfo.name);
        Service service = Robolectric.buildService(cls.asSubclass(Service.class)).create().get();
        Class<?> msgClass = Class.forName("com.google.firebase.messaging.RemoteMessage");
        Bundle b = new Bundle();
        for (String kv : data.split(",")) if (kv.contains("=")) b.putString(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        Object msg = msgClass.getConstructor(Bundle.class).newInstance(b);
        cls.getMethod("onMessageReceived", msgClass).invoke(service, msg);
    }

    private android.inputmethodservice.InputMethodService ime;
    private View imeView;

    /** Starts the input method that the manifest declares and connects it to the field, as Android does on focus. */
    private void keyboard(EditText field) throws Exception {
        Intent filter = new Intent("android.view.InputMethod").setPackage(app.getPackageName());
        String name = app.getPackageManager().queryIntentServices(filter, 0).get(0).serviceInfo.name;
        ime = (android.inputmethodservice.InputMethodService) Robolectric.buildService(Class.forName(name).asSubclass(Service.class)).create().get();
        imeView = ime.onCreateInputView();
        android.view.inputmethod.EditorInfo info = new android.view.inputmethod.EditorInfo();
        java.lang.reflect.Field started = android.inputmethodservice.InputMethodService.class.getDeclaredField("mStartedInputConnection");
        started.setAccessible(true);
        started.set(ime, field.onCreateInputConnection(info));
        field.requestFocus();
        ime.onStartInputView(info, false);
        android.widget.FrameLayout.LayoutParams bottom = new android.widget.FrameLayout.LayoutParams(-1, -2, android.view.Gravity.BOTTOM);
        if (imeView.getParent() == null) top().addContentView(imeView, bottom);
    }

    /** Taps the key with that label (or that code) on the keyboard view. */
    private void key(String label) {
        android.inputmethodservice.KeyboardView view = findKeyboard(imeView);
        for (android.inputmethodservice.Keyboard.Key k : view.getKeyboard().getKeys()) {
            boolean match = k.label != null ? label.equalsIgnoreCase(k.label.toString()) : label.equals(String.valueOf(k.codes[0]));
            if (match) {
                ((android.inputmethodservice.KeyboardView.OnKeyboardActionListener) ime).onKey(k.codes[0], k.codes);
                return;
            }
        }
        throw new IllegalArgumentException("no key " + label);
    }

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
        for (String kv : list.split(",")) if (kv.contains("=")) i.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
    }

    private boolean classExists(String name) {
        try { Class.forName(name); return true; } catch (ClassNotFoundException e) { return false; }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        ComponentName c = intent.getComponent();
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(c.getClassName());
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Lets background work finish: real threads, posted and delayed messages; follows started and finished activities. */
    private void settle(int seconds) throws Exception {
        for (int i = 0; i < seconds * 4; i++) {
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            follow();
        }
    }

    private void follow() throws Exception {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                System.out.println("intent to another app: " + next);
                continue;
            }
            if (!stack.isEmpty() && !broughtBack()) stack.get(stack.size() - 1).pause().stop();
            open(next);
        }
        while (!stack.isEmpty() && top().isFinishing()) {
            stack.remove(stack.size() - 1).destroy();
            if (!stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
        }
        ShadowLooper.idleMainLooper();
    }

    private View find(String key) {
        View root = top().getWindow().getDecorView();
        int id = app.getResources().getIdentifier(key, "id", app.getPackageName());
        if (id != 0 && root.findViewById(id) != null) return root.findViewById(id);
        View v = byText(root, key);
        if (v == null) throw new IllegalArgumentException("no view " + key);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }

    private View byText(View v, String text) {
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
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    private void report(String step) throws Exception {
        follow();
        if (stack.isEmpty()) { System.out.println("[" + step + "] no activity"); return; }
        if (away) { System.out.println("[" + step + "] the app is in the background"); return; }
        Activity a = top();
        View root = a.getWindow().getDecorView();
        List<String> t = new ArrayList<>();
        texts(root, t);
        System.out.println("[" + step + "] " + a.getClass().getName() + " " + t);
        File dir = new File("target/screens");
        dir.mkdirs();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        String name = String.format("%02d-%s.png", shot++, step.replaceAll("[^A-Za-z0-9_.-]+", "_"));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The latest dialog, if it shows, then the screen. */
    private List<View> roots() {
        List<View> out = new ArrayList<>();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) out.add(dialog.getWindow().getDecorView());
        out.add(top().getWindow().getDecorView());
        return out;
    }

    /** NAME or NAME:N: the N-th (from 1) view on the screen, in the views' order, with that id name, text or class name. */
    private View pick(String spec) {
        boolean counted = spec.matches(".+:\\d+");
        String name = counted ? spec.substring(0, spec.lastIndexOf(':')) : spec;
        int n = counted ? Integer.parseInt(spec.substring(spec.lastIndexOf(':') + 1)) : 1;
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        List<View> found = new ArrayList<>();
        for (View root : roots()) collect(root, name, id, found);
        if (found.size() < n) throw new IllegalArgumentException("no view " + spec + ": " + found.size() + " on the screen");
        return found.get(n - 1);
    }

    private void collect(View v, String name, int id, List<View> out) {
        if (!v.isShown()) return;
        boolean named = (id != 0 && v.getId() == id) || v.getClass().getSimpleName().equals(name)
                || (v instanceof TextView && name.contentEquals(((TextView) v).getText()));
        if (named && v.getGlobalVisibleRect(new Rect())) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), name, id, out);
    }

    private View clickable(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }

    /** A finger on the view, as touch events to its window: down at (x0, y0), moves a few pixels at a time, up at (x1, y1), in the view's pixels. */
    private void gesture(View v, float x0, float y0, float x1, float y1) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long start = SystemClock.uptimeMillis();
        int steps = Math.max(3, (int) (Math.hypot(x1 - x0, y1 - y0) / 6));
        for (int i = 0; i <= steps + 1; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i > steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float f = Math.min(i, steps) / (float) steps;
            MotionEvent e = MotionEvent.obtain(start, start + 10L * i, action, at[0] + x0 + (x1 - x0) * f, at[1] + y0 + (y1 - y0) * f, 0);
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Drags the seek bar's thumb to that percent of its track. */
    private void drag(ProgressBar bar, float percent) {
        float track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight(), y = bar.getHeight() / 2f;
        float from = bar.getPaddingLeft() + track * (bar.getProgress() - bar.getMin()) / Math.max(1, bar.getMax() - bar.getMin());
        gesture(bar, from, y, bar.getPaddingLeft() + track * percent / 100, y);
    }

    /** Swipes across the view's shown part from right to left (to the next page), or back. */
    private void swipe(View v, boolean back) {
        Rect r = new Rect();
        v.getLocalVisibleRect(r);
        float right = r.left + r.width() * 0.85f, left = r.left + r.width() * 0.15f;
        gesture(v, back ? left : right, r.centerY(), back ? right : left, r.centerY());
    }

    /** Swipes the list up (or left, when it scrolls sideways) until it reaches its end, as the user does to load its next page. */
    private void scroll(View list) {
        boolean sideways = !list.canScrollVertically(1) && list.canScrollHorizontally(1);
        for (int i = 0; i < 40 && (i == 0 || list.canScrollVertically(1) || list.canScrollHorizontally(1)); i++) {
            Rect r = new Rect();
            list.getLocalVisibleRect(r);
            if (sideways) gesture(list, r.left + r.width() * 0.8f, r.centerY(), r.left + r.width() * 0.2f, r.centerY());
            else gesture(list, r.centerX(), r.top + r.height() * 0.8f, r.centerX(), r.top + r.height() * 0.2f);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /** Touches the view at a point given in percent of its width and height. */
    private void touch(View v, String[] percent) {
        float x = v.getWidth() * Float.parseFloat(percent[0]) / 100, y = v.getHeight() * Float.parseFloat(percent[1]) / 100;
        gesture(v, x, y, x, y);
    }

    private int toasts, ads;
    private final List<Notification> posted = new ArrayList<>();

    /** Prints what the phone showed outside the screen since the last step: toasts, the app's new notifications, full-screen ads. */
    private void outside() throws Exception {
        List<Toast> shown = shadowOf(app).getShownToasts();
        java.lang.reflect.Field text = ShadowToast.class.getDeclaredField("text");
        text.setAccessible(true);
        for (; toasts < shown.size(); toasts++) {
            Toast t = shown.get(toasts);
            TextView custom = t.getView() == null ? null : TestDevice.find(t.getView(), TextView.class, v -> v.length() > 0);
            System.out.println("toast[" + (custom != null ? custom.getText() : text.get(shadowOf(t))) + "]");
        }
        for (StatusBarNotification s : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            if (posted.contains(s.getNotification())) continue;
            posted.add(s.getNotification());
            System.out.println("notification[" + words(s.getNotification()) + "]");
        }
        for (; ads < BlankAd.SHOWN.size(); ads++) System.out.println("ad[" + BlankAd.SHOWN.get(ads) + "]");
    }

    private String words(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    /** Taps, in the shade, the app's latest notification whose title or text holds these words (any, when none are given). */
    private void notification(String words) throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        StatusBarNotification hit = null;
        for (StatusBarNotification s : manager.getActiveNotifications()) if (words(s.getNotification()).contains(words)) hit = s;
        if (hit == null) throw new IllegalArgumentException("no notification " + words);
        hit.getNotification().contentIntent.send();
        if ((hit.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) manager.cancel(hit.getTag(), hit.getId());
    }

    private boolean away;

    /** The phone's home button: the screen pauses and stops, and the app's process goes to the background. */
    private void home() {
        stack.get(stack.size() - 1).pause().stop();
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        away = true;
    }

    /** The app picked again from the recent apps: its screen starts and resumes. */
    private void comeBack() {
        if (!broughtBack()) throw new IllegalStateException("the app is not in the background");
        stack.get(stack.size() - 1).restart().resume();
    }

    /** Whether the app was in the background; it is in front now, as when one of its screens starts from a notification. */
    private boolean broughtBack() {
        if (!away) return false;
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        away = false;
        return true;
    }

    private void importance(int level) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), new String[]{app.getPackageName()});
        process.importance = level;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
    }
}
