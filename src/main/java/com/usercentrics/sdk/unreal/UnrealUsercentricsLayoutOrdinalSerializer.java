/*
 * Serializes UnrealUsercentricsLayout as an INT primitive: decoding indexes the enum's constant
 * array, encoding goes to encodeInt of the ordinal, and UnrealUIJsonConfiguration registers one
 * instance for this class.
 */
package com.usercentrics.sdk.unreal;

import com.usercentrics.sdk.unreal.model.UnrealUsercentricsLayout;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;

public final class UnrealUsercentricsLayoutOrdinalSerializer implements KSerializer {
   public final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor(UnrealUsercentricsLayout.class.getName(), PrimitiveKind.INT.INSTANCE);

   // The constant is looked up by its ordinal index.
   @Override
   @NotNull
   public final Enum deserialize(@NotNull Decoder decoder) {
      // The value of decoder.decodeInt() is the array index, so 0 yields the first declared constant; an
      // index below 0 or at least values().length throws ArrayIndexOutOfBoundsException.
      return UnrealUsercentricsLayout.values()[decoder.decodeInt()];
   }

   @Override
   @NotNull
   public final SerialDescriptor getDescriptor() {
      return this.descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      // Bridge for the untyped interface method; a non-Enum value throws ClassCastException.
      serialize(encoder, (Enum) value);
   }

   public final void serialize(@NotNull Encoder encoder, @NotNull Enum value) {
      encoder.encodeInt(value.ordinal());
   }
}
