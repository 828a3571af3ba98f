/*
 * A lazy singleton. On the first getInstance it registers one default-network callback with the
 * system, using the application context. The callback fires on a system thread, so every change is
 * posted to the main looper, and the listener list is also changed there; all access to the list
 * happens on that one thread. Listeners hear only changes that happen after they are added, not
 * the current state.
 */
package com.telrotro.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import com.telrotro.TelroTroApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the default network of the device and tells its listeners, on the main thread, when it
 * comes or goes.
 */
public final class InternetAvailabilityChecker {

    private static InternetAvailabilityChecker instance;

    private final List<InternetConnectivityListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private InternetAvailabilityChecker(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registered once for the app's lifetime; no path here unregisters it.
        cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                notifyListeners(true);
            }

            @Override
            public void onLost(Network network) {
                notifyListeners(false);
            }
        });
    }

    public static synchronized InternetAvailabilityChecker getInstance() {
        if (instance == null) {
            // Uses the application object, so the callback holds no activity.
            instance = new InternetAvailabilityChecker(TelroTroApplication.getInstance());
        }
        return instance;
    }

    public void addListener(InternetConnectivityListener listener) {
        // Posted rather than added directly, so the list is touched only on the main thread and in
        // the same order as the notifications.
        mainHandler.post(() -> listeners.add(listener));
    }

    public void removeListener(InternetConnectivityListener listener) {
        mainHandler.post(() -> listeners.remove(listener));
    }

    private void notifyListeners(boolean isConnected) {
        mainHandler.post(() -> {
            // Iterating over a copy lets a listener add or remove listeners while it is being
            // notified.
            for (InternetConnectivityListener listener : new ArrayList<>(listeners)) {
                listener.onInternetConnectivityChanged(isConnected);
            }
        });
    }
}
