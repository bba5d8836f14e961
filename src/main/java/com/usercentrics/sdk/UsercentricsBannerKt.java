/*
 * Converts first-layer and second-layer banner states in both directions between the public
 * Usercentrics types and the internal initial-state types. Each state conversion copies its scalar
 * fields and maps its decision list through toPredefinedDecisions or toServiceDecisions. Those two
 * helpers rebuild each decision element by element and keep the service id and consent value
 * unchanged.
 */
package com.usercentrics.sdk;

import com.usercentrics.sdk.models.settings.PredefinedUIDecision;
import com.usercentrics.sdk.ui.banner.FirstLayerInitialState;
import com.usercentrics.sdk.ui.banner.SecondLayerInitialState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class UsercentricsBannerKt {
    /**
     * The capacity hint comes from CollectionsKt.collectionSizeOrDefault, with 10 as its default
     * argument. Unlike toServiceDecisions, this method has no null branch, so a null list fails
     * with NullPointerException.
     */
    public static final ArrayList toPredefinedDecisions(List list) {
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            UsercentricsServiceDecision usercentricsServiceDecision = (UsercentricsServiceDecision) it.next();
            arrayList.add(new PredefinedUIDecision(usercentricsServiceDecision.serviceId, usercentricsServiceDecision.consentTypeValues));
        }
        return arrayList;
    }

    public static final List toServiceDecisions(List list) {
        // A null decision list becomes the shared EmptyList.INSTANCE, so toPublicState always
        // hands back a non-null list.
        if (list == null) {
            return EmptyList.INSTANCE;
        }
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            PredefinedUIDecision predefinedUIDecision = (PredefinedUIDecision) it.next();
            arrayList.add(new UsercentricsServiceDecision(predefinedUIDecision.serviceId, predefinedUIDecision.value));
        }
        return arrayList;
    }

    @NotNull
    public static final SecondLayerInitialState toInternalState(@NotNull UsercentricsSecondLayerState usercentricsSecondLayerState) {
        usercentricsSecondLayerState.getClass();
        // The argument order differs between the two types: the internal constructor takes the
        // toggle, then the tab index, then the decisions, while the public one puts the decisions
        // first. ccpaOptOutToggleValue maps to ccpaToggleValue.
        return new SecondLayerInitialState(usercentricsSecondLayerState.ccpaOptOutToggleValue, usercentricsSecondLayerState.activeTabIndex, toPredefinedDecisions(usercentricsSecondLayerState.serviceDecisions));
    }

    @NotNull
    public static final UsercentricsSecondLayerState toPublicState(@NotNull SecondLayerInitialState secondLayerInitialState) {
        secondLayerInitialState.getClass();
        // Inverse of the second-layer toInternalState. For a state s,
        // toPublicState(toInternalState(s)) carries the same toggle, tab index, and decision ids
        // and values.
        return new UsercentricsSecondLayerState(toServiceDecisions(secondLayerInitialState.decisions), secondLayerInitialState.ccpaToggleValue, secondLayerInitialState.activeTabIndex);
    }

    @NotNull
    public static final FirstLayerInitialState toInternalState(@NotNull UsercentricsFirstLayerState usercentricsFirstLayerState) {
        usercentricsFirstLayerState.getClass();
        // The first layer has no tab index, so only the toggle and the decisions are carried
        // across.
        return new FirstLayerInitialState(usercentricsFirstLayerState.ccpaOptOutToggleValue, toPredefinedDecisions(usercentricsFirstLayerState.serviceDecisions));
    }

    @NotNull
    public static final UsercentricsFirstLayerState toPublicState(@NotNull FirstLayerInitialState firstLayerInitialState) {
        firstLayerInitialState.getClass();
        return new UsercentricsFirstLayerState(toServiceDecisions(firstLayerInitialState.decisions), firstLayerInitialState.ccpaToggleValue);
    }
}
