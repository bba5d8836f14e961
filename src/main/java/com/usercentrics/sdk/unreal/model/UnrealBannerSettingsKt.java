/*
 * Static helpers that clean up raw settings values: one keeps only positive Float or Integer
 * numbers, and the other turns a hex color string into an Integer color through
 * ColorExtensionsKt.unsafeParseColor.
 */
package com.usercentrics.sdk.unreal.model;

import com.usercentrics.sdk.ui.extensions.ColorExtensionsKt;

import unnamed.ErrorMessages;
import kotlin.text.StringsKt;

public final class UnrealBannerSettingsKt {

    // Keeps the value only when it is a positive Float or Integer.
    public static final Object optionalValueOrNull(Object value) {
        if (value != null) {
            if (value instanceof Float) {
                // Zero and negative floats fall through to null, so 0.0F and -1.5F are both
                // dropped.
                if (!(((Number) value).floatValue() <= 0.0F)) {
                    return value;
                }
            } else {
                if (!(value instanceof Integer)) {
                    // Any other type, such as a Double or a String, yields null.
                    ErrorMessages.compose(value, " - reason: unknown type", "[USERCENTRICS] error when parsing optional value ");
                    return null;
                }
                if (((Number) value).intValue() > 0) {
                    return value;
                }
            }
        }
        return null;
    }

    // Blank or missing input yields null; an unparsable color is rethrown as IllegalArgumentException.
    public static final Integer parseColor(String hex) {
        if (hex != null && !StringsKt.isBlank(hex)) {
            try {
                return ColorExtensionsKt.unsafeParseColor(hex);
            } catch (Exception e) {
                // The original parse exception is kept as the cause.
                throw new IllegalArgumentException("[USERCENTRICS] error when parsing color with HEX<" + hex + ">", e);
            }
        }
        return null;
    }
}
