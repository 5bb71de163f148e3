/*
 * Gathers the app's shared literals as static fields of one class and its nested static classes.
 * These are server base addresses, relative endpoint paths, key strings, integer request codes,
 * string status codes and fixed file names. No logic or per-instance state lives here, and every
 * member is static and read by name from other code. Most members are compile-time constants,
 * which javac copies into each class that reads them, so changing a value only takes effect in
 * readers that are recompiled.
 */
package com.solratia.buyer.conf;

/**
 * Members are reached as Constants.NAME or Constants.Nested.NAME; every nested class is static, so
 * no Constants instance is needed to reach them.
 */
public class Constants {

	/********************************** amall基本配置参数 **********************************/
	//--------------------------------调试信息--------------------------------
	public static final String LOG_TAG = "Solratia";
	/**
	 * A static final boolean set from a literal is a compile-time constant, so javac resolves a
	 * branch guarded only by it inside each reader; switching it to true affects only classes
	 * compiled after the change.
	 */
	public static final boolean IS_DEBUG = false; 
	//--------------------------------调试信息--------------------------------

	//--------------------------------常用常量--------------------------------
    public static final String NET_RETURN_CODE_SUCCESS = "1";  // 返回成功码
    /**
     * Holds the same value, 20, as REQUEST_UNIT_COUNT but is a separate constant, so changing one
     * leaves the other at 20.
     */
    public static final int PAGESIZE = 20;  // 分页请求，默认一页最多加载数量
    /**
     * A fixed alternative page size; nothing links it to PAGESIZE, so the two are changed
     * independently.
     */
    public static final int PAGESIZE_5 = 5;
    /**
     * 300000 equals 5 × 60 × 1000, which is five minutes when the reader treats it as
     * milliseconds; the L suffix makes it a long literal, though the value would also fit in an
     * int.
     */
    public static final long PROTOCOLTIMEOUT = 300000L;  // 请求超时参数
    /**
     * Ends with '/', and most API names below start without one, so plain concatenation joins them
     * with a single separator; the private solratiaIp holds the identical string but is visible
     * only inside Constants.
     */
    public static final String SOLRATIA_URL = "http://app.market.example/";
    private static final String solratiaIp = "http://app.market.example/";
	/**
	 * Carries an explicit port and, like SOLRATIA_URL, a trailing slash, so the same relative
	 * endpoint names append to it in the same way.
	 */
	public static final String TestIp = "http://203.0.113.10:8082/";

    /**
     * Not a compile-time constant, because it calls System.currentTimeMillis(): the name is fixed
     * once, when Constants is first initialised, so every read in one process returns the same
     * millisecond count followed by '.jpg', and only a new process gets a new name.
     */
    public static final String PHOTO_FILE_NAME = System.currentTimeMillis() + ".jpg";  // 临时的照片的名字
    /**
     * VERSION_NAME and REFUSE_VERSION hold key strings, not version numbers; whatever writes and
     * reads under them must use this exact text.
     */
    public static final String VERSION_NAME = "version_name";
    public static final String REFUSE_VERSION = "refuse_version";
    /**
     * A fixed file name, unlike PHOTO_FILE_NAME, so every use resolves to the same name.
     */
    public static final String APK_NAME = "amallseller.apk";

	public static final String LOGIN_STATUS = "login_status";  // 记录用户的登录状态

	// IMAGE
	public static final String HEAD_PIC = "solratia/head_pic.jpg";

	// CACHE CODE TIME
	public static final int CODES_COUNT = 500;

	// LOG LEVEL
	public static final int DEBUGLEVEL = 0x07;
	
	// REQUEST/RESULT CODE
	public static final int STORE_TYPE_REQUEST_CODE = 101;
	/**
	 * A result handler can tell int request codes apart only by their numbers, so a code added to
	 * a handler needs a value that no other case in that handler already uses.
	 */
	public static final int AREA_REQUEST_CODE = 102;
	public static final int REQUEST_GALLERY = 103;
	public static final int REQUEST_CAMERA = 104;
	public static final int REQUEST_CUT = 105;
	public static final int STORE_TYPE_REQUEST_CODE2 = 106;
	public static final int STORE_TYPE_REQUEST_CODE3 = 107;
	public static final int UPDATE_RESULT_CODE = 106;
	
	/**
	 * The nine photo codes form three runs of three: camera slot n is n, gallery slot n is n + 3
	 * and crop slot n is n + 6, so slot 2 gives 2, 5 and 8, and no value repeats within the nine.
	 */
	public static final int PHOTO_REQUEST_CAMERA_1 = 1;
	public static final int PHOTO_REQUEST_CAMERA_2 = 2;
	public static final int PHOTO_REQUEST_CAMERA_3 = 3;
	
	public static final int PHOTO_REQUEST_GALLERY_1 = 4;
	public static final int PHOTO_REQUEST_GALLERY_2 = 5;
	public static final int PHOTO_REQUEST_GALLERY_3 = 6;
	
	public static final int PHOTO_REQUEST_CUT_1 = 7;
	public static final int PHOTO_REQUEST_CUT_2 = 8;
	public static final int PHOTO_REQUEST_CUT_3 = 9;
	
	//第三方登录标识
	public static final String WX_NICKNAME = "nickname";
	/**
	 * WX_NICKNAME above holds 'nickname', the same string as VoKeyName.NICKNAME, so either field
	 * matches the same key.
	 */
	public static final String WX_UNIONID = "unionid";

