package com.solratia.seller.goods_management.main.model;

import com.solratia.buyer.vo.BaseVo;

/**
 * Reply of goods_operation.do (putting goods on or off sale, or deleting them); only the common
 * return code and message are read.
 */
public class GoodsOperationVo extends BaseVo {
}
