// Stand-in for the legacy Google Play services Drive Android API query classes (not served here): com.google.android.gms.drive.query.Query.
// Only the builder calls SynchroDriveTacheAsynchrone makes (no Drive is served, so nothing reads the values).
package com.google.android.gms.drive.query;

public final class Query {
    private Query() {}

    public static class Builder {
        public Builder addFilter(Filters.Filter pFilter) { return this; }
        public Builder setSortOrder(SortOrder pSortOrder) { return this; }
        public Query build() { return new Query(); }
    }
}
