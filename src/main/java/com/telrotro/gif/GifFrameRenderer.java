package com.telrotro.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.telrotro.animated.GifDecoder;
import com.telrotro.animated.GifFrame;
import com.telrotro.animated.GifListener;
import com.facebook.common.references.CloseableReference;

/**
 * Renders frames from a {@link GifDecoder} into Android {@link Bitmap}s, using a {@link FrameCache}
 * to cache and retrieve intermediate frames.
 *
 * <p>This class handles GIF frame disposal methods.
 */
public class GifFrameRenderer {

  private final GifDecoder decoder;
  private final FrameCache frameCache;
  private final Paint clearPaint;
  /**
   * When true, drawFrame decodes only the target frame and frameCache is never read or written.
   */
  private final boolean directRender;

  /**
   * Outcome for one frame's disposal while renderPreviousFrames walks backwards.
   */
  private enum FrameAction {
    REQUIRED,
    NOT_REQUIRED,
    SKIP,
    ABORT,
  }

  public interface FrameCache {

    /**
     * Receives the composited canvas right after this frame is drawn and before its disposal is
     * applied.
     */
    void putFrame(int frameNumber, Bitmap frame);

    /**
     * Null means a cache miss; a returned image is closed after drawing when caching is on.
     */
    CloseableReference<Bitmap> getFrame(int frameNumber);
  }

  public GifFrameRenderer(GifDecoder decoder, boolean noCache, FrameCache frameCache) {
    this.decoder = decoder;
    this.frameCache = frameCache;
    this.directRender = noCache;

    clearPaint = new Paint();
    clearPaint.setColor(0);
    clearPaint.setStyle(Paint.Style.FILL);
    // SRC with color 0 writes transparent pixels instead of blending over them, so drawing with
    // this paint erases.
    clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
  }

  /** Clears the frame's rectangle on the canvas to transparent. */
  private void clearRect(Canvas canvas, GifFrame frame) {
    int left = frame.xOffset;
    int top = frame.yOffset;
    int width = frame.width;
    int height = frame.height;

    canvas.drawRect(left, top, left + width, top + height, clearPaint);
  }

  private FrameAction getDisposalAction(int frameNumber) {
    GifFrame frame = decoder.getFrameInfo(frameNumber);

    if (frame.disposalMethod == GifFrame.DisposalMethod.DISPOSE_DO_NOT) {
      return FrameAction.REQUIRED;
    }

    if (frame.disposalMethod == GifFrame.DisposalMethod.DISPOSE_TO_BACKGROUND) {

      // If the frame is full canvas then we don't need to apply
      // the disposal afterwards
      if (isFullCanvas(frame)) {
        return FrameAction.NOT_REQUIRED;
      } else {
        return FrameAction.REQUIRED;
      }
    }

    // Restore-to-previous disposal is skipped
    if (frame.disposalMethod == GifFrame.DisposalMethod.DISPOSE_TO_PREVIOUS) {
      return FrameAction.SKIP;
    }

    // Unknown disposal method: abort
    return FrameAction.ABORT;
  }

  private boolean isFullCanvas(GifFrame frame) {
    return frame.xOffset == 0
        && frame.yOffset == 0
        && frame.width == decoder.getWidth()
        && frame.height == decoder.getHeight();
  }

  /**
   * Frame 0 returns before any frame info is read, so frameNumber - 1 below is never negative.
   */
  private boolean isIndependentFrame(int frameNumber) {
    if (frameNumber == 0) {
      return true;
    }

    GifFrame frame = decoder.getFrameInfo(frameNumber);
    GifFrame prevFrame = decoder.getFrameInfo(frameNumber-1);

    // Check if the frame is a full canvas NO_BLEND operation.
    // This means the current frame does not depend on any previous frames.
    if (frame.blendMethod == GifFrame.BlendMethod.NO_BLEND && isFullCanvas(frame)) {
      return true;
    }

    // Check if the previous frame was disposed to background and was a full canvas clear
    return prevFrame.disposalMethod == GifFrame.DisposalMethod.DISPOSE_TO_BACKGROUND && isFullCanvas(prevFrame);
  }

  private void notifyFrameDone(Bitmap bitmap) {
    GifListener listener = decoder.getListener();
    if (listener == null) {
      return;
    }

    listener.onFrameRendered();
  }


