/*
 * Holds string resource ids as public static, non-final ints, so readers fetch them at run time
 * rather than inlining them. The letter-named fields carry literal numbers fixed in source, which
 * do not follow resource changes. The named fields below take R.string values and track the build.
 * AdsHelper reads stringIdRl and stringIdRm from this class.
 */
package com.telrotro.app;

import font.keyboard.fonts.Keyboard.fonts.text.R;

public abstract class StringIds {
   public static int stringIdRw = 2131952319;
   public static int stringIdRx = 2131952320;
   public static int stringIdRy = 2131952382;
   public static int stringIdRz = 2131952383;
   public static int stringIdA = 2131952384;
   public static int stringIdB = 2131952385;
   public static int stringIdC = 2131952386;
   public static int stringIdD = 2131952387;
   public static int stringIdE = 2131952388;
   public static int stringIdF = 2131952389;
   public static int stringIdG = 2131952390;
   public static int stringIdH = 2131952391;
   public static int stringIdI = 2131952392;
   public static int stringIdJ = 2131952393;
   public static int stringIdK = 2131952394;
   public static int stringIdL = 2131952395;
   public static int stringIdM = 2131952396;
   public static int stringIdN = 2131952397;
   public static int stringIdO = 2131952399;
   public static int stringIdP = 2131952491;
   public static int stringIdQ = 2131952492;
   /**
    * Values from here down are lower than those above, so field order does not follow id order;
    * look fields up by name.
    */
   public static int stringIdRa = 2131951727;
   public static int stringIdRb = 2131951728;
   public static int stringIdRc = 2131951729;
   public static int stringIdRd = 2131951730;
   public static int stringIdRe = 2131951731;
   public static int stringIdRf = 2131951732;
   public static int stringIdRg = 2131951733;
   public static int stringIdRh = 2131951734;
   public static int stringIdRi = 2131951736;
   public static int stringIdRj = 2131951737;
   public static int stringIdRk = 2131951738;
   /**
    * AdsHelper reads this as the interstitial ad id in showInterstitialAd and showAdWithCallbacks.
    */
   public static int stringIdRl = 2131951752;
   /**
    * showBannerAdWithTitle reads this as the title it passes to loadBannerWithShimmer.
    */
   public static int stringIdRm = 2131951755;
   public static int stringIdRn = 2131951831;
   public static int stringIdRo = 2131951842;
   public static int stringIdRp = 2131951844;
   public static int stringIdRq = 2131951845;
   public static int stringIdRr = 2131951846;
   public static int stringIdRs = 2131951847;
   public static int stringIdRt = 2131951939;
   public static int stringIdRu = 2131951961;
   public static int stringIdRv = 2131952095;

    // Names that the code reads, joined to the app's resources.
    public static int admobManagerKey = R.string.admobManagerKey;
    /**
     * These come straight from R.string, so renaming a string resource without renaming its
     * reference here fails the build.
     */
    public static int exitPromptMessage = R.string.exitPromptMessage;
    public static int exitPromptTitle = R.string.exitPromptTitle;
    public static int gameZoneKey = R.string.gameZoneKey;
    public static int negativeLabel = R.string.negativeLabel;
    public static int positiveLabel = R.string.positiveLabel;
    public static int ratePromptMessage = R.string.ratePromptMessage;
    public static int ratePromptTitle = R.string.ratePromptTitle;
    public static int rcEnabledKey = R.string.rcEnabledKey;
    public static int splashManagerKey = R.string.splashManagerKey;
    public static int storeLinkFallbackPrefix = R.string.storeLinkFallbackPrefix;
    public static int storeLinkPrefix = R.string.storeLinkPrefix;
    public static int backIdRequiredKey = R.string.backIdRequiredKey;
    public static int extraAdKey = R.string.extraAdKey;
    public static int extraInterstitialKey = R.string.extraInterstitialKey;
}
