// Stand-in for the Xiaomi push SDK's ActionType: the kinds of action sent to the push service,
// each with its wire code.
package com.xiaomi.push;

public enum ActionType {
    ClientInfoUpdate("client_info_update");

    public final String code;

    ActionType(String code) {
        this.code = code;
    }
}
