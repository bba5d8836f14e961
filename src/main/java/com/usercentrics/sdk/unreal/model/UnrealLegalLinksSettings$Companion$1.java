/*
 * A shared no-argument lambda that supplies the generated kotlinx.serialization serializer for
 * UnrealLegalLinksSettings when it is invoked.
 */
package com.usercentrics.sdk.unreal.model;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class UnrealLegalLinksSettings$Companion$1 extends Lambda implements Function0 {
    public static final UnrealLegalLinksSettings$Companion$1 INSTANCE = new UnrealLegalLinksSettings$Companion$1(0);

    @NotNull
    public final KSerializer<UnrealLegalLinksSettings> invoke() {
        // Every call returns the same $serializer singleton and never builds a new one, whatever
        // the caller.
        return UnrealLegalLinksSettings.$serializer.INSTANCE;
    }

    public UnrealLegalLinksSettings$Companion$1(int arity) {
        super(arity);
    }
}
