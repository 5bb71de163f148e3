/*
 * Declares an empty interface with no methods, so implementing it requires nothing.
 */
package com.solratia.seller.storepage.view;

public interface IStoreView {

}
