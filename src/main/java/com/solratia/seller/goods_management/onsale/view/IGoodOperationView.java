/*
 * Callbacks for the outcome of a goods operation; success carries the row position sent with the
 * request.
 */
package com.solratia.seller.goods_management.onsale.view;

public interface IGoodOperationView {
     void handleOperationSuccess(int position);
     void handleOperationFail(); //操作失败后
}
