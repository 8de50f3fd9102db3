package com.ixneren.reader.index.fragment;

import com.ixneren.reader.ui.dialog.BindAccountDialog;
import com.ixneren.reader.util.mob.MobUtils;

/** "Bind" in my center's bind dialog starts the phone verification, as the top login button does. */
class MyCenterBindAccountListener implements BindAccountDialog.OnBindListener {
    final MyCenterFragment fragment;

    MyCenterBindAccountListener(MyCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBind() {
        if (fragment.getActivity() != null) {
            MobUtils.startVerify(fragment.getActivity(), "个人中心", "2523", "1-1", "", "login");
        }
    }
}
