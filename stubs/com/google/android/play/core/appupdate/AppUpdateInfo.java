// Stand-in for the store's in-app updates library: what the store says of an update.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    private final int updateAvailability;
    private final int[] allowedTypes;
    private final int installStatus;

    AppUpdateInfo(int updateAvailability, int[] allowedTypes, int installStatus) {
        this.updateAvailability = updateAvailability;
        this.allowedTypes = allowedTypes;
        this.installStatus = installStatus;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public boolean isUpdateTypeAllowed(int type) {
        for (int allowed : allowedTypes) {
            if (allowed == type) {
                return true;
            }
        }
        return false;
    }

    public int installStatus() {
        return installStatus;
    }
}
