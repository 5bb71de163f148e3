/*
 * Compile-time string constants naming backend endpoints, each a path ending in .do. They are
 * grouped loosely by area: device setup and login, shop onboarding, goods and category queries,
 * brand handling, seller orders and refunds, deposits, express delivery and freight templates.
 * Because they are static final Strings, Java inlines their values into callers, so changing one
 * here requires recompiling every class that uses it.
 */
package com.solratia.seller.conf;

/**
 * Function: api接口{它代表url中最后一节的的访问路径}信息类
 */
public class API {
    public static final String INIT_DEVICE = "device_init.do";  //init_device
    public static final String LOGIN = "login.do";  //登录
    public static final String BEAN_RATE = "bean_rate.do";  //宝石兑换比例
    public static final String FINANCIAL_RATE = "financial_rate.do";  //天使金比例
    public static final String FORGOT_PASSWORD = "forgot_password.do";  //忘记密码,重置密码
    public static final String GETPWD_SMS = "getpwd_sms.do";  //短信验证,忘记密码获取短信
    public static final String UPLOAD_OPEN_SHOP = "upload_open_shop.do";  //商家入住,开店信息 前两级开店流程提交信息
    public static final String OPEN_SHOP_ONE = "open_shop_one.do";  //id 认证信息,入驻提交认证信息 第三级审核流程
    public static final String GET_VERSION = "get_version.do";  //安卓版本升级
    /**
     * The name and the path differ: SMSCODE holds sms_send.do, so search by the value as well when
     * tracing callers.
     */
    public static final String SMSCODE = "sms_send.do";  //短信验证,注册发送验证码 流程接口
    public static final String REGISTER = "register.do";  //注册 流程接口
    /**
     * This path keeps camelCase, unlike most entries here, and is sent with exactly this spelling
     * and case.
     */
    public static final String SHOWTRADEMARKLIST = "showTrademarkList.do";  //showTrademarkList
    public static final String VERIFY_SMS_CODE = "verify_sms_code.do";  //短信验证,验证码效验 入驻验证
    public static final String WAIT_AUDIT = "wait_audit.do";  //待审核
    public static final String GOODS_MODULE = "goods_module.do";  //模板查询
    public static final String GOODS_SPEC_PORPERTY = "goods_spec_porperty.do";  //规格属性
    public static final String GOODS_ON_OFFER = "goods_on_offer.do";  //发布商品
    public static final String UPLOAD_POST_TRADE = "upload_post_trade.do";  //商家入住,经营信息 获取经营大类
    public static final String POST_TRADE = "post_trade.do";  //商家入住,经营信息 提交经营大类
    public static final String GOODS_MODULE_FLOOR = "goods_module_floor.do";  //获取模板商品组
    public static final String GOODS_MODULE_FLOOR_NEXT = "goods_module_floor_next.do";  //模板商品组商品显示
    /**
     * STORE_LIST is shorter than its value store_class_list.do; searching for the path text will
     * not find the constant name.
     */
    public static final String STORE_LIST = "store_class_list.do";  //店铺类型列表
    public static final String UPLOAD_POST_BRAND = "upload_post_brand.do";  //商家入住,提交品牌 获取商品品牌列表
    public static final String GOODS_OPERATION = "goods_operation.do";  //店铺商品相关操作,更新商品状态
    public static final String GOODS_CLASS_BRAND = "goods_class_brand.do";  //商品类目品牌
    public static final String SAVEBRAND = "saveBrand.do";  //品牌申请提交
    public static final String USERGOODSBRAND_DELE = "usergoodsbrand_dele.do";  //删除店铺品牌
    /**
     * The three GOODS_CLASS_LEVEL names differ only in their suffix, and each maps to its own
     * seller_ path, so picking the wrong one queries a different category level without any error.
     */
    public static final String GOODS_CLASS_LEVEL01 = "seller_goods_class_level01.do";  //商品类目
    public static final String GOODS_CLASS_LEVEL0 = "seller_goods_class_level0.do";  //经营大类级别
    public static final String GOODS_CLASS_LEVEL2 = "seller_goods_class_level2.do"; //商品类目级别
    public static final String SELLER_INDEX = "seller_index.do";  //卖家中心首页
    public static final String SELLER_ORDER_LIST = "seller_order_list.do";  //卖家订单列表
    public static final String SELLER_ORDER_REFUND_SAVE = "seller_order_refund_save.do";  //卖家退款信息提交
    public static final String SELLER_ORDER_SHIPPING = "seller_order_shipping.do";  //订单发货
    public static final String SELLER_ORDER_DETAIL = "seller_order_detail.do";  //卖家查看订单详情
    public static final String SELLER_APPLY_DEPOSIT = "seller_apply_deposit.do";  //缴纳保证金
    public static final String SELLER_APPLY_DEPOSIT_SAVE = "seller_apply_deposit_save.do";  //提交申请
    /**
     * This value ends in a capital List, unlike its two SELLER_APPLY_DEPOSIT siblings above, and
     * the case is part of the path.
     */
    public static final String SELLER_APPLY_DEPOSIT_LIST = "seller_apply_deposit_List.do";  //退款提交申请
    public static final String SELLER_SENDEVALUATERESPONDMSG = "seller_sendEvaluateRespondMsg.do";  //卖家回复消息发送
    public static final String SELLER_GOODSEVALUATE = "seller_goodsEvaluate.do";  //卖家查看商品评价
    public static final String SELLER_NO_ORDER_REFUND = "seller_no_order_refund.do";  //无货源退货
    public static final String REFUDNS_ORDERLIST = "refudns_OrderList.do";  //无货源退款审核列表
    public static final String KUAIDI_CLASS = "kuaidi_class.do";  //查询快递类型
    /**
     * The upper-case O2O prefix is part of the path string itself.
     */
    public static final String O2O_ACTIVATE_ORDER = "O2O_activate_order.do";  //提交快递单号
    /**
     * The name says earn detail but the value is seller_store_fee_detail.do, so grep for both when
     * tracing.
     */
    public static final String SELLER_EARN_DETAIL = "seller_store_fee_detail.do";  //卖家交易明细,历史收益
    public static final String ORDER_KUAIDI = "order_kuaidi.do";  //追告信息,追踪信息接口
    public static final String SELLER_TRANSPORT_LIST = "seller_transport_list.do";  //卖家模板列表
    public static final String SELLER_TRANSPORT_OPERATION = "seller_transport_operation.do";  //卖家操作模板
}
