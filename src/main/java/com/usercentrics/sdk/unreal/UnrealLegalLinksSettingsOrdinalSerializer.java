/*
 * Serializes UnrealLegalLinksSettings as an INT primitive: the integer read from the decoder picks
 * a constant from values(), encoding is passed to encodeInt of the ordinal, and
 * UnrealUIJsonConfiguration registers one instance.
 */
package com.usercentrics.sdk.unreal;

import com.usercentrics.sdk.unreal.model.UnrealLegalLinksSettings;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;

public final class UnrealLegalLinksSettingsOrdinalSerializer implements KSerializer {
   public final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor(UnrealLegalLinksSettings.class.getName(), PrimitiveKind.INT.INSTANCE);

   // The constant is looked up by its ordinal index.
   @Override
   @NotNull
   public final Enum deserialize(@NotNull Decoder decoder) {
      // The result depends on declaration order: index 0 gives the first constant, and a negative
      // or too-large index throws ArrayIndexOutOfBoundsException.
      return UnrealLegalLinksSettings.values()[decoder.decodeInt()];
   }

   @Override
   @NotNull
   public final SerialDescriptor getDescriptor() {
      return this.descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      // Bridge from the untyped interface method; a non-Enum value throws ClassCastException.
      serialize(encoder, (Enum) value);
   }

   public final void serialize(@NotNull Encoder encoder, @NotNull Enum value) {
      encoder.encodeInt(value.ordinal());
   }
}
