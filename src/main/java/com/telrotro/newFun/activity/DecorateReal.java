/*
 * Shows the user's text in 29 decorated variants, each row with its own copy and share button.
 * Each character can first be swapped for a styled counterpart taken from parallel resource string
 * tables. The fields inputText, styleIndex and decorationViews are shared state.
 * PreviewTextWatcher rebuilds every row on each edit, and StyleItemClickListener sets styleIndex
 * before rebuilding. The symbol picker dialog inserts a character at the cursor, which in turn
 * fires the watcher.
 */
package com.telrotro.newFun.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Utility.Utils;
import com.telrotro.newFun.adpter.StyleGridAdapter;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.LayoutIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;

import java.util.ArrayList;

public class DecorateReal extends Activity {
	public EditText inputText;
	public TextView previewText;
	AppCompatImageView BackButton;
	public ArrayList<View> decorationViews = new ArrayList<>();
	/**
	 * 100 means no style is chosen, and applyStyle is bypassed; any other value indexes the
	 * 20-entry style tables inside applyStyle.
	 */
	public int styleIndex = 100;
	public String[] styleNames;
	MaterialRippleLayout icback;
	public static String concat(String a, String b) {
		return a + b;
	}
	public static StringBuilder startBuilder(String a) {
		return new StringBuilder().append(a);
	}

	/**
	 * Puts the character at position 3 of symbolCodePoints on both sides of the text.
	 */
	public String wrapWithSymbol(String text) {
		int[] codePoints = getResources().getIntArray(StyleIds.symbolCodePoints);
		return codePointToString(codePoints[3]) + text + codePointToString(codePoints[3]);
	}

	/**
	 * Expects a one-character string, looks it up in three reference tables (two of 26 entries,
	 * one of 10) and returns the styled entry at the same position, or the input unchanged when
	 * nothing matches; index must be 0 to 19.
	 */
	public String applyStyle(String input, int index) {
		String output = input;

		// Styled replacements for the first alphabet, one table per style
		int[] styles = {
				StyleIds.style1AlphabetA,
				StyleIds.style2AlphabetA,
				StyleIds.style3AlphabetA,
				StyleIds.style4AlphabetA,
				StyleIds.style5AlphabetA,
				StyleIds.style6AlphabetA,
				StyleIds.style7AlphabetA,
				StyleIds.style8AlphabetA,
				StyleIds.style9AlphabetA,
				StyleIds.style10AlphabetA,
				StyleIds.style11AlphabetA,
				StyleIds.style12AlphabetA,
				StyleIds.style13AlphabetA,
				StyleIds.style14AlphabetA,
				StyleIds.style15AlphabetA,
				StyleIds.style16AlphabetA,
				StyleIds.style17AlphabetA,
				StyleIds.style18AlphabetA,
				StyleIds.style19AlphabetA,
				StyleIds.style20AlphabetA

		};
		// Styled replacements for the second alphabet
		int[] columns = {
				StyleIds.style1AlphabetB,
				StyleIds.style2AlphabetB,
				StyleIds.style3AlphabetB,
				StyleIds.style4AlphabetB,
				StyleIds.style5AlphabetB,
				StyleIds.style6AlphabetB,
				StyleIds.style7AlphabetB,
				StyleIds.style8AlphabetB,
				StyleIds.style9AlphabetB,
				StyleIds.style10AlphabetB,
				StyleIds.style11AlphabetB,
				StyleIds.style12AlphabetB,
				StyleIds.style13AlphabetB,
				StyleIds.style14AlphabetB,
				StyleIds.style15AlphabetB,
				StyleIds.style16AlphabetB,
				StyleIds.style17AlphabetB,
				StyleIds.style18AlphabetB,
				StyleIds.style19AlphabetB,
				StyleIds.style20AlphabetB

		};
		// Styled replacements for the digits
		int[] columns2 = {
				StyleIds.style1Digits,
				StyleIds.style2Digits,
				StyleIds.style3Digits,
				StyleIds.style4Digits,
				StyleIds.style5Digits,
				StyleIds.style6Digits,
				StyleIds.style7Digits,
				StyleIds.style8Digits,
				StyleIds.style9Digits,
				StyleIds.style10Digits,
				StyleIds.style11Digits,
				StyleIds.style12Digits,
				StyleIds.style13Digits,
				StyleIds.style14Digits,
				StyleIds.style15Digits,
				StyleIds.style16Digits,
				StyleIds.style17Digits,
				StyleIds.style18Digits,
				StyleIds.style19Digits,
				StyleIds.style20Digits

		};


		String[] firstLine = getResources().getStringArray(StyleIds.alphabetA);
		String[] secondLine = getResources().getStringArray(StyleIds.alphabetB);
		String[] thirdLine = getResources().getStringArray(StyleIds.digits);

		// The chosen style's tables are read by the same position as the reference tables, so each
		// must be at least as long as its reference table.
		String[] currentStyle = getResources().getStringArray(styles[index]);
		String[] secondReference = getResources().getStringArray(columns[index]);
		String[] thirdReference = getResources().getStringArray(columns2[index]);

		// None of the loops stops on a match, so if a character appears in more than one reference
		// table, the last matching table decides the result.
		for (int i = 0; i < 26; i++) {
			if (input.equals(firstLine[i])) {
				output = currentStyle[i];
			}
		}

		for (int i = 0; i < 26; i++) {
			if (input.equals(secondLine[i])) {
				output = secondReference[i];
			}
		}

		for (int i = 0; i < 10; i++) {
			if (input.equals(thirdLine[i])) {
				output = thirdReference[i];
			}
		}
		return output;
	}

