/*
 * Holds a native-library session opened during construction, backed by a Coherence store over
 * private SharedPreferences. The native handle is saved and then shared with a
 * CommonAttributesProvider, which uses it for later native calls. The static volatile instance
 * field gives threads a shared slot for one instance.
 */
package com.unity3d.coherence;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.Errors;

public final class CoherenceInstance {
    public static volatile CoherenceInstance instance;
    /** Handle returned by the native library on initialization. */
    public final long nativeHandle;
    public final CommonAttributesProvider attributes;

    /**
     * Initializes the native library with a store backed by the given context's preferences.
     *
     * @param applicationContext the context used to open the preferences
     */
    public CoherenceInstance(Context applicationContext) {
        SharedPreferences prefs = applicationContext.getSharedPreferences(
                "com.unity3d.coherence.prefs", Context.MODE_PRIVATE);
        Coherence store = new Coherence(applicationContext, prefs);
        // The store and two fixed arguments go to the native init. The returned handle identifies
        // this session in every later bridge call.
        long handle = CoherenceBridge.init(store, "0.1.0", 2);
        // A zero handle means initialization failed, which is reported through Errors.fail instead
        // of producing an unusable instance.
        if (handle == 0) {
            Errors.fail("unity_coherence_library_init returned null (source=2)");
            throw null;
        }
        this.nativeHandle = handle;
        // The provider is created last so that nativeHandle is already assigned when it reads
        // this.
        this.attributes = new CommonAttributesProvider(this);
    }
}
