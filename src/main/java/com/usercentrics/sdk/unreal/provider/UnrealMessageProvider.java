/*
 * A factory that hands out a new UnrealMessageSenderImpl on every provide() call, so callers never
 * share a sender instance.
 */
package com.usercentrics.sdk.unreal.provider;

import org.jetbrains.annotations.NotNull;

/**
 * @suppress
 * Provides the Unreal-specific message sender.
 */
public class UnrealMessageProvider {
    public UnrealMessageProvider() {}

    @NotNull
    public final UnrealMessageSender provide() {
        return new UnrealMessageSenderImpl();
    }
}
