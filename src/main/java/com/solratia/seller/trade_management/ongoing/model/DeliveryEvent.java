/*
 * Carries one string value, fixed when the event is constructed, with no accessor.
 */
package com.solratia.seller.trade_management.ongoing.model;

public class DeliveryEvent {
    private String wo;

    public DeliveryEvent(String wo) {
        this.wo = wo;
    }
}
