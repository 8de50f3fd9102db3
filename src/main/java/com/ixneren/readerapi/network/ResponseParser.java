package com.ixneren.readerapi.network;

import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.entity.VersionInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Reads answers of the reading service that are parsed by hand. */
public final class ResponseParser {
    private ResponseParser() {
    }

    /** [{"name","buyout","chapters":[chapter...]}...]; each chapter has the fields of Chapter. */
    public static List<Volume> parseVolumeList(JSONArray array) throws JSONException {
        List<Volume> volumes = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            Volume volume = new Volume();
            volume.setName(object.optString("name"));
            volume.setBuyout(object.optString("buyout"));
            List<Chapter> chapters = new ArrayList<>();
            JSONArray list = object.optJSONArray("chapters");
            if (list != null) {
                for (int j = 0; j < list.length(); j++) {
                    Chapter chapter = JsonUtils.fromJson(list.getJSONObject(j).toString(), Chapter.class);
                    if (chapter != null) chapters.add(chapter);
                }
            }
            volume.setChapters(chapters);
            volumes.add(volume);
        }
        return volumes;
    }

    /** {"code":0,"msg":"","data":{"isUpdate","isShowDialog","type","url","versionInfo"}}; a code other than 0 fails with msg. */
    public static VersionInfo parseVersionInfo(String json) throws JSONException, ErrorMsgException {
        if (json == null) throw new ErrorMsgException("网络错误");
        JSONObject object = new JSONObject(json);
        VersionInfo info = new VersionInfo();
        info.setCode(object.optInt("code", -1));
        if (info.getCode() != 0) throw new ErrorMsgException(object.optString("msg", "未知错误"));
        JSONObject data = object.optJSONObject("data");
        if (data != null) {
            info.setIsUpdate(data.optInt("isUpdate"));
            info.setIsShowDialog(data.optInt("isShowDialog"));
            info.setType(data.optInt("type"));
            info.setUrl(data.optString("url"));
            info.setVersionInfo(data.optString("versionInfo"));
        }
        return info;
    }
}
