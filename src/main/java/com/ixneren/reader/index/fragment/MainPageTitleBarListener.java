/*
 * Title bar listener for BaseMainPageFragment pages. A left tap toggles the main activity's side
 * user panel, but only when the page shows the user header; right taps do nothing.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class MainPageTitleBarListener extends TitleBarView.OnTitleBarClickListener {

    final BaseMainPageFragment fragment;

    MainPageTitleBarListener(BaseMainPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftViewClick() {
        if (fragment.showUserHeaderOnTitle()) { // 标题栏上显示用户头像，左上角图标展开用户面板，否则忽略
            fragment.getMainActivty().closeOrOpenLeftView();// 展开侧拉用户栏
        }
    }

    @Override
    public void onRightViewClick(int viewId) {

    }
}
