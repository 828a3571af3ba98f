package com.telrotro.app;

import font.keyboard.fonts.Keyboard.fonts.text.R;

public abstract class ThemeIds {
   /**
    * The field is static but not final, so any code can reassign it at run time.
    */
   public static int themeA = 2132148307;

    // Names that the code reads, joined to the app's resources.
    public static int remoteConfigDefaults = R.xml.remote_config_defaults;
}
