package com.cysanor.library.dialog;

import android.content.Context;

import com.cysanor.library.dialog.core.BasePopupView;
import com.cysanor.library.dialog.core.PopupInfo;
import com.cysanor.library.dialog.impl.LoadingPopupView;

public class XPopup {

    private XPopup() {
    }

    /** Collects the show options, then hands them to the popup built or given. */
    public static class Builder {
        private final Context context;
        private final PopupInfo popupInfo = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnTouchOutside(Boolean dismiss) {
            popupInfo.dismissOnTouchOutside = dismiss == null || dismiss;
            return this;
        }

        /** Whether the back key closes the popup. */
        public Builder dismissOnBackPressed(boolean dismissOnBackPressed) {
            popupInfo.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        /** Whether the screen behind is dimmed. */
        public Builder hasShadowBg(boolean hasShadowBg) {
            popupInfo.hasShadowBg = hasShadowBg;
            return this;
        }

        /** Whether the popup takes the focus (and with it the back key). */
        public Builder isRequestFocus(boolean isRequestFocus) {
            popupInfo.isRequestFocus = isRequestFocus;
            return this;
        }

        /** Whether the keyboard opens on the popup's first EditText when shown. */
        public Builder autoOpenSoftInput(boolean autoOpenSoftInput) {
            popupInfo.autoOpenSoftInput = autoOpenSoftInput;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        public LoadingPopupView asLoading(CharSequence title, int layoutId) {
            LoadingPopupView popupView = new LoadingPopupView(context, layoutId);
            popupView.setTitle(title);
            popupView.popupInfo = popupInfo;
            return popupView;
        }
    }
}
