/*
 * Gathers layout and array resource IDs as public static int fields that other classes read by
 * name. A long block of fixed integer literals comes first. The later fields copy IDs from the
 * generated R class when LayoutIds is first initialised, in declaration order. Despite the class
 * name, many of the later fields are array IDs, grouped into general lists, colour seeds for the
 * theme maker and per-tab emoji and textmoji sets. No field is final, so a reassignment anywhere
 * changes what every later reader gets.
 */
package com.telrotro.resources;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * Abstract and without instance members, so nothing here needs an object and callers read the
 * fields statically.
 */
public abstract class LayoutIds
{
  /**
   * The literals are declared out of numeric order, interleaved from separate runs of values.
   * Every caller reads a field by name, so reordering or regrouping them has no effect on any
   * lookup.
   */
  public static int layout_7f03001a = 2130903066;
  public static int layout_7f03004e = 2130903118;
  public static int layout_7f030099 = 2130903193;
  public static int layout_7f03001b = 2130903067;
  public static int layout_7f03004f = 2130903119;
  public static int layout_7f03001c = 2130903068;
  public static int layout_7f030050 = 2130903120;
  public static int layout_7f03001d = 2130903069;
  public static int layout_7f030051 = 2130903121;
  public static int layout_7f03001e = 2130903070;
  public static int layout_7f030052 = 2130903122;
  public static int layout_7f03001f = 2130903071;
  public static int layout_7f030053 = 2130903123;
  public static int layout_7f030020 = 2130903072;
  public static int layout_7f030054 = 2130903124;
  public static int layout_7f030021 = 2130903073;
  public static int layout_7f030055 = 2130903125;
  public static int layout_7f030022 = 2130903074;
  public static int layout_7f030056 = 2130903126;
  public static int layout_7f030023 = 2130903075;
  public static int layout_7f030057 = 2130903127;
  public static int layout_7f030024 = 2130903076;
  public static int layout_7f030058 = 2130903128;
  public static int layout_7f030025 = 2130903077;
  public static int layout_7f030059 = 2130903129;
  public static int layout_7f030026 = 2130903078;
  public static int layout_7f03005a = 2130903130;
  public static int layout_7f030027 = 2130903079;
  public static int layout_7f03005b = 2130903131;
  public static int layout_7f030028 = 2130903080;
  public static int layout_7f03005c = 2130903132;
  public static int layout_7f030029 = 2130903081;
  public static int layout_7f03005d = 2130903133;
  public static int layout_7f03002a = 2130903082;
  public static int layout_7f03005e = 2130903134;
  public static int layout_7f03002b = 2130903083;
  public static int layout_7f03005f = 2130903135;
  public static int layout_7f03002c = 2130903084;
  public static int layout_7f030062 = 2130903138;
  public static int layout_7f03002d = 2130903085;
  public static int layout_7f030063 = 2130903139;
  public static int layout_7f03002e = 2130903086;
  public static int layout_7f030064 = 2130903140;
  public static int layout_7f03002f = 2130903087;
  public static int layout_7f030065 = 2130903141;
  public static int layout_7f030030 = 2130903088;
  public static int layout_7f030066 = 2130903142;
  public static int layout_7f030031 = 2130903089;
  public static int layout_7f030067 = 2130903143;
  public static int layout_7f030032 = 2130903090;
  public static int layout_7f030068 = 2130903144;
  public static int layout_7f030033 = 2130903091;
  public static int layout_7f030069 = 2130903145;
  /**
   * layout_main is the only literal with a word name. Its value, 2130903040, is the lowest in the
   * block, and the next literal, layout_7f030001, is one higher at 2130903041.
   */
  public static int layout_main = 2130903040;
  public static int layout_7f030034 = 2130903092;
  public static int layout_7f03006a = 2130903146;
  public static int layout_7f030001 = 2130903041;
  public static int layout_7f030035 = 2130903093;
  public static int layout_7f03006b = 2130903147;
  public static int layout_7f030002 = 2130903042;
  public static int layout_7f030036 = 2130903094;
  public static int layout_7f03006c = 2130903148;
  public static int layout_7f030003 = 2130903043;
  public static int layout_7f030037 = 2130903095;
  public static int layout_7f03006d = 2130903149;
  public static int layout_7f030004 = 2130903044;
  public static int layout_7f030038 = 2130903096;
  public static int layout_7f03006e = 2130903150;
  public static int layout_7f030005 = 2130903045;
  public static int layout_7f030039 = 2130903097;
  public static int layout_7f03006f = 2130903151;
  public static int layout_7f030006 = 2130903046;
  public static int layout_7f03003a = 2130903098;
  public static int layout_7f030070 = 2130903152;
  public static int layout_7f030007 = 2130903047;
  public static int layout_7f03003b = 2130903099;
  public static int layout_7f030071 = 2130903153;
  public static int layout_7f030008 = 2130903048;
  public static int layout_7f03003c = 2130903100;
  public static int layout_7f030072 = 2130903154;
  public static int layout_7f030009 = 2130903049;
  public static int layout_7f03003d = 2130903101;
  public static int layout_7f030073 = 2130903155;
  public static int layout_7f03000a = 2130903050;
  public static int layout_7f03003e = 2130903102;
  public static int layout_7f030074 = 2130903156;
  public static int layout_7f03000b = 2130903051;
  public static int layout_7f03003f = 2130903103;
  public static int layout_7f030075 = 2130903157;
  public static int layout_7f03000c = 2130903052;
  public static int layout_7f030040 = 2130903104;
  public static int layout_7f030076 = 2130903158;
  public static int layout_7f03000d = 2130903053;
  public static int layout_7f030041 = 2130903105;
  public static int layout_7f030077 = 2130903159;
  public static int layout_7f03000e = 2130903054;
  public static int layout_7f030042 = 2130903106;
  public static int layout_7f030078 = 2130903160;
  public static int layout_7f03000f = 2130903055;
  public static int layout_7f030043 = 2130903107;
  public static int layout_7f030079 = 2130903161;
  public static int layout_7f030010 = 2130903056;
  public static int layout_7f030044 = 2130903108;
  public static int layout_7f03007a = 2130903162;
  public static int layout_7f030011 = 2130903057;
  public static int layout_7f030045 = 2130903109;
  public static int layout_7f03007d = 2130903165;
  public static int layout_7f030012 = 2130903058;
  public static int layout_7f030046 = 2130903110;
  public static int layout_7f03007e = 2130903166;
  public static int layout_7f030013 = 2130903059;
  public static int layout_7f030047 = 2130903111;
  public static int layout_7f030092 = 2130903186;
  public static int layout_7f030014 = 2130903060;
  public static int layout_7f030048 = 2130903112;
  public static int layout_7f030093 = 2130903187;
  public static int layout_7f030015 = 2130903061;
  public static int layout_7f030049 = 2130903113;
  public static int layout_7f030094 = 2130903188;
  public static int layout_7f030016 = 2130903062;
  public static int layout_7f03004a = 2130903114;
  public static int layout_7f030095 = 2130903189;
  public static int layout_7f030017 = 2130903063;
  public static int layout_7f03004b = 2130903115;
  public static int layout_7f030096 = 2130903190;
  public static int layout_7f030018 = 2130903064;
  public static int layout_7f03004c = 2130903116;
  public static int layout_7f030097 = 2130903191;
  public static int layout_7f030019 = 2130903065;
  public static int layout_7f03004d = 2130903117;
  /**
   * This is the last fixed literal; each field after it takes its value from R instead, so it
   * tracks the resource table when the app is rebuilt.
   */
  public static int layout_7f030098 = 2130903192;

