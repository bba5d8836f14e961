/*
 * Assembles the SDK's device storage. A StorageHolder over two key-value stores feeds a
 * UsercentricsDeviceStorage.Builder, and eight migration steps go into the builder's migration
 * list before build is called. The builder and every migration share the same holder, so they all
 * work on the same pair of stores.
 */
package com.usercentrics.sdk.core.application;

import com.usercentrics.sdk.core.json.JsonParser;
import com.usercentrics.sdk.log.UsercentricsLogger;
import com.usercentrics.sdk.services.deviceStorage.DeviceStorage;
import com.usercentrics.sdk.services.deviceStorage.KeyValueStorage;
import com.usercentrics.sdk.services.deviceStorage.StorageHolder;
import com.usercentrics.sdk.services.deviceStorage.UsercentricsDeviceStorage;
import com.usercentrics.sdk.services.deviceStorage.migrations.Migration;
import com.usercentrics.sdk.services.deviceStorage.migrations.MigrationToVersion1;
import com.usercentrics.sdk.services.deviceStorage.migrations.MigrationToVersion2;
import com.usercentrics.sdk.services.deviceStorage.migrations.MigrationToVersion3;
import com.usercentrics.sdk.services.deviceStorage.migrations.MigrationToVersion4;
import com.usercentrics.sdk.services.deviceStorage.migrations.MigrationToVersion5;
import com.usercentrics.sdk.services.deviceStorage.migrations.MigrationToVersion6;
import com.usercentrics.sdk.services.deviceStorage.migrations.MigrationToVersion7;
import com.usercentrics.sdk.services.deviceStorage.migrations.MigrationToVersion8;
import com.usercentrics.sdk.v2.file.IFileStorage;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import java.util.Collections;

public final class MainApplicationKt {
    @NotNull
    public static final DeviceStorage buildDeviceStorage(@NotNull KeyValueStorage defaultKeyValueStorage, @NotNull KeyValueStorage usercentricsKeyValueStorage, @NotNull IFileStorage fileStorage, @NotNull UsercentricsLogger usercentricsLogger, @NotNull JsonParser jsonParser) {
        // Throws NullPointerException at once if any dependency is null, before any object is
        // built.
        defaultKeyValueStorage.getClass();
        usercentricsKeyValueStorage.getClass();
        fileStorage.getClass();
        usercentricsLogger.getClass();
        jsonParser.getClass();
        // Argument order matters: PersistedStorageResetKt passes the default store first and the
        // custom "usercentrics" store second, and both go into the holder in that order.
        StorageHolder storageHolder = new StorageHolder(defaultKeyValueStorage, usercentricsKeyValueStorage);
        UsercentricsDeviceStorage.Builder builder = new UsercentricsDeviceStorage.Builder(storageHolder, usercentricsLogger, jsonParser, 0, 8, null);
        // Migrations are appended to the builder's own list, so they must all be added before
        // build runs. Insertion order is version 1 through version 8.
        ArrayList migrations = builder.migrations;
        // Most steps take the holder plus an int equal to the number in their class name (1, 2, 4,
        // 5, 6, 7). Steps 3 and 8 take the JSON parser instead of that int, and step 8 also
        // receives the file storage.
        Collections.addAll(migrations, new Migration[]{new MigrationToVersion1(storageHolder, 1)});
        Collections.addAll(migrations, new Migration[]{new MigrationToVersion2(storageHolder, 2)});
        Collections.addAll(migrations, new Migration[]{new MigrationToVersion3(storageHolder, jsonParser, false)});
        Collections.addAll(migrations, new Migration[]{new MigrationToVersion4(storageHolder, 4)});
        Collections.addAll(migrations, new Migration[]{new MigrationToVersion5(storageHolder, 5)});
        Collections.addAll(migrations, new Migration[]{new MigrationToVersion6(storageHolder, 6)});
        Collections.addAll(migrations, new Migration[]{new MigrationToVersion7(storageHolder, 7)});
        Collections.addAll(migrations, new Migration[]{new MigrationToVersion8(storageHolder, jsonParser, fileStorage)});
        // build is reached only after all eight migrations are in the list.
        return builder.build();
    }
}
