// Stand-in for the Google Play services app indexing API (not served here): com.google.android.gms.appindexing.AppIndex.
// Only API, which SynchroDriveTacheAsynchrone adds to its (never started) client.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {
    /** No app indexing client is served here: null. */
    public static final Api<Api.ApiOptions.NoOptions> API = null;

    private AppIndex() {}
}
