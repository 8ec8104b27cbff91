// Stand-in for the legacy Google Play services Drive Android API (not served here): com.google.android.gms.drive.DriveFolder.
// Only the members SynchroDriveTacheAsynchrone uses.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.drive.query.Query;

public interface DriveFolder extends DriveResource {
    PendingResult<DriveFolderResult> createFolder(GoogleApiClient pClient, MetadataChangeSet pChangeSet);
    PendingResult<DriveFileResult> createFile(GoogleApiClient pClient, MetadataChangeSet pChangeSet, DriveContents pContents);
    PendingResult<DriveApi.MetadataBufferResult> queryChildren(GoogleApiClient pClient, Query pQuery);

    interface DriveFolderResult extends Result {
        DriveFolder getDriveFolder();
    }

    interface DriveFileResult extends Result {
    }
}
