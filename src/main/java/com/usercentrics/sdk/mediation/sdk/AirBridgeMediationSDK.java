/*
 * Mediation adapter that turns Airbridge tracking on or off to match a consent status. apply
 * returns true when the call went through. It returns false when it failed, after handing the
 * failure to the base class through handleException.
 */
package com.usercentrics.sdk.mediation.sdk;

import co.ab180.airbridge.Airbridge;

import com.usercentrics.sdk.log.UsercentricsLogger;
import com.usercentrics.sdk.mediation.MediationSDK;
import com.usercentrics.sdk.models.common.UsercentricsVariant;

import org.jetbrains.annotations.NotNull;

public final class AirBridgeMediationSDK extends MediationSDK {
   @NotNull
   public final String name;
   @NotNull
   public final UsercentricsLogger logger;

   @Override
   public final boolean apply(boolean status, @NotNull UsercentricsVariant variant) {
      // variant is only null-checked; the outcome depends on status alone.
      variant.getClass();

      try {
         // Fails when the Airbridge SDK is not on the classpath
         Class.forName("co.ab180.airbridge.Airbridge");
         if (status) {
            Airbridge.startTracking();
         } else {
            Airbridge.stopTracking();
         }
         return true;
      } catch (Throwable e) {
         handleException(e);
         return false;
      }
   }

   @Override
   @NotNull
   public final UsercentricsLogger getLogger() {
      return this.logger;
   }

   @Override
   @NotNull
   public final String getName() {
      return this.name;
   }

   public AirBridgeMediationSDK(@NotNull String name, @NotNull UsercentricsLogger logger) {
      // Mask 4 keeps the default value of the third argument
      super(name, logger, null, 4, null);
      name.getClass();
      logger.getClass();
      // The fields are also kept here so the overridden getters can return them.
      this.name = name;
      this.logger = logger;
   }
}
