/*
 * Holds view ids as public static, non-final ints that are read at run time. The letter-named
 * fields are literal numbers fixed in source and do not move with the layouts. The named fields
 * below take their values from R.id and so follow the resources at each build. Grouping by the
 * item and rating prefixes is by name only.
 */
package com.telrotro.app;

import font.keyboard.fonts.Keyboard.fonts.text.R;

public abstract class ViewIds {
   /**
    * viewIdA to viewIdI sit in one close run of values, and the rest are spread out. Each one must
    * be changed by hand if its resource id changes.
    */
   public static int viewIdA = 2131361915;
   public static int viewIdB = 2131361916;
   public static int viewIdC = 2131361917;
   public static int viewIdD = 2131361920;
   public static int viewIdE = 2131361921;
   public static int viewIdF = 2131361923;
   public static int viewIdG = 2131361926;
   public static int viewIdH = 2131361927;
   public static int viewIdI = 2131361937;
   public static int viewIdJ = 2131362183;
   public static int viewIdK = 2131362184;
   public static int viewIdL = 2131362272;
   public static int viewIdM = 2131362276;
   public static int viewIdN = 2131362603;
   public static int viewIdO = 2131362688;
   public static int viewIdP = 2131363253;
   public static int viewIdQ = 2131363254;
   public static int viewIdR = 2131363456;
   public static int viewIdS = 2131363459;
   public static int viewIdT = 2131363460;
   public static int viewIdU = 2131363461;
   public static int viewIdV = 2131363462;
   public static int viewIdW = 2131363463;
   public static int viewIdX = 2131363464;
   public static int viewIdY = 2131363688;
   public static int viewIdZ = 2131363712;

    // Names that the code reads, joined to the app's resources.
    public static int itemAvatar = R.id.itemAvatar;
    /**
     * Renaming a view id in a layout without renaming its reference here fails the build, because
     * these read R.id directly.
     */
    public static int itemBottomLayout = R.id.itemBottomLayout;
    public static int itemContainer = R.id.itemContainer;
    public static int itemDescriptionText = R.id.itemDescriptionText;
    public static int itemDivider = R.id.itemDivider;
    public static int itemDividerBottom = R.id.itemDividerBottom;
    public static int itemFooterLayout = R.id.itemFooterLayout;
    public static int itemIcon = R.id.itemIcon;
    public static int itemMiddleLayout = R.id.itemMiddleLayout;
    public static int itemOverlay = R.id.itemOverlay;
    public static int itemPriceText = R.id.itemPriceText;
    public static int itemSeparatorBottom = R.id.itemSeparatorBottom;
    public static int itemSeparatorTop = R.id.itemSeparatorTop;
    public static int itemShimmerLayout = R.id.itemShimmerLayout;
    public static int itemSubtitleText = R.id.itemSubtitleText;
    public static int itemThumbnail = R.id.itemThumbnail;
    public static int itemTitleText = R.id.itemTitleText;
    public static int itemTopLayout = R.id.itemTopLayout;
    public static int ratingActionText = R.id.ratingActionText;
    public static int ratingBar = R.id.ratingBar;
    public static int ratingContentLayout = R.id.ratingContentLayout;
    public static int ratingGuideline = R.id.ratingGuideline;
    public static int ratingImageView = R.id.ratingImageView;
    public static int ratingPrimaryText = R.id.ratingPrimaryText;
    public static int ratingSubtitleText = R.id.ratingSubtitleText;
    public static int ratingTitleText = R.id.ratingTitleText;
}
