/*
 * Stores and reads the logged-in user's auth id, user id and allowed package list in preferences,
 * each under its own fixed key, through suspend calls to PrefUtils.
 */
package datasource

import android.content.Context
import com.brinetia.legacy.data.datastore.PrefUtils

/**
 * Keeps the credentials of the logged-in user, and the packages allowed to receive them, in the
 * SDK's preferences.
 */
class CredentialSource(private val context: Context) {

    /**
     * The three values are written one after another, not as a single unit.
     */
    suspend fun saveCredentials(authId: String, userId: String, allowedPackages: List<String>) {
        PrefUtils.saveStringAsync(context, AUTH_ID, authId)
        PrefUtils.saveStringAsync(context, USER_ID, userId)
        PrefUtils.saveStringListAsync(context, ALLOWED_PACKAGES, allowedPackages)
    }

    suspend fun authId(): String? = PrefUtils.getStringNullableAsync(context, AUTH_ID)

    suspend fun userId(): String? = PrefUtils.getStringNullableAsync(context, USER_ID)

    suspend fun allowedPackages(): List<String> = PrefUtils.getStringListAsync(context, ALLOWED_PACKAGES)

    /**
     * Renaming a key leaves values saved under the old name unread.
     */
    private companion object {
        const val AUTH_ID = "credential_auth_id"
        const val USER_ID = "credential_user_id"
        const val ALLOWED_PACKAGES = "credential_allowed_packages"
    }
}
