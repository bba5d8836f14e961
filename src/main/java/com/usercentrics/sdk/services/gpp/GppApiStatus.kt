package com.usercentrics.sdk.services.gpp

/** Whether the CMP's UI is visible, as the GPP API reports it. */
internal enum class CmpDisplayStatus { VISIBLE, HIDDEN, DISABLED }

/** Whether the CMP has loaded, as the GPP API reports it. */
internal enum class CmpStatus { STUB, LOADING, LOADED, ERROR }

/** Whether the GPP signal can be read yet. */
internal enum class SignalStatus { NOT_READY, READY }
