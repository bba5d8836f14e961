/*
 * Supplies the SDK through IUnrealUsercentricsInstanceProvider, calling
 * UsercentricsInternal.INSTANCE.getInstance() on every provide() call without storing the result.
 */
package com.usercentrics.sdk.unreal;

import com.usercentrics.sdk.UsercentricsInternal;
import com.usercentrics.sdk.UsercentricsSDK;

import org.jetbrains.annotations.NotNull;

public final class UnrealUsercentricsInstanceProvider implements IUnrealUsercentricsInstanceProvider {
    public UnrealUsercentricsInstanceProvider() {}

    @Override
    @NotNull
    public final UsercentricsSDK provide() {
        return UsercentricsInternal.INSTANCE.getInstance();
    }
}
