package com.solratia.seller.conf;

/**
 * Request codes run 1001 to 1018 and result codes 2001 to 2010. REQUEST_CODE_SELECT_GOOD_DETAIL
 * (1018) sits among the result codes but belongs to the request series. Keep every request code
 * distinct, since onActivityResult tells callers apart only by this int. The permission code 3001
 * is a third, separate series. SELL_SOLRATIA_URL picks the test server while IS_DEBUG is true and the
 * production server when false. These are compile-time constants, so Java inlines them into
 * callers; after changing a value, rebuild every class that uses it. Per its own comment,
 * DEBUGLEVEL 7 means all log output.
 */
public class Constants {
    /**
     * 日志等级
     * 3测试
     * 5正式
     * 7全部输出
     */
    public static final int DEBUGLEVEL = 7;

    /**
     * 调试模式，true表示测试模式，false表示发布模式
     */
    public static final boolean IS_DEBUG = true;

    /**
     * 测试环境接口
     */
    public static final String SELL_TESTIP = "http://203.0.113.10:8087/";

    /**
     * 正式环境接口
     */
    private static final String SELL_AMALLIP = "http://newapp.shop.example/";
    /**
     * 商家端正式图片接口
     */
    public static final String SELL_PRODUCTION_IMAGE_BASEURL = "http://img.shop.example/";
    /**
     * 商家端测试图片接口
     */
    public static final String SELL_TEST_IMAGE_BASEURL = "http://203.0.113.10/";
    /**
     * 商家端图片接口
     */
    public static final String SELL_IMAGE_BASEURL = IS_DEBUG ? SELL_TEST_IMAGE_BASEURL : SELL_PRODUCTION_IMAGE_BASEURL;
    /**
     * 商家端接口地址
     */
    public static final String SELL_SOLRATIA_URL = IS_DEBUG ? SELL_TESTIP : SELL_AMALLIP;

    /**
     * 选择店铺类型 请求code标识
     */
    public static final int REQUEST_CODE_SELECT_STORE_TYPE = 1001;
    /**
     * 选择地区信息 请求code标识
     */
    public static final int REQUEST_CODE_SELECT_AREA_INFO = 1002;
    /**
     * 选择地区位置 请求code标识
     */
    public static final int REQUEST_CODE_SELECT_AREA_LOCATION = 1003;
    /**
     * 从相册选择 请求code标识
     */
    public static final int REQUEST_GALLERY = 1004;
    /**
     * 使用照相 请求code标识
     */
    public static final int REQUEST_CAMERA = 1005;
    /**
     * 裁切照片 请求code标识
     */
    public static final int REQUEST_CROP = 1006;
    /**
     * 选择商品品牌 请求code标识
     */
    public static final int REQUEST_CODE_SELECT_GOOD_BRAND = 1007;
    /**
     * 选择商品规格 请求code标识
     */
    public static final int REQUEST_CODE_SELECT_GOOD_SPECIAL = 1008;
    /**
     * 选择商品模板 请求code标识
     */
    public static final int REQUEST_CODE_SELECT_GOOD_MODEL = 1009;
    /**
     * 选择期限 请求code标识
     */
    public static final int REQUEST_CODE_SELECT_DEAD_LINE = 1010;
    /**
     * 选择商品详情图片 请求code标识
     */
    public static final int REQUEST_CODE_SELECT_DETAIL_IMAGE = 1011;
    /**
     * 选择快递公司 请求code标识
     */
    public static final int REQUEST_CODE_SELECT_EXPRESS_COMPANY = 1012;
    /**
     * 选择商品类目 请求code标识
     */
    public static final int REQUEST_CODE_SELECT_GOOD_CLASSIFY = 1013;
    /**
     * 扫描快递单号 请求code标识
     */
    public static final int REQUEST_CODE_SCANNING_TRACKING_NUM = 1014;
    /**
     * 运费模式 请求code标识
     */
    public static final int REQUEST_CODE_FREIGHT_MODEL = 1015;
    /**
     * 红宝石 请求code标识
     */
    public static final int REQUEST_CODE_FREIGHT_GOLD = 1016;
    /**
     * 天使豆 请求code标识
     */
    public static final int REQUEST_CODE_ANGEL_BEAN = 1017;
    /**
     * 请求读取SD卡权限码
     */
    public static final int REQUEST_PERMISSIONS_READ_EXTERNAL_STORAGE = 3001;

    /**
     * 选择商品类别 recode标识
     */
    public static final int RESPONSE_CODE_SELECT_GOOD_CLASSIFY = 2001;
    /**
     * 选择商品品牌 recode标识
     */
    public static final int RESPONSE_CODE_SELECT_GOOD_BRAND = 2002;
    /**
     * 选择商品规格 recode标识
     */
    public static final int RESPONSE_CODE_SELECT_GOOD_SPECIAL = 2003;
    /**
     * 选择商品模板 recode标识
     */
    public static final int RESPONSE_CODE_SELECT_GOOD_MODEL = 2004;
    /**
     * 选择期限 recode标识
     */
    public static final int RESPONSE_CODE_SELECT_DEAD_LINE = 2005;
    /**
     * 选择商品详情图片 recode标识
     */
    public static final int RESPONSE_CODE_SELECT_DETAIL_IMAGE = 2006;
    /**
     * 选择运费模板 recode标识
     */
    public static final int RESPONSE_CODE_SELECT_FREIGHT_MODEL = 2007;
    /**
     * 红宝石 recode标识
     */
    public static final int RESPONSE_CODE_SELECT_GOOD_GOLD = 2008;
    /**
     * 天使豆 recode标识
     */
    public static final int RESPONSE_CODE_SELECT_GOOD_ANGEL_BEAN = 2009;
    /**
     * 请求添加商品描述标识
     */
    public static final int RESPONSE_CODE_SELECT_GOOD_DETAIL_CONTENT = 2010;
    /**
     * 添加商品描述 requestCode标识
     */
    public static final int REQUEST_CODE_SELECT_GOOD_DETAIL = 1018;


}
