/*
 * Called on the main thread with true when a default network appears and false when it is lost.
 */
package com.telrotro.connectivity;

/** Told by InternetAvailabilityChecker when the device gains or loses its network. */
public interface InternetConnectivityListener {
    void onInternetConnectivityChanged(boolean isConnected);
}
