package com.telrotro.app;

import font.keyboard.fonts.Keyboard.fonts.text.R;

public abstract class StyleIds {
   /**
    * The field is static but not final, so any code can reassign it at run time.
    */
   public static int styleA = 2132018454;

    // Names that the code reads, joined to the app's resources.
    public static int dialogStyle = R.style.dialogStyle;
}
