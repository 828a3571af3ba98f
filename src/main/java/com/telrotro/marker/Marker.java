/*
 * Declares an empty interface that types implement only as a tag.
 */
package com.telrotro.marker;

public interface Marker {
}
