/*
 * Contract for a consent-management presenter. Three of its methods are suspending, taking a
 * continuation and returning a result or a suspension marker, while reset completes synchronously.
 */
package com.quarilin.ads.consentmanagement.base;

import android.app.Activity;
import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;

public interface CmpPresenter {
    @Nullable
    Object prepareConsentInfo(@NotNull Activity activity, @NotNull Continuation continuation);

    @Nullable
    Object presentIfRequired(@NotNull Activity activity, @NotNull Continuation continuation);

    /**
     * reset takes only a Context rather than an Activity, and it has no continuation, so it must
     * finish before returning.
     */
    void reset(@NotNull Context context);

    @Nullable
    Object setDebugParameters(@Nullable CmpDebugParameters cmpDebugParameters, @NotNull Continuation continuation);
}
