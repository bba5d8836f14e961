/*
 * Event whose payload is a GppSectionChangePayload; both constructors build the same empty event.
 */
package com.usercentrics.sdk.event;

import com.usercentrics.sdk.services.gpp.GppSectionChangePayload;

public final class GppSectionChangeEvent extends BaseUsercentricsEvent<GppSectionChangePayload> {
   public GppSectionChangeEvent() {
      super();
   }

   public GppSectionChangeEvent(int marker) {
      this();
   }
}