    // VoKeyName
    public static final class VoKeyName {
        /**
         * Keys here match by their string values, and several differ from their field names:
         * CITYID holds 'cityRole', LEVEL holds 'levelAngel' and CITYPARTERTYPE holds 'sum', so
         * search by the literal, not the name, when tracing a key.
         */
        public static final String ADDTIME = "addtime";
        public static final String AREA = "area";
        public static final String AREA_INFO = "areainfo";
        public static final String BUY_COUNT = "buyCount";
        public static final String ID = "id";
        public static final String CITY_NAME = "city_name";
        public static final String CITYID = "cityRole";
        public static final String CITYPARTER = "num";
        public static final String MOBILE = "mobile";
        public static final String PARTNER_CITY_NAME = "partner_city_name";
        public static final String CITYPARTERTYPE = "sum";
        public static final String PHOTO_NAME = "photoName";
        public static final String PHOTO_PATH = "photoPath";
        public static final String EMAIL = "email";
        /**
         * LOGIN_UUID and CART_UUID are separate strings, so a value kept under one is never read
         * through the other.
         */
        public static final String LOGIN_UUID = "login_uuid";
        public static final String CART_UUID = "cart_uuid";
        public static final String NICKNAME = "nickname";
        public static final String SEX = "sex";
        public static final String STORE_AVATAR_NAME = "store_avatar_name";
        public static final String STORE_AVATAR_PATH = "store_avatar_path";
        public static final String STORE_NAME = "storeName";
        /**
         * 'store_id' here and MYSTORE_ID's 'mystore_id' are distinct keys despite the similar
         * names.
         */
        public static final String STORE_ID = "store_id";
        public static final String TRUE_NAME = "truename";
        public static final String VERIFY_STATUS = "verifyStatus";
        /**
         * 'userId' is also the value of Constant.USER_ID and PushKey.USERID, so the three fields
         * are interchangeable as key strings.
         */
        public static final String USER_ID = "userId";
        public static final String WE_CHAT_NUMBER = "we_chat_number";
        public static final String WE_CHAT_QR_NAME = "we_chat_qr_name";
        public static final String WE_CHAT_QR_PATH = "we_chat_qr_path";
        public static final String WATCH_STATUS = "watch_status";
        public static final String WATCH_USER_BEAN = "watch_user_bean";
        public static final String TITLE = "title";
        public static final String CONTENT = "content";
        public static final String USERORDERVOLIST_BEAN = "userordervolist_bean";
        public static final String GOODS_NAME = "goodsName";
        public static final String LEVEL = "levelAngel";
        public static final String ISACTION = "isaction";
        public static final String CODES = "codes";
        public static final String EXCHANGE_COUNT = "exchangeCount";
        public static final String ORDER_IDS = "orderIds";
        public static final String SUPERUSER = "superUser";
        public static final String CLOUD_CODE = "cloudCode";
        public static final String GOODSINVENTORY = "goodsInventory";
        public static final String MYSTORE_ID = "mystore_id";
        public static final String STORE_STATUS = "store_status";
        /**
         * Holds the same string as PushKey.CLOUDGOODSID, so both fields match one key.
         */
        public static final String CLOUD_GOODS_ID = "cloudGoodsId";
        public static final String REDCOUNT = "redCount";
        /**
         * Holds 'num', the same string as CITYPARTER, so the two match the same key wherever only
         * the value is compared.
         */
        public static final String MONEYWEEK_NUM = "num";
        public static final String MONEYWEEK_PERIOD = "period";
        /**
         * Holds 'payPassword', which differs from the outer BALANCEPASSWORD ('payPwd'); the two
         * are not interchangeable.
         */
        public static final String BALANCEPASSWORDNUM = "payPassword";
    }

	//SP KEY NAME
	public static final class CACHES {
		/**
		 * JSON and CART are short unprefixed strings, so any other key set to 'json' or 'cart'
		 * would name the same entry.
		 */
		public static final String JSON = "json";
		public static final String CART = "cart";
	}
	
	//USER NAME
	public static final String USERNAME = "username";
	//USER PASSWORD
	public static final String PASSWORD = "password";
	//USER BALANCEPASSWORD
	public static final String BALANCEPASSWORD="payPwd";
	//密码-验证码倒计时
	public static final String SMSTIME="smstime";
	//购物车数量
	public static final String LOCALCARTNUM="localcartnum";
    //用户状态识别
    public static final String LIVEUSERSTATE="liveuser_state";

    // Live KEY
    public static final class LiveKey{
        /**
         * LIVE and LIVETWO differ only by the trailing '2', so they name two separate entries.
         */
        public static final String LIVE = "live_key";
        public static final String LIVETWO ="live_key2";
        /**
         * LIVESOCKETIP, LIVEPHOTOIP and LIVESOCKETPORT hold key names, not addresses;
         * LIVEPHOTOIP's value starts with 'socket_' like the other two.
         */
        public static final String LIVESOCKETIP = "socket_ip";
        public static final String LIVEPHOTOIP = "socket_photoip";
        public static final String LIVESOCKETPORT = "socket_port";
        public static final String LIVEUID = "live_uid";
        public static final String LIVEROOMNUM = "live_roomnum";
        public static final String LIVEONLINE = "live_online";
        public static final String LIVENICKNAME = "live_nickname";
        /**
         * 'liveuser_uid' is a different key from LIVEUID's 'live_uid'; it shares the 'liveuser_'
         * prefix with the outer LIVEUSERSTATE.
         */
        public static final String LIVEUSERUID = "liveuser_uid";
        public static final String LIVEAVATAR = "live_avatar";
    }

    // RANK DETAILS
    public static final class RANKDETAILS{
        /**
         * Every RANKDETAILS value is lowercase and starts with 'promote', which keeps these keys
         * apart from the camel-case values in VoKeyName.
         */
        public static final String PROMOTEFEE = "promotefee";
        public static final String PROMOTEUSERID = "promoteuserid";
        public static final String PROMOTEUSERNAME = "promoteusername";
        public static final String PROMOTEVIP1NUMBER = "promotevip1number";
        public static final String PROMOTEVIP2NUMBER = "promotevip2number";
        public static final String PROMOTE_BEAN = "promote_bean";
        public static final String PROMOTE_MONTH = "promote_month";
        public static final String PROMOTE_YEAR = "promote_year";
    }

