// Stand-in for the legacy Google Play services Drive Android API (not served here): com.google.android.gms.drive.MetadataBuffer.
// Only the members SynchroDriveTacheAsynchrone calls.
package com.google.android.gms.drive;

public interface MetadataBuffer {
    int getCount();
    Metadata get(int pIndex);
    void release();
}
