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

import unnamed.FunctionOneLambda;
import unnamed.JsonConfigBuilder;
import unnamed.KotlinClassRef;
import unnamed.KotlinClasses;
import unnamed.LambdaBase;
import unnamed.SerializerProvider;
import unnamed.SerializerRegistryBuilder;
import unnamed.UnitObject;

final class UnrealUIJsonParser$json$1 extends LambdaBase implements FunctionOneLambda {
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
      this.invoke((JsonConfigBuilder) value);
      return UnitObject.INSTANCE;
   }

   // Configures the JSON format and registers the ordinal-based serializers of the Unreal enums.
   public final void invoke(@NotNull JsonConfigBuilder builder) {
      // Set directly on the builder before the module is assigned; these flags do not depend on
      // the serializer registrations that follow.
      builder.ignoreUnknownKeys = true;
      builder.isLenient = true;
      // One registry builder collects all six registrations; each pairs an enum's KotlinClassRef
      // with a SerializerProvider that wraps a new serializer instance.
      SerializerRegistryBuilder serializersModuleBuilder = new SerializerRegistryBuilder();
      KotlinClassRef layoutClass = KotlinClasses.get(UnrealUsercentricsLayout.class);
      UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$1 layoutSerializer = new UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$1();
      // Each enum class is registered exactly once here; adding another Unreal enum needs its own
      // serializer class plus a matching class and provider pair in this sequence.
      SerializerRegistryBuilder.register(serializersModuleBuilder, layoutClass, new SerializerProvider(layoutSerializer));
      KotlinClassRef alignmentClass = KotlinClasses.get(UnrealSectionAlignment.class);
      UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$2 alignmentSerializer = new UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$2();
      SerializerRegistryBuilder.register(serializersModuleBuilder, alignmentClass, new SerializerProvider(alignmentSerializer));
      KotlinClassRef headerImageClass = KotlinClasses.get(UnrealHeaderImageType.class);
      UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$3 headerImageSerializer = new UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$3();
      SerializerRegistryBuilder.register(serializersModuleBuilder, headerImageClass, new SerializerProvider(headerImageSerializer));
      KotlinClassRef buttonLayoutClass = KotlinClasses.get(UnrealButtonLayoutType.class);
      UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$4 buttonLayoutSerializer = new UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$4();
      SerializerRegistryBuilder.register(serializersModuleBuilder, buttonLayoutClass, new SerializerProvider(buttonLayoutSerializer));
      KotlinClassRef buttonClass = KotlinClasses.get(UnrealButtonType.class);
      UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$5 buttonSerializer = new UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$5();
      SerializerRegistryBuilder.register(serializersModuleBuilder, buttonClass, new SerializerProvider(buttonSerializer));
      KotlinClassRef legalLinksClass = KotlinClasses.get(UnrealLegalLinksSettings.class);
      UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$6 legalLinksSerializer = new UnrealUIJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$6();
      SerializerRegistryBuilder.register(serializersModuleBuilder, legalLinksClass, new SerializerProvider(legalLinksSerializer));
      // Built only after the last registration, so the resulting module contains all six
      // serializers.
      builder.serializersModule = serializersModuleBuilder.build();
   }
}
