/*
 * Deletes a stored consent string once it is more than a year old. The creation time is read from
 * six characters inside the string itself. cleanUpIfNeeded does this in one pass: it reads the
 * string from the store, decodes the timestamp, measures the elapsed time in whole days and
 * removes the entry if needed. Malformed input is left untouched.
 */
package com.quarilin.ads.base.consentmanagement;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DurationFactory;
import unnamed.Durations;
import unnamed.StringSearch;
import unnamed.TimeUnits;

import yads.KeyValueSource;
import yads.KeyValueStore;

public final class CmpCleanerImpl {
    @NotNull
    private static final String BASE64_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
    private static final long BASE64_RADIX = 64;
    private static final long DAYS_IN_YEAR = 365;
    private static final long DS_IN_MS = 100;
    private static final int FIRST_DATE_INDEX_IN_TC_STRING = 1;
    private static final int LAST_DATE_INDEX_IN_TC_STRING = 7;
    @NotNull
    private static final Companion Companion = new Companion(null);
    @NotNull
    private static final String TC_STRING_KEY = "IABTCF_TCString";

    public final void cleanUpIfNeeded(@NotNull KeyValueSource source) {
        KeyValueStore storage = (KeyValueStore) source;
        String tcString = storage.getString("IABTCF_TCString");
        // Only strings with at least seven characters are examined, so substring(1, 7) below
        // always has six characters. A missing or shorter string is kept as it is.
        if (tcString != null && tcString.length() >= LAST_DATE_INDEX_IN_TC_STRING) {
            // Characters 1..6 hold the creation date in deciseconds, base64url-encoded
            tcString = tcString.substring(1, LAST_DATE_INDEX_IN_TC_STRING);
            int length = tcString.length();
            long tcStringDate = 0;
            int i = 0;
            while (i < length) {
                int base64Index = StringSearch.indexOf("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_", tcString.charAt(i), 0, 6);
                if (base64Index >= 0) {
                    // Big-endian base-64 accumulation, six bits per character. For example,
                    // "AAAAAB" decodes to 1 decisecond, and "AAAABA" decodes to 64.
                    tcStringDate = (BASE64_RADIX * tcStringDate) + ((long) base64Index);
                    i++;
                } else {
                    // Any character outside the alphabet aborts the cleanup, so an unparseable
                    // date never causes deletion.
                    return;
                }
            }
            // Deciseconds are multiplied by 100 to get epoch milliseconds, and the elapsed
            // milliseconds are then converted to days.
            long elapsed = Durations.toLong(DurationFactory.toDuration(System.currentTimeMillis() - (tcStringDate * DS_IN_MS), TimeUnits.MILLISECONDS), TimeUnits.DAYS);
            if (elapsed > DAYS_IN_YEAR) {
                storage.remove("IABTCF_TCString");
            }
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
