package com.ixneren.reader.ui.util;

/** The settings store under the name the application class uses; same file as {@link AdManager}. */
class ConfigStore extends AdManager {
    private ConfigStore() {
    }
}
