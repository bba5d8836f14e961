/*
 * Limits the size of monitoring text before SdkMonitor hands it to Sentry. Breadcrumb messages are
 * flattened to one line and capped. Tag values get a cap chosen by their key. A whole tag map is
 * rebuilt entry by entry through the same per-tag rule.
 */
package com.usercentrics.sdk.monitoring;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/** Centralizes truncation before any monitoring payload leaves the SDK. */
public final class MonitoringPayloadSanitizer {
    public static final int MAX_BREADCRUMB_LENGTH = 4_096;
    /**
     * 500 * 1,024 = 512,000 characters.
     */
    public static final int MAX_EXCEPTION_SUMMARY_CHARS = 500 * 1_024;

    @NotNull
    public static final MonitoringPayloadSanitizer INSTANCE = new MonitoringPayloadSanitizer();

    /** Tag keys whose values may use the longer length limit. */
    public static final Set longValueTagKeys = ArraysKt.toSet(new String[]{"settings_id", "ruleset_id", "rule_set_id", "controller_id", "operation"});

    @NotNull
    public final String sanitizeBreadcrumbMessage(@NotNull String message) {
        // Only '\n' is replaced, each by one space, so the length passed to truncate is unchanged;
        // a "\r\n" pair keeps its '\r'.
        String sanitized = message.replace('\n', ' ');
        return StringsKt.take(sanitized, MAX_BREADCRUMB_LENGTH);
    }

    @NotNull
    public final String sanitizeTag(@NotNull String key, @NotNull String value) {
        // Lower-cased with Locale.ROOT so that a key such as "Settings_ID" matches the lower-case
        // entries of longValueTagKeys whatever the device locale is.
        String normalizedKey = key.toLowerCase(Locale.ROOT);
        boolean useLongLimit = longValueTagKeys.contains(normalizedKey);
        // Listed keys get 16,384 characters and all others get 2,048; only the value is truncated,
        // never the key.
        int limit = useLongLimit ? 16_384 : 2_048;
        return StringsKt.take(value, limit);
    }

    @NotNull
    public final Map<String, String> sanitizeTags(@NotNull Map<String, String> tags) {
        // LinkedHashMap keeps the input's iteration order; keys are copied unchanged and only
        // values pass through sanitizeTag.
        Map<String, String> result = new LinkedHashMap<>(MapsKt.mapCapacity(tags.size()));
        for (Map.Entry<String, String> entry : tags.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            result.put(key, INSTANCE.sanitizeTag(key, value));
        }
        return result;
    }

    @NotNull
    public final String truncateForTransport(@NotNull String text) {
        return StringsKt.take(text, MAX_EXCEPTION_SUMMARY_CHARS);
    }
}
