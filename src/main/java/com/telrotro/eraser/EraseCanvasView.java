/*
 * Keeps two bitmaps of the same size: original, the scaled input that repair paints back from, and
 * edited, the mutable copy that every mode writes into through editCanvas. Touches are shifted
 * into bitmap coordinates by the centring offsets and circleSpace. ACTION_DOWN snapshots edited
 * onto the undo list before any change, so one stroke or tap is one undo step. undo and redo move
 * snapshots between two lists. The last auto or magic tap is remembered so updateMagicSelection
 * can redo it from the pre-tap snapshot. applyChanges writes the static sticker, which outlives
 * the view.
 */
package com.telrotro.eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * Removes the background of a picture. Modes: erase (rub pixels away), repair (rub the original
 * back), auto (tap: clear the connected area of similar colour) and magic (tap: clear that colour
 * everywhere). The threshold sets how similar a colour must be. applyChanges keeps the result as
 * the sticker that the pack screens read through getSticker.
 */
public class EraseCanvasView extends View {
    public static final int MODE_ERASE = 0;
    public static final int MODE_REPAIR = 1;
    public static final int MODE_AUTO = 2;
    public static final int MODE_MAGIC = 3;
    /**
     * saveUndo drops the oldest snapshot when an eleventh arrives.
     */
    private static final int MAX_UNDO = 10;

    /**
     * Static, so the result survives after this view is gone and is shared by every instance until
     * reset or the next applyChanges.
     */
    private static Bitmap sticker;

    private final Bitmap original;
    private Bitmap edited;
    /**
     * Bound to edited for the view's whole life; swap and updateMagicSelection restore by clearing
     * and redrawing through it, so edited stays the same object.
     */
    private final Canvas editCanvas;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint repairPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<Bitmap> undoList = new ArrayList<>();
    private final ArrayList<Bitmap> redoList = new ArrayList<>();
    private final float left, top;
    private int mode = MODE_AUTO;
    private int brushSize = 30;
    private int circleSpace;
    private int threshold;
    /**
     * A touchX of -1 hides the brush circle; lastX and lastY hold the previous touch point so that
     * MOVE draws a continuous stroke.
     */
    private float touchX = -1, touchY = -1, lastX, lastY;
    /**
     * -1 means there is no tap to redo; swap resets lastTapX, so updateMagicSelection does nothing
     * after an undo or redo.
     */
    private int lastTapX = -1, lastTapY = -1;

    public EraseCanvasView(Context context, Bitmap bitmap, int bitmapWidth, int bitmapHeight, int viewWidth, int viewHeight) {
        super(context);
        // Scaled to the on-screen size so touch coordinates and pixel indices match one to one.
        original = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, true);
        // A mutable ARGB_8888 copy, because Canvas and setPixels need a mutable bitmap and the
        // cleared pixels need an alpha channel.
        edited = original.copy(Bitmap.Config.ARGB_8888, true);
        editCanvas = new Canvas(edited);
        // Centring offsets: a 1080-wide view holding a 900-wide bitmap gives left = 90.
        left = (viewWidth - bitmapWidth) / 2f;
        top = (viewHeight - bitmapHeight) / 2f;
        // CLEAR makes the pixels under the drawn circle fully transparent instead of painting a
        // colour.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(Color.RED);
        circlePaint.setStrokeWidth(3);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /** The last applied result, or null. */
    public static Bitmap getSticker() {
        return sticker;
    }

