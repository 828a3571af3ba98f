/*
 * Maps string keys to files in one app-private directory, chosen by a boolean resource as the
 * cache or files directory and created on first use; getLastModified and isFresh judge a key's age
 * from its file's timestamp.
 */
package com.telrotro.imageloader;

import android.content.Context;
import android.content.res.Resources;

import com.telrotro.resources.DimenIds;

import java.io.File;

public class DiskCache
{
	private final Context appContext;
	private File directory;
	private boolean stale = false;
	private final boolean resourceFlag;

	public DiskCache(Context context)
	{
		appContext = context.getApplicationContext();
		resourceFlag = context.getResources().getBoolean(DimenIds.dimenB);
	}

	private void ensureDirectory()
	{
		if (directory == null || stale)
		{
			chooseDirectory();
		}
	}

	private void chooseDirectory()
	{
		Resources r = appContext.getResources();

		boolean cache = r.getBoolean(DimenIds.dimenI);

		directory = cache ? appContext.getCacheDir() : appContext.getFilesDir();
		stale = false;

		if (!directory.exists())
		{
			directory.mkdirs();
		}
	}

	public File fileFor(String key)
	{
		ensureDirectory();

		// file name is the key's hash; svg sources keep their extension
		boolean svg = key.endsWith("svg");
		// Keys with equal hashCode share one file, and any key ending in svg, with or without a
		// dot, gets the extension.
		String fileName = key.hashCode() + (svg ? ".svg" : "");
		return new File(directory, fileName);
	}

	public long getLastModified(String key)
	{
		return fileFor(key).lastModified();
	}

	public boolean isFresh(String key, long maxAge)
	{
		// A negative maxAge never expires; a missing file's lastModified is 0, so it reads as old.
		return maxAge < 0 || (System.currentTimeMillis() - getLastModified(key)) < maxAge;
	}
}
