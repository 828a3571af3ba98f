/*
 * Starts one new thread per call, which reports started, then loads, then reports done or failed.
 * All callbacks run on that thread, so a listener that touches views must post to the main thread.
 */
package font.keyboard.fonts.Keyboard.fonts.text.dictionaries;

/** Loads a dictionary on a background thread and tells a listener how it went. */
public class DictionaryBackgroundLoader {

    public interface Listener {
        void onDictionaryLoadingStarted(Dictionary dictionary);

        void onDictionaryLoadingDone(Dictionary dictionary);

        void onDictionaryLoadingFailed(Dictionary dictionary, Throwable exception);
    }

    public static void loadDictionaryInBackground(Dictionary dictionary, Listener listener) {
        new Thread(() -> {
            listener.onDictionaryLoadingStarted(dictionary);
            try {
                dictionary.loadDictionary();
                listener.onDictionaryLoadingDone(dictionary);
            } catch (Throwable e) {
                listener.onDictionaryLoadingFailed(dictionary, e);
            }
        }).start();
    }
}
