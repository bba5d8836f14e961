/*
 * Turns a nullable string into a SecondLayerTab by its exact constant name, giving null for null
 * input or for any name that valueOf rejects.
 */
package com.usercentrics.sdk.unity;

import com.usercentrics.sdk.models.settings.SecondLayerTab;

import org.jetbrains.annotations.Nullable;

import kotlin.Result.Failure;

public final class UnitySecondLayerTabKt {
   @Nullable
   public static final SecondLayerTab toSecondLayerTab(@Nullable String value) {
      if (value == null) {
         return null;
      }
      Object result;
      try {
         result = SecondLayerTab.valueOf(value);
      } catch (Throwable e) {
         // For example "FOO" makes valueOf throw, and the Failure marker lets the return give
         // null.
         result = new Failure(e);
      }
      // Unknown tab names map to null instead of failing.
      return (SecondLayerTab) (!(result instanceof Failure) ? result : null);
   }
}
