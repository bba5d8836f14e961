/*
 * Exception signalling a timeout, carrying an optional cause. The no-argument constructor passes
 * mask 1 to the masked constructor, so the finished exception always has a null cause.
 */
package com.usercentrics.sdk.errors;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UsercentricsTimeoutException extends Exception {
   public UsercentricsTimeoutException(@Nullable Throwable cause) {
      super(cause);
   }

   // Bit 1 of the mask selects the default (null) cause
   public UsercentricsTimeoutException(Throwable cause, int mask, DefaultConstructorMarker marker) {
      super((mask & 1) != 0 ? null : cause);
   }

   public UsercentricsTimeoutException(Throwable cause, int mask) {
      super(cause);
   }

   public UsercentricsTimeoutException() {
      this(null, 1, null);
   }
}
