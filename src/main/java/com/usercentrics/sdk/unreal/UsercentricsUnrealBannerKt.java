/*
 * Maps an SDK consent user response to UnrealPredefinedUIResponse, turning the interaction enum
 * into its ordinal and each service consent into an UnrealServiceConsent.
 */
package com.usercentrics.sdk.unreal;

import com.usercentrics.sdk.UsercentricsConsentUserResponse;
import com.usercentrics.sdk.UsercentricsServiceConsent;
import com.usercentrics.sdk.unreal.data.UnrealPredefinedUIResponse;
import com.usercentrics.sdk.unreal.data.UnrealServiceConsent;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.CollectionsKt;

public final class UsercentricsUnrealBannerKt {
   @Nullable
   public static final UnrealPredefinedUIResponse toUnrealPredefinedUIResponse(@Nullable UsercentricsConsentUserResponse response) {
      // A null response gives null rather than an empty result.
      if (response == null) {
         return null;
      } else {
         int userInteraction = response.getUserInteraction().ordinal();
         Iterable<UsercentricsServiceConsent> consents = response.getConsents();
         // The capacity hint from CollectionsKt.collectionSizeOrDefault, with 10 as the default, only
         // presizes the list; an empty consents iterable yields an empty list.
         ArrayList<UnrealServiceConsent> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(consents, 10));

         for (UsercentricsServiceConsent consent : consents) {
            list.add(new UnrealServiceConsent(consent));
         }

         String controllerId = response.getControllerId();
         return new UnrealPredefinedUIResponse(userInteraction, list, controllerId);
      }
   }
}
