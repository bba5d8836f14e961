/*
 * Answers content queries with a single-row cursor holding an auth ID and a user ID, but only for
 * calling packages on a stored allowed list; any other caller gets null. Each query builds its own
 * analytics, credential source and repositories, then blocks the calling thread with runBlocking
 * to read the allowed packages and both IDs. Writes are refused with
 * UnsupportedOperationException. Any exception during a query is reported to analytics and turned
 * into a null result.
 */
package com.brinetia.loyaltyshop.contentProvider.credentials

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import com.brinetia.loyaltyshop.analytics.provider.ContextAnalyticsProvider
import com.brinetia.loyaltyshop.analytics.provider.ContextReceiverProvider
import com.brinetia.loyaltyshop.analytics.provider.LoggingAnalyticsProvider
import repository.AllowedPackageRepository
import repository.CredentialRepository
import datasource.CredentialSource
import tracking.Tracker
import tracking.TrackerBackend
import settings.SettingsStore
import kotlinx.coroutines.runBlocking
import analytics.Analytics

class CredentialContentProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String?>?,
        selection: String?,
        selectionArgs: Array<out String?>?,
        sortOrder: String?
    ): Cursor? {
        val ctx = context
        // Analytics is built only when a context is attached. With no context, tracking and error
        // reporting are skipped through the safe calls below.
        val analytics = when (ctx) {
            null -> null
            else -> Analytics(
                ContextAnalyticsProvider(ctx, SettingsStore()),
                LoggingAnalyticsProvider(ctx, SettingsStore(), Tracker(TrackerBackend())),
                ContextReceiverProvider(ctx)
            )
        }
        val from = context?.packageName
        val to = callingPackage
        // Missing package names are recorded as "unknown", so the same params map can be attached
        // to both the success event and error reports.
        val params = mapOf(
            "CREDENTIALS_FROM" to (from ?: "unknown"),
            "CREDENTIALS_TO" to (to ?: "unknown")
        )
        return try {
            // A null context throws here and is caught below, ending in a null cursor rather than
            // a crash.
            val source = CredentialSource(context!!)
            val credentialRepository = CredentialRepository(source)
            val allowedRepository = AllowedPackageRepository(source)
            val allowedPackages = runBlocking {
                allowedRepository.getAllowedPackages()
            }
            // Only packages on the allowed list receive the credentials
            if (allowedPackages.contains(callingPackage)) {
                analytics?.track("SEND_CREDENTIALS", params)
                val authId = runBlocking { credentialRepository.getAuthId() }
                val userId = runBlocking { credentialRepository.getUserId() }
                val cursor = MatrixCursor(arrayOf("auth_id", "user_id"))
                cursor.addRow(arrayOf(authId, userId))
                cursor
            } else {
                null
            }
        } catch (e: Exception) {
            analytics?.reportError(e, message = "Failed to share credential", properties = params)
            null
        }
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String?>?
    ): Int {
        throw UnsupportedOperationException()
    }

    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<out String?>?
    ): Int {
        throw UnsupportedOperationException()
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException()
    }

}
