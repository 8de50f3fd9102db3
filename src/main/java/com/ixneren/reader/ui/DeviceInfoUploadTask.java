/*
 * Runnable that uploads two device records in one Encryptor call: the client's own record from
 * ClientEncryptUtil and the test record from UrlManager. Both records are marked dirty before they
 * are added. An ErrorMsgException from the upload is only printed, so run never throws it.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.util.encrypt.ClientEncryptUtil;
import com.ixneren.reader.util.encrypt.DeviceInfo;
import com.ixneren.reader.util.encrypt.Encryptor;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.network.UrlManager;

import java.util.ArrayList;
import java.util.List;

class DeviceInfoUploadTask implements Runnable {
	
	final AdxNativeClickListener owner;
	
	DeviceInfoUploadTask(AdxNativeClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		DeviceInfo mainDeviceInfo = ClientEncryptUtil.getDeviceInfo();
		DeviceInfo testDeviceInfo = UrlManager.getTestDeviceInfo();
		List<DeviceInfo> deviceInfos = new ArrayList<>();
		testDeviceInfo.setDirtyFlag();
		mainDeviceInfo.setDirtyFlag();
		deviceInfos.add(mainDeviceInfo);
		deviceInfos.add(testDeviceInfo);
		try {
			new Encryptor().uploadDeviceInfos(deviceInfos);
		} catch (ErrorMsgException e) {
			e.printStackTrace();
		}
	}
}
