// Stand-in for the legacy Google Play services Drive Android API (not served here): com.google.android.gms.drive.DriveFile.
// Only the members SynchroDriveTacheAsynchrone uses.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public interface DriveFile extends DriveResource {
    int MODE_READ_ONLY = 268435456;

    /** The caller passes null as the progress listener. */
    PendingResult<DriveApi.DriveContentsResult> open(GoogleApiClient pClient, int pMode, Object pListener);
}
