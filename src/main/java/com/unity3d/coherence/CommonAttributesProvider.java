/*
 * Fetches common attributes as raw bytes from the native library through the handle of its
 * CoherenceInstance.
 */
package com.unity3d.coherence;

import unnamed.AttributeOptions;

public final class CommonAttributesProvider {
    public final CoherenceInstance coherence;

    public CommonAttributesProvider(CoherenceInstance coherenceInstance) {
        this.coherence = coherenceInstance;
    }

    /**
     * <p>getCommonAttributes.</p>
     *
     * @param options a {@link AttributeOptions} object
     * @return the attributes returned by the native library
     */
    public final byte[] getCommonAttributes(AttributeOptions options) {
        // Reads nativeHandle from the owning instance on each call and passes zero for both
        // remaining arguments.
        return CoherenceBridge.getCommonAttributes(this.coherence.nativeHandle, 0, 0);
    }
}
