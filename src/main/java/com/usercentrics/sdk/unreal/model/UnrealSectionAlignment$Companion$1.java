/*
 * A shared no-argument lambda that supplies the generated kotlinx.serialization serializer for
 * UnrealSectionAlignment when it is invoked.
 */
package com.usercentrics.sdk.unreal.model;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class UnrealSectionAlignment$Companion$1 extends Lambda implements Function0 {
    public static final UnrealSectionAlignment$Companion$1 INSTANCE = new UnrealSectionAlignment$Companion$1(0);

    @NotNull
    public final KSerializer<UnrealSectionAlignment> invoke() {
        // Every call returns the same $serializer singleton and never builds a new one.
        return UnrealSectionAlignment.$serializer.INSTANCE;
    }

    public UnrealSectionAlignment$Companion$1(int arity) {
        super(arity);
    }
}