	//RequestCode
    public static final int ADD_ADDRESS_REQUEST_CODE = 111;
    /**
     * The address, exchange, refresh, order, evaluate, refund and red-count codes run from 111 to
     * 120 without gaps, in declaration order.
     */
    public static final int EDIT_ADDRESS_REQUEST_CODE = 112;
    public static final int SELECT_ADDRESS_REQUEST_CODE = 113;
    public static final int EXHCNAGE_REQUEST_CODE = 114;
    public static final int REFRESH_REQUEST_CODE = 115;
    public static final int ORDER_REQUEST_CODE = 116;
    public static final int EVALUATE_REQUEST_CODE = 117;
    public static final int REFUND_REQUEST_CODE = 118;
    /**
     * Named as a result code but numbered inside the same 111 to 120 run as the request codes
     * around it.
     */
    public static final int REFUND_RESULT_CODE = 119;
    public static final int REDCOUNT_REQUEST_CODE = 120;

    /**
     * These update codes are declared out of numeric order (108, 110, 109, then 11011 and 107), so
     * check the numbers, not the layout, when picking a new one.
     */
    public static final int UPDATE_EMAIL_REQUEST_CODE = 108;
	public static final int UPDATE_NICKNAME_REQUEST_CODE = 110;
	public static final int UPDATE_TRUENAME_REQUEST_CODE = 109;
	/**
	 * 11011 lies far outside the 101 to 120 range that the neighbouring codes use.
	 */
	public static final int UPDATE_WECHAT_REQUEST_CODE = 11011;
	public static final int UPDATE_SEX_REQUEST_CODE = 107;

    //红包
    public static class RedType{
        public static final String REDTYPE_RANDOM = "random";   //拼手气红包
        public static final String REDTYPE_EPUAL = "equal";     //均分红包
    }

    // BROADCAST Action
    public static final class Actions{
        /**
         * Each action string is prefixed with the app's package name, the usual Android way to
         * keep broadcast actions from matching those of other apps; new entries keep the same
         * prefix.
         */
        public static final String ACTION_HTTPREQUEST = "com.solratia.buyer.httpRequest";
        public static final String ACTION_LOGIN = "com.solratia.buyer.login";
        public static final String ACTION_MAIN_UI = "com.solratia.buyer.mainui";
        public static String ACTION_DEVICE_INIT = "com.solratia.buyer.deviceInit";
        public static String ACTION_UP_VIP = "com.solratia.buyer.upgradeVip";
    }
	/********************************** amall基本配置参数 **********************************/

	/********************************** 接口配置参数 **************************************/
	public static final String TOKEN = "token";
	/**
	 * 'secret' differs from Constant.TOKEN_SERCRET_KEY_NAME ('secretKey'), and TOKEN's 'token'
	 * differs from Constant.TOKEN_NAME ('tid'), so each pair names different keys.
	 */
	public static final String SECRET = "secret";

	// TOKEN / SIGN
	public static final class Constant{
		/**
		 * Lowercase 'android', while the outer ANDROID holds 'Android'; String.equals is
		 * case-sensitive, so the two never compare equal.
		 */
		public static final String ANDROID = "android";
		/**
		 * 'UTF-8' is a charset every Java platform must support, so Charset.forName or
		 * String.getBytes with this name never fails for lack of the charset.
		 */
		public static final String CHARSET_UTF8 = "UTF-8";
		public static final String TOKEN_NAME = "tid";
		public static final String TOKEN_SERCRET_KEY_NAME = "secretKey";
		public static final String TOKEN_SIGN = "sign";
		public static final String USER_ID = "userId";
		/**
		 * The codes are strings, '0' for fail and '1' for success, paired with result words; '1'
		 * is also NET_RETURN_CODE_SUCCESS and VerifyStatus.VERIFY_SUCCESS_STATUS, so compare them
		 * with string equality, not as ints.
		 */
		public static final String VERIFY_FAIL_CODE = "0";
		public static final String VERIFY_FAIL_RESULT = "fail";
		public static final String VERIFY_SUCCESS_CODE = "1";
		public static final String VERIFY_SUCCESS_RESULT = "success";
	}

	// PUSH KEY
	public static final class PushKey{
		/**
		 * Push keys match only as spelled, 'winer' included.
		 */
		public static final String WINER = "winer";
		public static final String CLOUDGOODSID = "cloudGoodsId";
		public static final String CONTENT = "content";
		public static final String USERID = "userId";
		/**
		 * 'vipLevel' differs in form from STRINGS.VIP_LEVEL ('vip_level'), so the two keys never
		 * match each other.
		 */
		public static final String VIPLEVEL = "vipLevel";
	}

	// URLS
	public static final class URLS{
		/**
		 * Points at a different host than SOLRATIA_URL and adds a context-path segment before its
		 * trailing slash.
		 */
		public static final String BASEURL = "http://192.168.0.132:8080/solratia/";
		public static final String PRODUCTION_IMAGE_BASEURL = "http://pig.market.example/";
		public static final String TEST_IMAGE_BASEURL = "http://203.0.113.10/";
		/**
		 * Holds the same string as PRODUCTION_IMAGE_BASEURL, not TEST_IMAGE_BASEURL, so image
		 * addresses follow the production host until this literal changes.
		 */
		public static final String IMAGE_BASEURL = "http://pig.market.example/";
	}
	// API
	public static final class API{
        /**
         * A full base address for the live paths near the end of API, which begin with
         * 'index.php/' and no leading slash, so LIVE plus one of them joins with a single '/'.
         */
        public static final String LIVE = "http://zhibo.market.example/";


        /**
         * Most entries below are relative names ending in '.do' with no leading slash, which fit
         * after a slash-terminated base such as SOLRATIA_URL.
         */
        public static final String INIT_DEVICE = "device_init.do";
		public static final String INDEX = "index.do";
		public static final String INDEX_FLOOR = "index_floor.do";
		
		public static final String REGISTER = "register.do";
		public static final String LOGIN = "login.do";
		public static final String MESSAGE_LIST = "message_list.do";
		public static final String UPDATE_BALANCEPASSWORD = "updatePwd.do";
		public static final String SELECTPWD = "selectPwd.do";
		
		public static final String AGENCY = "agency.do";
		public static final String UPDATE_EMAIL = "update_email.do";
		public static final String UPDATE_PASSWORD = "update_password.do";
		public static final String UPLOAD_AVARTAR = "upload_avatar.do";
		
