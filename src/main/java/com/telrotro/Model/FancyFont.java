/*
 * Maps ASCII letters, and for two styles also digits, to replacement strings taken from one row of
 * a shared style table. All state is static: stringarr holds the rows, and each SelectFancyFonts
 * call rebuilds myValues from the chosen row. Creating any instance replaces myValues with a new
 * empty map.
 */
package com.telrotro.Model;

import android.annotation.SuppressLint;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
@Keep
public class FancyFont {

	public static ArrayList<String[]> stringarr = new ArrayList<>();

	public static HashMap<Integer, String> myValues = null;

	public static String[] FancyFontList1 = {
			"v\u03b9s\u03b9\u0432\u2113\u03b5 \u0493\u03c3\u03b7\u0442", "Below Font",
			"\u0282\u0271ooth \u03ddont", "Below Font", "\u249d\u24ad\u249c\u24ae\u24ae",
			"\u24d2\u24d8\u24e1\u24d2\u24db",
			"\ud83d\udce7\u264f\u2b55\ud83c\udfb7\ud83d\udccd \ud83c\udf8f\u2b55\u264c\ud83c\udf34",
			"\uff55-\uff4c\uff49\uff47\uff48\uff54", "\u0492R\u0394IGHT", "\u1e98\u212e\u0457\u0491\u2202",
			"nds\u0131p\u0259"};


	public static ArrayList<String> FancyFontList = new ArrayList<String>(Arrays.asList(FancyFontList1));


	public FancyFont() {
		myValues = new HashMap();
	}

	public void SelectFancyFonts(int which) {

		// myValues is null until an instance is built, and this clear runs outside the try, so
		// construct a FancyFont first.
		myValues.clear();

		try {
			if (stringarr != null) {
				String[] sTemp = stringarr.get(which);
				int itLen = 0;
				// Fills keys by character code in this order: 'c' (99) gets sTemp[2], 'A' (65)
				// gets sTemp[26] and '0' (48) gets sTemp[52]. A row therefore needs 52 entries, or
				// 62 for styles 0 and 1.
				for (int iLower = 97; iLower <= 122; iLower++) {

					myValues.put(iLower, sTemp[itLen]);
					itLen++;
				}
				for (int iUpper = 65; iUpper <= 90; iUpper++) {
					myValues.put(iUpper, sTemp[itLen]);
					itLen++;
				}
				if (which == 0 || which == 1) {
					for (int i = 48; i <= 57; i++) {
						myValues.put(i, sTemp[itLen]);
						itLen++;
					}
				}
			}
		} catch (Exception e) {
		}

	}


}