  /**
   * Renders the necessary previous frames onto the canvas to allow the target frame to be rendered.
   *
   * @param frameNumber the target frame number
   * @param canvas the canvas to render onto
   * @return the frame number to resume rendering from
   */
  private int renderPreviousFrames(int frameNumber, Canvas canvas) {
    // Starts at the frame before the target; walking past frame 0 leaves a blank canvas and
    // returns 0.
    for (int i = frameNumber; i >= 0; i--) {
      FrameAction action = getDisposalAction(i);

      switch (action) {
        // Restore-to-previous leaves the canvas as it was before this frame, so keep walking back.
        case SKIP:
          break;
        case NOT_REQUIRED:
          // A full-canvas clear after frame i means rendering starts on the blank canvas from i +
          // 1.
          return i + 1;
        case ABORT:
          return i;
        case REQUIRED:
          GifFrame frame = decoder.getFrameInfo(i);

          CloseableReference<Bitmap> frameImage = frameCache.getFrame(i);
          if (frameImage != null) {
            try {
              // The cached image holds the canvas just after frame i was drawn, so only its
              // disposal is still owed.
              canvas.drawBitmap((Bitmap) frameImage.get(), 0, 0, null);

              if (frame.disposalMethod == GifFrame.DisposalMethod.DISPOSE_TO_BACKGROUND) {
                // Clear to transparent before rendering the next frame
                clearRect(canvas, frame);
              }

              return i + 1;
            } finally {
              if (!directRender) {
                // Release the interim frame we got from the cache
                frameImage.close();
              }
            }
          } else {
            if (isIndependentFrame(i)) {
              // Cache miss, but frame i needs no earlier state, so replay starts from it.
              return i;
            }
          }
          break;

        default:
          break;
      }
    }

    return 0;
  }

  /**
   * Renders the specified frame directly into the bitmap, without compositing previous frames.
   */
  public void renderFrame(int frameNumber, Bitmap toBitmap) {

    Canvas canvas = new Canvas(toBitmap);

    // Render the frame directly
    decoder.renderFrameDirect(frameNumber, canvas);
  }

  /**
   * Draw the specified frame from the decoder into the bitmap.
   */
  public void drawFrame(int frameNumber, Bitmap toBitmap) {

    if (directRender) {
      renderFrame(frameNumber, toBitmap);
      return;
    }

    Canvas canvas = new Canvas(toBitmap);
    // Wipes whatever the reused bitmap held before compositing begins.
    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);

    int startFrame;

    // If the target is an independent frame we can start directly on that frame. Otherwise we
    // need to walk backwards to determine the best frame we can render from.
    if (isIndependentFrame(frameNumber)) {
      startFrame = frameNumber;
    } else {
      // frameNumber is at least 1 here, because frame 0 always counts as independent.
      startFrame = renderPreviousFrames(frameNumber - 1, canvas);
    }

    // Now we can walk forwards rendering frames and caching them
    for (int i = startFrame; i < frameNumber; i++) {
      GifFrame frame = decoder.getFrameInfo(i);
      GifFrame.DisposalMethod disposalMethod = frame.disposalMethod;

      // Neither drawn nor cached; the next frame draws over the state from before this one.
      if (disposalMethod == GifFrame.DisposalMethod.DISPOSE_TO_PREVIOUS) {
        // This is essentially a no-op so we can skip it
        continue;
      }

      // Clearing first makes this frame's transparent pixels replace earlier content rather than
      // show it.
      if (frame.blendMethod == GifFrame.BlendMethod.NO_BLEND) {
        // Clear just this frame section before rendering the next frame
        clearRect(canvas, frame);
      }

      decoder.renderFrame(i, canvas);
      // Cached before disposal, matching how renderPreviousFrames replays a cached frame and then
      // disposes it.
      frameCache.putFrame(i, toBitmap);

      if (disposalMethod == GifFrame.DisposalMethod.DISPOSE_TO_BACKGROUND) {
        // Clear to transparent before rendering the next frame
        clearRect(canvas, frame);
      }
    }

    // Finally render the target frame
    GifFrame frame = decoder.getFrameInfo(frameNumber);

    if (frame.blendMethod == GifFrame.BlendMethod.NO_BLEND) {
      // Clear just this frame section
      clearRect(canvas, frame);
    }

    // No disposal for the target; the bitmap must show it as drawn.
    decoder.renderFrame(frameNumber, canvas);
    notifyFrameDone(toBitmap);
  }
}
