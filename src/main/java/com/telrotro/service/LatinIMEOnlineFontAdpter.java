/*
 * Shows a list of keyboard fonts in a RecyclerView and, when a row is tapped, turns the chosen
 * font into a map from character codes to replacement strings for the input method. Row 0 resets
 * to the plain font, rows 1 to 10 use the built-in tables below, and later rows read a text file
 * named after the item from the Fancy_Font folder, one replacement per line. A tap goes through
 * setTelroTroView, then setFancyFont and nextprocess, which stores the table in stringarr before
 * SelectFancyFonts reads it back, builds myValues and saves it as JSON through saveMap. All
 * preference writes go through one shared Editor, so puts stay pending until the next commit, and
 * each applied choice ends by rebinding the rows and calling refreshFont on the running SimpleIME.
 */
package com.telrotro.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.telrotro.Model.FontFreeModel;
import com.telrotro.Utility.ObjectSerializer;
import com.telrotro.Utility.Utils;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.StaticPath;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

@Keep
public class LatinIMEOnlineFontAdpter extends RecyclerView.Adapter<LatinIMEOnlineFontAdpter.ViewHolder> {
    /**
     * Holds only the table applied last; nextprocess replaces it with a single-entry list and
     * SelectFancyFonts reads index 0, so on the initial empty list get(0) throws.
     */
    public static ArrayList<String[]> stringarr = new ArrayList<>();
    /**
     * Maps a character code to its replacement string, for example 97 to a table's first entry; it
     * is static, so every adapter shares it, and each constructor call swaps in a fresh empty map.
     */
    public static HashMap<Integer, String> myValues = null;
    /**
     * Each table gives lowercase replacements at indices 0 to 25 and uppercase ones at 26 to 51,
     * the order SelectFancyFonts reads them in; tables that run past index 51 carry ten digit
     * entries, read only when the position passed is 0.
     */
    public static String[] FirstFont = {"\u03b1", "\u0432", "c", "\u2202", "\u03b5", "\u0493", "g", "\u043d", "\u03b9",
            "\u05e0", "\u043a", "\u2113", "\u043c", "\u03b7", "\u03c3", "\u03c1", "q", "\u044f", "s", "\u0442",
            "\u03c5", "v", "\u03c9", "x", "\u04af", "z", "\u03b1", "\u0432", "c", "\u2202", "\u03b5", "\u0493", "g",
            "\u043d", "\u03b9", "\u05e0", "\u043a", "\u2113", "\u043c", "\u03b7", "\u03c3", "\u03c1", "q", "\u044f",
            "s", "\u0442", "\u03c5", "v", "\u03c9", "x", "\u04af", "z", "\u24ea", "\u2460", "\u2461", "\u2462",
            "\u2463", "\u2464", "\u2465", "\u2466", "\u2467", "\u2468"};
    static String[] SecondFont = {"\u1fb0", "\u266d", "\u1e09", "\u0503", "\u1e19", "\u03dd", "\u2761", "\u210f", "!",
            "\u2669", "\u043a", "\u2113", "\u054a", "\u2135", "\u273a", "\u2118", "\u01ed", "\u053b", "\u0282",
            "\u0442", "\u1e73", "\u1e7d", "\u03c9", "\u2718", "\u10e7", "\u2128", "\u1fb0", "\u266d", "\u1e09",
            "\u0503", "\u1e19", "\u03dd", "\u2761", "\u210f", "!", "\u2669", "\u043a", "\u2113", "\u054a", "\u2135",
            "\u273a", "\u2118", "\u01ed", "\u053b", "\u0282", "\u0442", "\u1e73", "\u1e7d", "\u03c9", "\u2718",
            "\u10e7", "\u2128"};
    public static String[] ThirdFont = {"a\u0332", "b\u0332", "c\u0332", "d\u0332", "e\u0332", "f\u0332", "g\u0332",
            "h\u0332", "i\u0332", "j\u0332", "k\u0332", "l\u0332", "m\u0332", "n\u0332", "o\u0332", "p\u0332",
            "q\u0332", "r\u0332", "s\u0332", "t\u0332", "u\u0332", "v\u0332", "w\u0332", "x\u0332", "y\u0332",
            "z\u0332", "A\u0332", "B\u0332", "C\u0332", "D\u0332", "E\u0332", "F\u0332", "G\u0332", "H\u0332",
            "I\u0332", "J\u0332", "K\u0332", "L\u0332", "M\u0332", "N\u0332", "O\u0332", "P\u0332", "Q\u0332",
            "R\u0332", "S\u0332", "T\u0332", "U\u0332", "V\u0332", "W\u0332", "X\u0332", "Y\u0332", "Z\u0332", "\u24ea",
            "\u2460", "\u2461", "\u2462", "\u2463", "\u2464", "\u2465", "\u2466", "\u2467", "\u2468"};
    static String[] FourFont = {"\u24d0", "\u24d1", "\u24d2", "\u24d3", "\u24d4", "\u24d5", "\u24d6", "\u24d7",
            "\u24d8", "\u24d9", "\u24da", "\u24db", "\u24dc", "\u24dd", "\u24de", "\u24df", "\u24e0", "\u24e1",
            "\u24e2", "\u24e3", "\u24e4", "\u24e5", "\u24e6", "\u24e7", "\u24e8", "\u24e9", "\u24d0", "\u24d1",
            "\u24d2", "\u24d3", "\u24d4", "\u24d5", "\u24d6", "\u24d7", "\u24d8", "\u24d9", "\u24da", "\u24db",
            "\u24dc", "\u24dd", "\u24de", "\u24df", "\u24e0", "\u24e1", "\u24e2", "\u24e3", "\u24e4", "\u24e5",
            "\u24e6", "\u24e7", "\u24e8", "\u24e9", "\u24ea", "\u2460", "\u2461", "\u2462", "\u2463", "\u2464",
            "\u2465", "\u2466", "\u2467", "\u2468"};
    static String[] FiveFont = {"\u249c", "\u249d", "\u249e", "\u249f", "\u24a0", "\u24a1", "\u24a2", "\u24a3",
            "\u24a4", "\u24a5", "\u24a6", "\u24a7", "\u24a8", "\u24a9", "\u24aa", "\u24ab", "\u24ac", "\u24ad",
            "\u24ae", "\u24af", "\u24b0", "\u24b1", "\u24b2", "\u24b3", "\u24b4", "\u24b5", "\u249c", "\u249d",
            "\u249e", "\u249f", "\u24a0", "\u24a1", "\u24a2", "\u24a3", "\u24a4", "\u24a5", "\u24a6", "\u24a7",
            "\u24a8", "\u24a9", "\u24aa", "\u24ab", "\u24ac", "\u24ad", "\u24ae", "\u24af", "\u24b0", "\u24b1",
            "\u24b2", "\u24b3", "\u24b4", "\u24b5"};
    static String[] SixFont = {"\ud83c\udd70", "\ud83c\udd71", "\ud83c\udf49", "\ud83d\udc4c", "\ud83d\udce7",
            "\ud83c\udf8f", "\u2761", "\u2653", "\ud83d\udccd", "\ud83c\udfb7", "\ud83c\udf8b", "\ud83d\udc62",
            "\u264f", "\u264c", "\u2b55", "\ud83c\udd7f", "\ud83c\udf73", "\u00ae", "\u26a1", "\ud83c\udf34", "\u26ce",
            "\u2648", "\ud83d\udc50", "\u274c", "\ud83c\udf31", "\ud83c\udf43", "\ud83c\udd70", "\ud83c\udd71",
            "\ud83c\udf49", "\ud83d\udc4c", "\ud83d\udce7", "\ud83c\udf8f", "\u2761", "\u2653", "\ud83d\udccd",
            "\ud83c\udfb7", "\ud83c\udf8b", "\ud83d\udc62", "\u264f", "\u264c", "\u2b55", "\ud83c\udd7f",
            "\ud83c\udf73", "\u00ae", "\u26a1", "\ud83c\udf34", "\u26ce", "\u2648", "\ud83d\udc50", "\u274c",
            "\ud83c\udf31", "\ud83c\udf43"};
    static String[] SevenFont = {"\uff41", "\uff42", "\uff43", "\uff44", "\uff45", "\uff46", "\uff47", "\uff48",
            "\uff49", "\uff4a", "\uff4b", "\uff4c", "\uff4d", "\uff4e", "\uff4f", "\uff50", "\uff51", "\uff52",
            "\uff53", "\uff54", "\uff55", "\uff56", "\uff57", "\uff58", "\uff59", "\uff5a", "\uff41", "\uff42",
            "\uff43", "\uff44", "\uff45", "\uff46", "\uff47", "\uff48", "\uff49", "\uff4a", "\uff4b", "\uff4c",
            "\uff4d", "\uff4e", "\uff4f", "\uff50", "\uff51", "\uff52", "\uff53", "\uff54", "\uff55", "\uff56",
            "\uff57", "\uff58", "\uff59", "\uff5a", "\uff10", "\uff11", "\uff12", "\uff13", "\uff14", "\uff15",
            "\uff16", "\uff17", "\uff18", "\uff19"};
    static String[] EighFont = {"\u0105", "\u10ea", "\u00a2", "\u0256", "\u025b", "\u0284", "\u0260", "\u0267",
            "\u0131", "\u029d", "\u04a1", "l", "\u0271", "\u014b", "\u01a1", "\u2118", "\u0566", "\u03b3", "\u0282",
            "\u026c", "\u0173", "\u06f7", "\u0449", "\u04b3", "\u10e7", "\u0291", "\u0105", "\u10ea", "\u00a2",
            "\u0256", "\u025b", "\u0284", "\u0260", "\u0267", "\u0131", "\u029d", "\u04a1", "\u03b9", "\u0271",
            "\u014b", "\u01a1", "\u2118", "\u0566", "\u03b3", "\u0282", "\u026c", "\u0173", "\u06f7", "\u0449",
            "\u04b3", "\u10e7", "\u0291"};
    static String[] NineFont = {"\u0250", "q", "\u0254", "p", "\u0259", "\u025f", "\u0411", "\u0265", "\u0131",
            "\u027e", "\u029e", "l", "\u026f", "u", "o", "d", "b", "\u0279", "s", "\u0287", "n", "\u028c", "\u028d",
            "x", "\u028e", "z", "\u0250", "q", "\u0254", "p", "\u0259", "\u025f", "\u0411", "\u0265", "\u0131",
            "\u027e", "\u029e", "l", "\u026f", "u", "o", "d", "b", "\u0279", "s", "\u0287", "n", "\u028c", "\u028d",
            "x", "\u028e", "z"};
    static String[] TenFont = {"\u0466", "\u266d", "\u00a2", "\u2202", "\u212e", "\u0192", "\u210a", "\u210c", "\u0457",
            "\u029d", "\u043a", "\u2113", "\u043c", "\u03b7", "\u25ce", "\u2118", "\u24e0", "\u0491", "\ufe69",
            "\u2020", "\u028a", "\u1e7d", "\u1e98", "\u04fd", "\u00a5", "\u1e95", "\u0466", "\u266d", "\u00a2",
            "\u2202", "\u212e", "\u0192", "\u210a", "\u210c", "\u0457", "\u029d", "\u043a", "\u2113", "\u043c",
            "\u03b7", "\u25ce", "\u2118", "\u24e0", "\u0491", "\ufe69", "\u2020", "\u028a", "\u1e7d", "\u1e98",
            "\u04fd", "\u00a5", "\u1e95"};
    /**
     * Points at the Fancy_Font folder. It is set in onBindViewHolder, so setTelroTroView
     * builds a null-prefixed path if no row has been bound yet.
     */
    File file;
    /**
     * Set in onBindViewHolder to the text file of the row bound last; setTelroTroView builds its
     * own local instead of reading this.
     */
    File file_exist;
    /**
     * One Editor kept for the adapter's life; every put from setTelroTroView, nextprocess and
     * SelectFancyFonts waits in it until the next commit, so values put before a tap that applies
     * nothing stay pending and ride along later.
     */
    private final SharedPreferences.Editor edit;
    SharedPreferences prefs;
    Context con;
    ArrayList<FontFreeModel> fontitems;
    LayoutInflater inflater;