		public static final String UPDATE_REALNAME = "update_realname.do";
		public static final String UPDATE_USERTRUENAME_SMS_CODE = "update_userTrueName_sms_code.do";
		public static final String UPDATE_SEX = "update_sex.do";
		public static final String UPDATE_NICKNAME = "update_nickname.do";
		public static final String CHECK_OPENID = "check_openId.do";
		public static final String VERIFY_SMS_CODE = "verify_sms_code.do";
		
		public static final String GOODSBRAND_LIST = "goodsBrand_list.do";
		public static final String GOODS_LIST = "goods_list.do";
		public static final String GOODS_CLASS_LEVEL1 = "goods_class_level1.do";
		public static final String GOODS_CLASS_LEVEL2 = "goods_class_level2.do";
		public static final String FORGOT_PASSWORD = "forgot_password.do";
	        
        public static final String SEARCH = "search.do";  // 搜索接口
        public static final String GOODS_VIEW = "goods_view.do";  // 产品详情接口
        public static final String GOODS_BUY = "goods_buy.do";
        public static final String FIND_REDPACKGE = "find_redPackge.do";
        public static final String OPEN_REDPAPER  = "open_redPaper.do";
	        
        public static final String GOODS_EVALUATION_LIST = "goods_evaluation_list.do";  // 商品评价列表
	        
        public static final String GOODS_BUY_ORDER = "goods_buy_order.do";  // 提交订单信息
	        
        /**
         * The value 'buyer_order.do' does not follow the field name, and ORDERS_NUMBER and
         * REQUEST_ORDERS ('buyer_order_status.do') are two different endpoints.
         */
        public static final String ORDERS_NUMBER = "buyer_order.do";
        public static final String REQUEST_ORDERS = "buyer_order_status.do";
        public static final String SMSCODE = "sms_send.do";
        public static final String ORDER_DETAILS = "order_view.do";
        /**
         * ORDER_CANCEL ('order_cancel.do') and CANCEL_ORDER ('cancel_order.do') are separate
         * endpoints despite the swapped words.
         */
        public static final String ORDER_CANCEL = "order_cancel.do";
        public static final String CANCEL_ORDER = "cancel_order.do";
        public static final String ORDER_RECEIPT = "order_receipt.do";
        public static final String ORDER_DELETE = "order_delete.do";
        public static final String ORDER_PAY = "order_pay.do";
        public static final String ORDER_SHIP_VIEW = "order_ship_view.do";
        public static final String ORDER_EVALUATE = "order_evaluate.do";
        public static final String UPLOAD_REFUND = "upload_refund.do";
	        
        // 购物车
        public static final String CART_LIST = "cart_list.do";
        public static final String CART_DELETE = "cart_delete.do";
        public static final String ADD_GOODS_TO_CART = "add_goods_to_cart.do";
        public static final String CART_GOODSEXPRESSFEE = "cart_goodsExpressFee.do";
	        
        // 我的收藏
        public static final String MY_FAVORITE_GOODS = "my_favorite_goods.do";
        public static final String MY_FAVORITE_GOODS_DELETE = "my_favorite_del.do";
        public static final String ADD_GOODS_FAVORITE = "add_goods_favorite.do";
	        
        // 地址
        public static final String ADDRESS_LIST = "address_list.do";
        public static final String ADDRESS_SAVE = "address_save.do";
        public static final String ADDRESS_DELETE = "address_del.do";
	        
        // 开店
        public static final String UPLOAD_OPEN_SHOP = "upload_open_shop.do";
        public static final String OPEN_SHOP_ONE = "open_shop_one.do";
        public static final String OPEN_SHOP_FIRE = "/recruit.do";
        public static final String VERSION = "get_version.do";
        public static final String RETURN_EDITSTORE = "return_editStore.do";
        public static final String VERIFY_UPLOAD = "verify_upload.do";
        public static final String VERIFY_VIEW = "verify_view.do";
        public static final String UPDATEWECHATCODE = "updateWeChatCode.do";
        public static final String UPLOADQRWECHATCODE = "UploadQrWechatCode.do";
	        
        // 客服
        public static final String SEND_IMG_MSG = "send_img_msg.do";
        public static final String SEND_MSG = "send_msg.do";
	        
        public static final String AGENCYPAY = "agencyPay.do";
        public static final String STORE_UPLOAD = "store_upload.do";
        public static final String ARTICLE_LIST = "article_list.do";
        public static final String APP_INDEX_PHOTO = "app_index_photo.do";
        /**
         * The value is 'record.do', unrelated in form to the field name CITY_PARTER.
         */
        public static final String CITY_PARTER = "record.do";
	        
        // 红包
        public static final String SEND_REDPAPER = "send_redPaper.do";
        public static final String TO_SEND_REDPAPER = "to_send_redPaper.do";
        public static final String RECIVE_REDPAPER_LIST = "recive_redPaper_list.do";
        public static final String REDPAPER_VIEW = "redPaper_view.do";
	        
        public static final String SEARCH_STORE = "search_store.do";
        public static final String UPLOAD_SEARCHPICTURE = "upload_searchPicture.do";
	        
        /**
         * The IN_ and OUT_ entries differ only in their prefixes and name separate endpoints.
         */
        public static final String IN_DOUDETAILLIST = "in_douDetailList.do";
        public static final String OUT_DOUDETAILLIST = "out_douDetailList.do";
	        
	        
        public static final String BIGHEALTH_INDEX = "health_index.do";
	        
