package com.ixneren.reader.util.encrypt;

import android.util.Base64;

import com.google.gson.Gson;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.network.ReaderDataService;
import com.ixneren.readerapi.network.UrlManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.internal.HttpRequests;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Uploads device descriptions, RSA-encrypted with the report key. */
public class Encryptor {
    private static volatile boolean uploaded;

    /** Reports this device once per process, in the background. */
    public void init() {
        if (uploaded) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                DeviceInfo info = ClientEncryptUtil.getDeviceInfo();
                info.setDirtyFlag();
                try {
                    uploadDeviceInfos(Collections.singletonList(info));
                } catch (ErrorMsgException e) {
                    e.printStackTrace();
                }
            }
        }, "device-info").start();
    }

    /** Sends the dirty entries and clears their flag; fails with a user message on any error. */
    public void uploadDeviceInfos(List<DeviceInfo> infos) throws ErrorMsgException {
        List<DeviceInfo> dirty = new ArrayList<>();
        for (DeviceInfo info : infos) {
            if (info != null && info.isDirty()) dirty.add(info);
        }
        if (dirty.isEmpty()) return;
        try {
            byte[] data = EncryptUtils.encryptByPublicKey(new Gson().toJson(dirty).getBytes("UTF-8"), ReaderDataService.rsaPublicKeys[0]);
            Request request = new Request.Builder()
                    .url(UrlManager.getReportUrl() + "?type=device&ek=0")
                    .post(RequestBody.create(MediaType.parse("text/plain"), Base64.encodeToString(data, Base64.NO_WRAP)))
                    .build();
            Response response = HttpRequests.getInstance().getOkHttpClient().newCall(request).execute();
            boolean ok = response.isSuccessful();
            response.close();
            if (!ok) throw new ErrorMsgException("网络错误");
            for (DeviceInfo info : dirty) info.clearDirtyFlag();
            uploaded = true;
        } catch (ErrorMsgException e) {
            throw e;
        } catch (Exception e) {
            throw new ErrorMsgException("网络错误", e);
        }
    }
}
