package com.solratia.buyer.security;

import com.solratia.buyer.utils.RandomGenerator;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @ClassName: EncryptionTools
 * @Description: 加密操作的工具类
 */
public abstract class EncryptionTools {
	private static final String MCONTEXT_NAME="mcontext";
	private static final String KEY_NAME="key=";
	private static final String TEXT_NAME="text=";
	private static final String SIGN_NAME="sign";
	private EncryptionTools(){}
	
	/**
     * 除去参数组中的空值
     * @param sArray 签名参数组
     * @return 去掉空值后的新签名参数组
     */
    public static Map<String, String> paraFilter(Map<String, String> sArray) {

    	Map<String, String> result = new HashMap<String, String>();

        if (sArray == null || sArray.size() <= 0) {
            return result;
        }

        for (String key : sArray.keySet()) {
            String value = sArray.get(key);
            if (value == null || value.equals("")) {
                continue;
            }
            result.put(key, value);
        }

        return result;
    }
    
    /**
     * 完整性加密 <li>1.使用SHA-256摘要算法；<li>2.使用RSA公钥加密对称加密算法的密钥 <li>3.使用AES对称加密算法
     * @param params 待加密的参数
     * @param key AES加密运算的密钥
     * @return newParams 加密后的参数；字段1：mcontext(相当于String)，字段2：sign
     */
    public static Map<String, Object> completeEncrypt(Map<String, Object> params, String key) {
    	JSONObject jsonObj=new JSONObject(params);
		String plaintext = jsonObj.toString();    	// 输入的明文
		Map<String, Object> newParams = new HashMap<String, Object>();
		
		Algorithm.setKey(key);
		try {
			// 需要AES加密 输入明文需要是固定的编码格式
			byte[] ciphertextAES = Algorithm.encryptByAES(plaintext.getBytes("UTF-8"));
			
			byte[] ciphertextRSA = Algorithm.encryptByRSAPublicKey(key.getBytes());
			String keyRSA = Algorithm.byteArrayToHEXString(ciphertextRSA);

			String waitSignContext = KEY_NAME+keyRSA;
			
			byte[] ciphertextBase64 = Algorithm.encryptByBase64((waitSignContext+"&"+TEXT_NAME+Algorithm.byteArrayToHEXString(ciphertextAES)).getBytes());
			String mcontext = Algorithm.byteArrayToHEXString(ciphertextBase64);
			
			// 签名-sign
			byte[] signByte = Algorithm.signatureSHA2(mcontext.getBytes());
			newParams.put(MCONTEXT_NAME, mcontext);
			newParams.put(SIGN_NAME, Algorithm.byteArrayToHEXString(signByte));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return newParams;
    	
    }

	/**
	 * 验签的方法
	 * 
	 * @param str
	 *            上传的签名时明文
	 * @param sign
	 *            上传的签名时返回的值
	 * @return true 签名验证正确 false 签名验证失败
	 */
	public static boolean signVerify(String str, String sign) {
		return Algorithm.rsaPublicVerify(str.getBytes(), Algorithm.hexStringToBytes(sign));
	}
	
	/**
	 * 密码SHA2摘要算法
	 * @param pwd 密码 明文
	 * @return 密码 密文  （16进制 字符串）
	 */
	public static String pwdSHA2Sign(String pwd)
	{
		return Algorithm.byteArrayToHEXString(Algorithm.signatureSHA2(pwd.getBytes()));
	}
	
	
	/**
	 * 密码加密运算
	 * @param srcPwd 密码 明文
	 * @return AES 密钥 + 密码 密文（16进制 字符串）
	 */
	public static String pwdEncrypt(String srcPwd) {

		// 随机生成16个字符 AES 密钥
		String key = RandomGenerator.getRandomHEXStringByLength(16);
		
		String sha256pwd = sha2Sign(srcPwd);

		Algorithm.setKey(key);
		// 需要AES加密 输入明文需要是固定的编码格式
		byte[] ciphertextAES = Algorithm.encryptByAES(sha256pwd.getBytes());
		String mpwd = Algorithm.byteArrayToHEXString(ciphertextAES);
		
		return key+mpwd;
	}
	
	/**
	 * 摘要算法MD5计算sign(公共的)
	 * @param str
	 * @return
	 */
	public static String md5Sign(String str)
	{
		return Algorithm.byteArrayToHEXString(Algorithm.signatureMD5(str.getBytes()));
	}
	
	/**
	 * 验签
	 * @param str 签名的内容
	 * @param sign 待验证的签名
	 * @return
	 */
	public static boolean rsaPublicVerify(String str,byte[] sign)
	{
		return Algorithm.rsaPublicVerify(str.getBytes(), sign);
	}
	
	/**
	 * 摘要算法sha256签名
	 * @param str
	 * @return
	 */
	public static String sha2Sign(String str)
	{
		return pwdSHA2Sign(str);
	}
}
