/*
 * Runs one download through the ImageManager singleton and reports the outcome by posting to the
 * given Handler, so the Callback runs on that handler's thread. A non-null download result counts
 * as success; a null result or any Throwable posts onFailure instead, and each run posts exactly
 * one callback.
 */
package com.telrotro.imageloader;

import android.os.Handler;

public class DownloadTask implements Runnable
{

	protected Handler handler;
	protected GifRequestBuilder request;
	protected Callback callback;

	public DownloadTask(Handler handler, GifRequestBuilder request, Callback callback)
	{
		this.handler = handler;
		this.request = request;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		try
		{
			if (ImageManager.getInstance(request.getContext()).download(request) != null)
			{
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						ImageUtils.log(request.getContext(), "Download success: " + request.getSource());
						callback.onSuccess(DownloadTask.this, request.getSource());
					}
				});

				// Returning here keeps the failure post below from also firing.
				return;
			}
		}
		catch (Throwable e)
		{
		}

		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				ImageUtils.log(request.getContext(), "Download failed: " + request.getSource());
				callback.onFailure(DownloadTask.this, request.getSource());
			}
		});
	}

	public interface Callback
	{
		void onSuccess(DownloadTask task, String url);

		void onFailure(DownloadTask task, String url);
	}
}
