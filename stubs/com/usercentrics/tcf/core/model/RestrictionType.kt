/*
 * Part of the stand-in for the Usercentrics consent SDK, which is not served here. It holds only
 * the members that this project calls; see stubs/com/usercentrics/sdk/Usercentrics.kt.
 */
package com.usercentrics.tcf.core.model

enum class RestrictionType { NOT_ALLOWED, REQUIRE_CONSENT, REQUIRE_LI }
