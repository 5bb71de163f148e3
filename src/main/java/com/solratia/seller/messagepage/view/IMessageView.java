/*
 * Empty view interface for the message page; it declares no methods.
 */
package com.solratia.seller.messagepage.view;

public interface IMessageView {
}
