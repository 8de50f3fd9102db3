package com.ixneren.reader.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixneren.dbservice.entity.comment.CommentItem;

/** Parses a comment page answer ({"code":..,"count":..,"data":[...]}); null when it is not one. */
public final class CommentParser {
    private static final Gson GSON = new Gson();

    private CommentParser() {
    }

    public static CommentItem parse(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, CommentItem.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
