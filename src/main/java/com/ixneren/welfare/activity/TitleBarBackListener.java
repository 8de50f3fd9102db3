/*
 * Title-bar listener whose left button finishes the fragment's host activity, closing the welfare
 * screen.
 */
package com.ixneren.welfare.activity;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class TitleBarBackListener extends TitleBarView.OnTitleBarClickListener {
    final WelfAreFragment fragment;

    TitleBarBackListener(WelfAreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftClick() {
        this.fragment.getActivity().finish();
    }
}
