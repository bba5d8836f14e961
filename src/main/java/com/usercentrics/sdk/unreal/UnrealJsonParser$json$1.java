/*
 * Configures the parser's JSON settings. The typed invoke builds a fresh serializers module, maps
 * each of eight enum classes to its own index-based serializer, and stores the built module on the
 * settings builder. The untyped invoke is the entry point the generic function type calls, and it
 * forwards to the typed one. Every call makes new serializer instances, so the module never shares
 * serializers with an earlier run.
 */
package com.usercentrics.sdk.unreal;

import com.usercentrics.sdk.models.common.NetworkMode;
import com.usercentrics.sdk.models.common.UsercentricsLoggerLevel;
import com.usercentrics.sdk.models.common.UsercentricsVariant;
import com.usercentrics.sdk.models.settings.UsercentricsConsentType;
import com.usercentrics.sdk.ui.PredefinedUIInteraction;
import com.usercentrics.sdk.v2.settings.data.ConsentDisclosureType;
import com.usercentrics.sdk.v2.settings.data.PublishedAppPlatform;
import com.usercentrics.tcf.core.model.RestrictionType;

import org.jetbrains.annotations.NotNull;

import unnamed.ClassReferences;
import unnamed.FunctionOneLambda;
import unnamed.JsonSettingsBuilder;
import unnamed.LambdaBase;
import unnamed.ModuleBuilder;
import unnamed.SerializerProvider;
import unnamed.UnitValue;

// Registers the index-based enum serializers as contextual serializers.
final class UnrealJsonParser$json$1 extends LambdaBase implements FunctionOneLambda {

    public final void invoke(@NotNull JsonSettingsBuilder builder) {
        // Throws NullPointerException on a null builder before any module is built.
        builder.getClass();
        ModuleBuilder moduleBuilder = new ModuleBuilder();
        // Each contextual registration ties one enum class to one serializer. The serializer's
        // class fixes which enum's values array its deserialize indexes, so each pairing must name
        // the same enum on both sides or numbers decode into the wrong type.
        ModuleBuilder.contextual(moduleBuilder,
            ClassReferences.of(UsercentricsConsentType.class),
            new SerializerProvider(new UnrealJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$1()));
        ModuleBuilder.contextual(moduleBuilder,
            ClassReferences.of(PredefinedUIInteraction.class),
            new SerializerProvider(new UnrealJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$2()));
        ModuleBuilder.contextual(moduleBuilder,
            ClassReferences.of(UsercentricsLoggerLevel.class),
            new SerializerProvider(new UnrealJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$3()));
        ModuleBuilder.contextual(moduleBuilder,
            ClassReferences.of(RestrictionType.class),
            new SerializerProvider(new UnrealJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$4()));
        ModuleBuilder.contextual(moduleBuilder,
            ClassReferences.of(ConsentDisclosureType.class),
            new SerializerProvider(new UnrealJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$5()));
        ModuleBuilder.contextual(moduleBuilder,
            ClassReferences.of(NetworkMode.class),
            new SerializerProvider(new UnrealJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$6()));
        ModuleBuilder.contextual(moduleBuilder,
            ClassReferences.of(UsercentricsVariant.class),
            new SerializerProvider(new UnrealJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$7()));
        ModuleBuilder.contextual(moduleBuilder,
            ClassReferences.of(PublishedAppPlatform.class),
            new SerializerProvider(new UnrealJsonParser$json$1$invoke$lambda$0$$inlined$unrealSerializerEnum$8()));
        // The module reaches the settings only here, after all eight registrations, so the JSON
        // built from this builder sees every one of them.
        builder.serializersModule = moduleBuilder.build();
    }

    @Override
    public final Object invoke(Object o) {
        // Returns the Unit value because the function type expects an object result.
        invoke((JsonSettingsBuilder) o);
        return UnitValue.INSTANCE;
    }

    public UnrealJsonParser$json$1(int arity) {
        super(arity);
    }
}
