/*
 * Configures the JSON format used by UnrealUIJsonParser: kotlinx's Json function calls this lambda
 * with a JsonBuilder, and the lambda sets two parsing flags and a serializers module. The module
 * maps each of six Unreal model enums to its own ordinal-indexed serializer class, so those enums
 * are read and written through these registered serializers.
 */
package com.usercentrics.sdk.unreal;

import com.usercentrics.sdk.unreal.model.UnrealButtonLayoutType;
import com.usercentrics.sdk.unreal.model.UnrealButtonType;
import com.usercentrics.sdk.unreal.model.UnrealHeaderImageType;
import com.usercentrics.sdk.unreal.model.UnrealLegalLinksSettings;
import com.usercentrics.sdk.unreal.model.UnrealSectionAlignment;
import com.usercentrics.sdk.unreal.model.UnrealUsercentricsLayout;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.modules.SerializersModuleBuilder;

final class UnrealUIJsonConfiguration extends Lambda implements Function1 {
   /**
    * The arity comes from the caller; UnrealUIJsonParser passes 1, matching the single builder
    * argument.
    */
   public UnrealUIJsonConfiguration(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke(Object value) {
      // Untyped entry point: the argument must be a JsonBuilder or the cast throws
      // ClassCastException, and the Unit object is returned because the interface method returns
      // Object.
      this.invoke((JsonBuilder) value);
      return Unit.INSTANCE;
   }

   // Configures the JSON format and registers the ordinal-based serializers of the Unreal enums.
   public final void invoke(@NotNull JsonBuilder builder) {
      // Set directly on the builder before the module is assigned; these flags do not depend on
      // the serializer registrations that follow.
      builder.setIgnoreUnknownKeys(true);
      builder.setLenient(true);
      // One module builder collects all six registrations; each pairs an enum's KClass with a new
      // serializer instance.
      SerializersModuleBuilder serializersModuleBuilder = new SerializersModuleBuilder();
      // Each enum class is registered exactly once here; adding another Unreal enum needs its own
      // serializer class plus its own registration in this sequence.
      serializersModuleBuilder.contextual(
         Reflection.getOrCreateKotlinClass(UnrealUsercentricsLayout.class),
         new UnrealUsercentricsLayoutOrdinalSerializer());
      serializersModuleBuilder.contextual(
         Reflection.getOrCreateKotlinClass(UnrealSectionAlignment.class),
         new UnrealSectionAlignmentOrdinalSerializer());
      serializersModuleBuilder.contextual(
         Reflection.getOrCreateKotlinClass(UnrealHeaderImageType.class),
         new UnrealHeaderImageTypeOrdinalSerializer());
      serializersModuleBuilder.contextual(
         Reflection.getOrCreateKotlinClass(UnrealButtonLayoutType.class),
         new UnrealButtonLayoutTypeOrdinalSerializer());
      serializersModuleBuilder.contextual(
         Reflection.getOrCreateKotlinClass(UnrealButtonType.class),
         new UnrealButtonTypeOrdinalSerializer());
      serializersModuleBuilder.contextual(
         Reflection.getOrCreateKotlinClass(UnrealLegalLinksSettings.class),
         new UnrealLegalLinksSettingsOrdinalSerializer());
      // Built only after the last registration, so the resulting module contains all six
      // serializers.
      builder.setSerializersModule(serializersModuleBuilder.build());
   }
}