        public static final String SPECIALTY_AREA = "specialty_area.do";
        public static final String SPECIALTY_FLOORINFO = "specialty_floorInfo.do";
        public static final String SPECIALTY_INDEX = "specialty_index.do";
        public static final String SPECIALTY_PROV = "specialty_prov.do";
        public static final String SPECIALTYPEGOODS_LIST = "specialTypeGoods_list.do";
        public static final String SPECILSALE_LIST = "specil_sale_list.do";
        public static final String SPECILSALE_PAGE = "specil_sale_byPage.do";
        public static final String SPECILSALE_INDEX = "specil_sale_index.do";
        public static final String EXCHANGE_GOODS_LIST = "exchange_goods_list.do";
        public static final String EXCHANGE_GOODS_DETAIL = "exchange_goods_view.do";
        public static final String EXCHANGE_GOODS_PAY = "exchange_goods_pay.do";
        public static final String EXCHANGE_GOODS_PAY_CONFIRM = "exchange_goods_pay_confirm.do";
        public static final String EXCHANGE_ORDER_LIST = "exchange_order_list.do";
        public static final String EXCHANGE_ORDER_DETAIL = "exchange_order_detail.do";
        public static final String EXCHANGE_ORDER_DEL = "exchange_order_del.do";
        public static final String IGGOODS_SHIP_VIEW = "igGoods_ship_view.do";
        public static final String ORDER_REFUND = "order_refund.do";
        public static final String ORDER_REFUND_SAVE = "order_refund_save.do";
        public static final String MY_VIP_BENEFIT = "my_vip_benefit.do";
        public static final String MY_BENEFIT_HEAD = "my_benefit_head.do";
        public static final String MY_BENEFIT_FEE = "my_benefit_fee.do";
        public static final String MY_BENEFIT_RECHARGE = "my_benefit_recharge.do";
        public static final String APPLY_DEPOSIT = "apply_deposit.do";
        public static final String APPLY_DEPOSIT_LIST = "apply_deposit_List.do";
        public static final String APPLY_DEPOSIT_SAVE = "apply_deposit_save.do";
        public static final String GIVEDOU = "giveDou.do";
        public static final String MY_DOU = "my_dou.do";
        public static final String UPLOAD_CLOUD_EVALUATE = "upload_cloud_evaluate.do";
        public static final String ANGEL_WINNING_RESULTS = "angel_winning_results.do";
        public static final String ANGEL_EXCHANGE = "angel_exchange.do";
        public static final String ANGEL_EXCHANGE_SHOW = "angel_exchange_show.do";
        public static final String ANGEL_EXCHANGE_PAY = "angel_exchange_pay.do";
        public static final String ANGEL_RESULT_ALLRECORD = "angel_result_allrecord.do";
        public static final String ANGEL_RESULT_VOTE = "angel_result_vote.do";
        public static final String ANGEL_EXCHANGE_PAY_SAVE = "angel_exchange_pay_save.do";
        public static final String CLOUD_ANGEL_EXCHANG_SHARE = "cloud_angel_exchang_share.do";
        public static final String MY_ANGEL_EXCHANG = "my_angel_exchang.do";
        public static final String MY_ANGEL_EXCHANG_WIN_LIST = "my_angel_exchang_win_list.do";
        public static final String MY_ANGEL_EXCHANG_WINNING = "my_angel_exchang_winning.do";
        public static final String MY_ANGEL_EXCHANG_WIN_DETAIL = "my_angel_exchang_win_detail.do";
        public static final String MY_ANGEL_EXCHANG_WIN_WAIT_SHARE = "my_angel_exchang_win_wait_share.do";
        public static final String MY_ANGEL_EXCHANG_LIST_ING = "my_angel_exchang_list_ing.do";
        public static final String MY_ANGEL_EXCHANG_LIST_ED = "my_angel_exchang_list_ed.do";
        public static final String MY_ANGEL_EXCHANG_SHIP_VIEW = "my_angel_exchang_ship_view.do";
        public static final String MY_ANGEL_EXCHANG_SHARE = "my_angel_exchang_share.do";
        public static final String MY_ANGEL_EXCHANG_WIN_PRIZE = "my_angel_exchang_win_prize.do";
        public static final String MY_ANGEL_EXCHANG_WIN_TAKE_GOODS_LIST = "my_angel_exchang_win_take_goods_list.do";
        public static final String MY_ANGEL_EXCHANG_WIN_PRIZE_SAVE = "my_angel_exchang_win_prize_save.do";
        public static final String MY_ANGEL_EXCHANG_GOSHARE = "my_angel_exchang_goshare.do";
        public static final String MY_ANGEL_EXCHANG_SHARE_SAVE = "my_angel_exchang_share_save.do";
        public static final String ANGEL_EXCHANGE_DETAIL = "angel_exchange_detail.do";
        public static final String MY_ANGEL_EXCHANG_SEND_SAVE = "my_angel_exchang_send_save.do";
        public static final String EASEMOBLOGIN = "easemobLogin.do";
        public static final String EASEMOBTOKEN = "easemobToken.do";
        public static final String MY_SEND_RED_PACKET_LIST = "my_send_red_packet_list.do";
        public static final String MY_RECEIVE_RED_PACKET_LIST = "my_receive_red_packet_list.do";
        public static final String OVERSEA_LIST = "oversea_list.do";
        public static final String OVERSEA_INDEX = "oversea_index.do";
        public static final String OVERSEA_BY_PAGE = "oversea_byPage.do";
        public static final String ANGEL_EXCHANGE_NEW = "angel_exchange_new.do";
        public static final String SEND_RED_PACKET = "send_red_packet.do";
        public static final String SEND_RECORD_LIST = "send_record_list.do";
        public static final String RECEIVE_RED_PACKET = "receive_red_packet.do";
        public static final String GOODS_PREFERENCE_LIST = "goods_preference_list.do";
        public static final String SORT_STORE = "sort_Store.do";
        public static final String USERPROMOTION = "userPromotion.do";
        public static final String GETMYPROMOTE = "getMyPromote.do";
        public static final String PROMOTE_INFO = "promote_info.do";
        public static final String USERUPGRADE = "userUpGrade.do";
        public static final String GETPROMOTEHISTORY = "getPromoteHistory.do";
        public static final String PROMOTEDREAMLIST = "promoteDreamList.do";
        public static final String GETPROMOTEITEMS = "getPromoteItems.do";
        public static final String USERRECHARGE = "userRecharge.do";
        public static final String GETVERIFY = "getVerify.do";
        public static final String PROMOTEDREAMITEMLIST = "promoteDreamItemList.do";
        public static final String PROMOTEDREAMFEELIST = "promoteDreamFeeList.do";
        public static final String GETPWD_SMS = "getpwd_sms.do";
        public static final String GETPROMOTERANK = "getPromoteRank.do";
        public static final String SHARE_USER = "share_user.do";
        public static final String SHARE_STORE = "share_store.do";
        /**
         * These seller and O2O names keep their mixed case as written, and each literal is used
         * verbatim, so a change in case gives a different path.
         */
        public static final String REQUEST_SELLER_O2OORDERS = "seller_orderList.do";
        public static final String REQUEST_SELLER_O2OACTIONORDERS = "Activate_orderList.do";
        public static final String REQUEST_SELLER_O2ODETAIL = "seller_order_detail.do";
        public static final String REQUEST_ACTIVATE_ORDER = "O2O_activate_order.do";
        public static final String O2O_LIST = "O2O_ClassStore_List.do";
        public static final String O2O_STORE_DETAIL = "O2O_store_detail.do";
        public static final String O2O_GOODSLIST = "O2O_MyStore_GoodsList.do";
        public static final String O2O_GOODSDETAILS = "O2O_goods_view.do";
        public static final String O2O_GOODSBUY = "O2O_goods_buy_order.do";
        public static final String STORE_LIST = "store_list.do";
        public static final String MY_GOLD_CONSUMPTION = "my_gold_consumption.do";
        //搜索
        public static final String O2O_SEARCH_INDEX = "O2O_search_store.do";
        public static final String O2O_INDEX = "O2O_CreationRich_index.do";
        //推荐赚钱
        public static final String INDIRECT_SHARE_USER = "indirect_share_user.do";
        //推荐赚钱
        public static final String INDIRECT_SHARE_STORE = "indirect_share_store.do";
        //推荐赚钱
        public static final String SUPER_SHARE_USER = "super_share_user.do";
        //推荐赚钱
        public static final String SUPER_SHARE_STOR = "super_share_store.do";
        //兑换金宝
        public static final String BUY_DOU = "buy_dou.do";
        //余额
        public static final String BALANCE = "balance.do";
        //兑换金宝
        public static final String BUY_DOU_LIST = "buy_dou_list.do";
        public static final String DOU_LIST = "dou_list.do";
        public static final String DOU_SALE = "dou_sale.do";
        //推荐赚钱列表
        public static final String SHORE_SHARE_LIST = "shore_share_list.do";
        public static final String NEW_GOODS = "newgoods_list.do";
        public static final String GET_RECHORGE_INFO = "get_rechorge_info.do";
        public static final String SHARE_REGISTER = "share_register.do";
        public static final String DOU_TREND = "dou_trend.do";
        public static final String INTEGRAL_ORDER_COFIRM = "integral_order_cofirm.do";
        public static final String MYMONEY_SOURCE = "goldSourceofrevenue.do";
        //周收益
        public static final String WEEKMONEY = "queryBonusPoolss.do";
        //周开业详情
        public static final String WEEKMONEY_DETAILS = "period.do";
        //月收益
        public static final String MONTHMONEY = "queryMonthBenifit.do";
        //周推荐
        public static final String WEEKMONEY_RECOMMEND = "myrecommendation.do";
        //月开业详情
        public static final String MONTHMONEY_DETAILS = "monthperiod.do";
        //金贝记录
        public static final String INTEGRALLOG = "integralLog.do";
        //微信是否绑定
        public static final String WX_USER_CHECK = "wx_user_check.do";
        public static final String WX_REGISTER = "wx_register.do";
        public static final String WX_USER_BIND = "wx_user_bind.do";
        public static final String WX_LOGIN = "wx_login.do";

