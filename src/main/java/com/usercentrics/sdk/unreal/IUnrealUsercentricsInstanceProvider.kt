package com.usercentrics.sdk.unreal

import com.usercentrics.sdk.UsercentricsSDK

/**
 * Supplies the SDK instance that each bridge call acts on.
 */
interface IUnrealUsercentricsInstanceProvider {
    fun provide(): UsercentricsSDK
}
