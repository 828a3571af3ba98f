/*
 * Gson type token for HashMap<String, FrecencyEntry>, used by FrecencyStore.load to parse the
 * stored map.
 */
package emoji;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

@Keep
class FrecencyTypeToken extends TypeToken<HashMap<String, FrecencyEntry>> {
    final FrecencyStore store;

    FrecencyTypeToken(FrecencyStore store) {
        this.store = store;
    }

}
