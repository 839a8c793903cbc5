/*
 * Carries one int from the ad service to EventBus subscribers; it is fixed at construction.
 */
package com.lanlevio.agp.event;

/**
 * Posted on EventBus by the ad service; the value 2 means the splash ad has finished.
 */
public class AdLoadEvent {

    private final int adTypeValue;

    public AdLoadEvent(int adTypeValue) {
        this.adTypeValue = adTypeValue;
    }

    public int getAdTypeValue() {
        return adTypeValue;
    }
}
