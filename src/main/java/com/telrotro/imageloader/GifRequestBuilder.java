/*
 * Describes one image load, with its source file, target view and cache and placeholder switches,
 * and then runs it. start checks the request, drops it when the view's tag already holds the same
 * key, and hands it to ImageManager: directly when there is no view, or for a view after
 * registering it and showing a placeholder on the manager's handler. run serves the image from the
 * memory cache or the fetcher and passes it to deliver, which sets it through the DrawableTarget.
 * Failures go to handleError, which shows an error placeholder. Most switches default from boolean
 * resources.
 */
package com.telrotro.imageloader;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.telrotro.fetcher.DrawableFetcher;
import com.telrotro.fetcher.FileFetcher;
import com.telrotro.icon.IconProvider;
import com.telrotro.resources.DimenIds;
import com.telrotro.resources.DrawableIds;
import com.telrotro.target.DrawableTarget;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GifRequestBuilder implements Runnable
{

	protected Map extras;
	protected IconProvider placeholderBuilder;
	protected IconProvider errorBuilder;
	protected List transformations;
	protected Context context;
	protected DrawableFetcher fetcher;
	protected String source;
	/**
	 * Only values above 0 count as a resource id, in getSourceKey and isValid; -1 means none.
	 */
	protected int resourceId = -1;
	protected ImageUtils.ImageType imageType = ImageUtils.ImageType.BITMAP;
	protected boolean fromFile = false;
	protected boolean skipViewCheck = false;
	protected boolean usePlaceholder;
	protected boolean useErrorPlaceholder;
	protected boolean useDiskCache;
	protected boolean useViewTag;
	protected View view;
	/**
	 * A value of -1 defers to the view's layout width in getTargetWidth.
	 */
	protected int requestedWidth = -1;
	/**
	 * Passed to DiskCache.isFresh, where a negative age means a cached file never expires.
	 */
	protected long maxAge = -1;
	protected boolean fadeEnabled;
	protected boolean replaceDrawable;
	protected boolean skipIfDetached;
	protected long startTime;
	private boolean useMemoryCache;

	protected DrawableTarget target;

	public GifRequestBuilder(Context context)
	{
		this.target = new DrawableTarget(this);
		this.fadeEnabled = true;
		this.replaceDrawable = true;
		this.useDiskCache = true;
		this.extras = new HashMap();
		this.skipIfDetached = true;
		this.useViewTag = false;
		this.useMemoryCache = true;
		this.transformations = new ArrayList();
		this.context = context;

		this.usePlaceholder = context.getResources().getBoolean(DimenIds.dimenG);
		this.useErrorPlaceholder = context.getResources().getBoolean(DimenIds.dimenF);
		// These resource values replace the defaults assigned above for the memory cache and the
		// view tag.
		this.useMemoryCache = context.getResources().getBoolean(DimenIds.dimenE);
		this.useViewTag = context.getResources().getBoolean(DimenIds.dimenH);
	}

	public GifRequestBuilder(Context context, View view)
	{
		this(context);
		this.view = view;
	}

	public static GifRequestBuilder forView(View view)
	{
		return new GifRequestBuilder(view.getContext(), view);
	}

	/**
	 * Reads no file. It returns when disk caching is on and ImageManager reports a fresh cached
	 * file; otherwise it sets a placeholder, either from the configured builder or a fixed
	 * drawable. Freshness is judged on the raw source key, while getCacheFile uses the
	 * width-suffixed key.
	 */
	private void loadFromDiskCache()
	{
		if (this.useDiskCache && ImageManager.getInstance(this.context).hasCachedFile(this) == true && ImageManager.getInstance(this.context).getDiskCache().isFresh(this.source, this.maxAge) == true)
		{
			return;
		}

		Drawable preImage;

		if (this.usePlaceholder == true)
		{
			preImage = getPlaceholderBuilder().build(this.context);
		}
		else
		{
			preImage = ContextCompat.getDrawable(this.context, DrawableIds.drawablea);
		}

		this.target.setDrawable(preImage);
	}

	/**
	 * A null cause is replaced so the path below always has one. The error placeholder is shown
	 * only for a view the manager still counts as active; view-less requests skip it.
	 */
	protected void handleError(Throwable cause)
	{
		if (cause == null)
		{
			cause = new RuntimeException("Image could not be loaded");
		}

		if (this.view != null && ImageManager.getInstance(this.context).isActive(this) == true)
		{
			showErrorPlaceholder();
		}

		if (this.view == null || ImageManager.getInstance(this.context).isActive(this) == true)
		{
			postToUi(new Runnable()
			{
				@Override
				public void run()
				{

				}
			});
		}
	}

	/**
	 * With a view, the action runs through View.post on the UI thread; without one, it runs
	 * through the manager's handler.
	 */
	protected void postToUi(Runnable action)
	{
		if (this.view == null)
		{
			ImageManager.getInstance(this.context).getHandler().post(action);
		}
		else
		{
			this.view.post(action);
		}
	}

	/**
	 * Sets FileFetcher, which isValid needs, detects the image type from the path, and rereads
	 * usePlaceholder from a file-specific resource, replacing the constructor's value.
	 */
	public GifRequestBuilder loadFile(File sourceFile)
	{
		this.source = sourceFile.getAbsolutePath();
		this.imageType = ImageUtils.detectImageType(this.context, this.source);
		this.fromFile = true;
		this.usePlaceholder = this.context.getResources().getBoolean(DimenIds.dimenD);
		this.fetcher = new FileFetcher();
		return this;
	}

	public GifRequestBuilder loadPath(String sourcePath)
	{
		return loadFile(new File(sourcePath));
	}

	public GifRequestBuilder start()
	{
		// An invalid request goes to handleError and is never enqueued.
		if (isValid() == false)
		{
			handleError(new RuntimeException("No target URL or resource defined!"));
			return this;
		}

		final String key = getKey();

		// Only a view whose tag equals this key counts, and the earlier request keeps the view.
		if (isDuplicateRequest(key) == true)
		{
			ImageUtils.log(this.context, "View already claimed by duplicate request. Ignoring this one [" + key + "]");
			return this;
		}

		this.startTime = System.currentTimeMillis();

		if (this.view == null)
		{
			ImageManager.getInstance(this.context).enqueue(this);
		}
		else
		{
			// The tag is set before register, so a later start with the same key is seen as a
			// duplicate. The placeholder is set before the request is queued, and the enqueue is
			// deferred through View.post rather than done in place.
			ImageManager.getInstance(this.context).getHandler().post(new Runnable()
			{
				@Override
				public void run()
				{
					if (GifRequestBuilder.this.useViewTag == true)
					{
						GifRequestBuilder.this.view.setTag(key);
					}

					ImageManager.getInstance(GifRequestBuilder.this.context).register(GifRequestBuilder.this);

					GifRequestBuilder.this.loadFromDiskCache();

					GifRequestBuilder.this.view.post(new Runnable()
					{
						@Override
						public void run()
						{
							ImageManager.getInstance(GifRequestBuilder.this.context).enqueue(GifRequestBuilder.this);
						}
					});
				}
			});
		}
		return this;
	}

	public Context getContext()
	{
		return this.context;
	}

	public File getCacheFile()
	{
		return ImageManager.getInstance(this.context).getDiskCache().fileFor(getKey());
	}

	protected String getKey()
	{
		// Builds the source key plus the target width. For example, source /a/b.png with
		// requestedWidth 200 gives /a/b.png_200px, and with no width and no view it gives
		// /a/b.png_-1px, so one source at different widths caches separately.
		String key = getSourceKey();

		Iterator iterator = this.transformations.iterator();

		if (iterator.hasNext())
		{
			// transformations cannot contribute to the key, so a non-empty list fails here
			iterator.next();
			throw new NullPointerException();
		}

		return key + "_" + getTargetWidth() + "px";
	}

	protected IconProvider getErrorBuilder()
	{
		return this.errorBuilder == null ? ImageManager.getInstance(this.context).getErrorBuilder() : this.errorBuilder;
	}

	public Map getExtras()
	{
		return this.extras;
	}

	protected IconProvider getPlaceholderBuilder()
	{
		return this.placeholderBuilder == null ? ImageManager.getInstance(this.context).getPlaceholderBuilder() : this.placeholderBuilder;
	}

	public long getMaxAge()
	{
		return this.maxAge;
	}

	public File getSourceCacheFile()
	{
		return ImageManager.getInstance(this.context).getDiskCache().fileFor(getSourceKey());
	}

	protected String getSourceKey()
	{
		return this.resourceId > 0 ? String.valueOf(this.resourceId) : this.source;
	}

	protected int getTargetWidth()
	{
		// An explicit width wins. Otherwise the layout width is used, which can be negative for
		// MATCH_PARENT (-1) or WRAP_CONTENT (-2); with no view or no layout params the result is
		// -1.
		if (this.requestedWidth > 0)
		{
			return this.requestedWidth;
		}

		return this.view != null && this.view.getLayoutParams() != null ? this.view.getLayoutParams().width : -1;
	}

	public long getStartTime()
	{
		return this.startTime;
	}

	public ImageUtils.ImageType getImageType()
	{
		return this.imageType;
	}

	public int getWidth()
	{
		return getTargetWidth();
	}

	public String getSource()
	{
		return this.source;
	}

	public View getView()
	{
		return this.view;
	}

	@Override
	public void run()
	{
		// A view request must still be registered as active; a view-less request needs a positive
		// width, so one without requestedWidth returns here silently.
		boolean isValidViewRequest = this.view != null && ImageManager.getInstance(this.context).isActive(this) == true;
		boolean isValidResourceRequest = this.view == null && getTargetWidth() > 0;

		if (isValidViewRequest == false && isValidResourceRequest == false)
		{
			return;
		}

		postToUi(new Runnable()
		{
			@Override
			public void run()
			{

			}
		});

		try
		{
			String key = getKey();
			Drawable image = null;

			if (this.useMemoryCache == true)
			{
				image = MemoryCache.getInstance(this.context).get(key);
			}

			if (image == null)
			{
				image = this.fetcher.fetch(this, this.transformations);

				// Only BitmapDrawable results are stored, so other drawable kinds are fetched
				// again on every run.
				if (this.useMemoryCache == true && image != null && image instanceof BitmapDrawable)
				{
					MemoryCache.getInstance(this.context).put(key, (BitmapDrawable) image);
				}
			}

			deliver(image);
		}
		catch (Throwable cause)
		{
			// Any failure, including the NullPointerException getKey throws for a non-empty
			// transformation list, is logged and then handled as an error.
			ImageUtils.logError(this.context, cause);
			handleError(cause);
		}
	}

	protected void showErrorPlaceholder()
	{
		Drawable preImage;

		if (this.useErrorPlaceholder == true)
		{
			preImage = getErrorBuilder().build(this.context);
		}
		else
		{
			preImage = ContextCompat.getDrawable(this.context, DrawableIds.drawablea);
		}

		this.target.setDrawable(preImage);
	}

	public boolean isFadeEnabled()
	{
		return this.fadeEnabled;
	}

	public boolean isViewOptional()
	{
		// True also when view is null, since null is not an ImageView.
		return this.skipViewCheck || ((this.view instanceof ImageView) == false);
	}

	protected boolean isValid()
	{
		// Needs a non-empty source or a positive resource id, and a fetcher in either case; here
		// only loadFile sets the fetcher.
		return (this.source != null && this.source.length() > 0 || this.resourceId > 0) && this.fetcher != null;
	}

	public boolean isFromFile()
	{
		return this.fromFile;
	}

	protected boolean isDuplicateRequest(String key)
	{
		return this.useViewTag && this.view != null && this.view.getTag() != null && this.view.getTag().equals(key);
	}

	protected void deliver(final Drawable image)
	{
		// A null image turns into an error. For a view, the drawable is set only while the request
		// is active and replaceDrawable holds; an inactive request returns early when
		// skipIfDetached is on.
		if (image == null)
		{
			handleError(new RuntimeException("ImageRequest completed with null image!"));
			return;
		}

		if (this.view != null)
		{
			if (ImageManager.getInstance(this.context).isActive(this) == true)
			{
				if (this.replaceDrawable == true)
				{
					this.target.setDrawable(image);
				}
			}
			else
			{
				if (this.skipIfDetached == true)
				{
					return;
				}
			}
		}

		postToUi(new Runnable()
		{
			@Override
			public void run()
			{

			}
		});
	}
}
