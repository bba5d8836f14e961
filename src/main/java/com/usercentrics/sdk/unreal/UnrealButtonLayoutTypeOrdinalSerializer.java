/*
 * Serializes UnrealButtonLayoutType through an INT descriptor: decoding turns an integer into a
 * constant via values(), encoding is delegated to encodeInt of the ordinal, and
 * UnrealUIJsonConfiguration registers an instance for the class.
 */
package com.usercentrics.sdk.unreal;

import com.usercentrics.sdk.unreal.model.UnrealButtonLayoutType;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;

public final class UnrealButtonLayoutTypeOrdinalSerializer implements KSerializer {
   public final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor(UnrealButtonLayoutType.class.getName(), PrimitiveKind.INT.INSTANCE);

   // The constant is looked up by its ordinal index.
   @Override
   @NotNull
   public final Enum deserialize(@NotNull Decoder decoder) {
      // Reordering the enum's constants changes which constant each index maps to; an out-of-range
      // index throws ArrayIndexOutOfBoundsException.
      return UnrealButtonLayoutType.values()[decoder.decodeInt()];
   }

   @Override
   @NotNull
   public final SerialDescriptor getDescriptor() {
      return this.descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      // Interface bridge; any value that is not an Enum throws ClassCastException here.
      serialize(encoder, (Enum) value);
   }

   public final void serialize(@NotNull Encoder encoder, @NotNull Enum value) {
      encoder.encodeInt(value.ordinal());
   }
}
