// Stand-in for the legacy Google Play services Drive Android API (not served here): com.google.android.gms.drive.Metadata.
// Only the members SynchroDriveTacheAsynchrone calls.
package com.google.android.gms.drive;

public interface Metadata {
    DriveId getDriveId();
    String getTitle();
    boolean isTrashed();
}
