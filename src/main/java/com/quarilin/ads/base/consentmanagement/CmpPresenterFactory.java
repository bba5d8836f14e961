/*
 * Creates the consent presenter by asking a CmpPresenterCreator to load one fixed presenter class
 * by name. makePresenter returns null when the creator returns null.
 */
package com.quarilin.ads.base.consentmanagement;

import com.quarilin.ads.consentmanagement.base.CmpPresenter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CmpPresenterFactory {
    @NotNull
    private final CmpPresenterCreator cmpPresenterCreator;

    @Nullable
    public final CmpPresenter makePresenter() {
        return this.cmpPresenterCreator.createCmpPresenter("com.yandex.mobile.ads.consentmanagement.GoogleCmpPresenter");
    }

    public CmpPresenterFactory(@NotNull CmpPresenterCreator cmpPresenterCreator) {
        this.cmpPresenterCreator = cmpPresenterCreator;
    }

    /**
     * Default-argument constructor. When bit 0 of i is set, the passed creator is ignored and a
     * new CmpPresenterCreator is used instead. The no-argument constructor relies on this by
     * passing 1.
     */
    public CmpPresenterFactory(CmpPresenterCreator cmpPresenterCreator, int i, DefaultConstructorMarker marker) {
        this((i & 1) != 0 ? new CmpPresenterCreator() : cmpPresenterCreator);
    }

    public CmpPresenterFactory() {
        this(null, 1, null);
    }
}
