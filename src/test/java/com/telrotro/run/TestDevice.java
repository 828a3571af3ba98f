package com.telrotro.run;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;

import com.sun.net.httpserver.HttpServer;
import com.telrotro.activity.SplashScreenActivity;
import com.telrotro.staticData.allURL;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.time.Duration;
import java.net.Socket;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

/** What a phone gives the app that Robolectric does not: its providers, a validated network, the content server. */
public final class TestDevice {
    private TestDevice() {}

    /** Android creates the manifest's content providers when the app starts; Robolectric does not. */
    public static void providers(Application app) throws Exception {
        freshProcess(app);
        ProviderInfo[] list = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        if (list == null) return;
        for (ProviderInfo p : list) {
            Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
        }
    }

    /**
     * Each start is a fresh process on a phone, but Robolectric keeps androidx's statics between tests: androidx-startup
     * would skip its initializers (so ProcessLifecycleOwner stays on the first test's app) and the counts of started and
     * resumed screens would go on from earlier tests, which would also hear the process events.
     */
    @SuppressWarnings("unchecked")
    private static void freshProcess(Application app) throws Exception {
        Field startup = AppInitializer.class.getDeclaredField("sInstance");
        startup.setAccessible(true);
        startup.set(null, null);
        Object owner = ProcessLifecycleOwner.get();
        for (String name : new String[] {"startedCounter", "resumedCounter", "pauseSent", "stopSent"}) {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(owner, f.getType() == int.class ? (Object) 0 : (Object) true);
        }
        LifecycleRegistry registry = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        Field map = LifecycleRegistry.class.getDeclaredField("observerMap");
        map.setAccessible(true);
        List<LifecycleObserver> earlier = new ArrayList<>();
        for (Map.Entry<LifecycleObserver, ?> e : (Iterable<Map.Entry<LifecycleObserver, ?>>) map.get(registry)) {
            if (e.getKey() instanceof Application && e.getKey() != app) earlier.add(e.getKey());
        }
        earlier.forEach(registry::removeObserver);
    }

    /** A phone that has just started the app, online, with the content server running. */
    public static void onlinePhone(Application app) throws Exception {
        providers(app);
        online(app);
        contentServer();
    }

    /** A Wi-Fi network that Android has validated, as on a phone that is online. */
    public static void online(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    public static void offline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setDefaultNetworkActive(false);
    }

    /** Starts stubs/server (the README's content server) unless it already listens. */
    public static void contentServer() throws Exception {
        if (listening()) return;
        new ProcessBuilder("python3", "stubs/server/server.py").directory(new File(System.getProperty("user.dir")))
                .redirectErrorStream(true).redirectOutput(new File("target/content-server.log")).start();
        for (int i = 0; i < 300 && !listening(); i++) Thread.sleep(100);
    }

    private static boolean listening() {
        try (Socket s = new Socket("127.0.0.1", Integer.parseInt(System.getenv().getOrDefault("CONTENT_SERVER_PORT", "8089")))) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A server of the test's own, started: it keeps each request's form in asked and answers as the
     * content server does (the same path, the form as the query), a request whose form is held only
     * once the gate is open, and one for whose form instead gives a text with that text.
     */
    public static HttpServer relay(List<String> asked, CountDownLatch gate, Predicate<String> held, UnaryOperator<String> instead) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            String form = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            asked.add(form);
            try {
                if (held.test(form)) gate.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            String text = instead.apply(form);
            byte[] body;
            if (text != null) {
                body = text.getBytes(StandardCharsets.UTF_8);
            } else {
                try (InputStream in = new URL(allURL.URL_PREFIX + x.getRequestURI().getPath().substring(1) + "?" + form).openStream()) {
                    body = in.readAllBytes();
                }
            }
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.start();
        return server;
    }

    /** AsyncTasks run one at a time: once this one has run, every one started before it has answered and its answer is handled. */
    public static void tasksDone() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(until(() -> done.getCount() == 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper with its clock going on (so delayed posts run), letting background work go on, until the condition holds or ten seconds pass. */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(100);
        }
        return false;
    }

    /** The splash as the shade opens it for a tapped push: the launcher intent with the push's data as extras. */
    public static SplashScreenActivity pushOpened(Application app, String screen, String theme) {
        Intent push = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("activity_name", screen).putExtra("theme_name", theme).putExtra("from_flg", "");
        return Robolectric.buildActivity(SplashScreenActivity.class, push).setup().get();
    }

    /** WhatsApp installed, as another app with a launcher screen. */
    public static void whatsApp(Application app) {
        ComponentName main = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    /** The first view of this kind that matches in the tree (the root, then each child's tree in turn), or null. */
    public static <T extends View> T find(View root, Class<T> kind, Predicate<T> match) {
        if (kind.isInstance(root) && match.test(kind.cast(root))) return kind.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T hit = find(((ViewGroup) root).getChildAt(i), kind, match);
            if (hit != null) return hit;
        }
        return null;
    }

    /** The next screen that the activity starts, once it has started one. */
    public static Intent next(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        assertTrue(until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        return next[0];
    }
}
