/*
 * Serializes UnrealButtonType as an INT primitive; the decoded integer indexes values(), the write
 * side calls encodeInt of the ordinal, and UnrealUIJsonConfiguration registers this class's instance.
 */
package com.usercentrics.sdk.unreal;

import com.usercentrics.sdk.unreal.model.UnrealButtonType;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;

public final class UnrealButtonTypeOrdinalSerializer implements KSerializer {
   public final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor(UnrealButtonType.class.getName(), PrimitiveKind.INT.INSTANCE);

   // The constant is looked up by its ordinal index.
   @Override
   @NotNull
   public final Enum deserialize(@NotNull Decoder decoder) {
      // With three constants, for example, indices 0, 1 and 2 are valid and 3 throws
      // ArrayIndexOutOfBoundsException.
      return UnrealButtonType.values()[decoder.decodeInt()];
   }

   @Override
   @NotNull
   public final SerialDescriptor getDescriptor() {
      return this.descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      // Forwards the untyped call to the Enum overload; the cast throws ClassCastException for
      // other types.
      serialize(encoder, (Enum) value);
   }

   public final void serialize(@NotNull Encoder encoder, @NotNull Enum value) {
      encoder.encodeInt(value.ordinal());
   }
}
