/*
 * Converts UnrealHeaderImageType to and from an INT primitive: the integer read from the decoder
 * selects a constant from values(), and writing is left to encodeInt of the ordinal; one instance is
 * registered by UnrealUIJsonConfiguration.
 */
package com.usercentrics.sdk.unreal;

import com.usercentrics.sdk.unreal.model.UnrealHeaderImageType;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;

public final class UnrealHeaderImageTypeOrdinalSerializer implements KSerializer {
   public final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor(UnrealHeaderImageType.class.getName(), PrimitiveKind.INT.INSTANCE);

   // The constant is looked up by its ordinal index.
   @Override
   @NotNull
   public final Enum deserialize(@NotNull Decoder decoder) {
      // An empty or shorter constant array makes otherwise valid indices throw
      // ArrayIndexOutOfBoundsException, so the numbering depends on the enum's declaration order.
      return UnrealHeaderImageType.values()[decoder.decodeInt()];
   }

   @Override
   @NotNull
   public final SerialDescriptor getDescriptor() {
      return this.descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      // Casts and forwards to the typed overload; a non-Enum argument throws ClassCastException.
      serialize(encoder, (Enum) value);
   }

   public final void serialize(@NotNull Encoder encoder, @NotNull Enum value) {
      encoder.encodeInt(value.ordinal());
   }
}
