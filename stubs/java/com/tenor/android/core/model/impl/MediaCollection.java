/* Stands in for the Tenor SDK (not served here): what the app calls of its models. */
package com.tenor.android.core.model.impl;

import java.util.HashMap;

/** The files of one GIF by format name ("GIF_TINY"). */
public class MediaCollection extends HashMap<String, Media> {
}
