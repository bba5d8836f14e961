/*
 * Holds one JSON format, configured by the UnrealUIJsonParser$json$1 lambda, and a generic decode
 * entry that works only when inlined for a concrete type.
 */
package com.usercentrics.sdk.unreal;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;
import kotlinx.serialization.modules.SerializersModule;

public final class UnrealUIJsonParser {
    /**
     * Built once per parser instance; the argument 1 is the lambda's arity, matching its single
     * builder parameter.
     */
    public final Json json = JsonKt.Json(Json.Default, new UnrealUIJsonParser$json$1(1));

    public static final Json access$getJson$p(UnrealUIJsonParser parser) {
        return parser.json;
    }

    // Only usable when inlined with a reified type; a direct call always throws.
    public final <T> T decodeFromString(String data) {
        SerializersModule module = json.getSerializersModule();
        Intrinsics.throwUndefinedForReified();
        throw null;
    }
}
