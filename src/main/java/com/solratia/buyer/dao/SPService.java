/*
 * Persists the logged-in user's profile to shared preferences and resets it on logout, all through
 * SPUtils with the application context from UIUtils. saveUserData copies LoginVo fields to fixed
 * keys and sets login_status to true. remoceUserData overwrites the same keys with sentinel values
 * (-1, 0, empty or a placeholder name) and sets login_status to false. Other screens read these
 * keys back, for example the userId that the fund history screen sends with its request.
 */
package com.solratia.buyer.dao;

import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.LoginVo;

public class SPService {

    /**
     * 保存登录用户信息
     *
     * @param loginVo 用户信息
     */
    public static void saveUserData(LoginVo loginVo) {
        // Keys here must match those read elsewhere and those reset in remoceUserData, or a
        // renamed key leaves a stale value behind.
        SPUtils.setLong(UIUtils.getContext(), "userId", loginVo.getUserId());
        SPUtils.setInt(UIUtils.getContext(), "sex", loginVo.getSex());
        SPUtils.setString(UIUtils.getContext(), "truename", loginVo.getTruename());
        SPUtils.setInt(UIUtils.getContext(), "levelAngel", loginVo.getLevelAngel());
        SPUtils.setString(UIUtils.getContext(), "email", loginVo.getEmail());
        SPUtils.setString(UIUtils.getContext(), "verifyStatus", loginVo.getVerifyStatus());
        SPUtils.setString(UIUtils.getContext(), "photoName", loginVo.getPhotoName());
        SPUtils.setString(UIUtils.getContext(), "photoPath", loginVo.getPhotoPath());
        SPUtils.setBoolean(UIUtils.getContext(), "superUser", false);
        SPUtils.setLong(UIUtils.getContext(), "store_id", loginVo.getStoreid());
        SPUtils.setBoolean(UIUtils.getContext(), "superUser", loginVo.isSuperUser());
        SPUtils.setString(UIUtils.getContext(), "username", loginVo.getUsername());
        SPUtils.setString(UIUtils.getContext(), "payPwd", loginVo.getPayPwd());
        // 合伙人天使相关信息
        if (loginVo.getNum() != null) {
            // The partner fields num and cityRole are written only when getNum() is non-null, so
            // for other users they keep their previous values (-1 after a logout).
            SPUtils.setInt(UIUtils.getContext(), "num", loginVo.getNum());
            SPUtils.setInt(UIUtils.getContext(), "cityRole", loginVo.getCityRole());
        }
        // 单独保存登录状态
        SPUtils.setBoolean(UIUtils.getContext(), "login_status", true);
        SPUtils.setString(UIUtils.getContext(), "nickname", loginVo.getNickName());
        SPUtils.setString(UIUtils.getContext(), "partner_city_name", loginVo.getCityName());
        // 微信二维码相关
        SPUtils.setString(UIUtils.getContext(), "we_chat_number", loginVo.getWeChatCode());
        SPUtils.setString(UIUtils.getContext(), "we_chat_qr_path", loginVo.getqRCodePath());
        SPUtils.setString(UIUtils.getContext(), "we_chat_qr_name", loginVo.getqRCodeName());
    }

    /**
     * 移除用户信息
     */
    public static void remoceUserData() {
        // Resets rather than removes: readers get -1 for ids and counts, an empty string for text
        // and the placeholder for username, never a missing entry.
        SPUtils.setString(UIUtils.getContext(), "username", "用户名");
        SPUtils.setString(UIUtils.getContext(), "password", "");
        // The fund history request reads this key directly, so after logout it would send -1.
        SPUtils.setLong(UIUtils.getContext(), "userId", -1);
        SPUtils.setInt(UIUtils.getContext(), "sex", -1);
        SPUtils.setString(UIUtils.getContext(), "truename", "");
        SPUtils.setString(UIUtils.getContext(), "nickname", "");
        SPUtils.setInt(UIUtils.getContext(), "levelAngel", -1);
        SPUtils.setString(UIUtils.getContext(), "email", "");
        SPUtils.setString(UIUtils.getContext(), "verifyStatus", "");
        SPUtils.setString(UIUtils.getContext(), "photoName", "");
        SPUtils.setString(UIUtils.getContext(), "photoPath", "");
        // store_id resets to 0, unlike the other numeric ids, which use -1.
        SPUtils.setLong(UIUtils.getContext(), "store_id", 0);
        SPUtils.setBoolean(UIUtils.getContext(), "superUser", false);
        SPUtils.setInt(UIUtils.getContext(), "num", -1);
        SPUtils.setString(UIUtils.getContext(), "partner_city_name", "");
        SPUtils.setString(UIUtils.getContext(), "payPwd", "");
        SPUtils.setInt(UIUtils.getContext(), "num", -1);
        SPUtils.setInt(UIUtils.getContext(), "cityRole", -1);
        // 单独保存登录状态
        SPUtils.setBoolean(UIUtils.getContext(), "login_status", false);
        // 将环信的登录用户名密码清空
        SPUtils.setString(UIUtils.getContext(), Constants.EM_ACCOUNT.EM_LOGIN_USERNAME, "");
        // The chat account keys from Constants.EM_ACCOUNT are cleared as well, as are password and
        // unionid, which saveUserData never writes.
        SPUtils.setString(UIUtils.getContext(), Constants.EM_ACCOUNT.EM_LOGIN_PASSWORD, "");
        // 微信二维码相关
        SPUtils.setString(UIUtils.getContext(), "nickname", "");
        SPUtils.setString(UIUtils.getContext(), "unionid", "");
        SPUtils.setString(UIUtils.getContext(), "we_chat_number", "");
        SPUtils.setString(UIUtils.getContext(), "we_chat_qr_path", "");
        SPUtils.setString(UIUtils.getContext(), "we_chat_qr_name", "");
    }
}
