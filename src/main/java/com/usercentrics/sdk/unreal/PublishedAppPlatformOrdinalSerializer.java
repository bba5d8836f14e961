/*
 * Serializes PublishedAppPlatform values for the parser's JSON module. Writing goes through
 * encodeInt of the ordinal, and reading takes a decoded integer as the position in the enum's
 * values array.
 */
package com.usercentrics.sdk.unreal;

import com.usercentrics.sdk.v2.settings.data.PublishedAppPlatform;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.SerialKind;

public final class PublishedAppPlatformOrdinalSerializer implements KSerializer {
    public final SerialDescriptor descriptor;

    @Override
    public final void serialize(Encoder encoder, Object o) {
        serialize(encoder, (Enum) o);
    }

    public final void serialize(@NotNull Encoder encoder, @NotNull Enum value) {
        encoder.encodeInt(value.ordinal());
    }

    @Override
    @NotNull
    public final Enum deserialize(@NotNull Decoder decoder) {
        decoder.getClass();
        // The int is used as an array index, so 0 gives the first declared platform, and any
        // number below 0 or at least the constant count throws ArrayIndexOutOfBoundsException.
        // Reordering the enum changes what each number decodes to.
        return PublishedAppPlatform.values()[(int) decoder.decodeInt()];
    }

    {
        this.descriptor = SerialDescriptorsKt.buildSerialDescriptor(
                Reflection.getOrCreateKotlinClass(PublishedAppPlatform.class).getQualifiedName(),
                SerialKind.ENUM.INSTANCE, new SerialDescriptor[0], builder -> Unit.INSTANCE);
    }

    @Override
    @NotNull
    public final SerialDescriptor getDescriptor() {
        return this.descriptor;
    }
}
