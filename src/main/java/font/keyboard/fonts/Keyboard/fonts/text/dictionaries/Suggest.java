/*
 * Holds the keyboard's dictionaries and correction settings. setupSuggestionsForKeyboard builds
 * one dictionary per add-on and adds it to the list before starting its load on its own thread. A
 * dictionary is therefore listed before its words are loaded.
 */
package font.keyboard.fonts.Keyboard.fonts.text.dictionaries;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Word suggestions for the keyboard from its dictionaries. */
public class Suggest {

    private final Context context;
    private final List<Dictionary> dictionaries = new ArrayList<>();
    private final List<CharSequence> nextWordSentence = new ArrayList<>();
    private boolean autoCorrect;
    private int quickFixesMode;
    private int minLengthForCorrection;
    private int maxSuggestionsCount;

    public Suggest(Context context) {
        this.context = context;
    }

    public void setCorrectionMode(boolean autoCorrect, int quickFixesMode, int minLengthForCorrection, int maxSuggestionsCount) {
        this.autoCorrect = autoCorrect;
        this.quickFixesMode = quickFixesMode;
        this.minLengthForCorrection = minLengthForCorrection;
        this.maxSuggestionsCount = maxSuggestionsCount;
    }

    /** Forgets the words typed so far, so next-word suggestions start a new sentence. */
    public void resetNextWordSentence() {
        nextWordSentence.clear();
    }

    /** Builds the dictionaries of the given add-ons and loads each in the background. */
    public void setupSuggestionsForKeyboard(List<DictionaryAddOnAndBuilder> builders, DictionaryBackgroundLoader.Listener listener) {
        // Clearing first means a repeated setup keeps only the new add-ons' dictionaries, and an
        // empty builder list leaves the list empty.
        dictionaries.clear();
        for (DictionaryAddOnAndBuilder builder : builders) {
            Dictionary dictionary = builder.createDictionary(context);
            dictionaries.add(dictionary);
            DictionaryBackgroundLoader.loadDictionaryInBackground(dictionary, listener);
        }
    }
}
