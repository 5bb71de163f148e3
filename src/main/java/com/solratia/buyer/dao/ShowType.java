/*
 * Two display modes: a number is either shown or hidden.
 */
package com.solratia.buyer.dao;

public enum ShowType {
    showNumber,
    hideNumber
}
