/*
 * Two-constant enum, showNumber and hideNumber, with no attached behaviour.
 */
package com.solratia.buyer.live.view;

public enum ShowType {
    showNumber,hideNumber;
}