        public static final String BUGLOG_UPLOAD = "upload_post_logs.do";
        //直播
        public static final String LIVE_API = "index.php/User/apply_zhibo";
        //直播
        public static final String LIVE_ROOMINFO = "index.php/Show/index/roomnum/";
        //直播
        public static final String LIVE_USERLIST = "index.php/Show/getRoomList?roomnum=";
        //直播
        public static final String LIVE_CHARMCHANGE = "index.php/Show/getUserInfo/uid/";
        //直播
        public static final String LIVE_ROOMLIST = "index.php/Show/list_rooms/type/1";
        //直播
        public static final String LIVE_FOCUS = "index.php/User/guanzhu/uid/";
        //直播
        public static final String LIVE_FOCUSLIST = "index.php/User/guanzhulist/uid/";
        //直播
        public static final String LIVE_SHARELIST = "index.php/Show/getRoomList/roomnum/";
        /**
         * This path is complete, as is LIVE_ROOMLIST with 'type/1' fixed in its text, while
         * LIVE_ROOMINFO, LIVE_CHARMCHANGE, LIVE_FOCUS, LIVE_FOCUSLIST and LIVE_SHARELIST end in
         * 'roomnum/' or 'uid/' and LIVE_USERLIST ends in '?roomnum='. Those need an id appended,
         * so LIVE + LIVE_FOCUS + 42 ends in 'uid/42'.
         */
        public static final String LIVE_GIFTLIST = "index.php/Show/list_app_gifts";
	}
	/********************************** 接口配置参数 **************************************/


	/********************************** amall上传文件名  **************************************/
	public static final class FileNames{
		/**
		 * Upload names are fixed literals, so two uploads of the same kind get the same name;
		 * PHOTO_FILE_NAME instead embeds a timestamp.
		 */
		public static final String ID_CARD = "idCard.jpg";
		public static final String ID_CARD_BACK = "idCardback.jpg";
		
		public static final String WX_QR = "wx_qr.jpg";
		public static final String BUSINESS_LICENSE = "businessLicense.jpg";
		public static final String BUSINESS_PRODUCT = "businessProduct.jpg";
		/**
		 * REFUNDIMAGE1 to REFUNDIMAGE3 differ only in the digit, giving three separate image
		 * names.
		 */
		public static final String REFUNDIMAGE1="refundimage1.jpg";
		public static final String REFUNDIMAGE2 = "refundimage2.jpg";
		public static final String REFUNDIMAGE3="refundimage3.jpg";
        /**
         * SHAREIMAGE has no digit and is distinct from SHAREIMAGE1 to SHAREIMAGE3, so there are
         * four share image names in all.
         */
        public static final String SHAREIMAGE = "shareimage.jpg";
        public static final String SHAREIMAGE1 = "shareimage1.jpg";
        public static final String SHAREIMAGE2 = "shareimage2.jpg";
        public static final String SHAREIMAGE3 = "shareimage3.jpg";
	}
	/********************************** amall上传文件名  **************************************/

