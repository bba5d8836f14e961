package com.usercentrics.sdk.lifecycle

/**
 * Listens to the application's lifecycle between [setup] and [tearDown].
 */
interface ApplicationLifecycleListener {
    fun setup()

    fun tearDown()
}
