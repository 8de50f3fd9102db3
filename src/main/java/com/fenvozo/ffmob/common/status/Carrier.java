package com.fenvozo.ffmob.common.status;

/**
 * The mobile operator, as the ADX request names it.
 */
public enum Carrier {
    UNKNOWN, CMCC, UNICOM, TELECOM
}
