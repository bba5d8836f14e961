/*
 * Detects when an Android app comes to the foreground by counting started activities, and invokes
 * the given callback each time that count rises from zero. setup registers one
 * ActivityLifecycleCallbacks object with the Application, and tearDown unregisters it and resets
 * the count. isActive keeps both calls idempotent. When no Application is supplied, setup only
 * sets isActive and the callback never fires.
 */
package com.usercentrics.sdk.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function0;

public final class AndroidForegroundResumeListener implements ApplicationLifecycleListener {
   public final Application.ActivityLifecycleCallbacks lifecycleCallbacks;
   /**
    * True between setup and tearDown; it prevents registering or unregistering the callbacks
    * twice.
    */
   public boolean isActive;
   /**
    * Activities that have started and not yet stopped, updated by the callbacks below and reset to
    * zero by tearDown.
    */
   public int startedActivityCount;
   @Nullable
   public final Application application;
   @NotNull
   public final Function0 callback;

   @Override
   public void setup() {
      // Calling setup again first unregisters, so the callbacks are never registered twice on the
      // same Application.
      if (this.isActive) {
         this.tearDown();
      }

      if (application != null) {
         application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
      }

      isActive = true;
   }

   @Override
   public void tearDown() {
      if (this.isActive) {
         if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
         }

         isActive = false;
         // Resetting the count means the first start after a new setup is treated as a fresh
         // foreground entry.
         startedActivityCount = 0;
      }
   }

   public AndroidForegroundResumeListener(@Nullable Application app, @NotNull Function0 callback) {
      // getClass on a parameter throws NullPointerException for null and has no other effect.
      callback.getClass();
      application = app;
      this.callback = callback;
      this.lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
         @Override
         public void onActivityCreated(@NotNull Activity activity, @Nullable Bundle savedInstanceState) {
            activity.getClass();
         }

         // The callback fires when the first activity starts, i.e. the app comes to the foreground
         @Override
         public void onActivityStarted(@NotNull Activity activity) {
            activity.getClass();
            if (startedActivityCount == 0) {
               callback.invoke();
            }

            ++startedActivityCount;
         }

         @Override
         public void onActivityResumed(@NotNull Activity activity) {
            activity.getClass();
         }

         @Override
         public void onActivityPaused(@NotNull Activity activity) {
            activity.getClass();
         }

         @Override
         public void onActivityStopped(@NotNull Activity activity) {
            activity.getClass();
            // The count is clamped at zero. For example, an activity that started before setup
            // registered the callbacks may stop afterwards and drive the count to -1; without the
            // clamp, the next start would see -1 and skip the callback.
            --startedActivityCount;
            if (startedActivityCount < 0) {
               startedActivityCount = 0;
            }

         }

         @Override
         public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {
            activity.getClass();
            outState.getClass();
         }

         @Override
         public void onActivityDestroyed(@NotNull Activity activity) {
            activity.getClass();
         }
      };
   }
}
