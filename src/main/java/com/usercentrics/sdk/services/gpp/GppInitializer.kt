/*
 * Decides from the user's location and CCPA settings whether the shared Gpp model gets a US state
 * section, keeps it, switches it between the National (7) and Florida (13) sections, or is
 * cleared, and writes the section's field values. initialize is the entry point: non-US locations
 * clear the model, disabled signaling returns early, stored sections go to migrateIfNeeded, and
 * otherwise a fresh section is created, filled by applyCcpaSettings and the companion helpers,
 * then saved. handleOptOut rewrites the opt-out fields in every stored section. Each path calls
 * gpp.read before using gpp.model, and calls gpp.save after editing.
 */
package com.usercentrics.sdk.services.gpp

import com.usercentrics.gpp.core.sections.UsStateSection
import com.usercentrics.sdk.log.UsercentricsLogger
import com.usercentrics.sdk.v2.location.data.UsercentricsLocation
import com.usercentrics.sdk.v2.location.service.ILocationService
import com.usercentrics.sdk.v2.settings.data.CCPASettings
import com.usercentrics.sdk.v2.settings.data.MspaMode

/**
 * SDK-level GPP lifecycle manager.
 * Handles section initialization, storage restore, first layer tracking, and optOut.
 */
internal class GppInitializer(
    private val gpp: Gpp,
    private val locationService: ILocationService,
    private val logger: UsercentricsLogger
) {
    /**
     * Initialize GPP sections based on user location.
     * US → create section → apply CCPA → save → log.
     * Non-US → clear.
     */
    fun initialize(
        ccpaSettings: CCPASettings?,
        gppSignalingEnabled: Boolean,
        firstLayerConfirmed: Boolean = false
    ) {
        // The location is read on every call, so a user who has left the US has the stored
        // sections cleared on the next initialize.
        val location = locationService.getLocation()
        if (!location.isInUS) {
            logger.debug("GPP: User outside US (${location.countryCode}), no GPP sections")
            gpp.clear()
            return
        }

        // Disabled signaling returns before any section lookup and leaves the stored model
        // untouched, unlike the non-US branch, which clears it.
        if (!gppSignalingEnabled) {
            logger.debug("GPP: Signaling disabled, using CCPA fallback")
            return
        }

        // If model already loaded (from storage restore), skip
        val existingSections = gpp.getApplicableSections()
        // A non-empty list means stored sections exist, so they are passed to migrateIfNeeded
        // instead of being recreated here from defaults.
        if (existingSections.isNotEmpty()) {
            logger.debug("GPP: Restored from storage with sections $existingSections")
            // Check if migration is needed (Florida ↔ National fallover)
            migrateIfNeeded(location, existingSections, ccpaSettings, firstLayerConfirmed)
            return
        }

        // Create appropriate section
        val section = if (location.isInFlorida) {
            // A Florida location gets the Florida section and every other US location gets the
            // National one; the returned section is edited directly below.
            gpp.createUsFlSection()
        } else {
            gpp.createUsNatSection()
        }

        // Apply CCPA settings
        applyCcpaSettings(section, ccpaSettings)

        // First layer tracking
        section.firstLayerConfirmed = firstLayerConfirmed
        // Both flags are written before the single save below, so the persisted section carries
        // them.
        section.modified = true

        // After first layer confirmation, a SaleOptOut of 2 becomes 1
        if (firstLayerConfirmed) {
            // Example: OPT_OUT_OPTION or null settings set SaleOptOut to 2 through setOptOuts;
            // with firstLayerConfirmed true it is lowered to 1 here, while the other opt-out
            // fields stay 2.
            if (section.getFieldValue("SaleOptOut") == 2) {
                section.setFieldValue("SaleOptOut", 1)
            }
        }

        // Full save to persist all initial fields
        gpp.save()

        val sectionId = section.sectionId
        val region = location.regionCode
        logger.debug("GPP: Initialized ${section.sectionName} (section $sectionId) for $region")
    }

    /**
     * Check if user location changed between US National and Florida.
     * Migrates data from old section to new section.
     * Without a location change, refreshes the MSPA fields of the existing section.
     */
    internal fun migrateIfNeeded(
        location: UsercentricsLocation,
        existingSections: List<Int>,
        ccpaSettings: CCPASettings?,
        firstLayerConfirmed: Boolean
    ) {
        // These are membership checks, so a list holding both 13 and 7 is treated as Florida when
        // the old section is chosen.
        val currentHasFl = 13 in existingSections
        val currentHasNatl = 7 in existingSections
        val shouldBeFl = location.isInFlorida
        val shouldBeUS = location.isInUS

        if (!shouldBeUS) {
            // Left US — remove all GPP sections
            gpp.clear()
            return
        }

        // Examples: stored [13] with a National location or stored [7] with a Florida location
        // both migrate, while stored [13] in Florida or [7] elsewhere in the US only refresh the
        // existing section.
        val needsMigration = (currentHasFl && !shouldBeFl) || (currentHasNatl && !currentHasFl && shouldBeFl)
        if (!needsMigration) {
            // Same section: refresh its MSPA fields
            gpp.read()
            // A missing model, or a section that is absent or not a UsStateSection, ends the
            // refresh without saving.
            val model = gpp.model ?: return
            val section = model.getSection(if (currentHasFl) 13 else 7) as? UsStateSection ?: return

            // Only the MSPA fields are rewritten here; unlike applyCcpaSettings, the user's stored
            // opt-out and notice values are left as they were.
            if (ccpaSettings == null || !ccpaSettings.mspaCoveredTransaction) {
                section.setFieldValue("MspaCoveredTransaction", 2)
                section.setFieldValue("MspaServiceProviderMode", 0)
                section.setFieldValue("MspaOptOutOptionMode", 0)
            } else {
                section.setFieldValue("MspaCoveredTransaction", 1)
                when (ccpaSettings.mspaMode) {
                    MspaMode.SERVICE_PROVIDER -> {
                        section.setFieldValue("MspaServiceProviderMode", 1)
                        section.setFieldValue("MspaOptOutOptionMode", 2)
                    }
                    MspaMode.OPT_OUT_OPTION -> {
                        section.setFieldValue("MspaServiceProviderMode", 2)
                        section.setFieldValue("MspaOptOutOptionMode", 1)
                    }
                    MspaMode.NOT_APPLICABLE, null -> {
                        section.setFieldValue("MspaServiceProviderMode", 0)
                        section.setFieldValue("MspaOptOutOptionMode", 0)
                    }
                }
            }

            // The flag is replaced with the caller's value, so passing false clears a first layer
            // previously confirmed on the stored section.
            section.firstLayerConfirmed = firstLayerConfirmed
            section.modified = true

            if (firstLayerConfirmed) {
                if (section.getFieldValue("SaleOptOut") == 2) {
                    section.setFieldValue("SaleOptOut", 1)
                }
            }

            gpp.save()
            return
        }

        // Read old values before destroying section
        gpp.read()
        // The old section's values are captured into locals first because gpp.clear runs before
        // the new section is built.
        val oldModel = gpp.model ?: return

        val oldSectionId = if (currentHasFl) 13 else 7
        val oldSection = oldModel.getSection(oldSectionId) as? UsStateSection ?: return
        // Missing or non-Int values default to 0 for both opt-outs.
        val oldSaleOptOut = oldSection.getFieldValue("SaleOptOut") as? Int ?: 0
        val oldSharingOptOut = oldSection.getFieldValue("TargetedAdvertisingOptOut") as? Int ?: 0
        // Either source confirming the first layer counts: below, the old flag is ORed with the
        // argument.
        val oldFirstLayerConfirmed = oldSection.firstLayerConfirmed

        // Remove old section
        gpp.clear()

        // Create new section
        val newSectionName = if (location.isInFlorida) {
            gpp.createUsFlSection()
        } else {
            gpp.createUsNatSection()
        }

        // Apply CCPA settings
        applyCcpaSettings(newSectionName, ccpaSettings)

        // Preserve opt-out values from old section (unless MspaServiceProviderMode is 1)
        val mspaServiceProviderMode = newSectionName.getFieldValue("MspaServiceProviderMode")
        // In service-provider mode, applyCcpaSettings has just set the opt-outs to 0 and they stay
        // 0; otherwise the user's old choices replace the fresh defaults. Example: an old
        // SaleOptOut of 1 under OPT_OUT_OPTION overwrites the default 2.
        if (mspaServiceProviderMode != 1) {
            newSectionName.setFieldValue("SaleOptOut", oldSaleOptOut)
            newSectionName.setFieldValue("TargetedAdvertisingOptOut", oldSharingOptOut)

            val newSectionId = newSectionName.sectionId
            // Only the Florida-to-National direction writes an extra field; going from National to
            // Florida, the old SharingOptOut is not carried over.
            if (newSectionId == 7 && currentHasFl) {
                // FL → Nat: SharingOptOut isn't available in FL, use old SaleOptOut
                newSectionName.setFieldValue("SharingOptOut", oldSaleOptOut)
            }
        }

        // Preserve FirstLayer from old section
        newSectionName.firstLayerConfirmed = oldFirstLayerConfirmed || firstLayerConfirmed
        newSectionName.modified = true

        // First layer tracking
        if (oldFirstLayerConfirmed || firstLayerConfirmed) {
            // Example: if the old section had SaleOptOut 2 and a confirmed first layer, the value
            // is copied as 2 above and lowered to 1 here.
            if (newSectionName.getFieldValue("SaleOptOut") == 2) {
                newSectionName.setFieldValue("SaleOptOut", 1)
            }
        }

        // Save after migration
        gpp.save()

        val oldId = oldSectionId
        val newId = newSectionName.sectionId
        logger.debug("GPP: Migrated from section $oldId to $newId")
    }

    /**
     * Apply CCPA settings to a newly created section.
     */
    private fun applyCcpaSettings(
        section: UsStateSection,
        settings: CCPASettings?
    ) {
        // Null settings get the same values as an uncovered transaction: not covered, both modes
        // 0, opt-outs 2 and notices 1.
        if (settings == null) {
            // No CCPA settings: defaults
            applyDefaults(section)
            return
        }

        if (!settings.mspaCoveredTransaction) {
            // MSPA not covered
            section.setFieldValue("MspaCoveredTransaction", 2)
            section.setFieldValue("MspaServiceProviderMode", 0)
            section.setFieldValue("MspaOptOutOptionMode", 0)
            setOptOuts(section, 2)
            setNotices(section, 1)
        } else {
            // MSPA covered
            section.setFieldValue("MspaCoveredTransaction", 1)
            // Example: SERVICE_PROVIDER gives modes 1 and 2, opt-outs 0 and notices 0;
            // OPT_OUT_OPTION swaps the modes to 2 and 1, with opt-outs 2 and notices 1.
            when (settings.mspaMode) {
                MspaMode.SERVICE_PROVIDER -> {
                    section.setFieldValue("MspaServiceProviderMode", 1)
                    section.setFieldValue("MspaOptOutOptionMode", 2)
                    setOptOuts(section, 0)
                    setNotices(section, 0)
                }
                MspaMode.OPT_OUT_OPTION -> {
                    section.setFieldValue("MspaServiceProviderMode", 2)
                    section.setFieldValue("MspaOptOutOptionMode", 1)
                    setOptOuts(section, 2)
                    setNotices(section, 1)
                }
                // A null mspaMode takes the same branch as NOT_APPLICABLE.
                MspaMode.NOT_APPLICABLE, null -> {
                    section.setFieldValue("MspaServiceProviderMode", 0)
                    section.setFieldValue("MspaOptOutOptionMode", 0)
                    setOptOuts(section, 2)
                    setNotices(section, 1)
                }
            }
        }

        // These run on every path through the non-null branch; the null path gets them from
        // applyDefaults.
        setSensitiveDataDefaults(section)
        setVersion(section)
    }

    /**
     * The helpers branch on sectionId and write only for 7 and 13, so a section with any other id
     * passes through unchanged.
     */
    companion object {
        /** Default field values used when no MSPA mode applies. */
        private fun applyDefaults(section: UsStateSection) {
            section.setFieldValue("MspaCoveredTransaction", 2)
            section.setFieldValue("MspaServiceProviderMode", 0)
            section.setFieldValue("MspaOptOutOptionMode", 0)
            setOptOuts(section, 2)
            setNotices(section, 1)
            setSensitiveDataDefaults(section)
            setVersion(section)
        }

        private fun setVersion(section: UsStateSection) {
            val sectionId = section.sectionId
            if (sectionId == 7) {
                section.setFieldValue("Version", 2)
            } else if (sectionId == 13) {
                section.setFieldValue("Version", 1)
            }
        }

        /**
         * One value drives all of a section's notice fields except the two National sensitive-data
         * notices, which are always written as 0.
         */
        private fun setNotices(section: UsStateSection, value: Int) {
            val sectionId = section.sectionId
            if (sectionId == 7) {
                section.setFieldValue("SharingNotice", value)
                section.setFieldValue("SaleOptOutNotice", value)
                section.setFieldValue("SharingOptOutNotice", value)
                section.setFieldValue("TargetedAdvertisingOptOutNotice", value)
                section.setFieldValue("SensitiveDataProcessingOptOutNotice", 0)
                section.setFieldValue("SensitiveDataLimitUseNotice", 0)
            } else if (sectionId == 13) {
                section.setFieldValue("ProcessingNotice", value)
                section.setFieldValue("SaleOptOutNotice", value)
                section.setFieldValue("TargetedAdvertisingOptOutNotice", value)
            }
        }

        /**
         * Florida gets no SharingOptOut here, which is why migration copies SaleOptOut into it
         * when moving to National.
         */
        private fun setOptOuts(section: UsStateSection, value: Int) {
            val sectionId = section.sectionId
            if (sectionId == 7) {
                section.setFieldValue("SaleOptOut", value)
                section.setFieldValue("SharingOptOut", value)
                section.setFieldValue("TargetedAdvertisingOptOut", value)
            } else if (sectionId == 13) {
                section.setFieldValue("SaleOptOut", value)
                section.setFieldValue("TargetedAdvertisingOptOut", value)
            }
        }

        /**
         * The lists are zero-filled with fixed lengths: 16 entries for National, 8 for Florida,
         * and 3 child-consent entries for both.
         */
        private fun setSensitiveDataDefaults(section: UsStateSection) {
            val sectionId = section.sectionId
            if (sectionId == 7) {
                section.setFieldValue("SensitiveDataProcessing", List(16) { 0 })
                section.setFieldValue("KnownChildSensitiveDataConsents", List(3) { 0 })
                section.setFieldValue("PersonalDataConsents", 0)
            } else if (sectionId == 13) {
                section.setFieldValue("SensitiveDataProcessing", List(8) { 0 })
                section.setFieldValue("KnownChildSensitiveDataConsents", List(3) { 0 })
                section.setFieldValue("AdditionalDataProcessingConsent", 0)
            }
        }
    }

    /**
     * Handle optOut call: set values for ALL applicable sections.
     * sale, sharing (National only), targetedAdvertising.
     * optOut=true → 1, optOut=false → 2
     * MspaServiceProviderMode=1 → "not applicable" log, no update.
     */
    fun handleOptOut(optOut: Boolean) {
        // The stored model is read first so that the changes apply to the persisted sections; with
        // no model, nothing is saved.
        gpp.read()
        val model = gpp.model ?: return

        // Every section in the model is updated, not just the one matching the current location,
        // and entries that are not UsStateSection are skipped.
        for (sectionId in model.sectionIds) {
            val section = model.getSection(sectionId) as? UsStateSection ?: continue

            // SP mode: opt-out not applicable
            if (section.getFieldValue("MspaServiceProviderMode") == 1) {
                // Service-provider sections keep their opt-out values; the loop continues with the
                // next section rather than stopping.
                logger.debug("GPP: Service provider mode active, opt-out not applicable for ${section.sectionName}")
                continue
            }

            val value = if (optOut) 1 else 2

            // Set all opt-out values for this section
            when (sectionId) {
                // Sections with ids other than 7 and 13 get no opt-out changes here but are still
                // saved below.
                7 -> {
                    section.setFieldValue("SaleOptOut", value)
                    section.setFieldValue("SharingOptOut", value)
                    section.setFieldValue("TargetedAdvertisingOptOut", value)
                }
                13 -> {
                    section.setFieldValue("SaleOptOut", value)
                    section.setFieldValue("TargetedAdvertisingOptOut", value)
                }
            }

            // With first layer confirmed, a SaleOptOut of 2 is set back to 1
            if (!optOut && section.firstLayerConfirmed) {
                // Example: optOut false with a confirmed first layer gives SaleOptOut 2 above,
                // then 1 here, while SharingOptOut and TargetedAdvertisingOptOut stay 2.
                if (section.getFieldValue("SaleOptOut") == 2) {
                    section.setFieldValue("SaleOptOut", 1)
                }
            }
        }

        // One save after the loop persists all sections together, and it also runs when every
        // section was skipped.
        gpp.save()
    }
}
