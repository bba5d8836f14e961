/*
 * Configures the JSON format used by UnrealUIJsonParser: JsonFactory.build calls this lambda with
 * a JsonConfigBuilder, and the lambda sets two parsing flags and a serializers module. The module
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
import kotlin.reflect.KClass;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.modules.SerializersModuleBuilder;

final class UnrealUIJsonParser$json$1 extends Lambda implements Function1 {
   /**
    * The arity comes from the caller; UnrealUIJsonParser passes 1, matching the single builder
    * argument.
    */
   public UnrealUIJsonParser$json$1(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke(Object value) {
      // Untyped entry point: the argument must be a JsonConfigBuilder or the cast throws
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
      // One registry builder collects all six registrations; each pairs an enum's KotlinClassRef
      // with a SerializerProvider that wraps a new serializer instance.
      SerializersModuleBuilder serializersModuleBuilder = new SerializersModuleBuilder();
      KClass layoutClass = Reflection.getOrCreateKotlinClass(UnrealUsercentricsLayout.class);
      UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$1 layoutSerializer = new UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$1();
      // Each enum class is registered exactly once here; adding another Unreal enum needs its own
      // serializer class plus a matching class and provider pair in this sequence.
      serializersModuleBuilder.contextual(layoutClass, layoutSerializer);
      KClass alignmentClass = Reflection.getOrCreateKotlinClass(UnrealSectionAlignment.class);
      UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$2 alignmentSerializer = new UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$2();
      serializersModuleBuilder.contextual(alignmentClass, alignmentSerializer);
      KClass headerImageClass = Reflection.getOrCreateKotlinClass(UnrealHeaderImageType.class);
      UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$3 headerImageSerializer = new UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$3();
      serializersModuleBuilder.contextual(headerImageClass, headerImageSerializer);
      KClass buttonLayoutClass = Reflection.getOrCreateKotlinClass(UnrealButtonLayoutType.class);
      UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$4 buttonLayoutSerializer = new UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$4();
      serializersModuleBuilder.contextual(buttonLayoutClass, buttonLayoutSerializer);
      KClass buttonClass = Reflection.getOrCreateKotlinClass(UnrealButtonType.class);
      UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$5 buttonSerializer = new UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$5();
      serializersModuleBuilder.contextual(buttonClass, buttonSerializer);
      KClass legalLinksClass = Reflection.getOrCreateKotlinClass(UnrealLegalLinksSettings.class);
      UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$6 legalLinksSerializer = new UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$6();
      serializersModuleBuilder.contextual(legalLinksClass, legalLinksSerializer);
      // Built only after the last registration, so the resulting module contains all six
      // serializers.
      builder.setSerializersModule(serializersModuleBuilder.build());
   }
}
