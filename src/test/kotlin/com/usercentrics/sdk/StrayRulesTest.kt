/*
 * Checks small standalone rules: folding and length caps in the monitoring sanitizer, sample-rate
 * parsing, case-insensitive button alignment, and conversion of banner states to their internal
 * form and back. The Kt classes are the Java-visible holders of top-level Kotlin functions.
 */
package com.usercentrics.sdk

import com.usercentrics.sdk.models.settings.ButtonAlignment
import com.usercentrics.sdk.monitoring.MonitoringPayloadSanitizer
import com.usercentrics.sdk.monitoring.SentryMonitoringConfigKt
import com.usercentrics.sdk.ui.banner.FirstLayerInitialState
import com.usercentrics.sdk.ui.banner.SecondLayerInitialState
import org.junit.Assert.assertEquals
import org.junit.Test

class StrayRulesTest {
    private val sanitizer = MonitoringPayloadSanitizer.INSTANCE

    @Test
    fun monitoringPayloadsAreFoldedAndCapped() {
        // Each line feed becomes a space, so in "\r\n" only the \n is replaced: "a\nb\r\nc"
        // becomes "a b\r c".
        assertEquals("a b\r c", sanitizer.sanitizeBreadcrumbMessage("a\nb\r\nc"))
        // Messages are cut to 4,096 characters.
        assertEquals(4_096, sanitizer.sanitizeBreadcrumbMessage("x".repeat(5_000)).length)
        val long = "v".repeat(20_000)
        val tags = sanitizer.sanitizeTags(linkedMapOf("zeta" to long, "Settings_ID" to long, "operation" to "op", "alpha" to "short"))
        // Tags keep their insertion order.
        assertEquals(listOf("zeta", "Settings_ID", "operation", "alpha"), tags.keys.toList())
        // Most tags are capped at 2,048 characters and Settings_ID at 16,384; short values pass
        // unchanged.
        assertEquals(listOf(2_048, 16_384, 2, 5), tags.values.map { it.length })
    }

    @Test
    fun crashSampleRateAcceptsOnlyTrimmedValuesInRange() {
        // Surrounding whitespace is trimmed, and the bounds 0 and 1 are both accepted.
        assertEquals(0.25, SentryMonitoringConfigKt.parseCrashSampleRate(" 0.25 "), 0.0)
        assertEquals(0.0, SentryMonitoringConfigKt.parseCrashSampleRate("0"), 0.0)
        assertEquals(1.0, SentryMonitoringConfigKt.parseCrashSampleRate("1"), 0.0)
        // Empty, out-of-range, non-numeric and NaN input all fall back to 0.001; bad doubles as
        // the failure message.
        for (bad in listOf("", "1.5", "-0.1", "often", "NaN")) {
            assertEquals(bad, 0.001, SentryMonitoringConfigKt.parseCrashSampleRate(bad), 0.0)
        }
    }

    @Test
    fun buttonAlignmentReadsAnyCase() {
        assertEquals(ButtonAlignment.HORIZONTAL, ButtonAlignment.from("horizontal"))
        assertEquals(ButtonAlignment.VERTICAL, ButtonAlignment.from("Vertical"))
        // Unknown text and null both give DEFAULT.
        assertEquals(ButtonAlignment.DEFAULT, ButtonAlignment.from("diagonal"))
        assertEquals(ButtonAlignment.DEFAULT, ButtonAlignment.from(null))
    }

    @Test
    fun bannerStatesConvertBothWays() {
        val decisions = listOf(UsercentricsServiceDecision("svc", mapOf("analytics" to true)))
        val first = UsercentricsFirstLayerState(decisions, true)
        // A first-layer state must survive conversion to its internal form and back unchanged.
        assertEquals(first, UsercentricsBannerKt.toPublicState(UsercentricsBannerKt.toInternalState(first)))
        val second = UsercentricsSecondLayerState(decisions, false, 2)
        val internal = UsercentricsBannerKt.toInternalState(second)
        // The tab index and the ccpa toggle are carried into the internal second-layer state.
        assertEquals(2, internal.activeTabIndex)
        assertEquals(false, internal.ccpaToggleValue)
        assertEquals(second, UsercentricsBannerKt.toPublicState(internal))
        // Null service decisions in initial states become an empty list in the public state.
        assertEquals(emptyList<UsercentricsServiceDecision>(), UsercentricsBannerKt.toPublicState(FirstLayerInitialState(true, null)).serviceDecisions)
        assertEquals(emptyList<UsercentricsServiceDecision>(), UsercentricsBannerKt.toPublicState(SecondLayerInitialState(null, 1, null)).serviceDecisions)
    }
}
