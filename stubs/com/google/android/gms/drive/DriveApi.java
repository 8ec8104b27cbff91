// Stand-in for the legacy Google Play services Drive Android API (not served here): com.google.android.gms.drive.DriveApi.
// Only the members SynchroDriveTacheAsynchrone calls.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.query.Query;

/**
 * Holds only signatures of a few legacy Drive calls and results; Drive.DriveApi is null, so none
 * of them can be called.
 */
public interface DriveApi {
    PendingResult<Status> requestSync(GoogleApiClient pClient);
    PendingResult<MetadataBufferResult> query(GoogleApiClient pClient, Query pQuery);
    DriveFolder getRootFolder(GoogleApiClient pClient);
    DriveFile getFile(GoogleApiClient pClient, DriveId pId);
    PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient pClient);

    interface MetadataBufferResult extends Result {
        MetadataBuffer getMetadataBuffer();
    }

    interface DriveIdResult extends Result {
    }

    interface DriveContentsResult extends Result {
        DriveContents getDriveContents();
    }
}
