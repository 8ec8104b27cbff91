// Stand-in for the legacy Google Play services Drive Android API (not served here): com.google.android.gms.drive.DriveContents.
// Only the members SynchroDriveTacheAsynchrone calls.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.InputStream;
import java.io.OutputStream;

public interface DriveContents {
    InputStream getInputStream();
    OutputStream getOutputStream();
    void discard(GoogleApiClient pClient);
}
