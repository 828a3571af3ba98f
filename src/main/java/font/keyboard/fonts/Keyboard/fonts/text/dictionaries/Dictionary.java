/*
 * Subclasses read their words in loadDictionary; DictionaryBackgroundLoader calls it on a new
 * thread.
 */
package font.keyboard.fonts.Keyboard.fonts.text.dictionaries;

/** A word list that the keyboard suggests from; loading reads its words. */
public abstract class Dictionary {

    protected abstract void loadDictionary() throws Exception;
}
