/*
 * Loads languages for a string key; the method takes a Kotlin coroutine Continuation.
 */
package com.telrotro.language;

import android.content.Context;

import kotlin.coroutines.Continuation;

public interface LanguageRepository {
    Object loadLanguages(Context context, String str, Continuation continuation);
}
