// Stand-in for the legacy Google Play services Drive Android API (not served here): com.google.android.gms.drive.DriveId.
// Only the members SynchroDriveTacheAsynchrone calls (MyApplicationContext and SettingsActivity only hold it).
package com.google.android.gms.drive;

public interface DriveId {
    DriveFolder asDriveFolder();
    DriveResource asDriveResource();
    String getResourceId();
}
