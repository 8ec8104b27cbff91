// Stand-in for the legacy Google Play services Drive Android API (not served here): com.google.android.gms.drive.DriveResource.
// Only the members SynchroDriveTacheAsynchrone and SettingsActivity use.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public interface DriveResource {
    DriveId getDriveId();
    PendingResult<Status> delete(GoogleApiClient pClient);

    interface MetadataResult extends Result {
    }
}
