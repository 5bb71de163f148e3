/*
 * Packs request parameters into an encrypted, signed envelope and offers hash and RSA-verify
 * helpers built on Algorithm. completeEncrypt turns the map into JSON and AES-encrypts it under
 * the given secret. It RSA-encrypts the secret, joins both as hex in a "key=...&text=..." string,
 * then Base64-encodes and hex-encodes that string as "mcontext" and SHA-2-signs it as "sign".
 * completeEncrypt and pwdEncrypt both pass their key through the static Algorithm.setKey just
 * before their AES step.
 */
package com.solratia.seller.protocol.initDevice;

import com.solratia.buyer.security.Algorithm;
import com.solratia.buyer.utils.RandomGenerator;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class EncryptionTools {
    private EncryptionTools(){}

    private static final String KEY_NAME = "key=";
    private static final String TEXT_NAME = "text=";
    private static final String MCONTEXT_NAME = "mcontext";
    private static final String SIGN_NAME = "sign";


    /**
     * 除去数组中的空值
     *
     * @param sArray 签名参数组
     * @return 去掉空值后的新签名参数组
     */
    public static Map<String, String> paraFilter(Map<String, String> sArray) {

        Map<String, String> result = new HashMap<String, String>();

        // A null or empty input gives a new empty map, never null.
        if (sArray == null || sArray.size() <= 0) {
            return result;
        }

        // Drops entries whose value is null or "", for example {a=1, b=""} becomes {a=1}; the
        // input map itself is left unchanged.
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
     *
     * 功能描述: 将map参数进行加密和签名<br>
     *
     * @param srcMapParams 参数map
     * @param secret 加密密钥
     */
    public static Map<String, Object> completeEncrypt(Map<String, Object> srcMapParams, String secret) {
        //srcMap -> json 字符串
        JSONObject jsonObj = new JSONObject(srcMapParams);
        String plaintext = jsonObj.toString();
        Map<String, Object> newParams = new HashMap<String, Object>();
        // encryptByAES takes no key argument, so the secret has to be installed before the AES
        // step below.
        Algorithm.setKey(secret);
        try {
            //AES对明文进行转码及加密
            byte[] plaintextByte = plaintext.getBytes("UTF-8");
            byte[] ciphertextAES = Algorithm.encryptByAES(plaintextByte);
            //对AES的密钥进行RSA加密，先转成byte[]类型，再转成16进制的字符串
            String keyRSA = Algorithm.byteArrayToHEXString(
                    Algorithm.encryptByRSAPublicKey(secret.getBytes()));
            //组装成待签名内容
            String waitSignContext = KEY_NAME + keyRSA + "&"
                    + TEXT_NAME + Algorithm.byteArrayToHEXString(ciphertextAES);
            //Base64加密,后将内容转成16进制
            byte[] ciphertextBase64 = Algorithm.encryptByBase64(
                    waitSignContext.toString().getBytes());

            // mcontext is hex of the Base64 bytes of "key=<hex RSA secret>&text=<hex AES
            // ciphertext>", and the signature is computed over this hex text.
            String mcontext = (Algorithm.byteArrayToHEXString(ciphertextBase64));
            //签名+加密后的字符串
            byte[] signByte = Algorithm.signatureSHA2(mcontext.getBytes());

            // The returned map holds only these two entries; if UTF-8 encoding fails, the stack
            // trace is printed and an empty map is returned rather than null.
            newParams.put(MCONTEXT_NAME, mcontext);
            newParams.put(SIGN_NAME, Algorithm.byteArrayToHEXString(signByte));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return newParams;
    }
    /**
     * 验证签名
     */
    public static boolean signVerify(String content, String sign) {
        boolean status;
        // The hex signature is turned back into bytes and checked against the content's bytes with
        // the RSA public key.
        if (EncryptionTools.rsaPublicVerify(content, Algorithm.hexStringToBytes(sign))) {
            status = true;
        } else {
          status = false;
        }
        return status;
    }

    /**
     * SHA256加签
     */
    public static String pwdSHA2Sign(String pwd){
        // getBytes() uses the platform default charset, so non-ASCII input hashes according to
        // that charset.
        return  Algorithm.byteArrayToHEXString(Algorithm.signatureSHA2(pwd.getBytes()));
    }


    /**
     * sha256加签名
     */
    public static String sha2Sign(String pwd){
        return  pwdSHA2Sign(pwd);
    }

    /**
     * 密码加密
     * @param srcPwd 原始密码
     * @return 加密后密码
     */
    public static String pwdEncrypt(String srcPwd){
        // Output is the 16-character random hex key followed by the hex AES ciphertext of the
        // password's SHA-256 hex, so a receiver can split the two parts at character 16.
        String key = RandomGenerator.getRandomHEXStringByLength(16);   //生成长度为16的密钥
        String sha256pwd = sha2Sign(srcPwd);
        Algorithm.setKey(key);
        String mpwd = Algorithm.byteArrayToHEXString(Algorithm.encryptByAES(sha256pwd.getBytes()));
        return  (key + mpwd);
    }

    /**
     * md5加签名
     */
    public static String md5Sign(String content){
        // Used by SignVerify.sign to produce the hex MD5 of each request's sorted parameter
        // string.
        return Algorithm.byteArrayToHEXString(Algorithm.signatureMD5(content.getBytes()));
    }

    /**
     * rsa验签
     * @param content 字符串
     * @param sign 签名
     * @return true代表签名和字符串匹配
     */
    public static boolean rsaPublicVerify(String content, byte[] sign){
        return Algorithm.rsaPublicVerify(content.getBytes(), sign);
    }

}
