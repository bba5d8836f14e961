/*
 * Builds the foreground listener for a Context, using the Context only when it is itself an
 * Application.
 */
package com.usercentrics.sdk.lifecycle;

import android.app.Application;
import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function0;

public final class ForegroundResumeListenerProvider {
   public ForegroundResumeListenerProvider() {
   }

   @NotNull
   public final ApplicationLifecycleListener provide(@Nullable Context context, @NotNull Function0 resumeCallback) {
      resumeCallback.getClass();
      Context application = context;
      // Any other Context, such as an Activity, becomes null, which leaves the listener with
      // nothing to register on.
      if (!(context instanceof Application)) {
         application = null;
      }

      return new AndroidForegroundResumeListener((Application) application, resumeCallback);
   }
}
