/*
 * Serves as the generic form of the index-based enum serializer. Its constructor and deserialize
 * always throw, so an instance can never be made, while serialize would pass any enum to
 * encodeInt of the ordinal.
 */
package com.usercentrics.sdk.unreal;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

// Template of the reified serializer; only its inlined copies are usable.
public final class UnrealEnumOrdinalSerializer implements KSerializer {
   public UnrealEnumOrdinalSerializer() {
      Intrinsics.throwUndefinedForReified();
      throw null;
   }

   @Override
   @NotNull
   public final SerialDescriptor getDescriptor() {
      return null;
   }

   @Override
   @NotNull
   public final Enum deserialize(@NotNull Decoder decoder) {
      decoder.getClass();
      Intrinsics.throwUndefinedForReified();
      throw null;
   }

   /**
    * Casts the untyped value to Enum, so a non-enum argument throws ClassCastException before
    * encoding.
    */
   @Override
   public final void serialize(Encoder encoder, Object o) {
      serialize(encoder, (Enum) o);
   }

   public final void serialize(@NotNull Encoder encoder, @NotNull Enum value) {
      encoder.encodeInt(value.ordinal());
   }

}
