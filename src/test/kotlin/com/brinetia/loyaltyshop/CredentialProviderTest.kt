/*
 * Checks the credential content provider end to end. LoyaltyHost.backend and initialize store
 * credentials and an allowed-package list; a query made as a chosen calling package then gets
 * either one row of those credentials or null. Each share or failure is expected as a line under
 * the analytics log tag, and insert, update and delete are expected to throw. tearDown clears the
 * backend URL property that LoyaltyHost.backend sets, so no test inherits another's backend.
 */
package com.brinetia.loyaltyshop

import android.content.ContentValues
import android.net.Uri
import com.brinetia.legacy.data.datastore.PrefUtils
import com.brinetia.loyaltyshop.contentProvider.credentials.CredentialContentProvider
import datasource.CredentialSource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import registry.ConfigRegistry

@RunWith(RobolectricTestRunner::class)
class CredentialProviderTest {
    private val context = LoyaltyHost.context
    /**
     * setupContentProvider registers the provider under this authority, so the query uri has to
     * use the same one.
     */
    private val authority = "com.lansavex.game.loyaltyshop.credentials"
    private val uri = Uri.parse("content://$authority/credentials")

    @After
    fun tearDown() {
        System.clearProperty(ConfigRegistry.BACKEND_URL_PROPERTY)
    }

    /** Queries through a ContentResolver as the app [caller] would. */
    private fun queryAs(caller: String) = Robolectric.setupContentProvider(CredentialContentProvider::class.java, authority)
        .also { shadowOf(it).setCallingPackage(caller) }
        .let { context.contentResolver.query(uri, null, null, null, null) }

    /**
     * Tracked analytics events are seen only as messages logged under this tag.
     */
    private fun analyticsLog() = ShadowLog.getLogsForTag("LoyaltyShopAnalytics").map { it.msg }

    @Test
    fun allowedAppGetsTheStoredCredentials() = LoyaltyHost.backend().use {
        assertEquals(true, LoyaltyHost.initialize())
        val source = CredentialSource(context)
        // The partner package is the one that LoyaltyHost.backend lists as allowed for this app by
        // default, so this caller passes the check.
        val cursor = queryAs("com.partner.app")!!
        assertEquals(listOf("auth_id", "user_id"), cursor.columnNames.toList())
        assertTrue(cursor.moveToFirst())
        // Columns come in the order auth_id, user_id, and their values must equal what
        // CredentialSource reads from storage.
        assertEquals(runBlocking { source.authId() }, cursor.getString(0))
        assertEquals(runBlocking { source.userId() }, cursor.getString(1))
        assertEquals(1, cursor.count)
        // single() fails the test if the share is tracked zero times or more than once.
        val event = analyticsLog().single { "SEND_CREDENTIALS" in it }
        assertTrue(event.contains("CREDENTIALS_FROM=${context.packageName}") && event.contains("CREDENTIALS_TO=com.partner.app"))
    }

    @Test
    fun otherAppsGetNothingAndNothingIsTracked() = LoyaltyHost.backend().use {
        assertEquals(true, LoyaltyHost.initialize())
        // A package missing from the allowed list gets a null cursor, not an empty one.
        assertNull(queryAs("com.stranger.app"))
        // The write methods are checked on an instance that is not attached; each one must throw
        // UnsupportedOperationException.
        val provider = CredentialContentProvider()
        assertThrows(UnsupportedOperationException::class.java) { provider.insert(uri, ContentValues()) }
        assertThrows(UnsupportedOperationException::class.java) { provider.update(uri, null, null, null) }
        assertThrows(UnsupportedOperationException::class.java) { provider.delete(uri, null, null) }
        assertTrue(analyticsLog().none { "SEND_CREDENTIALS" in it })
    }

    @Test
    fun failureInsideTheQueryIsReportedAndGivesNull() {
        // an allowed list without the credentials themselves: reading them fails
        runBlocking {
            // Only the auth id key is removed, and the partner is written into the allowed list,
            // so the caller passes the package check and the failure comes from the credential
            // read.
            PrefUtils.removeFromPrefsAsync(context, "credential_auth_id")
            PrefUtils.saveStringListAsync(context, "credential_allowed_packages", listOf("com.partner.app"))
        }
        assertNull(queryAs("com.partner.app"))
        val error = analyticsLog().single { "ERROR" in it }
        // The reported error must carry both the fixed failure message and the target package.
        assertTrue(error.contains("message=Failed to share credential") && error.contains("CREDENTIALS_TO=com.partner.app"))
    }
}
