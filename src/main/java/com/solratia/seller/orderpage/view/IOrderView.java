/*
 * Empty view interface for the order page; it declares no methods.
 */
package com.solratia.seller.orderpage.view;

public interface IOrderView {
}
