/*
 * Holds the content URI, MIME description and link URI of rich content by wrapping the platform
 * InputContentInfo behind a private interface. Every public getter forwards to the single
 * implementation, and getInfo exposes the underlying platform object.
 */
package com.telrotro.exploree;

import android.annotation.SuppressLint;
import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoCompat {

    private final InputContentInfoImpl impl;

    /**
     * Always picks the InputContentInfo-based implementation with no version check, so this needs
     * a runtime that has that platform class (API level 25 and up).
     */
    public InputContentInfoCompat(Uri contentUri, ClipDescription description, Uri linkUri) {
            this.impl = new InputContentInfoApi25(contentUri, description, linkUri);

    }

    public Uri getContentUri() {
		return impl.getContentUri();
	}
	
	public ClipDescription getDescription() {
		return impl.getDescription();
	}
	
	public Uri getLinkUri() {
		return impl.getLinkUri();
	}
	
	/**
	 * Returns the wrapped platform object typed as Object; callers cast it back to
	 * InputContentInfo where the platform type is required.
	 */
	public Object getInfo() {
	    return impl.getInfo();
	}

    private interface InputContentInfoImpl {
        Uri getContentUri();
        ClipDescription getDescription();
        Uri getLinkUri();
        Object getInfo();
    }

    private static final class InputContentInfoApi25 implements InputContentInfoImpl {
        final InputContentInfo inputContentInfo;

		@SuppressLint("NewApi")
        InputContentInfoApi25(Uri contentUri, ClipDescription description, Uri linkUri) {
            inputContentInfo = new InputContentInfo(contentUri, description, linkUri);
        }

		@Override
		@SuppressLint("NewApi")
		public ClipDescription getDescription() {
			return inputContentInfo.getDescription();
		}

		@Override
		@SuppressLint("NewApi")
		public Uri getContentUri() {
			return inputContentInfo.getContentUri();
		}

		@Override
		@SuppressLint("NewApi")
		public Uri getLinkUri() {
			return inputContentInfo.getLinkUri();
		}
		
		@Override
		public Object getInfo() {
			return inputContentInfo;
		}
    }
}
