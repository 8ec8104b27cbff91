// Stand-in for the Google sign-in token credential of google-api-client-android (not served here):
// com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAuthIOException.
// Only what RESTv2, MainActivity and SettingsActivity use (catch / instanceof); the stand-in credential never throws it.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import java.io.IOException;

public class GoogleAuthIOException extends IOException {
}
