/*
 * Wraps a privately built Sentry Scopes instance so the SDK can record breadcrumbs, tags and
 * exceptions without global Sentry state. initialize builds that instance once under lock and
 * stores it in hub. Every reporting method copies hub under the same lock, returns silently if it
 * is null, and then calls Sentry outside the lock. Any Exception or LinkageError from Sentry is
 * logged through logWarning instead of propagating. close clears hub, so a later initialize can
 * rebuild it.
 */
package com.usercentrics.sdk.monitoring;

import android.util.Log;

import io.sentry.Breadcrumb;
import io.sentry.IScopes;
import io.sentry.Scope;
import io.sentry.Scopes;
import io.sentry.SentryClient;
import io.sentry.SentryOptions;

import java.util.Collections;
import java.util.Map;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.BeforeSendFilter;
import unnamed.TagScopeCallback;

/**
 * Best-effort Sentry diagnostics wrapper. This class holds its own Sentry scopes and does not use
 * the global Sentry APIs. Every failure degrades to a logged no-op.
 */
public final class SdkMonitor {
    /**
     * Null until initialize succeeds and again after close; this class reads and writes it only
     * while holding lock.
     */
    public static IScopes hub;

    @NotNull
    public static final SdkMonitor INSTANCE = new SdkMonitor();

    public static final Object lock = new Object();

    public final void addBreadcrumb(@NotNull String message, @NotNull String category) {
        IScopes activeHub;
        // Copying hub under lock and calling Sentry afterwards keeps slow Sentry calls from
        // blocking initialize or close; the call then runs on this snapshot even if close runs
        // meanwhile.
        synchronized (lock) {
            activeHub = hub;
        }
        if (activeHub == null) {
            return;
        }

        Breadcrumb breadcrumb = new Breadcrumb();
        breadcrumb.setMessage(MonitoringPayloadSanitizer.INSTANCE.sanitizeBreadcrumbMessage(message));
        breadcrumb.setCategory(category);
        try {
            activeHub.addBreadcrumb(breadcrumb);
        } catch (LinkageError | Exception error) {
            logWarning("addBreadcrumb degraded to no-op", error);
        }
    }

    public final void captureAndFlush(
        @NotNull Throwable throwable,
        @NotNull Map<String, String> tags,
        long timeoutMillis
    ) {
        // Fatal VM errors (e.g. OutOfMemoryError) are not reported.
        if (throwable instanceof VirtualMachineError) {
            return;
        }

        IScopes activeHub;
        synchronized (lock) {
            activeHub = hub;
        }
        if (activeHub == null) {
            return;
        }
        // captureException repeats the VM-error and null checks and takes its own snapshot; the
        // flush below waits up to timeoutMillis on the snapshot taken here.
        captureException(throwable, tags);
        try {
            activeHub.flush(timeoutMillis);
        } catch (LinkageError | Exception error) {
            logWarning("flush degraded to no-op", error);
        }
    }

    public final boolean isInitializedForTesting() {
        synchronized (lock) {
            return hub != null;
        }
    }

    public final void close() {
        synchronized (lock) {
            try {
                if (hub != null) {
                    hub.close();
                }
            } catch (LinkageError | Exception error) {
                logWarning("close degraded to no-op", error);
            } finally {
                // Because hub is cleared in finally, it is null afterwards even when hub.close
                // throws, so a following initialize builds a fresh instance.
                hub = null;
            }
        }
    }

    public final void captureException(@NotNull Throwable throwable, @NotNull Map<String, String> tags) {
        if (throwable instanceof VirtualMachineError) {
            return;
        }

        IScopes activeHub;
        synchronized (lock) {
            activeHub = hub;
        }
        if (activeHub == null) {
            return;
        }

        Map<String, String> sanitizedTags = MonitoringPayloadSanitizer.INSTANCE.sanitizeTags(tags);
        try {
            // If no tags remain after sanitizing, the plain overload is used; otherwise a
            // TagScopeCallback that sets the sanitized tags is passed with the capture.
            if (sanitizedTags.isEmpty()) {
                activeHub.captureException(throwable);
            } else {
                activeHub.captureException(throwable, new TagScopeCallback(sanitizedTags));
            }
        } catch (LinkageError | Exception error) {
            logWarning("captureException degraded to no-op", error);
        }
    }

    public final void initialize(
        @NotNull String dsn,
        @NotNull String release,
        @NotNull String environment,
        double sampleRate
    ) {
        synchronized (lock) {
            // A repeat call is a no-op while a hub exists, so the options from the first
            // successful call stay in force until close.
            if (hub != null) {
                return;
            }
            // A blank DSN leaves hub null, and every reporting method then returns early.
            if (StringsKt.isBlank(dsn)) {
                return;
            }
            try {
                SentryOptions options = new SentryOptions();
                options.setDsn(dsn);
                options.setRelease(release);
                options.setEnvironment(environment);
                options.setSampleRate(sampleRate);
                options.setDebug(false);
                options.setSendDefaultPii(false);
                options.setBeforeSend(new BeforeSendFilter());

                SentryClient client = new SentryClient(options);
                Scopes scopes = new Scopes(
                        new Scope(options),
                        new Scope(options),
                        new Scope(options),
                        "usercentrics-sdk-monitor"
                );
                scopes.bindClient(client);
                // hub is assigned only after the client is bound, so a failure in any earlier step
                // leaves hub null.
                hub = scopes;
            } catch (LinkageError | Exception error) {
                hub = null;
                logWarning("initialize degraded to no-op", error);
            }
        }
    }

    public final void setTag(@NotNull String key, @NotNull String value) {
        IScopes activeHub;
        synchronized (lock) {
            activeHub = hub;
        }
        if (activeHub == null) {
            return;
        }
        String sanitizedValue = MonitoringPayloadSanitizer.INSTANCE.sanitizeTag(key, value);
        try {
            activeHub.configureScope(new TagScopeCallback(Collections.singletonMap(key, sanitizedValue)));
        } catch (LinkageError | Exception error) {
            logWarning("setTag degraded to no-op", error);
        }
    }

    @Nullable
    public final Double sampleRateForTesting$usercentrics_release() {
        synchronized (lock) {
            IScopes activeHub = hub;
            // Returns null when no hub is set or the hub has no options.
            if (activeHub != null) {
                SentryOptions options = activeHub.getOptions();
                if (options != null) {
                    return options.getSampleRate();
                }
                return null;
            }
            return null;
        }
    }

    public final void setHubForTesting$usercentrics_release(@Nullable IScopes testHub) {
        synchronized (lock) {
            // Replaces hub directly and skips initialize's checks; passing null turns off all
            // reporting until the next initialize.
            hub = testHub;
        }
    }

    public static void logWarning(String message, Throwable throwable) {
        // Every degraded path logs under the tag "UsercentricsSdkMonitor" with the causing
        // throwable attached.
        Log.w("UsercentricsSdkMonitor", message, throwable);
    }
}
