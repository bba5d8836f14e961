/*
 * Resume callback that tells the ConsentsService to process its consents buffer each time it is
 * invoked.
 */
package com.usercentrics.sdk.lifecycle;

import com.usercentrics.sdk.v2.consent.service.ConsentsService;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ConsentsBufferForegroundResumeCallback implements Function0 {
   public final ConsentsService consentsService;

   public final void invokeVoid() {
      consentsService.processConsentsBuffer();
   }

   public ConsentsBufferForegroundResumeCallback(@NotNull ConsentsService consentsService) {
      consentsService.getClass();
      this.consentsService = consentsService;
   }

   @Override
   public final Object invoke() {
      this.invokeVoid();
      return Unit.INSTANCE;
   }
}
