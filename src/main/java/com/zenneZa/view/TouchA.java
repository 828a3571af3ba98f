/*
 * Collects small static helpers that build strings, wrap a few library calls and put fresh lists
 * into maps, so callers can do each of these steps with one call. The helpers keep no state and
 * work only on their arguments. Some helpers take extra arguments that never appear in what they
 * return; for example, passThroughInt returns its first argument as given.
 */
package com.zenneZa.view;

import android.animation.FloatEvaluator;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;


import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xml.sax.Attributes;

@Keep
public class TouchA {

    /**
     * Shifts value by startSrc, multiplies by sizeSrc, then adds startDst: value 5, startSrc 2,
     * sizeSrc 3 and startDst 1 give (5-2)*3+1 = 10.
     */
    public static float mapRange(float value, float startSrc, float sizeSrc, float startDst) {
        return (value - startSrc) * sizeSrc + startDst;
    }

    /**
     * Integer maths: the product is computed first and may wrap on overflow, the division
     * truncates toward zero, and a divisor of 0 throws ArithmeticException. For example, 7, 3, 2
     * and 1 give 21/2 = 10, plus 1 = 11.
     */
    public static int scaleAndOffset(int value, int multiplier, int divisor, int offset) {
        return (value * multiplier) / divisor + offset;
    }

    public static int passThroughInt(int requested, int extra1, int extra2, int extra3) {
        return requested;
    }

    /**
     * String.valueOf turns a null text into the four-character string null, so null with an addend
     * of 2 gives 6.
     */
    public static int lengthPlus(String text, int addend) {
        return String.valueOf(text).length() + addend;
    }

    public static int selectInt(Attributes attributes, int index) {
        return index;
    }

    public static StringBuilder joinBuilder(int capacity, String a, String b, String c, String d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d);
    }

    /**
     * FloatEvaluator returns start plus fraction times the difference: a start of 2.0, an end of 4
     * and a fraction of 0.5 give 3.0.
     */
    public static float evaluateFloat(float endValue, FloatEvaluator evaluator, float fraction, Double startValue) {
        return evaluator.evaluate(fraction, startValue, Float.valueOf(endValue));
    }

    /**
     * Returns milliseconds since the Unix epoch, the same clock as System.currentTimeMillis.
     */
    public static long currentTime() {
        return new Date().getTime();
    }

    public static RemoteException newRemoteException(String message, Throwable cause) {
        return new RemoteException();
    }

    public static String concatWithInt(int number, String a, int b) {
        return a + b;
    }

    public static String concatMixed(int number, String a, int b, String c, int d) {
        return a + b + c + d;
    }

    public static StringBuilder logFragment(String s, int i, String tag) {
        return new StringBuilder().append(s).append(i).append(tag);
    }

    public static String concatTwo(int number, String a, String b) {
        return a + b;
    }

    public static String concatThree(int number, String a, String b, String c) {
        return a + b + c;
    }

    public static String concatFour(int number, String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String concatInt(String s, int i) {
        return s + i;
    }

    public static StringBuilder newBuilderOfPair(String s, String s2) {
        return new StringBuilder().append(s).append(s2);
    }

    public static String concatIntBetween(String s, int i, String tail) {
        return s + i + tail;
    }

    public static String concatLong(String s, long l) {
        return s + l;
    }

    public static String concatUri(String s, Uri uri) {
        return s + uri;
    }


    public static void logInfo(String s, Fragment fragment, String tag) {
        Log.v(tag, s + fragment);
    }

    public static String fragmentMessage(String s, Fragment fragment, String suffix) {
        return s + fragment + suffix;
    }

    public static void logMessage(String a, String b, String c, String tag) {
        android.util.Log.d(tag, a + b + c);
    }
    public static String concatStrings(String a, String b) {
        return a + b;
    }

    /**
     * Appends piece to the caller's builder before logging, so that builder keeps the extra text
     * after the call.
     */
    public static void logError(StringBuilder stringBuilder, String piece, String tag) {
        stringBuilder.append(piece);
        Log.e(tag, stringBuilder.toString());
    }

    public static String joinThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String joinFour(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String appendIntAndString(StringBuilder b, int a, String c) {
        b.append(a);
        b.append(c);
        return b.toString();
    }

    /**
     * Both append helpers change the builder passed in and return its full text;
     * MaskedImageActivity uses appendTwo to finish its folder path.
     */
    public static String appendTwo(StringBuilder b, String a, String c) {
        b.append(a);
        b.append(c);
        return b.toString();
    }

    public static StringBuilder newBuilderOf(String value) {
        return new StringBuilder().append(value);
    }

    public static StringBuilder buildMixed(String a, int b, String c, int d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    /**
     * Any list already stored under the key is replaced by the new empty one; in a LinkedHashMap a
     * replaced key keeps its original insertion position.
     */
    public static ArrayList putNewListLinked(LinkedHashMap map, Object key) {
        ArrayList list = new ArrayList();
        map.put(key, list);
        return list;
    }

    public static ArrayList putNewList(Map map, Object key) {
        ArrayList list = new ArrayList();
        map.put(key, list);
        return list;
    }

    /**
     * restoreToCount pops every save above saveCount, returning the canvas to the state it had
     * when that count was saved.
     */
    public static void restoreCanvas(int dummy, Canvas canvas, int saveCount, int other) {
        canvas.restoreToCount(saveCount);
    }

    public static void logInfoTag(String s, int i, String tag) {
        Log.i(tag, s + i);
    }
}
