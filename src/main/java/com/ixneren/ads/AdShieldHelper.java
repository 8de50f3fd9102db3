package com.ixneren.ads;

/**
 * Whether the signed-in account has a slot's ads shielded (AdManager.isAdShielded).
 */
public final class AdShieldHelper {

    private AdShieldHelper() {
    }

    public static boolean isAdShielded(String advertId) {
        return AdManager.isAdShielded(advertId);
    }
}
