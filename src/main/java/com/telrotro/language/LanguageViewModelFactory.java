/*
 * ViewModelProvider factory that builds a LanguageViewModel around its single repository and
 * rejects any other requested class with IllegalArgumentException.
 */
package com.telrotro.language;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageViewModelFactory implements ViewModelProvider.Factory {
    private final LanguageRepository repository;

    public LanguageViewModelFactory(LanguageRepository languageRepository) {
        Intrinsics.checkNotNullParameter(languageRepository, "appLanguageRepository");
        this.repository = languageRepository;
    }

    @Override
    public ViewModel create(Class cls) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        // isAssignableFrom also accepts supertypes, so a request for ViewModel itself also returns
        // a LanguageViewModel.
        if (cls.isAssignableFrom(LanguageViewModel.class)) {
            return new LanguageViewModel(this.repository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