	// SHIP
	public static final class ShipKey{
		/**
		 * KEY_SHIP is the generic key 'ship', while the other three each name one order kind in
		 * camel case.
		 */
		public static final String CLOUD_ORDER_SHIP = "cloudOrderShip";
		public static final String EXCHANGE_ORDER_SHIP = "exchangeOrderShip";
		public static final String KEY_SHIP = "ship";
		public static final String NORMAL_ORDER_SHIP = "normalOrderShip";
	}

	// HTTP
	public static final String KEY_HTTP = "http";
	/**
	 * KEY_BOOLEAN holds 'booleanValue' rather than 'boolean'; KEY_ entries match only by their
	 * exact text.
	 */
	public static final String KEY_BOOLEAN = "booleanValue";
	public static final String KEY_HTML_SPEACE = "key_html_speace";
    public static final String KEY_SHARE_IMG = "key_share_img";
	public static final String KEY_ARRAY_LIST = "arraylist";
	public static final String KEY_COOPERATION = "cooperation";
	public static final String KEY_HTML_NAME = "html_name";
	public static final String KEY_OBJ = "obj";
	public static final String KEY_FLAG = "flag";
	public static final String KEY_POSITION = "position";
	/**
	 * Holds 'action', which differs from VoKeyName.ISACTION ('isaction'), so the two are not
	 * interchangeable.
	 */
	public static final String KEY_ISACTION = "action";
	public static final String KEY_REQUEST_CODE = "requestCode";
	/**
	 * Holds 'refresh', while the FLAG_ refresh values below are longer camel-case strings, so none
	 * of them collide with it.
	 */
	public static final String KEY_REFRESH_OR_NO = "refresh";
	public static final String KEY_MONEY = "money";
	public static final String KEY_EMPTY = "empty";
	public static final String KEY_TOTAL_PRICE = "totalPrice";
	public static final String KEY_TITLE = "title";
	public static final String KEY_SHOP_CART_FLAG = "shopCartFlag";
	public static final String KEY_FIRST_OPEN_APP = "firstOpenApp"; //检测是否第一次打开
	
	// ANDROID
	public static final String ANDROID = "Android";
	
	// FLAG
	public static final String FLAG_HOME = "home";
	/**
	 * FLAG_ values are camel-case words, apart from FLAG_HOME's 'home', and all differ, so a flag
	 * string identifies exactly one case.
	 */
	public static final String FLAG_CART_AND_PERSONAL_REFRESH = "cartAndPersonalRefresh";
	public static final String FLAG_PERSONAL_REFRESH = "personalRefresh";
	public static final String FLAG_SHOP_CART_REFRESH = "shopCartRefresh";
	public static final String FLAG_SHOP_CART_CLEAR = "shopCartClear";
	public static final String FLAG_SIGN_VERIFY_FAIL = "signVerifyFail";
	public static final String FLAG_TO_EXCHANGE_ORDER = "toExchangeOrder";
	
	// ORDER
	public static final class OrderStatus{
		/**
		 * ORDER_STATE_KEY names the key, and the remaining fields are status codes kept as
		 * strings: '0', then '10' to '80' in steps of ten. Every code except '0' has two digits,
		 * so String.compareTo orders them the same way as their numbers, for example '20' before
		 * '30'.
		 */
		public static final String ORDER_STATE_KEY = "orderKey";
		public static final String CANCEL_ORDER = "0";
		public static final String TO_BE_PAID = "10";
		public static final String TO_BE_SHIPPED = "20";
		public static final String TO_BE_RECEIVED = "30";
		public static final String TO_BE_EVALUATED = "40";
		public static final String TO_SEE_EVALUATED = "50";
		public static final String ALREADY_EVALUATED = "60";
		public static final String AFTER_SALES = "70";
		public static final String TO_BE_REFUND="80";
	}

    //VerifyStatus
    public static final class VerifyStatus{
        /**
         * The statuses are strings that include negatives, '-1' and '-2', so compare them with
         * equals, or parse them with Integer.parseInt before any numeric comparison.
         */
        public static final String VERIFY_FAIL_STATUS = "0";
        public static final String VERIFY_SUCCESS_STATUS = "1";
        public static final String VERIFY_WAIT_STATUS = "-1";
        public static final String VERIFY_NO_STATUS = "-2";
    }

	// CLOUD
	public static final class CloudLevel{
		/**
		 * CLOUD_LEVEL_KEY names a key, while the three level values are Chinese text that matches
		 * only when the source is compiled with an encoding that reads these characters correctly,
		 * such as UTF-8.
		 */
		public static final String CLOUD_LEVEL_KEY = "cloudLevelKey";
		public static final String CLOUD_LEVEL_ONE = "一元区";
		public static final String CLOUD_LEVEL_TEN = "十元区";
		public static final String CLOUD_LEVEL_FIFTY = "五十元区";
	}
	
	// StoreApply
	public static final class StoreApply{
		/**
		 * Two distinct key strings that share the 'store_apply_' prefix.
		 */
		public static final String STORE_APPLY_CARD = "store_apply_card";
		public static final String STORE_APPLY_INFO = "store_apply_info";
	}
	
	// APK_INSTALL
	public static final String APK_INSTALL = "apk_install";

	public static final String KEY_DEVICE_INIT_RESULT = "deviceInitResult";
	public static final String DOWNLOAD_ID = "download_id";
	
	// UNIT COUNT
	public static final int REQUEST_UNIT_COUNT = 20;
	
