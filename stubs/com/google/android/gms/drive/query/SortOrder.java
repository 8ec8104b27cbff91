// Stand-in for the legacy Google Play services Drive Android API query classes (not served here): com.google.android.gms.drive.query.SortOrder.
// Only the builder calls SynchroDriveTacheAsynchrone makes (no Drive is served, so nothing reads the order).
package com.google.android.gms.drive.query;

public final class SortOrder {
    private SortOrder() {}

    public static class Builder {
        public Builder addSortAscending(SortableField pField) { return this; }
        public Builder addSortDescending(SortableField pField) { return this; }
        public SortOrder build() { return new SortOrder(); }
    }
}
