/*
 * Key names and fixed values shared across screens: SharedPreferences keys, Bundle and extra keys,
 * the log tag, file names, server reply codes and order filter numbers. A key only links two
 * places when the writer and the reader use the same constant. The reply codes are the strings "1"
 * and "0", so they are compared as text, not as ints. Every value is a compile-time constant
 * inlined into callers except PHOTO_FILE_NAME. That one is built from System.currentTimeMillis()
 * once, when the class is first initialised, and then keeps the same value for the rest of the
 * process.
 */
package com.solratia.seller.conf;

/**
 * Function: 封装键值STRING为常量信息类
 */
public class Strings {
    /**
     * 认证状态
     */
    public static final String VERIFY_STATUS = "verifyStatus";

    /**
     * sharedPreferences 登录状态
     */
    public static final String LOGIN_STATUS = "login_status";

    /**
     * sharedPreferences 是否第一次进入
     */
    public static final String IS_FIRST = "is_first";

    /**
     * 性别
     */
    public static final String SEX = "sex";

    /**
     * 用户ID
     */
    public static final String USER_ID = "userId";
    /**
     * Key name only; what is stored under it, and where, is decided by the callers.
     */
    public static final String PAY_PWD = "payPwd";

    /**
     * 用户名
     */
    public static final String USERNAME = "username";

    /**
     * 真实姓名
     */
    public static final String TRUE_NAME = "true_name";

    /**
     * 经纬度
     */
    public static final String LATITUDE_LONGITUDE = "latitude_longitude";

    /**
     * 系统默认天使等级
     */
    public static final String LEVEL_ANGEL = "level_angel";

    /**
     * 照相头像保存路径
     */
    public static final String AVATAR_PATH = "avatar_path";

    /**
     * 照相及照片名称
     */
    public static final String PHOTO_NAME = "photoName";

    /**
     * 照相及照相保存路径
     */
    public static final String PHOTO_PATH = "photoPath";

    /**
     * 日志输出的tag
     */
    public static final String LOG_TAG = "shopseller";

    /**
     * 照相图片名称
     */
    public static final String PHOTO_FILE_NAME = System.currentTimeMillis() + ".jpg";

    /**
     * 成功时返回的编码
     */
    public static final String SUCCESS_CODE = "1";

    /**
     * 失败时返回的编码
     */
    public static final String FAIL_CODE = "0";

    /**
     * 经营大类 id
     */
    public static final String CLASS_ID = "class_id";

    /**
     * 经营大类 名称
     */
    public static final String CLASS_NAME = "class_name";

    /**
     * 地区 编码
     */
    public static final String AREA_ID = "area_id";

    /**
     * 地区 名称
     */
    public static final String AREA_NAME_STR = "area_name_str";

    /**
     * 店铺类别 名称
     */
    public static final String STORE_TYPE = "store_type";
    /**
     * Key for passing a whole store-type object, alongside STORE_TYPE above, which carries just
     * the name.
     */
    public static final String STORE_TYPE_BEAN = "store_type_bean";

    /**
     * 经营品牌 id
     */
    public static final String GOOD_BRAND_ID = "good_brand_id";

    /**
     * 经营品牌 名称
     */
    public static final String GOOD_BRAND_NAME = "good_brand_name";

    /**
     * Bundle key BrandManageActivity uses to hand the brand under edit to BrandApplyFragment; the
     * fragment has to read it back under this same key.
     */
    public static final String EDIT_BRAND_BEAN = "edit_brand_bean";

    /**
     * Counterpart of EDIT_BRAND_BEAN for a freight template being edited.
     */
    public static final String EDIT_FREIGHT_MODEL_BEAN = "edit_freight_model_bean";


    /**
     * 商品规格 id
     */
    public static final String GOOD_SPECIAL_ID = "good_special_id";

    /**
     * 商品规格属性 id
     */
    public static final String GOOD_SPECIAL_PROPERTY_ID = "good_special_property_id";

    /**
     * 商品模板id
     */
    public static final String GOOD_MODEL_ID = "good_model_id";

    /**
     * 商品详情图片集合 集合
     */
    public static final String GOOD_DETAIL_IMAGE_LIST = "GOOD_Detail_image_list";

    /**
     * 商品详情图片集合 返回集合
     */
    public static final String GOOD_DETAIL_IMAGE_RETURN_LIST = "GOOD_Detail_image_return_list";

    /**
     * 商品详情图片集合 file
     */
    public static final String GOOD_DETAIL_IMAGE_FILE = "GOOD_Detail_image_file";

    /**
     * 商品模板 名称
     */
    public static final String GOOD_MODEL_NAME = "good_model_name";

    /**
     * 商品模板时间 名称
     */
    public static final String GOOD_DEAD_LINE_BEAN = "good_dead_line_bean";

    /**
     * 商品品牌集合 名称
     */
    public static final String GOOD_BRAND_LIST = "good_brand_list";

