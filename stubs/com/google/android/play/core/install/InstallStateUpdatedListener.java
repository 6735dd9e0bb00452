// Stand-in for the store's in-app updates library: hears how an update's install goes.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
