package com.brinetia.loyaltyshop.sdk.api

import analytics.Analytics
import android.content.Context
import android.content.Intent
import auth.UserAuthState
import auth.UserAuthStateHolder
import com.brinetia.loyaltyshop.analytics.provider.ContextAnalyticsProvider
import com.brinetia.loyaltyshop.analytics.provider.ContextReceiverProvider
import com.brinetia.loyaltyshop.analytics.provider.LoggingAnalyticsProvider
import com.brinetia.loyaltyshop.sdk.presentation.LoyaltyShopSdkActivity
import config.SdkConfig
import datasource.CredentialSource
import di.DependencyHolder
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import loader.ConfigInitializer
import logging.LoyaltyLogger
import login.LoginRepository
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import registry.ConfigRegistry
import request.ConfigLoadRequest
import scope.AppScope
import settings.SettingsStore
import tracking.Tracker
import tracking.TrackerBackend

/**
 * The main interface into the Loyalty Shop SDK. It provides the ability to
 * [initialize][LoyaltyShopSdk.initialize] and [launch][LoyaltyShopSdk.launch]
 * the SDK. SDK initialization is asynchronous; launching before the user is
 * logged in only records a cancellation event.
 */
class LoyaltyShopSdk {

    /**
     * Each dependency is resolved from DependencyHolder.container on first access, not when this
     * class is constructed.
     */
    private val appContext by lazy { DependencyHolder.container.koin.get<Context>() }
    private val analytics by lazy { DependencyHolder.container.koin.get<Analytics>() }
    private val scope by lazy { DependencyHolder.container.koin.get<AppScope>() }
    private val userAuthStateHolder by lazy { DependencyHolder.container.koin.get<UserAuthStateHolder>() }

    companion object {

        /**
         * Completion handler for SDK initialization. Used to notify clients that
         * the SDK is ready to launch.
         */
        fun interface OnCompletionCallback {

            /**
             * The method the SDK will call upon completion of the initialization
             * procedure.
             */
            fun onCompletion(success: Boolean)
        }
    }

    /**
     * Initialize the SDK. The SDK must be initialized before it can be
     * launched.
     *
     * @param context the [Context][android.content.Context] the SDK will use
     * to access application-level information
     * @param userId the identifier of the host app's user
     * @param hostSdkVersion the version of the host app integration SDK
     * @param hostUid the identifier of the user in the host app
     * @param callback the handler to be notified upon
     * initialization completion
     */
    public fun initialize(
        context: Context,
        userId: String,
        hostSdkVersion: String? = null,
        hostUid: String? = null,
        callback: OnCompletionCallback
    ) {
        val sdkConfig = SdkConfig()
        val appContext = context.applicationContext
        val configurations = module {
            single<Context> { appContext }
            single { SettingsStore() }
            single { Analytics(ContextAnalyticsProvider(get(), get()), LoggingAnalyticsProvider(get(), get(), Tracker(TrackerBackend())), ContextReceiverProvider(get())) }
            single { AppScope() }
            single { CredentialSource(get()) }
            single { LoginRepository(get()) }
            single { UserAuthStateHolder(get()) }
        }

        // Dependency container for the SDK's own graph
        DependencyHolder.start(koinApplication { modules(configurations) })

        // The provider lambda defers the registry lookup until the loader calls it, and it yields
        // a single config for sdkConfig.environment.
        ConfigInitializer().load(
            ConfigLoadRequest(
                appId = sdkConfig.appId,
                configProvider = { listOf(ConfigRegistry.getInstance().configFor(sdkConfig.environment)) }
            )
        )

        // An exception escaping the launched block, including one from auth, reports false, so
        // true is sent only when auth returns normally.
        val sdkExceptionHandler = CoroutineExceptionHandler { _, _ ->
            callback.onCompletion(false)
        }

        // initialize returns before the session is retrieved, and the callback fires later on the
        // main dispatcher.
        scope.launch(Dispatchers.Main + sdkExceptionHandler) {
            LoyaltyLogger.log("The SDK will retrieve user session for userUid= $userId ")
            // When hostSdkVersion or hostUid is null, the host package name is sent in its place.
            userAuthStateHolder.auth(
                hostApp = context.packageName,
                hostSdkVersion = hostSdkVersion ?: context.packageName,
                hostUid = hostUid ?: context.packageName,
                userId = userId
            )
            callback.onCompletion(true)
        }
    }

    /**
     * Launch the SDK, which will immediately take the user to the
     * shop presentation flow.
     */
    public fun launch() {
        // SDK_LAUNCH is recorded on every call, even when the launch is then cancelled.
        analytics.track(name = "SDK_LAUNCH")
        // Not logged in: record the cancellation instead of throwing
        if (userAuthStateHolder.state.value !is UserAuthState.LoggedIn) {
            // The cancel event is flushed at once, and the method returns before any activity is
            // started.
            analytics.track(name = "SDK_LAUNCH_CANCEL")
            analytics.flush()
            return
        }
        // FLAG_ACTIVITY_NEW_TASK is needed because the context used here is the application
        // context, not an Activity.
        val shopActivityIntent = Intent(appContext, LoyaltyShopSdkActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        appContext.startActivity(shopActivityIntent)
    }
}
