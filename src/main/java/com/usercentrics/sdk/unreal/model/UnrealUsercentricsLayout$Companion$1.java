/*
 * A shared no-argument lambda that supplies the generated kotlinx.serialization serializer for
 * UnrealUsercentricsLayout when it is invoked.
 */
package com.usercentrics.sdk.unreal.model;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class UnrealUsercentricsLayout$Companion$1 extends Lambda implements Function0 {
    public static final UnrealUsercentricsLayout$Companion$1 INSTANCE = new UnrealUsercentricsLayout$Companion$1(0);

    @NotNull
    public final KSerializer<UnrealUsercentricsLayout> invoke() {
        // Every call returns the same $serializer singleton and never builds a new one, whatever
        // the caller.
        return UnrealUsercentricsLayout.$serializer.INSTANCE;
    }

    public UnrealUsercentricsLayout$Companion$1(int arity) {
        super(arity);
    }
}
