/*
 * Public entry point for consent actions, delegating each call to a CmpWrapper. Every method takes
 * a continuation and follows the coroutine suspend protocol. The COROUTINE_SUSPENDED marker is
 * passed straight through so the caller resumes later. Any other completed result from reset or
 * debug setup is replaced with the Unit instance, so callers never see the wrapper's own return
 * value.
 */
package com.quarilin.ads.base.consentmanagement;

import android.content.Context;

import com.quarilin.ads.consentmanagement.base.CmpDebugParameters;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Unit;

public final class ConsentManager {
    @NotNull
    private final CmpWrapper cmpWrapper;

    @Nullable
    public final Object presentConsentFormIfRequired(@NotNull Context context, @NotNull Continuation continuation) {
        // Unlike the other two methods, the wrapper's result is returned unchanged, including any
        // completed value and the suspension marker.
        return this.cmpWrapper.requestCmpConsentIfRequired(context, continuation);
    }

    @Nullable
    public final Object resetConsentStatus(@NotNull Context context, @NotNull Continuation continuation) {
        Object emptyResult = this.cmpWrapper.reset(context, continuation);
        // The marker must be returned as-is; substituting Unit here would signal completion while
        // the wrapper is still working.
        if (emptyResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return emptyResult;
        }
        return Unit.INSTANCE;
    }

    @Nullable
    public final Object setDebugParameters(@NotNull CmpDebugParameters cmpDebugParameters, @NotNull Continuation continuation) {
        Object debugParametersResult = this.cmpWrapper.setDebugParameters(cmpDebugParameters, continuation);
        if (debugParametersResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return debugParametersResult;
        }
        return Unit.INSTANCE;
    }

    public ConsentManager(@NotNull CmpWrapper cmpWrapper) {
        this.cmpWrapper = cmpWrapper;
    }

    public ConsentManager(CmpWrapper cmpWrapper, int i, DefaultConstructorMarker marker) {
        // When bit 0 of i is set, the wrapper comes from CmpWrapperProvider.INSTANCE instead of
        // the argument, which is how the no-argument constructor obtains one.
        this((i & 1) != 0 ? CmpWrapperProvider.INSTANCE.getWrapper() : cmpWrapper);
    }

    public ConsentManager() {
        this(null, 1, null);
    }
}