	// REQUEST CODE
	public static final int REQUEST_BANK_NAME_CODE = 1101;
	/**
	 * These request codes sit in the 1100 range, apart from the 101 to 120 block, and are declared
	 * out of order, with 1101 before 1100.
	 */
	public static final int REQUEST_CANCEL_ORDER_CODE = 1100;
	public static final int REQUEST_LOCATION_ONMAP_CODE = 1103;
	public static final int REQUEST_ADD_NEW_FREIGHT_MODEL_CODE = 1104; // 新增运费
	public static final int REQUEST_EDIT_FREIGHT_MODEL_CODE= 1105; // 编辑运费
	
	// Easemob帐号的信息
	public static class EM_ACCOUNT {
		public static String EM_LOGIN_USERNAME = "em_login_username";
		public static String EM_LOGIN_PASSWORD = "em_login_password";
	}
	
	// common shared preference key names
	public static final class STRINGS{

		// account 
		public static final String ACCOUNT = "account";
		/**
		 * Keys in STRINGS are lowercase with underscores, unlike the camel-case values in
		 * VoKeyName.
		 */
		public static final String CASH_COUPON = "cash_coupon";
		public static final String ANGEL_NUMBER = "angel_number";
		public static final String GOLD_BEAN_PRICE = "gold_bean_price";
		
		/**
		 * GOOD_DETAIL_INFO and GOOD_DETAIL_BEAN are distinct keys, so they hold two separate
		 * entries.
		 */
		public static final String GOOD_DETAIL_INFO = "good_detail_info";
		public static final String GOOD_DETAIL_BEAN = "good_detail_bean";
		public static final String GOOD_RATE = "good_rate";
		
		// home
		public static final String TODAY_ONSALE_GOOD_PIC = "today_onsale_good_pic";
		public static final String TODAY_ONSALE_GOOD_ID = "today_onsale_good_id";
		public static final String HOME_FLOOR_NAME = "home_floor_name";
		public static final String HOME_FLOOR_NUMBER = "home_floor_number";
		
		// special_place 
		public static final String SPECIALTY_REGION = "specialtyregion";
		public static final String SPECIALTY_REGION_PRO = "specialty_region_pro";
		
		public static final String SPECIALTY_CUR_PROVINCE = "specialty_cur_provionce";
		
		
		// red paper
		public static final String RED_RETURN_CODE = "red_return_code";
		
		//TITLE
		public static final String TITLE_NAME = "title_name";
		
		//version
		public static final String VERSION_TIME = "version_time";

        //LOCATION ADDRESS DETAIL
        public static final String STORE_DETAIL_ADDRESS = "store_detail_address";
		
		// draw money record
		public static final String DEPOSIT_RECORD = "deposit_record";
		
		/**
		 * The three APPLY_AGENT keys share a prefix but differ, so each holds its own entry.
		 */
		public static final String APPLY_AGENT = "apply_agent";
		public static final String APPLY_AGENT_MONEY = "apply_agent_money";
		public static final String APPLY_AGENT_CITY_ID = "apply_agent_city_id";
		
		/**
		 * FORGETTIME, SENDINTERVAL and NOFINISHTIME are single-word lowercase keys, each separate
		 * from the outer SMSTIME ('smstime').
		 */
		public static final String FORGETTIME = "forgettime";
		
		public static final String CART_GOOD_EXPRESS_FEE = "cart_good_express_fee";
		
		public static final String SENDINTERVAL = "sendinterval";
		
		// file length
		public static final String FILE_TOTAL_LENGTH = "file_total_length";
		
		public static final String BUYEDNUM = "buyednum";
		
		// USER DATA
		public static final String VIP_LEVEL = "vip_level";
		public static final String YU_E_RECHARGE = "yu_e_recharge";
		
		// STORE DATA 
		public static final String STORE_TYPE = "store_type";
		public static final String EDIT_STORE_INFO = "edit_store_info";
		
		public static final String NOFINISHTIME = "nofinishtime";

		// O2O SHOP TYPE
		public static final String STORE_CLASSIFY = "store_classify";

		public static final String STORE_BEAN = "store_bean"; // 集合
		
		public static final String COUNTRY ="country"; //国内外
		
		public static final String SEARCH_BY_PHOTO = "search_by_photo"; // 按照图片搜索的keyword
		
		public static final String SHOP_CART_ACCOUNT = "shop_cart_account"; // 选中商品总共的数量
		
		public static final String OTHER_EXPENDITURE = "other_expenditure"; // 其他 支出
		public static final String OTHER_INCOME = "other_income"; // 其他 收入
		
		public static final String BANK_NAME = "bank_name"; // 银行名称

        public static final String LONGITUDE = "longitude";  // 经度
        public static final String LATITUDE = "latitude";  // 纬度
        /**
         * A key of its own, distinct from LATITUDE and LONGITUDE, so a value under it is kept
         * apart from the two single-coordinate entries.
         */
        public static final String LATITUDE_LONGITUDE = "latitude_longitude";  // 纬度 + 经度

		public static final String GOOD_HISTORY = "good_history"; // 最近浏览的商品，作为显示数据
		public static final String STORE_HISTORY = "store_history";  // 搜索店铺的显示数据
		public static final String STORE_NEARBY = "store_nearby";  // 附近店铺的显示数据
		public static final String STORE_SEARCH_KEYWORD = "store_search_keyword";  // 店铺搜索关键字keyword
		public static final String IS_NOW_BUY = "is_now_buy"; // 是否立即购买记录的key

		// store o2o detail
		public static final String O2O_ORDER_ID = "o2o_order_id";

		// o2o update complete status
		public static final String O2O_COMPLETED_STATUS = "o2o_completed_status";
		
		// login push
		public static final String LOGIN_PUSH_JSON = "login_push_json";
		
		/**
		 * SHARE_STORE_ID and SHARE_USER_ID are keys, while the two entries below are address
		 * prefixes, not keys.
		 */
		public static final String SHARE_STORE_ID = "share_store_id";
		public static final String SHARE_USER_ID = "share_user_id";
		/**
		 * Both share addresses end in '?id=', so an appended id becomes the query value: this
		 * literal followed by 42 ends in '?id=42'.
		 */
		public static final String GOOD_SHARE_URL = "http://m.market.example/sharegood.htm?id=";
		public static final String STORE_SHARE_URL = "http://m.market.example/shareshop.htm?id=";
	}

}
