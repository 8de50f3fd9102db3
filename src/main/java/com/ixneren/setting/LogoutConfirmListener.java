package com.ixneren.setting;

class LogoutConfirmListener implements LogoutPopup.LogoutListener
{
    final LogoutClickListener owner;
    
    LogoutConfirmListener(final LogoutClickListener param) {
        this.owner = param;
    }
    
    @Override
    public void onConfirm() {
        this.owner.activity.logout();
    }
}
