/*
 * Static helpers that MD5-sign outgoing request maps and check the signature on server responses.
 * Outgoing maps get a tid and secretKey from SharedPreferences, are key-sorted in a TreeMap, and
 * are signed over the map's toString text. The sign is then added and secretKey removed. Incoming
 * JSON is parsed, turned into a map, stripped of its sign, given the static secretKey, re-signed
 * and compared.
 */
package com.solratia.buyer.security;

import android.content.Context;
import android.util.Log;

import com.solratia.buyer.init.InitDevice;
import com.solratia.buyer.utils.ObjectReflectTools;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.UIUtils;
import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;

/**
 * @ClassName: SignVerify
 * @Description: 验签的封装类， 可以提供给页面传递需要校验sign部分的参数结构， 完成实际的验签操作并记录结果
 * 
 */
public class SignVerify {

	/**
	 * Process-wide state; execVerify reads secretKey from here, so setSecretKey must run before
	 * responses are verified, while outgoing signing reads the "secret" preference instead.
	 */
	private static String tid = "";
	private static String secretKey = "";

	private static boolean hasInit = false;

	private SignVerify(Context mContext) {
		init(mContext);
	}

	
	public static String getSecretKey() {
		return secretKey;
	}

	public static void setSecretKey(String secretKey) {
		SignVerify.secretKey = secretKey;
	}

	public static void setTid(String tid) {
		SignVerify.tid = tid;
	}

	public static String getTid() {
		return tid;
	}

	public static boolean isHasInit() {
		return hasInit;
	}


	public static void setHasInit(boolean hasInit) {
		SignVerify.hasInit = hasInit;
	}

	/**
	 * 签名封装
	 * 
	 * @param srcMap
	 *            待签名的请求参数集（明文）
	 * @return
	 */
	public static Map<String, Object> commonSignVerify(
			Map<String, Object> srcMap) {
		return returnSignMap(srcMap);
	}

	/**
	 * 启动验签用的工具类的 初始化
	 * 
	 * @param mContext
	 */
	public static void init(Context mContext) {
		InitDevice.init(mContext);
		// Nothing in this class reads hasInit; it is only exposed through isHasInit.
		hasInit = true;
	}

	/**
	 * 封装验签所需（预处理）的内容集合
	 * 
	 * @param srcMap
	 * @return
	 */
	private static Map<String, Object> putTidWithSecretKeyAndSortMap(
			Map<String, Object> srcMap) {
		// Mutates the caller's map: tid and secretKey are added to srcMap itself, and only
		// secretKey is later removed.
		srcMap.put("tid", SPUtils.getString(UIUtils.getContext(), "token"));
		srcMap.put("secretKey", SPUtils.getString(UIUtils.getContext(), "secret"));
		// TreeMap 按键排序
		Map<String, Object> map = new TreeMap<String, Object>();
		// TreeMap orders keys naturally, so toString gives a stable text such as {amount=5,
		// secretKey=k, tid=t}, whatever the insertion order.
		map.putAll(srcMap);

		return map;
	}

	/**
	 * 以 MD5 计算 map 内容的签名
	 * 
	 * @param srcMap
	 * @return
	 */
	private static String sign(Map<String, Object> srcMap) {
		return sign(srcMap.toString());
	}

	public static String sign(String str) {
		return EncryptionTools.md5Sign(str);
	}

	/**
	 * 经过加密处理后的最终结果
	 * 
	 * @param srcMap
	 * @return
	 */
	private static Map<String, Object> returnSignMap(
			Map<String, Object> srcMap) {
		// Signs while secretKey is still present, then removes it before sending. The sign is
		// added only after hashing, so it is never part of its own input.
		String sign = sign(putTidWithSecretKeyAndSortMap(srcMap));
		srcMap.put("sign", sign);
		srcMap.remove("secretKey");
		return srcMap;
	}

	public static Map<String, String> objectMapToStringTreeMap(
			Map<String, Object> srcMap) {
		Map<String, String> strMap = new TreeMap<String, String>();
		for (Map.Entry<String, Object> entry : srcMap.entrySet()) {
			// String.valueOf turns a null value into the text "null" rather than failing.
			strMap.put(entry.getKey(), String.valueOf(entry.getValue()));
		}
		return strMap;
	}

	/**
	 * 返回json转成的对象，用于客户端验签<br>
	 * 如果验证失败 返回null
	 * 
	 * @param json
	 * @param voClass
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T> T execVerify(String json, Class<?> voClass) {
		try {

			Gson gson = new Gson();
			Object bean = gson.fromJson(json, voClass);
			Log.i("Solratia", " b = " + bean.toString());
			Map<String, Object> fieldMap = ObjectReflectTools.toSortMap(bean);
			// 原sign
			String oldSign = String.valueOf(fieldMap.get("sign"));
			fieldMap.remove("sign");
			// 添加秘钥
			fieldMap.put("secretKey", secretKey);

			// 重新计算sign
			String newSign = sign(fieldMap);

			// 如果成功则返回 bean 否则返回null
			if (oldSign.equals(newSign)) {
				return (T) bean;
			}
		} catch (Exception e) {
			// Any exception, including a null bean from empty JSON hitting toString, is reported
			// as a verification failure.
			Log.i("Solratia", "服务器签名验证失败,转换失败vo->" + voClass.getName());
			return null;
		}
		Log.i("Solratia", "服务器签名验证失败,失败vo->" + voClass.getName());
		return null;
	}

}
