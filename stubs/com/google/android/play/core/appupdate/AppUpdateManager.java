// Stand-in for the store's in-app updates library: there is no store here. It reports no update
// unless a test's own call to offerUpdate sets one. A started update downloads at once and
// reports DOWNLOADED to the registered listeners; completeUpdate installs it.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateManager {
    private static int updateAvailability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
    private static int[] allowedTypes = {};
    private static int installStatus = InstallStatus.UNKNOWN;
    private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

    /** For tests: the store offers an update of the given allowed types, or none when none given. */
    public static void offerUpdate(int... types) {
        updateAvailability = types.length > 0
                ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE;
        allowedTypes = types;
        installStatus = InstallStatus.UNKNOWN;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo(updateAvailability, allowedTypes, installStatus));
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        if (info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE || !info.isUpdateTypeAllowed(type)) {
            return false;
        }
        // Downloads at once and tells listeners synchronously; the library downloads in the
        // background.
        installStatus = InstallStatus.DOWNLOADED;
        for (InstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
            listener.onStateUpdate(new InstallState(installStatus));
        }
        return true;
    }

    /**
     * Restarts nothing; the library's completeUpdate restarts the app to install.
     */
    public void completeUpdate() {
        if (installStatus == InstallStatus.DOWNLOADED) {
            offerUpdate();
            installStatus = InstallStatus.INSTALLED;
        }
    }
}
