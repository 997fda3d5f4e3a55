package com.evrenor.sdk.google;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Security-related methods. For a secure implementation, all of this code
 * should be implemented on a server that communicates with the
 * application on the device. If you must verify the purchases on the phone,
 * you should obfuscate this code to make it harder for an attacker to replace
 * the code with stubs that treat all purchases as verified.
 */
public class Security {
    private static final String TAG = "IABUtil/Security";

    /**
     * Must match the algorithm the purchase data was signed with, or every check fails.
     */
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";
    private static final String KEY_FACTORY_ALGORITHM = "RSA";


    /*
     * 验证谷歌支付返回的签名
     * @param base64PublicKey  商户的公钥
     * @param signedData 谷歌返回的交易信息
     * @param signature 谷歌返回的签名
     * @return true 签名是有效的, 否则就是无效的。
     */

    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature)
            throws IOException {
        // Empty data, key or signature returns false without throwing.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) ||
                TextUtils.isEmpty(signature)) {
            Log.d(TAG, "Purchase verification failed: missing data.");

            return false;
        }

        // 生成公钥
        PublicKey key = Security.generatePublicKey(base64PublicKey);

        // 使用公钥进行验签
        return Security.verify(key, signedData, signature);
    }

    /*
     * 根据谷歌给的一段 Base64 编码的商户公钥字符串，获得商户的公钥对象PublicKey
     * @param encodedPublicKey 上述商户公钥字符串
     * @return the decoded public key
     * @throws IOException if the key specification is invalid
     */
    public static PublicKey generatePublicKey(String encodedPublicKey) throws IOException {
        try {
            // Base64 解码
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);

            // The key must be base64 of an X.509 SubjectPublicKeyInfo. Invalid base64 throws
            // IllegalArgumentException, which is not caught here.
            return KeyFactory.getInstance(KEY_FACTORY_ALGORITHM).generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // "RSA" is guaranteed to be available.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            String msg = "Invalid key specification: " + e;
            Log.d(TAG, msg);
            // Turned into IOException so that verifyValidSignature returns false.
            throw new IOException(msg);
        }
    }

    /*
     * 根据商户的公钥对谷歌返回的数据的签名进行验证
     * @param publicKey 商户公钥对象
     * @param signedData 谷歌返回的交易信息
     * @param signature 谷歌返回的签名
     * @return true 如果签名是验证过的;否则为false
     */
    public static boolean verify(PublicKey publicKey, String signedData, String signature) {
        byte[] signatureBytes;
        try {

            // Base64 进行解码
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "Base64 decoding failed.");
            return false;
        }
        try {
            Signature sig = Signature.getInstance(SIGNATURE_ALGORITHM);
            sig.initVerify(publicKey);
            //SHA1的签名
            sig.update(signedData.getBytes());
            //使用公钥对数字签名进行验证
            if (!sig.verify(signatureBytes)) {
                Log.d(TAG, "Signature verification failed.");
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            // "SHA1withRSA" is guaranteed to be available.
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            Log.d(TAG, "Invalid key specification.");
        } catch (SignatureException e) {
            Log.d(TAG, "Signature exception.");
        }
        // Reached after an invalid key or a SignatureException, both treated as not verified.
        return false;
    }
}
