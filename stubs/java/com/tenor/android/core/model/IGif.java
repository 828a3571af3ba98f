/* Stands in for the Tenor SDK (not served here): what the app calls of its models. */
package com.tenor.android.core.model;

/** A GIF with its id. */
public interface IGif {
    String getId();
}
