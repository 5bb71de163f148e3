/*
 * Holds one boolean flag, set at construction and exposed by a getter and setter.
 */
package com.solratia.buyer.live.eventbus;

public class GiftrichKind {
    public boolean isCar() {
        return isCar;
    }

    public void setCar(boolean car) {
        isCar = car;
    }

    boolean isCar;
    public GiftrichKind(boolean isCar){
        this.isCar = isCar;
    }
}
