package com.cysanor.library.dialog.core;

/** Options a popup is shown with; set through XPopup.Builder. */
public class PopupInfo {
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean hasShadowBg = true;
    public boolean isRequestFocus = true;
    public boolean autoOpenSoftInput = false;
}
