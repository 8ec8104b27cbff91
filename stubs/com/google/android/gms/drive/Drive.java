// Stand-in for the legacy Google Play services Drive Android API (not served here): com.google.android.gms.drive.Drive.
// Only the members the app's code names, so it compiles; nothing in the app starts the old Drive path
// (SynchroDriveTacheAsynchrone is never created). The live Drive path is RESTv2 on the Drive v2 REST client.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Drive {
    /** No Drive client is served here: null. */
    public static final Api<Api.ApiOptions.NoOptions> API = null;
    /** No Drive service is served here: null. */
    public static final DriveApi DriveApi = null;
    public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");
    public static final Scope SCOPE_APPFOLDER = new Scope("https://www.googleapis.com/auth/drive.appdata");

    private Drive() {}
}