    /**
     * 商品详情描述字符串拼接
     */
    public static final String ADD_GOOD_DETAIL_CONTENT = "add_good_detail_content";


    /**
     * 商品规格 名称
     */
    public static final String GOOD_SPECIAL_LIST = "good_special_list";

    /**
     * 商品红宝石
     */
    public static final String GOOD_GOLD = "good_gold";

    /**
     * 选中运费模板id
     */
    public static final String SELECT_FREIGHT_MODEL_ID = "select_freight_model_id";

    /**
     * 商品天使豆
     */
    public static final String GOOD_ANGEL_BEAN = "good_angel_bean";

    /**
     * 商品总价
     */
    public static final String GOOD_TOTAL_PRICE = "good_total_price";

    /**
     * 商品信息实体类
     */
    public static final String GOOD_INFO_BEAN = "good_info_bean";
    /**
     * 开店信息实体类
     */
    public static final String OPEN_STORE_BEAN = "open_store_bean";

    /**
     * 快递类表
     */
    public static final String KUAIDI_BEAN = "kuaidi_bean";

    /**
     * 快递单号
     */
    public static final String COURIER_NUMBER = "courier_number";

    /**
     * 追踪单号
     */
    public static final String DELIVERY_TRACKING_NUMBER =
            "delivery_tracking_number";

    /**
     * 订单信息实体类
     */
    public static final String SHIPPED_ITEM_BEAN = "shipped_item_bean";

    /**
     * 订单信息实体类
     */
    public static final String OBLIGATIONS_ITEM_BEAN = "obligations_item_bean";

    /**
     * 订单操作状态
     */
    public static final String ORDER_STATUS_VALUE = "order_status_value";

    /**
     * 订单操作时间
     */
    public static final String ORDER_TYPE_VALUE = "order_type_value";

    /**
     * 店铺 id 及状态
     */
    public static final String STORE_ID = "store_id";
    /**
     * Pairs with STORE_ID under the shared comment above it.
     */
    public static final String STORE_STATUS = "store_status";

    /**
     * 店铺详细地址
     */
    public static final String STORE_DETAIL_ADDRESS = "store_detail_address";

    /**
     * 城市名称
     */
    public static final String CITY_NAME = "city_name";

    /**
     * 拒绝版本更新
     */
    public static final String REFUSE_VERSION = "refuse_version";

    /**
     * 版本更新
     */
    public static final String VERSION_NAME = "version_name";
    /**
     * DownloadManager返回的id
     */
    public static final String DOWNLOAD_ID = "download_id";
    /**
     * 安装包文件名
     */
    public static final String APK_NAME = "shopseller.apk";
    /**
     * 订单编号
     */
    public static final String ORDER_NUMBER = "order_number";
    /**
     * 退款原因，选择退货商品详情
     */
    public static final String RETURN_GOOD_DETAIL_CONTENT = "return_good_detail_content";

    /**
     * 订单操作状态
     */
    public static final int ORDER_STATUS_0 = 0;
    /**
     * Status codes step by ten from 0 to 50 and then jump to 65. Callers compare against these
     * exact numbers, so inserting a new status must not reuse one.
     */
    public static final int ORDER_STATUS_10 = 10;
    public static final int ORDER_STATUS_20 = 20;
    public static final int ORDER_STATUS_30 = 30;
    public static final int ORDER_STATUS_40 = 40;
    public static final int ORDER_STATUS_50 = 50;
    public static final int ORDER_STATUS_65 = 65;

    /**
     * 订单操作时间
     */
    public static final int ORDER_TYPE_TODAY = 0;
    /**
     * Time-range filter values: 0 today, 1 last week, 2 this week. Numerically, last week sorts
     * before this week.
     */
    public static final int ORDER_TYPE_LAST_WEEK = 1;
    public static final int ORDER_TYPE_THIS_WEEK = 2;

    /**
     * 文件名称
     */
    public static final class FileNames {
        /**
         * Constant names, one per image role, unlike the time-based PHOTO_FILE_NAME, so two images
         * of the same role share a name in any one folder.
         */
        public static final String AVATAR = "avatar.jpg";
        public static final String BUSINESS_LICENSE = "businessLicense.jpg";
        public static final String ID_CARD = "idCard.jpg";
        public static final String ID_CARD_BACK = "idCardback.jpg";
        public static final String MAIN_IMAGE = "main_image.jpg";
        /**
         * The detail images are numbered 1 to 4. Each slot has its own name, so the four can sit
         * side by side.
         */
        public static final String DETAIL_IMAGE_1 = "detail_image_1.jpg";
        public static final String DETAIL_IMAGE_2 = "detail_image_2.jpg";
        public static final String DETAIL_IMAGE_3 = "detail_image_3.jpg";
        public static final String DETAIL_IMAGE_4 = "detail_image_4.jpg";
    }


}
