/*
 * Copies the logged-in user's fields from LoginVo into SPUtils preferences on login and resets
 * them on logout. Both methods write login_status last. clearUserData also resets photoName,
 * photoPath and store_status, which saveUserData never writes.
 */
package com.solratia.seller.utils;

import com.solratia.buyer.vo.LoginVo;
import com.solratia.buyer.utils.SPUtils;

public class UserInfoUtils {

    public static void saveUserData(LoginVo user){
        SPUtils.setLong(UIUtils.getContext(), "userId", user.getUserId());
        SPUtils.setInt(UIUtils.getContext(),"sex",user.getSex());
        SPUtils.setString(UIUtils.getContext(),"true_name",user.getTruename());
        SPUtils.setInt(UIUtils.getContext(),"level_angel",user.getLevelAngel());
        // Joins folder and file name with "/", e.g. "upload/a" and "b.jpg" give "upload/a/b.jpg";
        // a null part is concatenated as "null".
        String avatarPath = user.getPhotoPath() + "/" + user.getPhotoName();
        SPUtils.setString(UIUtils.getContext(),"avatar_path",avatarPath);
        SPUtils.setString(UIUtils.getContext(),"verifyStatus",user.getVerifyStatus());
        SPUtils.setString(UIUtils.getContext(),"payPwd",user.getPayPwd());
        SPUtils.setString(UIUtils.getContext(),"username",user.getUsername());
        // When storeid is null, no new store_id is written, so the key keeps its earlier value.
        if(user.getStoreid()!=null){
            SPUtils.setLong(UIUtils.getContext(),"store_id",user.getStoreid());
        }
        SPUtils.setBoolean(UIUtils.getContext(),"login_status",true);
    }

    public static void clearUserData(){
        // -1 and "" act as the cleared values for numeric and text keys.
        SPUtils.setLong(UIUtils.getContext(), "userId", -1L);
        SPUtils.setInt(UIUtils.getContext(),"sex",-1);
        SPUtils.setString(UIUtils.getContext(),"true_name","");
        SPUtils.setInt(UIUtils.getContext(),"level_angel",-1);
        SPUtils.setString(UIUtils.getContext(),"photoName","");
        SPUtils.setString(UIUtils.getContext(),"photoPath","");
        SPUtils.setString(UIUtils.getContext(),"avatar_path","");
        SPUtils.setString(UIUtils.getContext(),"verifyStatus","");
        SPUtils.setString(UIUtils.getContext(),"payPwd","");
        SPUtils.setString(UIUtils.getContext(),"username","");
        SPUtils.setInt(UIUtils.getContext(),"store_status",-1);
        SPUtils.setLong(UIUtils.getContext(),"store_id",-1L);
        SPUtils.setBoolean(UIUtils.getContext(),"login_status",false);
    }

}
