package com.solratia.seller.goods_release.main.model;

import com.solratia.buyer.vo.BaseVo;

/**
 * Reply of releasing goods (or putting them in the depository); only the common return code and
 * message are read.
 */
public class GoodsPostTradeVo extends BaseVo {
}