	public String codePointToString(int codePoint) {
		return new String(Character.toChars(codePoint));
	}


	/**
	 * Puts the chosen symbol at the start and after every non-space character, while spaces pass
	 * through alone; with symbol S, "ab c" builds "aSbS cS" and returns "SaSbS cS".
	 */
	public String decorateWords(String text, int index) {
		String add = "", ch = "";
		int[] codePoints = getResources().getIntArray(StyleIds.symbolCodePoints);
		// By code point, so a styled letter outside the BMP (a surrogate pair) stays whole.
		for (int i = 0; i < text.length(); i += ch.length()) {
			ch = new String(Character.toChars(text.codePointAt(i)));
			if (ch.equals(" ")) {
				add = concat(add, " ");
			} else
				add += ch + codePointToString(codePoints[index]);
		}
		return codePointToString(codePoints[index]) + add;
	}
	/**
	 * Time of the last accepted share tap; all 29 share buttons share it, so the debounce spans
	 * every row.
	 */
	private long mLastClickTime = 0;
	/**
	 * Uses the prefix and suffix at the same position; both arrays need at least 29 entries
	 * because rows 0 to 28 call this.
	 */
	public String wrapWithBrackets(String text, int index) {
		String[] a = getResources().getStringArray(StyleIds.decorationPrefixes);
		String[] b = getResources().getStringArray(StyleIds.decorationSuffixes);
		return a[index] + text + b[index];
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.decorateActivity);

		BackButton = findViewById(ResourceIds.backButton);
		icback = findViewById(ResourceIds.backRipple);

		// Loaded once and handed to the picker listener, so tapped grid positions index this same
		// array.
		int[] codePoints = getResources().getIntArray(StyleIds.symbolCodePoints);


		LinearLayout stylePicker = findViewById(ResourceIds.stylePicker);

		previewText = findViewById(ResourceIds.styleLabel);

		stylePicker.setOnClickListener(new StyleChooserListener());

		inputText = findViewById(ResourceIds.inputText);

		BackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		ImageView keyboard = findViewById(ResourceIds.symbolButton);

		keyboard.setOnClickListener(new CharPickerClickListener(codePoints));

		LinearLayout layout = findViewById(ResourceIds.decorationList);

		styleNames = getResources().getStringArray(StyleIds.styleTitles);

		// Rows are collected in layout order; the loops below assume at least 29 children.
		for (int i = 0; i < layout.getChildCount(); i++) {
			decorationViews.add(layout.getChildAt(i));
		}


		// Titles run from "Decoration 1" to "Decoration 29".
		for (int i = 0; i < 29; i++) {
			((TextView) decorationViews.get(i).findViewById(ResourceIds.decorationTitle)).setText(startBuilder("Decoration ").append(i + 1).toString());
		}

