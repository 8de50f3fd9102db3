// Stand-in for the MobTech SecVerify SDK's CustomUIRegister: the app's own views for the sign-in
// page and their click listener, kept until the next sign-in.
package com.mob.secverify;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CustomUIRegister {
    private static List<View> views = Collections.emptyList();
    private static View.OnClickListener listener;

    private CustomUIRegister() {
    }

    public static void addCustomizedUi(List<View> customViews, View.OnClickListener clickListener) {
        views = customViews == null ? Collections.<View>emptyList() : new ArrayList<View>(customViews);
        listener = clickListener;
        for (View v : views) {
            v.setOnClickListener(clickListener);
        }
    }

    public static List<View> getCustomizedViews() {
        return Collections.unmodifiableList(views);
    }

    public static View.OnClickListener getListener() {
        return listener;
    }
}