    /** Forgets the last result. */
    public static void reset() {
        sticker = null;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /** Brush size of erase and repair. */
    public void setEraseOffset(int size) {
        // Sizes below 5 are raised to 5, so radius / 2 in brush is at least 1.25 and the step
        // count stays finite.
        brushSize = Math.max(size, 5);
    }

    /** How far above the finger the brush works, so the finger does not hide it. */
    public void setCircleSpace(int space) {
        circleSpace = space;
    }

    public void setMagicThreshold(int threshold) {
        // Added to a base of 10 in clearColor: a threshold of 20 lets each colour channel differ
        // by up to 30.
        this.threshold = threshold;
    }

    /** Redoes the last auto or magic tap with the current threshold. */
    public void updateMagicSelection() {
        // The top of undoList is the state saved at that tap's ACTION_DOWN, so restoring it first
        // undoes the previous clearing.
        if (lastTapX < 0 || undoList.isEmpty()) return;
        // Read with get, not remove, so the method can run again for each new threshold.
        Bitmap before = undoList.get(undoList.size() - 1);
        editCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        editCanvas.drawBitmap(before, 0, 0, null);
        // Uses the current mode, not the mode of the original tap, so switching between auto and
        // magic changes the kind of clearing that is redone.
        clearColor(lastTapX, lastTapY, mode == MODE_AUTO);
    }

    public void refreshCanvas() {
        invalidate();
    }

    /** Keeps the edited picture, trimmed to its visible pixels, as the sticker. */
    public void applyChanges() {
        int w = edited.getWidth(), h = edited.getHeight();
        // The bounds start inverted (minimum at the size, maximum at -1) so the first visible
        // pixel sets all four.
        int minX = w, minY = h, maxX = -1, maxY = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Any alpha above zero counts, including the partly transparent edges left by the
                // anti-aliased brush.
                if (Color.alpha(edited.getPixel(x, y)) != 0) {
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                }
            }
        }
        // If no pixel is visible, maxX stays -1 and the whole transparent bitmap is copied,
        // avoiding a zero-sized crop that createBitmap rejects; visible pixels at x 10..59 give a
        // width of 50.
        sticker = maxX < 0 ? edited.copy(Bitmap.Config.ARGB_8888, false)
                : Bitmap.createBitmap(edited, minX, minY, maxX - minX + 1, maxY - minY + 1);
    }

    public boolean canUndo() {
        return !undoList.isEmpty();
    }

    public boolean canRedo() {
        return !redoList.isEmpty();
    }

    public void undo() {
        swap(undoList, redoList);
    }

    public void redo() {
        swap(redoList, undoList);
    }

    /**
     * Pushes the current state onto the other list before restoring, so an undo can be redone and
     * a redo undone.
     */
    private void swap(ArrayList<Bitmap> from, ArrayList<Bitmap> to) {
        if (from.isEmpty()) return;
        to.add(edited.copy(Bitmap.Config.ARGB_8888, false));
        Bitmap state = from.remove(from.size() - 1);
        editCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        editCanvas.drawBitmap(state, 0, 0, null);
        // The remembered tap belongs to a state that is no longer shown.
        lastTapX = -1;
        invalidate();
    }

    /**
     * Snapshots are immutable copies. A new edit starts a new history, so the redo list is
     * emptied.
     */
    private void saveUndo() {
        undoList.add(edited.copy(Bitmap.Config.ARGB_8888, false));
        if (undoList.size() > MAX_UNDO) undoList.remove(0);
        redoList.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps view coordinates to bitmap coordinates, with circleSpace moving the working point
        // above the finger: with top 100 and circleSpace 50, a touch at y 400 works on bitmap row
        // 250.
        float x = event.getX() - left, y = event.getY() - top - circleSpace;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                saveUndo();
                if (mode == MODE_AUTO || mode == MODE_MAGIC) {
                    // The bounds check keeps the index used in clearColor inside the pixel array.
                    if (x >= 0 && y >= 0 && x < edited.getWidth() && y < edited.getHeight()) {
                        lastTapX = (int) x;
                        lastTapY = (int) y;
                        clearColor(lastTapX, lastTapY, mode == MODE_AUTO);
                    }
                } else {
                    // A zero-length stroke, so a single touch still marks one dot.
                    brush(x, y, x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Joins the previous point to this one; auto and magic do nothing during a drag.
                if (mode == MODE_ERASE || mode == MODE_REPAIR) brush(lastX, lastY, x, y);
                break;
            default:
                // UP, CANCEL and any other action move the point to a negative position, which
                // hides the brush circle in onDraw.
                x = y = -1 - circleSpace;
        }
        lastX = x;
        lastY = y;
        touchX = event.getActionMasked() == MotionEvent.ACTION_UP ? -1 : x;
        touchY = y;
        invalidate();
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true;
    }

    private void brush(float x0, float y0, float x1, float y1) {
        float radius = brushSize / 2f;
        // Places a dab every quarter of the brush size: brushSize 30 (radius 15) over a 60 px move
        // gives 60 / 7.5 = 8 steps, so 9 circles for i = 0..8.
        float steps = Math.max(1, Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0)) / (radius / 2));
        for (int i = 0; i <= steps; i++) {
            float x = x0 + (x1 - x0) * i / steps, y = y0 + (y1 - y0) * i / steps;
            if (mode == MODE_ERASE) {
                editCanvas.drawCircle(x, y, radius, erasePaint);
            } else {
                // Repair clips to the circle and redraws original through it, bringing those
                // pixels back exactly; save and restore keep the clip from affecting later draws.
                editCanvas.save();
                android.graphics.Path clip = new android.graphics.Path();
                clip.addCircle(x, y, radius, android.graphics.Path.Direction.CW);
                editCanvas.clipPath(clip);
                editCanvas.drawBitmap(original, 0, 0, repairPaint);
                editCanvas.restore();
            }
        }
    }

    /** Clears pixels close in colour to the tapped one: the connected area, or all of them. */
    private void clearColor(int x0, int y0, boolean connectedOnly) {
        int w = edited.getWidth(), h = edited.getHeight();
        int[] pixels = new int[w * h];
        edited.getPixels(pixels, 0, w, 0, 0, w, h);
        int target = pixels[y0 * w + x0];
        // Stops on a transparent pixel, since close never matches alpha 0 and there is no colour
        // to compare against.
        if (Color.alpha(target) == 0) return;
        // Red, green and blue may each differ by at most 10 + threshold; the target's alpha is not
        // compared.
        int limit = 10 + threshold;
        if (connectedOnly) {
            // Pixels are marked when they are queued, not when they are visited, so each pixel
            // enters the queue at most once.
            boolean[] seen = new boolean[w * h];
            ArrayDeque<Integer> queue = new ArrayDeque<>();
            queue.add(y0 * w + x0);
            seen[y0 * w + x0] = true;
            while (!queue.isEmpty()) {
                int i = queue.poll();
                // Cleared as it leaves the queue; neighbours are compared with the fixed target
                // colour, not with the pixel they came from, so the fill does not drift.
                pixels[i] = 0;
                int x = i % w, y = i / w;
                // -1 marks a neighbour past an edge: at x = 0, i - 1 would wrap to the end of the
                // previous row.
                int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1};
                for (int n : next) {
                    if (n >= 0 && !seen[n] && close(pixels[n], target, limit)) {
                        seen[n] = true;
                        queue.add(n);
                    }
                }
            }
        } else {
            // Magic mode tests every pixel against the target, whether or not it is connected to
            // the tap.
            for (int i = 0; i < pixels.length; i++) if (close(pixels[i], target, limit)) pixels[i] = 0;
        }
        // Writes the whole array back in one call after either branch.
        edited.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static boolean close(int a, int b, int limit) {
        // Transparent pixels never match, so already cleared areas stop the fill.
        return Color.alpha(a) != 0 && Math.abs(Color.red(a) - Color.red(b)) <= limit
                && Math.abs(Color.green(a) - Color.green(b)) <= limit && Math.abs(Color.blue(a) - Color.blue(b)) <= limit;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(edited, left, top, null);
        // The outline shows only in brush modes while a finger is down; touchX and touchY are
        // bitmap coordinates, so the offsets are added back.
        if (touchX >= 0 && (mode == MODE_ERASE || mode == MODE_REPAIR)) {
            canvas.drawCircle(touchX + left, touchY + top, brushSize / 2f, circlePaint);
        }
    }
}
