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
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The run command's host (README): starts the app as Android would, then follows the steps in
 * the RUN_STEPS environment variable, separated by ';':
 * tap:ID-or-text, type:ID=text, back, idle[:seconds], start:Class[:key=value,...],
 * broadcast:action-or-receiver-class[:key=value,...], push:key=value,...,
 * keyboard:ID (shows the manifest's input method for that field), key:LABEL (taps one of its keys),
 * allow (allows the permissions that the screen asked for).
 * After each step it prints the resumed activity and its visible texts and writes
 * target/screens/NN-step.png. It holds no app logic and asserts nothing.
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
        }
    }

    private void perform(String step) throws Exception {
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        switch (verb) {
            case "tap": find(arg).performClick(); break;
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
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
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
}
