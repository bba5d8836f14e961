/*
 * Supplies the generated serializer for PurposeListStyle as a no-argument lambda. INSTANCE is one
 * shared object, and each invoke returns the same $serializer.INSTANCE.
 */
package com.usercentrics.sdk;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class PurposeListStyle$Companion$1 extends Lambda implements Function0 {
    public static final PurposeListStyle$Companion$1 INSTANCE = new PurposeListStyle$Companion$1(0);

    @NotNull
    public final KSerializer invoke() {
        return PurposeListStyle.$serializer.INSTANCE;
    }

    public PurposeListStyle$Companion$1(int i) {
        super(i);
    }
}
