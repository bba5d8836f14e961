/*
 * Contract for one section of a GPP consent string. A section has a numeric id and a name, exposes
 * named fields for reading and writing, and serializes itself with encode.
 */
package com.usercentrics.gpp.core;

import com.usercentrics.gpp.core.errors.GppEncodingError;
import com.usercentrics.gpp.core.errors.GppFieldError;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface GppSection {
    @NotNull
    String encode() throws GppEncodingError, GppFieldError;

    @NotNull
    List<String> getFieldNames();

    int getSectionId();

    @NotNull
    String getSectionName();

    /**
     * Field access is by name, matching getFieldNames. The checked GppFieldError is the declared
     * way to reject a field.
     */
    @Nullable
    Object getFieldValue(@NotNull String fieldName) throws GppFieldError;

    /**
     * Takes an untyped value, so a field rejecting the wrong type must signal it through
     * GppFieldError.
     */
    void setFieldValue(@NotNull String fieldName, @NotNull Object value) throws GppFieldError;
}
