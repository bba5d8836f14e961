/*
 * Builds the storage-information section shown in a service's details. map() reads labels and
 * values from the holder and writes one bullet line for each known value. It then decides whether
 * to attach a button that carries the disclosure URL, forced to https, and the device-storage
 * entries mapped by DeviceStorageMapper. Both fields are final, so map() can be called again and
 * builds a new section each time.
 */
package com.usercentrics.sdk.v2.banner.service.mapper.gdpr.storageInfo;

import com.usercentrics.sdk.CommonKt;
import com.usercentrics.sdk.models.settings.PredefinedUICookieInformationLabels;
import com.usercentrics.sdk.models.settings.PredefinedUIDeviceStorageContent;
import com.usercentrics.sdk.models.settings.PredefinedUIServiceContentSection;
import com.usercentrics.sdk.models.settings.PredefinedUIStorageInformationButtonInfo;
import com.usercentrics.sdk.models.settings.PredefinedUIStorageInformationServiceContent;
import com.usercentrics.sdk.v2.banner.service.mapper.tcf.storageinfo.DeviceStorageMapper;
import com.usercentrics.sdk.v2.settings.data.ConsentDisclosureObject;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import unnamed.StorageMapperDefaults;

public final class GDPRStorageInformationMapper {

    public final GDPRStorageInformationHolder holder;
    public final boolean includeTitle;

    public GDPRStorageInformationMapper(@NotNull GDPRStorageInformationHolder holder, boolean includeTitle) {
        holder.getClass();
        this.holder = holder;
        this.includeTitle = includeTitle;
    }

    @NotNull
    public final PredefinedUIServiceContentSection map() {
        final GDPRStorageInformationHolder holder = this.holder;

        PredefinedUICookieInformationLabels labels = holder.labels;
        StringBuilder builder = new StringBuilder();
        // The header is followed by a blank line, for example "Header\n\n", before the first
        // bullet.
        if (this.includeTitle) {
            builder.append(labels.storageInformationHeader);
            builder.append("\n\n");
        }

        Boolean usesCookies = holder.usesCookies;
        // A null value leaves this bullet out entirely, and the same holds for max age and cookie
        // refresh.
        if (usesCookies != null) {
            String valueText = usesCookies.booleanValue() ? labels.yes : labels.no;
            builder.append("\u2022 " + labels.usesCookiesLabel + ": " + valueText + "\n");
        }

        final Long maxAge = holder.cookieMaxAge;
        if (maxAge != null) {
            // The age text comes from labels.cookieMaxAgeLabel, which is given the numeric age.
            String valueText = labels.cookieMaxAgeLabel(maxAge.longValue());
            builder.append("\u2022 " + labels.maxAgeLabel + ": " + valueText);
            builder.append("\n");
        }

        Boolean cookieRefresh = holder.cookieRefresh;
        if (cookieRefresh != null) {
            String valueText = cookieRefresh.booleanValue() ? labels.yes : labels.no;
            builder.append("\u2022 " + labels.cookieRefreshLabel + ": " + valueText);
            builder.append("\n");
        }

        Boolean usesNonCookieAccess = holder.usesNonCookieAccess;
        // This bullet is always written: both null and false show the "no" label. It is also the
        // only line with no trailing newline. For example, usesCookies=true with everything else
        // null gives "• usesCookiesLabel: yes\n• nonCookieAccessLabel: no".
        String valueText = Intrinsics.areEqual(usesNonCookieAccess, Boolean.TRUE) ? labels.yes : labels.no;
        StringBuilder builderWithLine = builder.append("\u2022 " + labels.nonCookieAccessLabel + ": " + valueText);
        String title = labels.storageInformationTitle;
        String description = builderWithLine.toString();

        ConsentDisclosureObject disclosure = this.holder.deviceStorage;
        String rawUrl = this.holder.disclosureUrl;
        String url = null;
        if (rawUrl != null) {
            url = CommonKt.forceHttps(rawUrl);
        }

        boolean empty = true;
        // A missing disclosure object or a null list counts as empty.
        List deviceStorageList = disclosure != null ? disclosure.disclosures : null;
        if (deviceStorageList != null) {
            empty = deviceStorageList.isEmpty();
        }

        // A blank URL counts as no link, just like a null one.
        boolean linkNotEmpty = url == null ? false : !StringsKt.isBlank(url);
        // No button when there are neither disclosures nor a usable link.
        boolean nothingToShow = empty && !linkNotEmpty;

        PredefinedUIStorageInformationButtonInfo info;
        if (nothingToShow) {
            info = null;
        } else {
            String buttonLabel = labels.storageInformationButtonLabel;
            List<PredefinedUIDeviceStorageContent> list = null;
            // When there is no disclosure, the button still gets its label and URL but a null
            // entry list. A disclosure with an empty list still goes through the mapper when a
            // link exists.
            if (disclosure != null) {
                DeviceStorageMapper mapper = new DeviceStorageMapper(disclosure, labels, StorageMapperDefaults.DEFAULT);
                list = mapper.map();
            }
            info = new PredefinedUIStorageInformationButtonInfo(buttonLabel, url, list);
        }

        // The description is always present, while info is null whenever there is nothing to show
        // behind a button.
        PredefinedUIStorageInformationServiceContent content = new PredefinedUIStorageInformationServiceContent(description, info, null);
        return new PredefinedUIServiceContentSection(title, content);
    }
}
