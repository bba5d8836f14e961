/*
 * Passes a message type and body to native code. Each sendUnrealMessage call goes through the
 * shared static companion to the private native method nativeSendMessage.
 */
package com.usercentrics.sdk.unreal.provider;

import org.jetbrains.annotations.NotNull;

/**
 * @suppress
 * Unreal-specific implementation for sending messages.
 */
public final class UnrealMessageSenderImpl implements UnrealMessageSender {

    public static final class Companion {
        public static final void sendToNative(Companion companion, String type, String message) {
            // Calling getClass() throws NullPointerException on a null companion before any native
            // call is made.
            companion.getClass();
            UnrealMessageSenderImpl.nativeSendMessage(type, message);
        }

        public Companion() {}
    }

    @NotNull
    public static final Companion companion = new Companion();

    public UnrealMessageSenderImpl() {}

    @Override
    public final void sendUnrealMessage(@NotNull String type, @NotNull String message) {
        // Calling getClass() on each argument throws NullPointerException if either one is null,
        // so null strings never reach the native method.
        type.getClass();
        message.getClass();
        Companion.sendToNative(companion, type, message);
    }

    private static final native void nativeSendMessage(String type, String message);
}
