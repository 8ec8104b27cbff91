package com.syrorio.team;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Host fix for Robolectric (registered in robolectric.properties): Android's AssetManager skips a
 * leading '@' in Resources.getIdentifier("@string/name", ...), as the app's lookups rely on;
 * Robolectric's port of it does not, and answers 0. This passes the name on without the '@'.
 */
@Implements(value = AssetManager.class, minSdk = 34, isInAndroidSdk = false)
public class HostAssetManagerShadow extends ShadowArscAssetManager14 {

    @Implementation(minSdk = 34)
    protected static int nativeGetResourceIdentifier(long ptr, String name, String defType, String defPackage) {
        return ShadowArscAssetManager14.nativeGetResourceIdentifier(ptr,
                name != null && name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
    }
}
