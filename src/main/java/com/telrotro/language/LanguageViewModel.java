/*
 * Runs the repository's suspending language lookup on a new thread by passing it a hand-made
 * continuation. Whatever list comes back, either at once or later through the continuation, is
 * posted into LiveData that the screen observes.
 */
package com.telrotro.language;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zaltebex.AppLanguageModel;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import java.util.ArrayList;

/**
 * Holds the list of languages that the language screen shows, loaded from the repository off the
 * main thread.
 */
public final class LanguageViewModel extends ViewModel {
    private final LanguageRepository repository;
    private final MutableLiveData<ArrayList<AppLanguageModel>> languages = new MutableLiveData<>();

    public LanguageViewModel(LanguageRepository repository) {
        this.repository = repository;
    }

    public LiveData<ArrayList<AppLanguageModel>> getLanguages() {
        return languages;
    }

    /**
     * Loads the languages for the region code on a background thread and posts the list.
     */
    public void fetchLanguages(Context context, String countryCode) {
        new Thread(() -> post(repository.loadLanguages(context, countryCode, new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                // No dispatcher or job comes from this side; where the lookup resumes is up to the
                // repository.
                return EmptyCoroutineContext.INSTANCE;
            }

            // A repository that suspends returns a marker now and hands its list over here later.
            @Override
            public void resumeWith(Object result) {
                post(result);
            }
        }))).start();
    }

    // Only a list is posted: a suspension marker or a failure leaves the value as it was.
    @SuppressWarnings("unchecked")
    private void post(Object result) {
        if (result instanceof ArrayList) {
            // postValue works from any thread; if several lists are posted before the main thread
            // runs, observers get only the latest, and with several fetches in flight the last to
            // finish wins.
            languages.postValue((ArrayList<AppLanguageModel>) result);
        }
    }
}
