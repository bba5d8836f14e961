package com.yandex.mobile.ads.common;

import enums.ArrayEntryList;
import enums.EntryList;

public enum AdTheme {
    LIGHT("light"),
    DARK("dark");

    /**
     * Built from values(), so any newly added constant is included automatically.
     */
    private static final EntryList lookup = new ArrayEntryList(values());

    private final String value;

    AdTheme(String value) {
        this.value = value;
    }
}
