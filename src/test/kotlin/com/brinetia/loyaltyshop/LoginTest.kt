package com.brinetia.loyaltyshop

import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import auth.UserAuthState
import auth.UserAuthStateHolder
import com.brinetia.loyaltyshop.model.network.ErrorType
import com.brinetia.loyaltyshop.user.worker.LoginWorker
import com.sun.net.httpserver.HttpServer
import datasource.CredentialSource
import di.DependencyHolder
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import loader.ConfigInitializer
import login.LoginRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import registry.ConfigRegistry
import request.ConfigLoadRequest

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val context = LoyaltyHost.context

    @After
    fun tearDown() {
        System.clearProperty(ConfigRegistry.BACKEND_URL_PROPERTY)
    }

    /**
     * Input data names this app as host with a fixed uid and email; runAttemptCount lets a test
     * pose as a later retry of the work.
     */
    private fun worker(runAttemptCount: Int = 0) = TestListenableWorkerBuilder<LoginWorker>(context)
        .setInputData(workDataOf("hostApp" to context.packageName, "hostUid" to "uid-1", "hostUserEmail" to "p@example.com"))
        .setRunAttemptCount(runAttemptCount)
        .build()

    @Test
    fun initializeLogsTheUserInAndStoresTheCredentials() = LoyaltyHost.backend().use {
        assertEquals(true, LoyaltyHost.initialize())
        val holder: UserAuthStateHolder = DependencyHolder.container.koin.get<UserAuthStateHolder>()
        assertEquals(UserAuthState.LoggedIn, holder.state.value)
        val source = CredentialSource(context)
        // The !! fails the test right here if either credential was not stored.
        val (firstAuth, firstUser) = runBlocking { source.authId()!! to source.userId()!! }
        assertEquals(listOf("com.partner.app"), runBlocking { source.allowedPackages() })

        // A second login must keep the user id and issue a new auth id.
        assertEquals(true, LoyaltyHost.initialize())
        assertEquals(firstUser, runBlocking { source.userId() })
        assertNotEquals(firstAuth, runBlocking { source.authId() })
    }

    @Test
    fun unknownHostAppIsRefusedWithoutRetry() = LoyaltyHost.backend(knownHostApps = emptyMap()).use {
        // With no known host apps the backend refuses this app, so initialize reports false and
        // the user stays logged out.
        assertEquals(false, LoyaltyHost.initialize())
        val holder: UserAuthStateHolder = DependencyHolder.container.koin.get<UserAuthStateHolder>()
        assertEquals(UserAuthState.LoggedOut, holder.state.value)
        // A refusal gives failure rather than retry, even on the first run.
        assertEquals(ListenableWorker.Result.failure(), runBlocking { worker().doWork() })
    }

    /** Points the loaded config at another backend, as a new config load would. */
    private fun loadConfig(url: String) {
        System.setProperty(ConfigRegistry.BACKEND_URL_PROPERTY, url)
        // The provider lambda runs only inside load, so configFor is called after the property
        // above has been set.
        ConfigInitializer().load(ConfigLoadRequest("test") { listOf(ConfigRegistry.getInstance().configFor("production")) })
    }

    @Test
    fun unreachableBackendIsRetriedUntilTheTwelfthRun() {
        // Logs in once so stored credentials exist before the backend goes away.
        LoyaltyHost.backend().use { assertEquals(true, LoyaltyHost.initialize()) }
        loadConfig(LoyaltyHost.backend().apply { close() }.url)
        // With a run count of 10 this is the eleventh run, and an unreachable backend still asks
        // for a retry.
        assertEquals(ListenableWorker.Result.retry(), runBlocking { worker(runAttemptCount = 10).doWork() })
        // the twelfth run fails at once; a call to the closed backend would have asked for a retry
        assertEquals(ListenableWorker.Result.failure(), runBlocking { worker(runAttemptCount = 11).doWork() })
    }

    @Test
    fun backendRepliesMapToErrorTypes() {
        // Served one per request in this order: a body that is not JSON, an empty object, a 500
        // with body fields, and a 403 with no body.
        val replies = ArrayDeque(listOf(200 to "not json", 200 to "{}", 500 to """{"msg":"down","code":7}""", 403 to ""))
        // Port 0 lets the system pick a free port, which is read back later through
        // server.address.port.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/login") { exchange ->
            val (code, body) = replies.removeFirst()
            // A length of -1 tells HttpServer there is no body. Otherwise the character count is
            // sent, which equals the byte count only because these bodies are ASCII.
            exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        server.start()
        try {
            loadConfig("http://127.0.0.1:${server.address.port}")
            val repository = LoginRepository(CredentialSource(context))
            // exceptionOrNull pulls the ErrorType out of a failed Result, or gives null on
            // success.
            fun login() = runBlocking { repository.login(context.packageName, "uid-3", "p@example.com") }.exceptionOrNull()
            // Both a non-JSON body and "{}" under status 200 must map to InvalidResponseErrorType.
            assertTrue(login() is ErrorType.InvalidResponseErrorType)
            assertTrue(login() is ErrorType.InvalidResponseErrorType)
            val api = login() as ErrorType.ApiErrorType
            // The code is the HTTP status, 500, not the body's code 7, while the message comes
            // from the body's msg.
            assertEquals(500 to "down", api.code to api.message)
            // A 403 with an empty body maps to ForbiddenErrorType.
            assertTrue(login() is ErrorType.ForbiddenErrorType)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun foregroundNotificationUsesTheShopChannel() = LoyaltyHost.backend().use {
        LoyaltyHost.initialize()
        // getForegroundInfo is called on its own, without running doWork.
        val notification = runBlocking { worker().getForegroundInfo() }.notification
        assertEquals("loyalty_shop", notification.channelId)
        assertEquals("Loyalty Shop", notification.extras.getString("android.title"))
        // The channel must also be registered with NotificationManager, not only named on the
        // notification.
        assertTrue(android.app.NotificationManager::class.java.cast(context.getSystemService(android.app.NotificationManager::class.java))!!
            .getNotificationChannel("loyalty_shop") != null)
    }
}
