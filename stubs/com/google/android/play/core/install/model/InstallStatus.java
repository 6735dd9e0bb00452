// Stand-in for the store's in-app updates library: install statuses.
package com.google.android.play.core.install.model;

public final class InstallStatus {
    public static final int UNKNOWN = 0;
    public static final int INSTALLED = 4;
    public static final int DOWNLOADED = 11;
}
