/*
 * Static, non-final view resource ids that both dialogs use to find their title, message, close
 * button, icon, button bar and content root.
 */
package com.telrotro.dialog;

public abstract class ViewIds {
    public static int  idSlotA    = 2131361951;
    public static int  idSlotP    = 2131363346;
    public static int  idSlotC    = 2131362751;
    public static int  idClose    = 2131362121;
    public static int  idSlotD    = 2131362757;
    public static int  idSlotF    = 2131362759;
    public static int  idSlotE    = 2131362758;
    public static int  idTitle    = 2131363787;
    public static int  idSlotL    = 2131362985;
    public static int  idIcon     = 2131362993;
    public static int  idSlotH    = 2131362893;
    public static int  idSlotR    = 2131363774;
    public static int  idSlotI    = 2131362896;
    public static int  idSlotK    = 2131362912;
    public static int  idSlotG    = 2131362866;
    public static int  idSlotQ    = 2131363349;
    public static int  idSlotJ    = 2131362909;
    /**
     * Button bar that gets the white, top-rounded background in both dialogs.
     */
    public static int  idButtonBar= 2131362989;
    public static int  idMessage  = 2131363775;
    /**
     * Content root that gets the white, bottom-rounded background in both dialogs.
     */
    public static int  idContentRoot  = 2131362988;
}
