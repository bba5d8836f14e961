package repository

import datasource.CredentialSource

/**
 * The stored credentials; reading one that no login stored is an error.
 */
class CredentialRepository(private val source: CredentialSource) {

    suspend fun getAuthId(): String = checkNotNull(source.authId()) { "No auth id stored" }

    suspend fun getUserId(): String = checkNotNull(source.userId()) { "No user id stored" }
}
