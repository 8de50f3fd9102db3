/*
 * Passes the logout popup's confirm callback on to logout() of the activity held by the owning
 * click listener.
 */
package com.ixneren.setting;

class LogoutConfirmListener implements LogoutPopup.LogoutListener
{
    final LogoutClickListener owner;
    
    LogoutConfirmListener(final LogoutClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void onConfirm() {
        this.owner.activity.logout();
    }
}
