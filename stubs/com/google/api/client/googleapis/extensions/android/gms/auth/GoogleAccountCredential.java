// Stand-in for the Google sign-in token credential of google-api-client-android (not served here):
// com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential.
// No account token can be had here: the credential passes the chosen account name on as its bearer token
// ("Authorization: Bearer <account>"), which the local Drive server (com.syrorio.team.stubs.LocalServers) reads as
// the calling account. Only the members RESTv2 calls.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.content.Context;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import java.util.Collection;

public class GoogleAccountCredential implements HttpRequestInitializer {

    private String mAccountName;

    private GoogleAccountCredential() {}

    public static GoogleAccountCredential usingOAuth2(Context pContext, Collection<String> pScopes) {
        return new GoogleAccountCredential();
    }

    public GoogleAccountCredential setSelectedAccountName(String pAccountName) {
        mAccountName = pAccountName;
        return this;
    }

    @Override
    public void initialize(HttpRequest pRequest) {
        pRequest.getHeaders().setAuthorization("Bearer " + mAccountName);
    }
}
