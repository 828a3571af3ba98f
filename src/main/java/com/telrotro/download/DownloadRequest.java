/*
 * Collects a download's address, target path, tag, priority and callbacks, then hands itself to
 * DownloadEngine, which supplies the id. Every setter returns the same instance so calls chain.
 * The aliases write the same fields as the setters they forward to, so the last call wins. Nothing
 * reaches the engine until start(DownloadListener) or one of its two aliases runs. The static
 * cancel and cancelAll act on the shared engine, not on this instance.
 */
package com.telrotro.download;

/**
 * One download of url into dirPath/fileName: set it up with the setters, then start it. The
 * listeners are called on the main thread. Several setters have a second name that some screens
 * use.
 */
public class DownloadRequest {
   final String url;
   final String dirPath;
   final String fileName;
   Object tag;
   /**
    * MEDIUM unless setPriority is called before the request is queued.
    */
   Priority priority = Priority.MEDIUM;
   /**
    * Defaults to zero; the id callers get back is the value that enqueue returns.
    */
   int id;
   /**
    * Volatile, so a write on one thread is seen by reads on another without locking; it starts as
    * UNKNOWN.
    */
   volatile DownloadStatus status = DownloadStatus.UNKNOWN;
   DownloadListener downloadListener;
   OnStartListener startListener;
   OnPauseListener pauseListener;
   OnCancelListener cancelListener;
   OnProgressListener progressListener;
   /**
    * Kept apart from progressListener: the DownloadProgressListener overloads fill this field and
    * the OnProgressListener overloads fill the other, so both can be set at once.
    */
   DownloadProgressListener bytesListener;
   Runnable finishListener;

   public DownloadRequest(String url, String dirPath, String fileName) {
      this.url = url;
      this.dirPath = dirPath;
      this.fileName = fileName;
   }

   public static DownloadRequest create(String url, String dirPath, String fileName) {
      return new DownloadRequest(url, dirPath, fileName);
   }

   public static DownloadRequest download(String url, String dirPath, String fileName) {
      return new DownloadRequest(url, dirPath, fileName);
   }

   /** Cancels every download started with this tag. */
   public static void cancel(Object tag) {
      DownloadEngine.getInstance().cancel(tag);
   }

   public static void cancelAll() {
      DownloadEngine.getInstance().cancelAll();
   }

   public DownloadRequest setTag(Object tag) {
      this.tag = tag;
      return this;
   }

   public DownloadRequest setPriority(Priority priority) {
      this.priority = priority;
      return this;
   }

   /**
    * Returns this unchanged, so build() can sit anywhere in a chain without effect.
    */
   public DownloadRequest build() {
      return this;
   }

   /** Only begins the set-up chain; the download starts with setDownloadListener. */
   public DownloadRequest start() {
      return this;
   }

   public DownloadRequest setOnStartOrResumeListener(OnStartListener listener) {
      startListener = listener;
      return this;
   }

   public DownloadRequest setOnStartListener(OnStartListener listener) {
      // All three start setters store into startListener, so the one called last replaces the
      // others.
      return setOnStartOrResumeListener(listener);
   }

   public DownloadRequest onStart(OnStartListener listener) {
      return setOnStartOrResumeListener(listener);
   }

   public DownloadRequest setOnPauseListener(OnPauseListener listener) {
      pauseListener = listener;
      return this;
   }

   public DownloadRequest setOnCancelListener(OnCancelListener listener) {
      cancelListener = listener;
      return this;
   }

   public DownloadRequest onCancel(OnCancelListener listener) {
      return setOnCancelListener(listener);
   }

   /** Runs after the download ends in any way: done, failed or cancelled. */
   public DownloadRequest onFinish(Runnable listener) {
      finishListener = listener;
      return this;
   }

   public DownloadRequest setOnProgressListener(OnProgressListener listener) {
      progressListener = listener;
      return this;
   }

   public DownloadRequest onProgress(OnProgressListener listener) {
      return setOnProgressListener(listener);
   }

   /**
    * Shares its name with the OnProgressListener setter but writes bytesListener; the declared
    * type of the argument picks which field is set.
    */
   public DownloadRequest setOnProgressListener(DownloadProgressListener listener) {
      bytesListener = listener;
      return this;
   }

   public DownloadRequest setProgressListener(DownloadProgressListener listener) {
      return setOnProgressListener(listener);
   }

   public DownloadRequest setDownloadProgressListener(DownloadProgressListener listener) {
      return setOnProgressListener(listener);
   }

   /** Queues the download and returns its id (for Downloader.cancel). */
   public int start(DownloadListener listener) {
      // The listener is stored before enqueue, so it is already in place when the engine receives
      // the request.
      downloadListener = listener;
      // The request does not choose its own id; it returns whatever the engine's enqueue gives
      // back.
      return DownloadEngine.getInstance().enqueue(this);
   }

   public int startDownload(DownloadListener listener) {
      // Each call, through either alias, passes this same request to enqueue again.
      return start(listener);
   }

   public int setDownloadListener(DownloadListener listener) {
      return start(listener);
   }
}
