/*
 * Defines a GPP section with id 9 and name "usva" as a fixed, ordered list of eleven field
 * definitions built in the constructor and exposed through getFields, with the rest of its
 * behaviour inherited from UsStateSection. The constructor gives every field its starting value
 * and then calls initialize. Companion.decode creates one of these fresh sections and passes the
 * encoded string to the instance decode, so decoding always begins from these defaults.
 */
package com.usercentrics.gpp.core.sections;

import com.usercentrics.gpp.core.errors.GppDecodingError;
import com.usercentrics.gpp.core.errors.GppFieldError;
import com.usercentrics.gpp.core.model.FieldDefinition;
import com.usercentrics.gpp.core.model.FieldType;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;

public final class UsVaSection extends UsStateSection {

    @NotNull
    public static final Companion Companion = new Companion();
    public final int sectionId = 9;

    @NotNull
    public final String sectionName = "usva";

    /**
     * Field definitions in declaration order. getFields returns this same list, so any code that
     * reads getFields in order sees Version first and MspaServiceProviderMode last.
     */
    public final List fields;

    public UsVaSection() {
        FieldType fieldType;

        // Version differs from every other field: its third argument is 6 rather than 2, and its
        // value argument is 1 rather than 0. fieldType is captured here so the next five
        // definitions reuse FieldType.INT.
        FieldDefinition versionField = new FieldDefinition("Version", fieldType = FieldType.INT, 6, null, Integer.valueOf(1), 8, null);
        // One shared boxed zero serves as the starting value for every later field and for each
        // slot of the array below.
        Integer zero = 0;
        FieldDefinition sharingNoticeField = new FieldDefinition("SharingNotice", fieldType, 2, null, zero, 8, null);
        FieldDefinition saleOptOutNoticeField = new FieldDefinition("SaleOptOutNotice", fieldType, 2, null, zero, 8, null);
        FieldDefinition targetedAdvertisingOptOutNoticeField = new FieldDefinition("TargetedAdvertisingOptOutNotice", fieldType, 2, null, zero, 8, null);
        FieldDefinition saleOptOutField = new FieldDefinition("SaleOptOut", fieldType, 2, null, zero, 8, null);
        FieldDefinition targetedAdvertisingOptOutField = new FieldDefinition("TargetedAdvertisingOptOut", fieldType, 2, null, zero, 8, null);

        // Builds eight zero entries, so list.size() passed next is 8 and SensitiveDataProcessing
        // starts as [0,0,0,0,0,0,0,0].
        List<Object> list = new ArrayList<>(8);
        for (int i = 0; i < 8; i++) {
            list.add(zero);
        }
        FieldDefinition sensitiveDataProcessingField = new FieldDefinition("SensitiveDataProcessing", FieldType.INT_ARRAY, 2, Integer.valueOf(list.size()), list);
        FieldDefinition knownChildSensitiveDataConsentsField = new FieldDefinition("KnownChildSensitiveDataConsents", FieldType.INT, 2, null, zero, 8, null);
        FieldDefinition mspaCoveredTransactionField = new FieldDefinition("MspaCoveredTransaction", FieldType.INT, 2, null, zero, 8, null);
        FieldDefinition mspaOptOutOptionModeField = new FieldDefinition("MspaOptOutOptionMode", FieldType.INT, 2, null, zero, 8, null);
        FieldDefinition mspaServiceProviderModeField = new FieldDefinition("MspaServiceProviderMode", FieldType.INT, 2, null, zero, 8, null);

        this.fields = Arrays.asList(new FieldDefinition[]{
            versionField,
            sharingNoticeField,
            saleOptOutNoticeField,
            targetedAdvertisingOptOutNoticeField,
            saleOptOutField,
            targetedAdvertisingOptOutField,
            sensitiveDataProcessingField,
            knownChildSensitiveDataConsentsField,
            mspaCoveredTransactionField,
            mspaOptOutOptionModeField,
            mspaServiceProviderModeField
        });
        // Runs only after fields is assigned, because getFields reads that field and would return
        // null before this point.
        initialize();
    }

    @Override
    public final List getFields() {
        return this.fields;
    }

    @Override
    public final int getSectionId() {
        return this.sectionId;
    }

    @Override
    @NotNull
    public final String getSectionName() {
        return this.sectionName;
    }

    public static final class Companion {
        public Companion() {
        }

        @NotNull
        public final UsVaSection decode(@NotNull String encoded) throws GppDecodingError, GppFieldError {
            // Throws NullPointerException for a null string before any section is built.
            encoded.getClass();
            UsVaSection section = new UsVaSection();
            section.decode(encoded);
            return section;
        }
    }
}
