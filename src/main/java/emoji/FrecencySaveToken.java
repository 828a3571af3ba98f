/*
 * Gson type token for HashMap<String, FrecencyEntry>, used by FrecencyStore.save to write the map.
 */
package emoji;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

@Keep
class FrecencySaveToken extends TypeToken<HashMap<String, FrecencyEntry>> {
    final FrecencyStore store;

    FrecencySaveToken(FrecencyStore store) {
        this.store = store;
    }

}
