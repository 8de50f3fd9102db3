/*
 * Title bar handler for the settings screen: the back icon behaves like the system back key, and
 * action clicks are ignored.
 */
package com.ixneren.setting;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class SettingTitleBarListener extends TitleBarView.OnTitleBarClickListener
{
    final SettingActivity activity;
    
    SettingTitleBarListener(final SettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onBackClick() {
        this.activity.onBackPressed();
    }
    
    @Override
    public void onActionClick(final int position) {
    }
}
