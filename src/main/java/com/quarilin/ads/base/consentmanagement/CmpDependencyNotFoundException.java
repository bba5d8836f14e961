/*
 * Checked exception signalling that the CMP dependency is absent; it always carries the same fixed
 * message.
 */
package com.quarilin.ads.base.consentmanagement;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CmpDependencyNotFoundException extends Exception {
    @NotNull
    private static final Companion Companion = new Companion(null);
    @NotNull
    private static final String MESSAGE = "CMP dependency is not found in the project";

    /**
     * There is no constructor that takes a message or cause, so every instance reports MESSAGE.
     */
    public CmpDependencyNotFoundException() {
        super(MESSAGE);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
