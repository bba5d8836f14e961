/*
 * Defines two ad color themes, each holding a lowercase string value that its constructor sets
 * once.
 */
package com.yandex.mobile.ads.common;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdTheme {
    LIGHT("light"),
    DARK("dark");

    /**
     * Kotlin's enum entries, built from values() in declaration order, LIGHT then DARK.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String value;

    AdTheme(String value) {
        this.value = value;
    }
}
