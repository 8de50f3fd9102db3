/*
 * Button handler for the mobile-data video tip dialog: skip resets and clears the ad loader, and
 * watch resets it and loads the video. Both buttons then empty and re-save the owner's read record
 * so counting restarts. This needs recordInfo and cacheStore already set by the owner.
 */
package com.zalratec.inter;

import com.ixneren.reader.ui.dialog.ReadVideoNetTipDialog;

class VideoTipDialogListener implements ReadVideoNetTipDialog.NetTipListener {

    final ReadSensorDataImpl owner;
    VideoTipDialogListener(final ReadSensorDataImpl ownerParam){
        super();
        this.owner = ownerParam;
    }

    @Override
    public void onLeftClick() {
        if (owner.adLoader != null) {
            owner.adLoader.reset();
            owner.adLoader.clear();
        }
        //清空记录
        owner.recordInfo.getmDatas().clear();
        owner.cacheStore.put("record_read_count", owner.recordInfo);
    }

    @Override
    public void onRightClick() {
        if (owner.adLoader != null) {
            owner.adLoader.reset();
            owner.adLoader.loadVideo();
        }
        //清空记录
        owner.recordInfo.getmDatas().clear();
        owner.cacheStore.put("record_read_count", owner.recordInfo);
    }
}
