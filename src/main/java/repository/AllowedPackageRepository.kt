package repository

import datasource.CredentialSource

/**
 * The packages that the last login allowed to receive the credentials.
 */
class AllowedPackageRepository(private val source: CredentialSource) {

    suspend fun getAllowedPackages(): List<String> = source.allowedPackages()
}