    // Names that the code reads, joined to the app's resources.
    public static int activity_erasing_error = R.layout.activity_erasing_error;
    /**
     * The fields from here through symbolPickerDialog are R.layout IDs, suitable for inflation or
     * setContentView.
     */
    public static int activity_wa_stickers = R.layout.activity_wa_stickers;
    /**
     * A Java name can differ from its resource name, as bgLayerItem reads bg_layer_item and
     * decorateActivity reads decorate_activity. Callers must use the Java field name, and a
     * renamed resource breaks compilation of the matching line rather than failing at run time.
     */
    public static int bgLayerItem = R.layout.bg_layer_item;
    public static int decorateActivity = R.layout.decorate_activity;
    public static int dialog_leave = R.layout.dialog_leave;
    public static int fontTabFragment = R.layout.font_tab_fragment;
    public static int gridFullLayoutBg = R.layout.grid_full_layout_bg;
    public static int splash_screen = R.layout.splash_screen;
    public static int symbolPickerDialog = R.layout.symbol_picker_dialog;
    /**
     * From here on the fields are R.array IDs, not layouts, despite the class name. They go to
     * Resources array getters such as getStringArray, getIntArray or obtainTypedArray, and a
     * layout inflater would not find a layout under them.
     */
    public static int defaultLanguages = R.array.default_languages;
    public static int font_styles = R.array.font_styles;
    public static int pickerTexts = R.array.picker_texts;
    public static int symbolCodePoints = R.array.symbol_code_points;

    // DIY theme maker: the colour bars' colours.
    public static int color_seeds = R.array.color_seeds;
    /**
     * Three separate array resources back the three palettes, so changing the entries of one
     * leaves the other two as they are.
     */
    public static int text_color_seeds = R.array.text_color_seeds;
    public static int menu_color_seeds = R.array.menu_color_seeds;

    // The keyboard's emoji and textmoji pages.
    public static int emojiTab1 = R.array.emoji_tab1;
    /**
     * The eight emoji and eight textmoji tab arrays are kept as separate fields rather than an
     * indexed list. Code that picks a tab by number must map 1 to 8 onto these names itself, and
     * adding a ninth tab needs a new field here.
     */
    public static int emojiTab2 = R.array.emoji_tab2;
    public static int emojiTab3 = R.array.emoji_tab3;
    public static int emojiTab4 = R.array.emoji_tab4;
    public static int emojiTab5 = R.array.emoji_tab5;
    public static int emojiTab6 = R.array.emoji_tab6;
    public static int emojiTab7 = R.array.emoji_tab7;
    public static int emojiTab8 = R.array.emoji_tab8;
    /**
     * The textmoji fields mirror the emoji ones tab for tab, each reading its own array resource
     * with the same tab number.
     */
    public static int textmojiTab1 = R.array.textmoji_tab1;
    public static int textmojiTab2 = R.array.textmoji_tab2;
    public static int textmojiTab3 = R.array.textmoji_tab3;
    public static int textmojiTab4 = R.array.textmoji_tab4;
    public static int textmojiTab5 = R.array.textmoji_tab5;
    public static int textmojiTab6 = R.array.textmoji_tab6;
    public static int textmojiTab7 = R.array.textmoji_tab7;
    /**
     * Like the rest, this is filled in at class initialisation and keeps that value until
     * something reassigns it.
     */
    public static int textmojiTab8 = R.array.textmoji_tab8;
}
