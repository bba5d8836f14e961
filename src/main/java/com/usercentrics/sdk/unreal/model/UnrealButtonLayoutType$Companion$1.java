/*
 * A shared no-argument lambda that supplies the generated kotlinx.serialization serializer for
 * UnrealButtonLayoutType when it is invoked.
 */
package com.usercentrics.sdk.unreal.model;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class UnrealButtonLayoutType$Companion$1 extends Lambda implements Function0 {
    public static final UnrealButtonLayoutType$Companion$1 INSTANCE = new UnrealButtonLayoutType$Companion$1(0);

    @NotNull
    public final KSerializer<UnrealButtonLayoutType> invoke() {
        // Every call returns the same $serializer singleton and never builds a new one.
        return UnrealButtonLayoutType.$serializer.INSTANCE;
    }

    public UnrealButtonLayoutType$Companion$1(int arity) {
        super(arity);
    }
}
