// Stand-in for the legacy Google Play services Drive Android API query classes (not served here): com.google.android.gms.drive.query.SortableField.
// Only TITLE, as SynchroDriveTacheAsynchrone uses it.
package com.google.android.gms.drive.query;

public final class SortableField {
    public static final SortableField TITLE = new SortableField();

    private SortableField() {}
}