		previewText.addTextChangedListener(new EmptyTextWatcher());

		// Every edit of the input regenerates all 29 rows.
		inputText.addTextChangedListener(new PreviewTextWatcher());


		for (int i = 0; i < 29; i++) {
			ImageView imageButton = decorationViews.get(i).findViewById(ResourceIds.shareButton);
			// This local shadows the field, so each row's copy and share handlers capture their
			// own row's TextView.
			final TextView previewText = decorationViews.get(i).findViewById(ResourceIds.decorationText);
			ImageView previewButton = decorationViews.get(i).findViewById(ResourceIds.copyButton);
			previewButton.setOnClickListener(new CopyClickListener(previewText));

			imageButton.setOnClickListener(v -> {
				Log.w("PELOR", "imageButton: "+previewText.getText().toString() );
				// Taps within 700 ms of the last accepted share are ignored.
				if (SystemClock.elapsedRealtime() - mLastClickTime < 700) {
					return;
				}
				mLastClickTime = SystemClock.elapsedRealtime();
				PreferenceManager.saveData(DecorateReal.this,PreferenceKeys.SystemDialogOpened,true);

				Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
				sendIntent.setType("text/plain");

				String shareBody = previewText.getText().toString();

				sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
				// The chooser asks the user to pick the target app each time.
				startActivity(Intent.createChooser(sendIntent, "Share Via"));

			});
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Opens a grid dialog of symbols; the code points kept here map a tapped grid position to the
	 * character inserted.
	 */
	public class CharPickerClickListener implements View.OnClickListener {
		public final int[] codePoints;

		public CharPickerClickListener(int[] spu) {
			this.codePoints = spu;
		}

		@Override
		public void onClick(View v) {
			Utils.setOnSingleClick(0L);
			AlertDialog.Builder builder = new AlertDialog.Builder(DecorateReal.this);
			LayoutInflater inflater = getLayoutInflater();
			View dialogView = inflater.inflate(LayoutIds.symbolPickerDialog, null);
			builder.setView(dialogView);

			AlertDialog alertDialog = builder.create();

			GridView gridView = dialogView.findViewById(ResourceIds.symbolGrid);
			// Grid positions must line up with codePoints, because the tapped position i indexes
			// that array directly.
			gridView.setAdapter(new StyleGridAdapter(DecorateReal.this));

			alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			alertDialog.show();

			gridView.setOnItemClickListener(new CharPickerItemListener(alertDialog));
		}

		public class CharPickerItemListener implements AdapterView.OnItemClickListener {
			public final AlertDialog dialog;

			public CharPickerItemListener(AlertDialog alertDialog) {
				this.dialog = alertDialog;
			}

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Utils.setOnSingleClick(0L);
				Editable text = inputText.getText();
				// Inserts at the selection start, so any selected text is kept rather than
				// replaced; the insert fires PreviewTextWatcher and the rows refresh.
				int index = inputText.getSelectionStart();
				text.insert(index, codePointToString(codePoints[i]));
				dialog.dismiss();
			}
		}
	}

	/**
	 * Shows the styleTitles list; the choice is handled by StyleItemClickListener.
	 */
	public class StyleChooserListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Utils.setOnSingleClick(0L);
			AlertDialog.Builder builder = new AlertDialog.Builder(DecorateReal.this);

			builder.setTitle("Choose a Style");
			String[] styles = getResources().getStringArray(StyleIds.styleTitles);


			builder.setItems(styles, new StyleItemClickListener(styles));

