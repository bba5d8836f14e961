package auth

/**
 * Whether the host app's user is logged in to the loyalty shop.
 */
sealed class UserAuthState {
    object LoggedOut : UserAuthState()

    object LoggedIn : UserAuthState()
}
