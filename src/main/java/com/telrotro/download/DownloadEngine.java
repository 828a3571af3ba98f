/*
 * Downloads files on a priority executor and delivers start, progress, completion, error and
 * cancel callbacks on the main thread. enqueue gives a request a fresh id, marks it QUEUED,
 * records it and submits a Task, which streams the response to disk. The request map and each
 * request's status are the shared state. cancel removes the entry and sets CANCELLED, which the
 * read loop and every posted callback check, so a cancelled request gets only its cancel and
 * finish callbacks. getInstance creates the single engine lazily.
 */
package com.telrotro.download;

import com.telrotro.d4.PriorityRunnable;
import com.telrotro.z3.DefaultExecutorSupplier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs downloads on the priority pool and reports to the listeners on the main thread. A file is
 * written as fileName.temp and renamed when complete, so an existing fileName is always whole.
 */
public class DownloadEngine {
   private static DownloadEngine instance;
   /**
    * Replaced by shutdown, so later enqueue and post calls go to the new pools.
    */
   private DefaultExecutorSupplier executors = new DefaultExecutorSupplier();
   private final Map<Integer, DownloadRequest> requests = new ConcurrentHashMap<>();
   private final AtomicInteger ids = new AtomicInteger();

   public static synchronized DownloadEngine getInstance() {
      if (instance == null) instance = new DownloadEngine();
      return instance;
   }

   public static void initialize() {
      getInstance();
   }

   /** Cancels everything and starts fresh pools for later downloads. */
   public void shutdown() {
      cancelAll();
      executors.getPriorityExecutor().shutdownNow();
      executors = new DefaultExecutorSupplier();
   }

   int enqueue(DownloadRequest request) {
      // Ids start at 1 and increase for the engine's lifetime; the id is passed with the priority
      // to PriorityRunnable.
      request.id = ids.incrementAndGet();
      request.status = DownloadStatus.QUEUED;
      requests.put(request.id, request);
      executors.getPriorityExecutor().submit(new Task(request));
      return request.id;
   }

   public void cancel(int id) {
      // An unknown id, such as one already completed, failed or cancelled, is ignored, so
      // cancelling twice fires the listeners only once.
      DownloadRequest request = requests.remove(id);
      if (request == null) return;
      request.status = DownloadStatus.CANCELLED;
      post(() -> {
         if (request.cancelListener != null) request.cancelListener.onCancel();
         if (request.finishListener != null) request.finishListener.run();
      });
   }

   public void cancel(Object tag) {
      for (DownloadRequest request : requests.values()) {
         // Iterating a ConcurrentHashMap view while cancel removes entries does not throw. A null
         // tag matches nothing.
         if (tag != null && tag.equals(request.tag)) cancel(request.id);
      }
   }

   public void cancelAll() {
      for (Integer id : requests.keySet()) cancel(id);
   }

   private void post(Runnable runnable) {
      executors.getMainThreadExecutor().execute(runnable);
   }

   /** Posts the end of a download unless it was cancelled meanwhile. */
   private void finish(DownloadRequest request, DownloadError error) {
      post(() -> {
         // The remove acts as a claim. If cancel already took the entry, nothing is reported here,
         // so a request never receives both cancel and completion callbacks.
         if (request.status == DownloadStatus.CANCELLED || requests.remove(request.id) == null) return;
         request.status = error == null ? DownloadStatus.COMPLETED : DownloadStatus.FAILED;
         if (request.downloadListener != null) {
            if (error == null) request.downloadListener.onDownloadComplete();
            else request.downloadListener.onError(error);
         }
         if (request.finishListener != null) request.finishListener.run();
      });
   }

   private void progress(DownloadRequest request, long done, long total) {
      // With no progress listeners, nothing is posted to the main thread.
      if (request.progressListener == null && request.bytesListener == null) return;
      post(() -> {
         // Progress posted earlier can reach the main thread after a cancel or after the final
         // status is set; this check drops it.
         if (request.status != DownloadStatus.RUNNING) return;
         if (request.progressListener != null) request.progressListener.onProgress(new DownloadProgress(done, total));
         if (request.bytesListener != null) request.bytesListener.onProgress(done, total);
      });
   }

   private static DownloadError error(String message, Throwable exception, int responseCode) {
      DownloadError error = new DownloadError();
      error.setMessage(message);
      error.setException(exception);
      error.setResponseCode(responseCode);
      return error;
   }

   private class Task extends PriorityRunnable {
      private final DownloadRequest request;

      Task(DownloadRequest request) {
         super(request.priority, request.id);
         this.request = request;
      }

      @Override
      public void run() {
         // A request cancelled while still queued stops here, before any network or disk work.
         if (request.status == DownloadStatus.CANCELLED) return;
         request.status = DownloadStatus.RUNNING;
         if (request.startListener != null) post(request.startListener::onStartOrResume);
         DownloadConfig config = DownloadInitializer.getInstance().getConfig();
         File dir = new File(request.dirPath);
         File temp = new File(dir, request.fileName + ".temp");
         HttpURLConnection connection = null;
         try {
            connection = config.getConnectionFactory().open(request.url, config);
            // Sends the request; redirects are followed inside the connection before a code is
            // returned.
            int code = connection.getResponseCode();
            // A 4xx or 5xx response ends as FAILED with the code and headers attached, and nothing
            // is written to disk.
            if (code >= 400) {
               DownloadError error = error("Server error " + code, null, code);
               error.setHeaders(connection.getHeaderFields());
               finish(request, error);
               return;
            }
            // Returns -1 when the server sends no length; the final update below then uses done as
            // the total.
            long total = connection.getContentLengthLong();
            dir.mkdirs();
            long done = 0, lastPost = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
               byte[] buffer = new byte[8192];
               for (int n; (n = in.read(buffer)) != -1; ) {
                  if (request.status == DownloadStatus.CANCELLED) break;
                  out.write(buffer, 0, n);
                  done += n;
                  long now = System.currentTimeMillis();
                  // Sends at most one progress post per 100 ms, and the first chunk always posts
                  // because lastPost starts at 0. For example, a 1 MB file read in 8 KB chunks
                  // over 300 ms posts about three or four updates instead of 128.
                  if (now - lastPost >= 100) {
                     lastPost = now;
                     progress(request, done, total);
                  }
               }
            }
            // A cancel seen in the loop leaves a partial temp file, which is deleted. Nothing is
            // posted here because cancel already posted its own callbacks.
            if (request.status == DownloadStatus.CANCELLED) {
               temp.delete();
               return;
            }
            File target = new File(dir, request.fileName);
            // Removes any earlier copy first, because File.renameTo may fail when the target
            // exists.
            target.delete();
            if (!temp.renameTo(target)) throw new IOException("Cannot write " + target);
            // The final update always reads complete. With an unknown length, done is used as the
            // total, for example 5000 of 5000.
            progress(request, done, total > 0 ? total : done);
            finish(request, null);
         } catch (Exception e) {
            // Any failure, including the rename, deletes the partial temp file and reports
            // response code 0, which marks errors that did not come from an HTTP status.
            temp.delete();
            finish(request, error(e.getMessage() != null ? e.getMessage() : e.toString(), e, 0));
         } finally {
            // Runs on every path, including the early return for error codes.
            if (connection != null) connection.disconnect();
         }
      }
   }
}
