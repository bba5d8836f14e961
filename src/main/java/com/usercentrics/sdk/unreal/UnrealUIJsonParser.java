/*
 * Holds one JSON format, configured by the UnrealUIJsonParser$json$1 lambda, and a generic decode
 * entry that works only when inlined for a concrete type.
 */
package com.usercentrics.sdk.unreal;

import unnamed.InlineMarkers;
import unnamed.JsonFactory;
import unnamed.JsonFormat;
import unnamed.JsonFormatImpl;
import unnamed.SerializerRegistryBuilder;

public final class UnrealUIJsonParser {
    /**
     * Built once per parser instance; the argument 1 is the lambda's arity, matching its single
     * builder parameter.
     */
    public final JsonFormatImpl json = JsonFactory.build(new UnrealUIJsonParser$json$1(1));

    public static final JsonFormat access$getJson$p(UnrealUIJsonParser parser) {
        return parser.json;
    }

    // Only usable when inlined with a reified type; a direct call always throws.
    public final <T> T decodeFromString(String data) {
        SerializerRegistryBuilder module = json.serializersModule;
        InlineMarkers.throwUndefinedForReified();
        throw null;
    }
}
