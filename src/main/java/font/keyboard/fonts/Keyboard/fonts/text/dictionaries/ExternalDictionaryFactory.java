/*
 * Returns the list itself, not a copy, so every caller gets the same instance, and a change one
 * caller makes shows in later calls.
 */
package font.keyboard.fonts.Keyboard.fonts.text.dictionaries;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The dictionary add-ons installed for the keyboard. The app bundles none. */
public class ExternalDictionaryFactory {

    private final List<DictionaryAddOnAndBuilder> addOns = new ArrayList<>();

    public List<DictionaryAddOnAndBuilder> getBuildersForKeyboard(Context context) {
        return addOns;
    }
}
