/*
 * Parses an SVG stream once into two parallel lists: one drawing lambda per shape, and a
 * fill/stroke Paint pair at the same index. It also records the document size and viewBox.
 * fromInputStream walks every start tag and hands it to read, which records either the root's size
 * or one shape. toPicture then replays the lists into a Picture scaled to fit the viewBox. Any
 * parse error, including a viewBox with fewer than four numbers, becomes an SvgParseException.
 */
package com.telrotro.u3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A plain SVG reader for the emoji parts: the root's size (width/height or viewBox) and the basic
 * shapes rect, circle, ellipse, line and polygon/polyline with fill, stroke and stroke-width.
 */
public class Svg {
    private interface Shape {
        void draw(Canvas canvas, Paint paint);
    }

    private final List<Shape> shapes = new ArrayList<>();
    /**
     * Entry i holds shape i's fill paint and then its stroke paint; a null entry means that part
     * is not drawn.
     */
    private final List<Paint[]> paints = new ArrayList<>();
    /**
     * Used when the root gives neither width/height nor a viewBox.
     */
    private int width = 100, height = 100;
    private float boxX, boxY, boxWidth, boxHeight;

    public static Svg fromInputStream(InputStream in) throws SvgParseException {
        Svg svg = new Svg();
        try {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, null);
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                // Every start tag reaches read, nested ones included, so shapes inside a group are
                // kept but the group's own attributes are not applied to them.
                if (e == XmlPullParser.START_TAG) svg.read(p);
            }
        } catch (Exception e) {
            throw new SvgParseException("Cannot parse SVG", e);
        }
        return svg;
    }

    private void read(XmlPullParser p) {
        String tag = p.getName();
        if (tag.equals("svg")) {
            String box = p.getAttributeValue(null, "viewBox");
            if (box != null) {
                String[] v = box.trim().split("[\\s,]+");
                boxX = Float.parseFloat(v[0]);
                boxY = Float.parseFloat(v[1]);
                boxWidth = Float.parseFloat(v[2]);
                boxHeight = Float.parseFloat(v[3]);
                // The viewBox size is only the default; explicit width and height attributes
                // override it.
                width = (int) boxWidth;
                height = (int) boxHeight;
            }
            width = (int) num(p, "width", width);
            height = (int) num(p, "height", height);
            return;
        }
        final Shape shape;
        if (tag.equals("rect")) {
            // rx serves as both corner radii, and without rx the corners are square.
            RectF r = new RectF(num(p, "x", 0), num(p, "y", 0), num(p, "x", 0) + num(p, "width", 0), num(p, "y", 0) + num(p, "height", 0));
            float rx = num(p, "rx", 0);
            shape = (c, paint) -> c.drawRoundRect(r, rx, rx, paint);
        } else if (tag.equals("circle")) {
            float cx = num(p, "cx", 0), cy = num(p, "cy", 0), r = num(p, "r", 0);
            shape = (c, paint) -> c.drawCircle(cx, cy, r, paint);
        } else if (tag.equals("ellipse")) {
            float cx = num(p, "cx", 0), cy = num(p, "cy", 0), rx = num(p, "rx", 0), ry = num(p, "ry", 0);
            RectF r = new RectF(cx - rx, cy - ry, cx + rx, cy + ry);
            shape = (c, paint) -> c.drawOval(r, paint);
        } else if (tag.equals("line")) {
            float x1 = num(p, "x1", 0), y1 = num(p, "y1", 0), x2 = num(p, "x2", 0), y2 = num(p, "y2", 0);
            shape = (c, paint) -> c.drawLine(x1, y1, x2, y2, paint);
        } else if (tag.equals("polygon") || tag.equals("polyline")) {
            // A missing points attribute becomes the text "null", which yields no coordinates and
            // an empty path; an odd trailing number is dropped.
            String[] v = String.valueOf(p.getAttributeValue(null, "points")).trim().split("[\\s,]+");
            Path path = new Path();
            for (int i = 0; i + 1 < v.length; i += 2) {
                float x = Float.parseFloat(v[i]), y = Float.parseFloat(v[i + 1]);
                if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
            }
            // Only a polygon joins its last point back to the first.
            if (tag.equals("polygon")) path.close();
            shape = (c, paint) -> c.drawPath(path, paint);
        } else {
            return;
        }
        shapes.add(shape);
        // Fill defaults to black and stroke to none, so a shape with no paint attributes is filled
        // black with no outline.
        paints.add(new Paint[]{paint(p.getAttributeValue(null, "fill"), "black", Paint.Style.FILL, 0),
                paint(p.getAttributeValue(null, "stroke"), "none", Paint.Style.STROKE, num(p, "stroke-width", 1))});
    }


    private static float num(XmlPullParser p, String name, float def) {
        String v = p.getAttributeValue(null, name);
        if (v == null) return def;
        try {
            // A trailing unit or percent sign is stripped, so "12px" and "12%" both read as 12;
            // anything still unparsable falls back to def.
            return Float.parseFloat(v.replaceAll("[a-z%]+$", ""));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static Paint paint(String color, String def, Paint.Style style, float strokeWidth) {
        if (color == null) color = def;
        if (color.equals("none")) return null;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(style);
        paint.setStrokeWidth(strokeWidth);
        try {
            paint.setColor(parseColor(color));
        } catch (IllegalArgumentException e) {
            paint.setColor(Color.BLACK);
        }
        return paint;
    }

    private static int parseColor(String color) {
        String c = color.trim();
        if (c.matches("#[0-9a-fA-F]{3}")) {
            // #abc becomes #aabbcc, because Color.parseColor takes only 6 or 8 hex digits.
            c = "#" + c.charAt(1) + c.charAt(1) + c.charAt(2) + c.charAt(2) + c.charAt(3) + c.charAt(3);
        } else if (c.startsWith("rgb(") && c.endsWith(")")) {
            String[] v = c.substring(4, c.length() - 1).trim().split("[\\s,]+");
            // An rgb() with a part count other than three falls through to Color.parseColor, which
            // throws, so that paint goes black.
            if (v.length == 3) return Color.rgb(channel(v[0]), channel(v[1]), channel(v[2]));
        }
        return Color.parseColor(c);
    }

    private static int channel(String v) {
        // Percentages scale to 0-255: 50% gives 127.5, which rounds to 128. Out-of-range values
        // are clamped.
        float f = v.endsWith("%") ? Float.parseFloat(v.substring(0, v.length() - 1)) * 2.55f : Float.parseFloat(v);
        return Math.max(0, Math.min(255, Math.round(f)));
    }

    /** Draws the shapes, in document order, at the document's size. */
    public Picture toPicture() {
        Picture picture = new Picture();
        Canvas canvas = picture.beginRecording(width, height);
        if (boxWidth > 0 && boxHeight > 0) {
            // Fits uniformly and centres: width 200, height 100 and viewBox 0 0 50 50 give s = 2,
            // a 50 px shift right and none down.
            float s = Math.min(width / boxWidth, height / boxHeight);
            canvas.translate((width - boxWidth * s) / 2, (height - boxHeight * s) / 2);
            canvas.scale(s, s);
            canvas.translate(-boxX, -boxY);
        }
        for (int i = 0; i < shapes.size(); i++) {
            // Fill is drawn before stroke, so the outline sits on top.
            for (Paint paint : paints.get(i)) {
                if (paint != null) shapes.get(i).draw(canvas, paint);
            }
        }
        picture.endRecording();
        return picture;
    }
}
