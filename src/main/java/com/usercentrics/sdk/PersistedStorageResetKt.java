/*
 * Wipes the data this SDK keeps on the device. It builds the same device storage that
 * MainApplicationKt.buildDeviceStorage assembles, over the default key-value store, the custom
 * store named "usercentrics" and the resolved file storage. It then clears that storage and
 * removes every stored file.
 */
package com.usercentrics.sdk;

import android.content.Context;

import com.usercentrics.sdk.core.application.MainApplicationKt;
import com.usercentrics.sdk.core.json.JsonParser;
import com.usercentrics.sdk.log.MainLoggerWriter;
import com.usercentrics.sdk.log.UsercentricsLoggerImpl;
import com.usercentrics.sdk.models.common.UsercentricsLoggerLevel;
import com.usercentrics.sdk.services.deviceStorage.KeyValueStorageProvider;
import com.usercentrics.sdk.services.deviceStorage.UsercentricsDeviceStorage;
import com.usercentrics.sdk.v2.file.AndroidFileStorage;
import com.usercentrics.sdk.v2.file.FileStorageResolver;
import com.usercentrics.sdk.v2.file.IFileStorage;

import org.jetbrains.annotations.Nullable;

public final class PersistedStorageResetKt {
    public static final void resetPersistedStorage(@Nullable Context context) {
        KeyValueStorageProvider provider = new KeyValueStorageProvider(context);
        IFileStorage fileStorage = new FileStorageResolver(0).buildFileStorage(context);
        UsercentricsLoggerImpl logger = new UsercentricsLoggerImpl(UsercentricsLoggerLevel.NONE, new MainLoggerWriter(0));
        UsercentricsDeviceStorage build = (UsercentricsDeviceStorage) MainApplicationKt.buildDeviceStorage(provider.provideDefault(), provider.provideCustom("usercentrics"), fileStorage, logger, new JsonParser(0));
        // Key-value data is cleared first. The following line casts the file storage to
        // AndroidFileStorage, which throws ClassCastException if the resolver returned any other
        // IFileStorage.
        build.clear();
        ((AndroidFileStorage) fileStorage).rmAll();
    }
}
