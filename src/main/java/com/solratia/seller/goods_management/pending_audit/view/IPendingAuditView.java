/*
 * View contract for the pending-audit goods screen: adds one call that receives the goods list to
 * display.
 */
package com.solratia.seller.goods_management.pending_audit.view;

import com.solratia.seller.base.IBaseView;
import com.solratia.seller.goods_management.onsale.model.GoodsVoList;

import java.util.List;

public interface IPendingAuditView extends IBaseView {

    void showPendingAuditGoodsList(List<GoodsVoList> pengingAuditGoodsList);
}