    /**
     * Preferences come from the SimpleIME instance, while view inflation and saveMap use con;
     * creating an adapter empties the shared myValues.
     */
    public LatinIMEOnlineFontAdpter(Context con, SimpleIME simpleIME, ArrayList<FontFreeModel> fontitems) {
        this.con = con;
        this.fontitems = fontitems;
        prefs = simpleIME.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        edit = prefs.edit();
        inflater = (LayoutInflater) this.con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myValues = new HashMap<Integer, String>();
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without attaching, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(StyleIds.font_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    private Typeface fontstyle;


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // A row counts as selected when its font name equals the stored selected_name, which falls
        // back to "Default" when nothing was saved; setTelroTroView and SelectFancyFonts write
        // that key.
        if (fontitems.get(position).getFont_name().equals(prefs.getString("selected_name", "Default"))) {
            holder.iv_checkbox.setVisibility(View.VISIBLE);
            holder.font_select_txt.setTextColor(Color.WHITE);
        } else {
            holder.iv_checkbox.setVisibility(View.GONE);
        }
        // Only position 0 sets fontstyle; other rows reuse whatever the field holds, which stays
        // null until a row at position 0 has been bound.
        if (position == 0) {
            holder.font_txt.setText("DEFAULT");
            holder.font_select_txt.setText("DEFAULT");
            fontstyle = Typeface.DEFAULT;
            holder.font_txt.setVisibility(View.VISIBLE);
        } else {
            holder.font_txt.setText(fontitems.get(position).getFont_name());
            holder.font_select_txt.setText(fontitems.get(position).getFont_name());
        }

        holder.font_txt.setTypeface(this.fontstyle);
        holder.font_select_txt.setTypeface(this.fontstyle);
        // Both paths are rebuilt on each bind, so they end up pointing at the row bound most
        // recently, not at the row later tapped.
        file = new File(StaticPath.file_path + "Fancy_Font");
        file_exist = new File(file + "/" + fontitems.get(position).getName() + ".txt");

        // The click uses the position captured at bind time; notifyDataSetChanged after each
        // choice rebinds the rows, keeping captured positions current. Any exception from applying
        // the choice is dropped.
        holder.font_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    setTelroTroView(position);
                } catch (Exception e) {
                }
            }
        });

        // Tapping anywhere on the row applies the same choice as tapping the label.
        holder.liner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    setTelroTroView(position);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Copies the file to FONT_DEF_PATH, overwriting it, while keeping the same bytes in memory,
     * then reads them back line by line into allkey and applies the result; a missing file returns
     * before anything changes.
     */
    private void alreadyDownloadFont(File file_exist, int position, String font_name) {
        // Holds 54 lines; a 55th line makes allkey[i++] throw, which reaches the catch in
        // setTelroTroView, so the font is not applied. Fewer lines leave null entries that
        // SelectFancyFonts puts into myValues unchanged.
        final String[] allkey = new String[54];
        byte[] buffer;

        InputStream inputStream;
        OutputStream output;
        int i;
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        try {
            inputStream = new FileInputStream(file_exist);
            output = new FileOutputStream(StaticPath.FONT_DEF_PATH, false);
            Log.w("msg", " output--------" + output);
            buffer = new byte[4 * 1024];
            i = 0;
        } catch (FileNotFoundException e) {
            return;
        }

        while (true) {
            int size;
            BufferedReader r;
            try {
                // An IOException from read lands in the catch below, whose continue retries the
                // read.
                size = inputStream.read(buffer);
                if (size != -1) {
                    output.write(buffer, 0, size);
                    content.write(buffer, 0, size);
                    continue;
                }
                // Lines are parsed once from all bytes read, after the end of the file is
                // reached, and the font is applied when those lines run out.
                ByteArrayInputStream bais = new ByteArrayInputStream(content.toByteArray());
                r = new BufferedReader(new InputStreamReader(bais));
            } catch (IOException e) {
                continue;
            }

            String line;
            while (true) {
                try {
                    line = r.readLine();
                } catch (IOException e) {
                    break;
                }
                // End of input: the lines gathered so far are applied once, then both loops end.
                if (line == null) {
                    try {
                        setFancyFont(allkey, position, font_name);
                    } catch (Exception e) {
                    }
                    break;
                }
                try {
                    // A malformed escape, such as a line ending in a backslash, throws inside
                    // decodeUnicode; the raw line is then stored instead.
                    line = decodeUnicode(line);
                } catch (Exception e) {
                }
                allkey[i++] = line;
            }
            break;
        }
    }

    // Turns "\\uXXXX" and "\\t", "\\r", "\\n", "\\f" escapes into the characters they stand for.
    private static String decodeUnicode(final String dataStr) {
        int length = dataStr.length();
        final StringBuffer buffer = new StringBuffer(length);
        int index = 0;
        while (index < length) {
            char letter = dataStr.charAt(index++);
            if (letter == '\\') {
                letter = dataStr.charAt(index++);
                if (letter == 'u') {
                    int value = 0;
                    for (int digit = 0; digit < 4; digit++) {
                        letter = dataStr.charAt(index++);
                        switch (letter) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                value = (value << 4) + letter - '0';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + letter - 'A';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + letter - 'a';
                                break;
                            default:
                                break;
                        }
                    }
                    // Four hex digits give at most 16 bits, so the cast to char loses nothing.
                    buffer.append((char) value);
                } else {
                    if (letter == 't') {
                        letter = '\t';
                    } else if (letter == 'r') {
                        letter = '\r';
                    } else if (letter == 'n') {
                        letter = '\n';
                    } else if (letter == 'f') {
                        letter = '\f';
                    }
                    // Any other character after a backslash, including a second backslash, is kept
                    // as itself, so "\\\\" yields one backslash.
                    buffer.append(letter);
                }
            } else {
                buffer.append(letter);
            }
        }
        return buffer.toString();
    }

    @Override
    public int getItemCount() {
        // The row count comes from the list alone; the built-in tables are chosen by position, not
        // by the item at that position.
        return fontitems.size();
    }

    private void nextprocess(String[] allfontdata, int position, String font_name) {
        // stringarr must hold the table before SelectFancyFonts runs, because that method reads
        // stringarr.get(0) rather than taking the array as an argument.
        stringarr = new ArrayList<String[]>();
        stringarr.add(allfontdata);
        try {
            // If serialization throws, SelectFancyFonts is skipped, yet the commit, rebind and
            // refresh below still run with the previous map.
            edit.putString("FancyList", ObjectSerializer.serialize(stringarr));
            SelectFancyFonts(position, font_name);
        } catch (IOException e) {
        }
        edit.putBoolean("isfancy_lay_show", false);
        edit.commit();
        notifyDataSetChanged();
        ((SimpleIME) SimpleIME.ims).refreshFont();
        // Makes the keyboard view visible again once the font has been applied.
        SimpleIME.kv.setVisibility(View.VISIBLE);

    }

    private void saveMap(HashMap<Integer, String> myValues) {
        Log.w("msg", "fonts inputMap-- " + myValues);
        Gson gson = new Gson();
        // Gson writes the Integer keys as JSON strings, so key 97 mapped to "x" becomes
        // {"97":"x"}.
        String hashMapString = gson.toJson(myValues);
        Log.w("msg", "fonts hashMapString-- " + hashMapString);
        SharedPreferences prefs = con.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString("hashString", hashMapString).apply();
        prefs.edit().commit();
    }

    /**
     * Logs and hands straight to nextprocess; every path in this class that applies a table passes
     * through here.
     */
    private void setFancyFont(String[] allfontdata, int position, String font_name) {
        Log.w("msg", " fancy FancyFont click------------");
        nextprocess(allfontdata, position, font_name);
    }

    /**
     * Looks up the row's child views once per inflated row, so binding only sets their contents.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout liner;
        CircleProgressBar progress_download;
        RelativeLayout iv_checkbox;
        TextView font_txt, font_select_txt;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_checkbox = itemView.findViewById(ResourceIds.iv_checkbox);
            font_txt = itemView.findViewById(ResourceIds.font_txt);
            font_select_txt = itemView.findViewById(ResourceIds.font_select_txt);
            liner = itemView.findViewById(ResourceIds.liner);
            progress_download = itemView.findViewById(ResourceIds.progress_download);
        }
    }

    private void setTelroTroView(int position) {
        Log.w("msg", "setTelroTroView--- ");
        // Row 0 clears the fancy-font flags and stores "Default" as the selected name, which
        // onBindViewHolder matches to tick that row; myValues is left as it was.
        if (position == 0) {
            Log.w("msg", "setTelroTroView position--- ");
            Utils.CurrentLang = 0;
            Utils.SelectedFancyFont = 0;
            SimpleIME.isFancyFontDisplay = false;
            edit.putBoolean("isapply_fancy", false);
            edit.putInt("selected_pos", position);
            edit.putString("selected_name", "Default");
            edit.commit();
            notifyDataSetChanged();
            ((SimpleIME) SimpleIME.ims).refreshFont();
            ((SimpleIME) SimpleIME.ims).hideLay();
        } else {
            Log.w("msg", "fonts pos other click--- ");
            edit.putString("from_font", "online");
            edit.putString("font_style", "online");
            // Only the top folder is created here; the Fancy_Font folder below it is not.
            if (!new File(StaticPath.file_path).exists()) {
                new File(StaticPath.file_path).mkdir();
            }
            // Rows 1 to 10 use the built-in tables, paired by position rather than by name: 4 uses
            // FiveFont, 5 FourFont, 9 TenFont and 10 NineFont. The third argument is saved as
            // selected_name and must equal the row's font name for the tick to show.
            if (position < 11) {
                Log.w("msg", "fonts defaulut item--" + position);
                try {
                    if (position == 1) {
                        setFancyFont(FirstFont, position, "v\u03b9s\u03b9\u0432\u2113\u03b5 \u0493\u03c3\u03b7\u0442");
                    }
                    if (position == 2) {
                        setFancyFont(SecondFont, position, "\u0282\u0271ooth \u03ddont");
                    }
                    if (position == 3) {
                        setFancyFont(ThirdFont, position, "Below Font");
                    }
                    if (position == 4) {
                        setFancyFont(FiveFont, position, "\u249d\u24ad\u249c\u24ae\u24ae");
                    }
                    if (position == 5) {
                        setFancyFont(FourFont, position, "\u24d2\u24d8\u24e1\u24d2\u24db");
                    }
                    if (position == 6) {
                        setFancyFont(SixFont, position, "\ud83d\udce7\u264f\u2b55");
                    }
                    if (position == 7) {
                        setFancyFont(SevenFont, position, "\uff55-\uff4c\uff49\uff47\uff48\uff54");
                    }
                    if (position == 8) {
                        setFancyFont(EighFont, position, "\u0492R\u0394IGHT");
                    }
                    if (position == 9) {
                        setFancyFont(TenFont, position, "\u1e98\u212e\u0457\u0491\u2202");
                    }
                    if (position == 10) {
                        setFancyFont(NineFont, position, "nds\u0131p\u0259");
                    }
                } catch (Exception ignored) {
                }
                notifyDataSetChanged();
            } else {
                Log.w("msg", "fonts server name----" + fontitems.get(position).getFont_name());
                // Uses the folder stored in file by the last bind; if the named .txt file is
                // missing, the tap does nothing at all, not even a rebind.
                File file_exist = new File(file + "/" + fontitems.get(position).getName() + ".txt");
                if (file_exist.exists()) {
                    Log.w("msg", "fonts file_exist---" + file_exist);
                    try {
                        alreadyDownloadFont(file_exist, position, fontitems.get(position).getFont_name());
                    } catch (Exception e) {
                    }
                    notifyDataSetChanged();
                }
            }
        }
    }

    public void SelectFancyFonts(int position, String font_name) {
        Log.w("msg", "fonts file SelectFancyFonts  latin " + font_name);

        // The map is cleared before it is rebuilt, so a failure part way leaves only the entries
        // put so far, and saveMap is skipped because it sits inside the same try.
        myValues.clear();
        String[] allfontdata;
        int i = 0;
        int j;
        Utils.CurrentLang = 0;
        // Selection state is committed before the map is built, so it is saved even if building
        // the map fails.
        Utils.SelectedFancyFont = position;
        SimpleIME.isFancyFontDisplay = true;
        edit.putBoolean("isapply_fancy", true);
        edit.putInt("selected_pos", position);
        edit.putString("selected_name", font_name);
        edit.commit();
        try {
            if (stringarr != null) {
                Log.w("msg", "fonts stringarr " + stringarr);
                allfontdata = stringarr.get(0);
                // Codes 97 to 122 are 'a' to 'z' and take indices 0 to 25; codes 65 to 90, 'A' to
                // 'Z', take 26 to 51. Example: allfontdata[0] goes under 97 and allfontdata[26]
                // under 65.
                for (j = 97; j <= 122; j++) {
                    Log.w("msg", "fonts file value first " + allfontdata[i]);
                    myValues.put(j, allfontdata[i]);
                    i++;
                }
                for (j = 65; j <= 90; j++) {
                    Log.w("msg", "fonts file value second " + allfontdata[i]);
                    myValues.put(j, allfontdata[i]);
                    i++;
                }
                // Digits, codes 48 to 57, take indices 52 to 61 only for position 0;
                // setTelroTroView never passes 0 here, so on that path tables are read only up to
                // index 51.
                if (position == 0) {
                    for (j = 48; j <= 57; j++) {
                        Log.w("msg", "fonts file value third " + allfontdata[i]);
                        myValues.put(j, allfontdata[i]);
                        i++;
                    }
                }
            }
            // Also runs when stringarr is null, then saving the map as it stands, which is empty
            // after the clear.
            saveMap(myValues);
        } catch (Exception e) {
            Log.w("msg", "fonts file value error " + e.getMessage());
        }
    }
}
