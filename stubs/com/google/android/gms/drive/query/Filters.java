// Stand-in for the legacy Google Play services Drive Android API query classes (not served here): com.google.android.gms.drive.query.Filters.
// Only the factory methods SynchroDriveTacheAsynchrone calls (no Drive is served, so nothing reads a filter).
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.DriveId;

public final class Filters {
    private Filters() {}

    public static Filter and(Filter... pFilters) { return new Filter(); }
    public static Filter or(Filter... pFilters) { return new Filter(); }
    public static Filter sharedWithMe() { return new Filter(); }
    public static Filter contains(SearchableField pField, String pValue) { return new Filter(); }
    public static Filter in(SearchableField pField, DriveId pValue) { return new Filter(); }

    public static final class Filter {
        private Filter() {}
    }
}
