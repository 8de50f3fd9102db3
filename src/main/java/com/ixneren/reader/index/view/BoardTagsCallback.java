/*
 * Parses a board's tag list response into BoardTextTags. When at least one tag was read, it posts
 * TextTagsRunnable to hand the tags to the list adapter on the main thread.
 */
package com.ixneren.reader.index.view;

import android.text.TextUtils;

import com.ixneren.reader.index.entity.BoardTagInfo;
import com.ixneren.reader.index.entity.BoardTextTags;
import com.ixneren.reader.util.JsonFieldReader;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BoardTagsCallback extends StringCallback{
    BoardTagsCallback(BoardListPresenter owner, int boardId){
        this.owner = owner;
        this.boardId = boardId;
    }

    final BoardListPresenter owner;
    final int boardId;

    @Override
    public void onSuccess(Response<String> response) {
        String result = response.body();
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                int code = JsonFieldReader.getInt(json, "code");
                // Only code 0 counts as success. Any other code, an empty body, or a missing or
                // empty "list" leaves the adapter unchanged.
                if (0 == code) {
                    JSONArray array = JsonFieldReader.getJSONArray(json, "list");
                    if (null != array && array.length() > 0) {
                        BoardTextTags textTags = new BoardTextTags();
                        textTags.setBoardId(boardId);
                        for (int i = 0; i < array.length(); i ++) {
                            JSONObject object = array.optJSONObject(i);
                            // Array entries that are not objects are skipped, so the tag count can
                            // be lower than the array length.
                            if (null != object) {
                                BoardTagInfo tagInfo = new BoardTagInfo();
                                tagInfo.setId(JsonFieldReader.getInt(object, "id"));
                                tagInfo.setAction(JsonFieldReader.getString(object, "tagUrl"));
                                tagInfo.setName(JsonFieldReader.getString(object, "tagName"));
                                tagInfo.setImageUrl(JsonFieldReader.getString(object, "tagImgUrl"));
                                textTags.addTag(tagInfo);
                            }
                        }
                        // The view and adapter are checked here and again inside TextTagsRunnable,
                        // because the view can be gone by the time the main thread runs it.
                        if (textTags.getCount() > 0 && null != owner.view && null != owner.view.getAdapter()) {
                            owner.postMainRunnable(new TextTagsRunnable(BoardTagsCallback.this, textTags));
                        }
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed, and no failure state is shown.
                e.printStackTrace();
            }
        }
    }
}
