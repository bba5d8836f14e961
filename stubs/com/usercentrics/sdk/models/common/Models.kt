/*
 * Part of the stand-in for the Usercentrics consent SDK, which is not served here. It holds only
 * the members that this project calls; see stubs/com/usercentrics/sdk/Usercentrics.kt.
 */
package com.usercentrics.sdk.models.common

enum class UsercentricsVariant { DEFAULT, CCPA, TCF }

enum class NetworkMode { WORLD, EU }

enum class UsercentricsLoggerLevel { NONE, ERROR, WARNING, DEBUG }
