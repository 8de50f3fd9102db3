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

        public Builder c(boolean dismissOnTouchOutside) {
            return dismissOnTouchOutside(dismissOnTouchOutside);
        }

        /** Whether the back key closes the popup. */
        public Builder d(boolean dismissOnBackPressed) {
            popupInfo.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        /** Whether the screen behind is dimmed. */
        public Builder e(boolean hasShadowBg) {
            popupInfo.hasShadowBg = hasShadowBg;
            return this;
        }

        /** Whether the popup takes the focus (and with it the back key). */
        public Builder b(boolean isRequestFocus) {
            popupInfo.isRequestFocus = isRequestFocus;
            return this;
        }

        /** Whether the keyboard opens on the popup's first EditText when shown. */
        public Builder f(boolean autoOpenSoftInput) {
            popupInfo.autoOpenSoftInput = autoOpenSoftInput;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        public BasePopupView a(BasePopupView popupView) {
            return asCustom(popupView);
        }

        public LoadingPopupView asLoading(CharSequence title, int layoutId) {
            LoadingPopupView popupView = new LoadingPopupView(context, layoutId);
            popupView.setTitle(title);
            popupView.popupInfo = popupInfo;
            return popupView;
        }
    }
}
