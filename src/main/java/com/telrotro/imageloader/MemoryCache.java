/*
 * Holds one process-wide LRU cache of BitmapDrawables, created with the first context passed to
 * getInstance and sized in KiB as the maximum heap divided by an integer resource.
 */
package com.telrotro.imageloader;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import com.telrotro.resources.IdIds;

public class MemoryCache
{
	private static MemoryCache instance = null;

	protected LruCache cache;

	protected MemoryCache(Context context)
	{
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		final int cacheSize = maxMemory / context.getResources().getInteger(IdIds.idB);

		this.cache = new LruCache<String, BitmapDrawable>(cacheSize)
		{
			@Override
			protected int sizeOf(String key, BitmapDrawable value)
			{
				return bitmapSize(key, value);
			}

			protected int bitmapSize(String key, BitmapDrawable value)
			{
				// Counts row bytes times height in KiB, truncated: a 100x100 bitmap with 400-byte
				// rows is 40000 / 1024 = 39, and any bitmap under 1 KiB counts as 0.
				return value.getBitmap().getRowBytes() * value.getBitmap().getHeight() / 1024;
			}
		};
	}

	public static MemoryCache getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new MemoryCache(context);
		}

		return instance;
	}

	public BitmapDrawable get(String key)
	{
		return (BitmapDrawable) this.cache.get(key);
	}

	public MemoryCache put(String key, BitmapDrawable value)
	{
		this.cache.put(key, value);
		return this;
	}
}
