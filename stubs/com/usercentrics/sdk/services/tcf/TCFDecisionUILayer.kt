/*
 * Part of the stand-in for the Usercentrics consent SDK, which is not served here. It holds only
 * the members that this project calls; see stubs/com/usercentrics/sdk/Usercentrics.kt.
 */
package com.usercentrics.sdk.services.tcf

enum class TCFDecisionUILayer { FIRST_LAYER, SECOND_LAYER }
