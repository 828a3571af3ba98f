/* Stands in for the Tenor SDK (not served here): what the app calls of its views. */
package com.tenor.android.core.view;

/** A screen or panel that shows Tenor content; holders and adapters keep it as their host. */
public interface IBaseView {
}
