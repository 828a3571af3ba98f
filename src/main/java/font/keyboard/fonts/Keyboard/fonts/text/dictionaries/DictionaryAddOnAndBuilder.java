/*
 * Subclasses build one Dictionary per call; Suggest keeps each one and starts its background load.
 */
package font.keyboard.fonts.Keyboard.fonts.text.dictionaries;

import android.content.Context;

/** A dictionary add-on, and the builder of its Dictionary. */
public abstract class DictionaryAddOnAndBuilder {

    public abstract Dictionary createDictionary(Context context);
}
