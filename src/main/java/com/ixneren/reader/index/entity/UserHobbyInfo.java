package com.ixneren.reader.index.entity;

/** The user's reading preference: 0 male channel, 1 female channel. */
public class UserHobbyInfo {
    private int userPreference;

    public int getUserPreference() {
        return userPreference;
    }

    public void setUserPreference(int userPreference) {
        this.userPreference = userPreference;
    }

}