			builder.create().show();
		}


		public class StyleItemClickListener implements DialogInterface.OnClickListener {
			public final String[] styleNames;

			public StyleItemClickListener(String[] styles) {
				this.styleNames = styles;
			}

			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// The loop acts only on the pass where j equals the tapped index i.
				for (int j = 0; j < styleNames.length; j++) {
					Utils.setOnSingleClick(0L);
					if (j == i) {
						// The label is 1-based: choice 0 shows "Style 1".
						previewText.setText(startBuilder("Style ").append(j + 1).toString());
						styleIndex = j;

						String inputString = inputText.getText().toString();
						String result = "";

						if (styleIndex == 100) {
							for (int k = 0; k < inputString.length(); k++) {
								result = result + inputString.charAt(k);
							}
						} else {
							// Works per char, so a character outside the BMP is split into two
							// surrogate halves that are looked up separately.
							for (int k = 0; k < inputString.length(); k++) {
								char currentChar = inputString.charAt(k);
								String currentString = String.valueOf(currentChar);
								String modifiedString = applyStyle(currentString, styleIndex);
								result = startBuilder(result).append(modifiedString).toString();
							}
						}

						ArrayList<String> stringList = new ArrayList<>();

						// At k 2 and 4, a decorateWords entry (symbols 3 and 5) is added before
						// that k's usual entry, so the list holds 31 strings; row 2 shows
						// decorateWords(result, 3), row 3 shows brackets 2, row 4 shows the symbol
						// wrap, and the last two entries are not shown.
						for (int k = 0; k < 29; k++) {
							if (k == 2) {
								stringList.add(decorateWords(result, 3));
							}

							if (k == 4) {
								stringList.add(decorateWords(result, 5));
							}

							if (k == 3) {
								stringList.add(wrapWithSymbol(result));
							} else {
								stringList.add(wrapWithBrackets(result, k));
							}
						}

						for (int k = 0; k < 29; k++) {
							// Entry 0 is empty only when the text and the first prefix and suffix
							// are all empty; in that case every row shows its styleNames title
							// instead, so styleNames needs at least 29 entries.
							if (stringList.get(0).isEmpty()) {
								((TextView) decorationViews.get(k).findViewById(ResourceIds.decorationText)).setText(DecorateReal.this.styleNames[k]);
							} else {
								((TextView) decorationViews.get(k).findViewById(ResourceIds.decorationText)).setText(stringList.get(k));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Rebuilds the rows on every edit in the same way as the style chooser, but without the
	 * decorateWords entries, so row k shows entry k: the symbol wrap at 3 and brackets everywhere
	 * else.
	 */
	public class PreviewTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Reads the whole field rather than the changed span, so every row always reflects the
			// full current text.
			String inputString = inputText.getText().toString();
			String result = "";

			if (styleIndex == 100) {
				for (int k = 0; k < inputString.length(); k++) {
					result = result + inputString.charAt(k);
				}
			} else {
				for (int k = 0; k < inputString.length(); k++) {
					char currentChar = inputString.charAt(k);
					String currentString = String.valueOf(currentChar);
					String modifiedString = applyStyle(currentString, styleIndex);
					result = startBuilder(result).append(modifiedString).toString();
				}
			}

			ArrayList<String> stringList = new ArrayList<>();

			for (int k = 0; k < 29; k++) {
				if (k == 3) {
					stringList.add(wrapWithSymbol(result));
				} else {
					stringList.add(wrapWithBrackets(result, k));
				}
			}

			for (int k = 0; k < 29; k++) {
				if (stringList.get(0).isEmpty()) {
					((TextView) decorationViews.get(k).findViewById(ResourceIds.decorationText)).setText(styleNames[k]);
				} else {
					((TextView) decorationViews.get(k).findViewById(ResourceIds.decorationText)).setText(stringList.get(k));
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	/**
	 * Copies its row's current text to the clipboard as plain text and confirms with a short
	 * toast.
	 */
	public class CopyClickListener implements View.OnClickListener {
		public final TextView previewText;

		public CopyClickListener(TextView textView) {
			this.previewText = textView;
		}

		@Override
		public void onClick(View view) {
			Utils.setOnSingleClick(0L);
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);


			clipboard.setPrimaryClip(ClipData.newPlainText("label", previewText.getText().toString()));
			Toast.makeText(DecorateReal.this, "Text Decoration Copied", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Attached to the style label; all three callbacks do nothing.
	 */
	public class EmptyTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	/**
	 * Keeps a TextView, but its click handler does nothing.
	 */
	public class NoOpClickListener implements View.OnClickListener {
		public final TextView previewText;

		public NoOpClickListener(TextView textView) {
			this.previewText = textView;
		}

		@Override
		public void onClick(View view) {
		}
	}
}
