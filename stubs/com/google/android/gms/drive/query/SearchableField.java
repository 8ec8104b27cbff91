// Stand-in for the legacy Google Play services Drive Android API query classes (not served here): com.google.android.gms.drive.query.SearchableField.
// Only TITLE and PARENTS, as SynchroDriveTacheAsynchrone uses it.
package com.google.android.gms.drive.query;

public final class SearchableField {
    public static final SearchableField TITLE = new SearchableField();
    public static final SearchableField PARENTS = new SearchableField();

    private SearchableField() {}
}
