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

import unnamed.ListUtils;

public final class MainApplicationKt {
    @NotNull
    public static final DeviceStorage buildDeviceStorage(@NotNull KeyValueStorage keyValueStorage, @NotNull KeyValueStorage keyValueStorage2, @NotNull IFileStorage iFileStorage, @NotNull UsercentricsLogger usercentricsLogger, @NotNull JsonParser jsonParser) {
        // Throws NullPointerException at once if any dependency is null, before any object is
        // built.
        keyValueStorage.getClass();
        keyValueStorage2.getClass();
        iFileStorage.getClass();
        usercentricsLogger.getClass();
        jsonParser.getClass();
        // Argument order matters: PersistedStorageResetKt passes the default store first and the
        // custom "usercentrics" store second, and both go into the holder in that order.
        StorageHolder storageHolder = new StorageHolder(keyValueStorage, keyValueStorage2);
        UsercentricsDeviceStorage.Builder builder = new UsercentricsDeviceStorage.Builder(storageHolder, usercentricsLogger, jsonParser, 0, 8, null);
        // Migrations are appended to the builder's own list, so they must all be added before
        // build runs. Insertion order is version 1 through version 8.
        ArrayList arrayList = builder.migrations;
        // Most steps take the holder plus an int equal to the number in their class name (1, 2, 4,
        // 5, 6, 7). Steps 3 and 8 take the JSON parser instead of that int, and step 8 also
        // receives the file storage.
        Migration[] migrationArr = {new MigrationToVersion1(storageHolder, 1)};
        ListUtils.addAll(arrayList, migrationArr);
        Migration[] migrationArr2 = {new MigrationToVersion2(storageHolder, 2)};
        ListUtils.addAll(arrayList, migrationArr2);
        ListUtils.addAll(arrayList, new Migration[]{new MigrationToVersion3(storageHolder, jsonParser, false)});
        Migration[] migrationArr3 = {new MigrationToVersion4(storageHolder, 4)};
        ListUtils.addAll(arrayList, migrationArr3);
        Migration[] migrationArr4 = {new MigrationToVersion5(storageHolder, 5)};
        ListUtils.addAll(arrayList, migrationArr4);
        Migration[] migrationArr5 = {new MigrationToVersion6(storageHolder, 6)};
        ListUtils.addAll(arrayList, migrationArr5);
        Migration[] migrationArr6 = {new MigrationToVersion7(storageHolder, 7)};
        ListUtils.addAll(arrayList, migrationArr6);
        ListUtils.addAll(arrayList, new Migration[]{new MigrationToVersion8(storageHolder, jsonParser, iFileStorage)});
        // build is reached only after all eight migrations are in the list.
        return builder.build();
    }
}
