/*
 * Holds one JSON format, configured by the UnrealUIJsonConfiguration lambda, and a generic decode
 * entry that works only when inlined for a concrete type.
 */
package com.usercentrics.sdk.unreal;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public final class UnrealUIJsonParser {
    /**
     * Built once per parser instance; the argument 1 is the lambda's arity, matching its single
     * builder parameter.
     */
    public final Json json = JsonKt.Json(Json.Default, new UnrealUIJsonConfiguration(1));

    // Only usable when inlined with a reified type; a direct call always throws.
    public final <T> T decodeFromString(String data) {
        Intrinsics.throwUndefinedForReified();
        throw null;
    }
}
