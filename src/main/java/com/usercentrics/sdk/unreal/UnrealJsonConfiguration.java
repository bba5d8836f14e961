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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.modules.SerializersModuleBuilder;

// Registers the index-based enum serializers as contextual serializers.
final class UnrealJsonConfiguration extends Lambda implements Function1 {

    public final void invoke(@NotNull JsonBuilder builder) {
        // Throws NullPointerException on a null builder before any module is built.
        builder.getClass();
        SerializersModuleBuilder moduleBuilder = new SerializersModuleBuilder();
        // Each contextual registration ties one enum class to one serializer. The serializer's
        // class fixes which enum's values array its deserialize indexes, so each pairing must name
        // the same enum on both sides or numbers decode into the wrong type.
        moduleBuilder.contextual(
            Reflection.getOrCreateKotlinClass(UsercentricsConsentType.class),
            new UsercentricsConsentTypeOrdinalSerializer());
        moduleBuilder.contextual(
            Reflection.getOrCreateKotlinClass(PredefinedUIInteraction.class),
            new PredefinedUIInteractionOrdinalSerializer());
        moduleBuilder.contextual(
            Reflection.getOrCreateKotlinClass(UsercentricsLoggerLevel.class),
            new UsercentricsLoggerLevelOrdinalSerializer());
        moduleBuilder.contextual(
            Reflection.getOrCreateKotlinClass(RestrictionType.class),
            new RestrictionTypeOrdinalSerializer());
        moduleBuilder.contextual(
            Reflection.getOrCreateKotlinClass(ConsentDisclosureType.class),
            new ConsentDisclosureTypeOrdinalSerializer());
        moduleBuilder.contextual(
            Reflection.getOrCreateKotlinClass(NetworkMode.class),
            new NetworkModeOrdinalSerializer());
        moduleBuilder.contextual(
            Reflection.getOrCreateKotlinClass(UsercentricsVariant.class),
            new UsercentricsVariantOrdinalSerializer());
        moduleBuilder.contextual(
            Reflection.getOrCreateKotlinClass(PublishedAppPlatform.class),
            new PublishedAppPlatformOrdinalSerializer());
        // The module reaches the settings only here, after all eight registrations, so the JSON
        // built from this builder sees every one of them.
        builder.setSerializersModule(moduleBuilder.build());
    }

    @Override
    public final Object invoke(Object o) {
        // Returns the Unit value because the function type expects an object result.
        invoke((JsonBuilder) o);
        return Unit.INSTANCE;
    }

    public UnrealJsonConfiguration(int arity) {
        super(arity);
    }
}
