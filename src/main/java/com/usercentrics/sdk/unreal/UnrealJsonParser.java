/*
 * Holds one JSON instance, configured by the UnrealJsonConfiguration lambda with the enum
 * serializers, and exposes it through decode and encode helpers and a static accessor.
 */
package com.usercentrics.sdk.unreal;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public final class UnrealJsonParser {
    /**
     * Created once per parser, and arity 1 matches the single settings builder the lambda
     * receives.
     */
    public final Json json = JsonKt.Json(Json.Default, new UnrealJsonConfiguration(1));

    // Reified type parameter: the real body only exists where the call is inlined.
    public final <T> T decodeFromString(String data) {
        // Throws NullPointerException on null input before anything else runs.
        data.getClass();
        Intrinsics.throwUndefinedForReified();
        throw null;
    }

    // Reified type parameter: the real body only exists where the call is inlined.
    public final <T> String encodeToString(T data) {
        Intrinsics.throwUndefinedForReified();
        throw null;
    }

}
