/*
 * Builds every server address by joining fixed script names onto URL_PREFIX. All fields are plain
 * statics, set once in the written order when the class loads. Reassigning URL_PREFIX afterwards
 * changes none of the others.
 */
package com.telrotro.staticData;

/**
 * Addresses of the app's content server. All are built from one setting, the system property
 * content.server (ending in "/"), which defaults to the stand-in server of stubs/server.
 */
public class allURL {
    public static String URL_PREFIX = System.getProperty("content.server", "http://127.0.0.1:8089/");
    public static String PROTOCOL = URL_PREFIX.substring(0, URL_PREFIX.indexOf("//") + 2);
    public static String DOMAIN = URL_PREFIX.substring(PROTOCOL.length());
    /**
     * preFix_url, DefURL and MOREAPPTMP are copies of the prefix taken at load time.
     */
    public static String preFix_url = URL_PREFIX;
    public static String DefURL = URL_PREFIX;
    public static String MOREAPPTMP = URL_PREFIX;
    /**
     * Ends in "/", so a font file name can be appended directly.
     */
    public static String Download_Font = URL_PREFIX + "fonts/";
    public static String allFont = URL_PREFIX + "getFancyFont.php";
    public static String DIY_BACKGROUND = URL_PREFIX + "getDIYBackground.php";
    public static String DIY_GIF = URL_PREFIX + "getFontDIYGIFBackground.php";
    public static String TOUCHEFFECT = URL_PREFIX + "getTouchEffect.php";
    public static String data_url = URL_PREFIX + "getEmojiParts.php";
    public static String ArtMoji_Category = URL_PREFIX + "getArtMojiCategory.php";
    // the keyboard's GIF search (q), trending GIFs and GIF categories
    public static String GIF_SEARCH = URL_PREFIX + "getGifSearch.php";
    public static String GIF_TRENDING = URL_PREFIX + "getGifTrending.php";
    public static String GIF_CATEGORIES = URL_PREFIX + "getGifCategories.php";
    // paths under DefURL
    public static String getCategory = "getWallpaperCategory.php";
    public static String getCategoryRefresh = "getWallpaperByCategory.php";
    // the wallpaper category the full-screen view opens, and the page it starts on
    public static String CATEGORY_TITLE = "";
    public static int CATEGORY_POSITION = 0;
}
