/*
 * The default dsnProvider: a shared callback whose invoke returns sentryMonitoringDsn(), so
 * SdkMonitorArming reads the DSN at each arming call.
 */
package com.usercentrics.sdk.monitoring;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class SdkMonitorArming$dsnProvider$1 extends Lambda implements Function0 {
    public static final SdkMonitorArming$dsnProvider$1 INSTANCE = new SdkMonitorArming$dsnProvider$1(0);

    @NotNull
    public final String provideDsn() {
        return SentryMonitoringDsn_androidKt.sentryMonitoringDsn();
    }

    @Override
    public final Object invoke() {
        // Returns the String typed as Object; SdkMonitorArming casts it back to String.
        return provideDsn();
    }

    public SdkMonitorArming$dsnProvider$1(int arity) {
        super(arity);
    }
}
