/*
 * Checks this app's standing as an input method by matching its package name against the system's
 * InputMethodInfo lists. findInputMethodByPackage returns the first installed entry with that
 * package, or null. isDefaultInputMethod compares that entry's id with the secure setting
 * default_input_method. isEnabledInputMethod scans the enabled list instead of the installed one.
 */
package com.telrotro.helpers;

import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.Iterator;

public abstract class ImeEnabledChecker {
   public static InputMethodInfo findInputMethodByPackage(String packageName, InputMethodManager imm) {
      Iterator<InputMethodInfo> iterator = imm.getInputMethodList().iterator();

      while(iterator.hasNext()) {
         InputMethodInfo imi = iterator.next();
         if (packageName.equals(imi.getPackageName())) {
            return imi;
         }
      }

      return null;
   }

   public static boolean isDefaultInputMethod(Context context, InputMethodManager imm) {
      InputMethodInfo imeInfo = findInputMethodByPackage(context.getPackageName(), imm);
      // The result is false when no entry matches; a null setting also gives false, since equals
      // is called on the id.
      return imeInfo != null && imeInfo.getId().equals(Settings.Secure.getString(context.getContentResolver(), "default_input_method"));
   }

   public static boolean isEnabledInputMethod(Context context, InputMethodManager imm) {
      String packageName = context.getPackageName();
      Iterator<InputMethodInfo> iterator = imm.getEnabledInputMethodList().iterator();

      while(iterator.hasNext()) {
         InputMethodInfo imi = iterator.next();
         if (packageName.equals(imi.getPackageName())) {
            return true;
         }
      }

      return false;
   }
}
