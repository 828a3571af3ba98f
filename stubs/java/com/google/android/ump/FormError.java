// Stand-in for Google UMP consent (not served here): a consent error (never raised here).
package com.google.android.ump;

public final class FormError {

    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
