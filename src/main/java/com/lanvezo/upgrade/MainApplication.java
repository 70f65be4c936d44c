/*
 * Holds the static upgradeServiceFlag that UpgradeDialog sets to block starting a second download.
 */
package com.lanvezo.upgrade;

public class MainApplication {

    public static boolean upgradeServiceFlag = false;

    public void onCreate() {
    }
}
