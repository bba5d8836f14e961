/*
 * Generic form of the enum serializers: construction and deserializeEnum both throw through
 * Intrinsics.throwUndefinedForReified, so working serializers exist only as the per-enum
 * classes registered by UnrealUIJsonConfiguration.
 */
package com.usercentrics.sdk.unreal;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

// Template of the inlined enum serializers; it is never meant to be instantiated directly.
public final class UnrealUIEnumOrdinalSerializer implements KSerializer {
   public UnrealUIEnumOrdinalSerializer() {
      Intrinsics.throwUndefinedForReified();
      throw null;
   }

   @NotNull
   public final Enum<?> deserializeEnum(@NotNull Decoder decoder) {
      Intrinsics.throwUndefinedForReified();
      throw null;
   }

   @Override
   @NotNull
   public final SerialDescriptor getDescriptor() {
      // Returns null, unlike the per-enum classes, which return an INT primitive descriptor.
      return null;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      serialize(encoder, (Enum) value);
   }

   public final void serialize(@NotNull Encoder encoder, @NotNull Enum value) {
      encoder.encodeInt(value.ordinal());
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      // deserializeEnum throws first, so the following throw null is reached only if it ever
      // returns.
      deserializeEnum(decoder);
      throw null;
   }
}
