package com.usercentrics.sdk.unreal.provider

/**
 * Sends a named message with its JSON body to the Unreal host.
 */
interface UnrealMessageSender {
    fun sendUnrealMessage(type: String, message: String)
}
