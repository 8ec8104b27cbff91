// Stand-in for the legacy Google Play services Drive Android API (not served here): com.google.android.gms.drive.MetadataChangeSet.
// Only the builder calls SynchroDriveTacheAsynchrone makes (no Drive is served, so nothing reads the values).
package com.google.android.gms.drive;

public final class MetadataChangeSet {
    private MetadataChangeSet() {}

    public static class Builder {
        public Builder setTitle(String pTitle) { return this; }
        public Builder setMimeType(String pMimeType) { return this; }
        public Builder setStarred(boolean pStarred) { return this; }
        public MetadataChangeSet build() { return new MetadataChangeSet(); }
    }
}
