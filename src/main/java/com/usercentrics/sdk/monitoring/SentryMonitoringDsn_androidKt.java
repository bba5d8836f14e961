/*
 * Supplies the DSN string that the default dsnProvider returns when arming SdkMonitor.
 */
package com.usercentrics.sdk.monitoring;

import org.jetbrains.annotations.NotNull;

public final class SentryMonitoringDsn_androidKt {
    @NotNull
    public static final String sentryMonitoringDsn() {
        // Non-blank, so initialize's blank-DSN check passes.
        return "https://YOUR_SENTRY_PUBLIC_KEY@YOUR_SENTRY_ORG.ingest.us.sentry.io/YOUR_SENTRY_PROJECT_ID";
    }
}
