/*
 * Checks Security.verifyPurchase against a freshly generated RSA key pair. A SHA1withRSA signature
 * of the purchase data must verify only with the matching public key and the unchanged data. A key
 * that is not a public key must raise IOException.
 */
package com.evrenor.sdk.google;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies a working android.util.Base64 on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    private static final String DATA = "{\"productId\":\"chips_a\",\"purchaseToken\":\"tok-1\"}";

    @Test
    public void onlyASignatureOfTheSameDataByTheKeysOwnerVerifies() throws Exception {
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(DATA.getBytes(StandardCharsets.UTF_8));
        String signature = Base64.encodeToString(signer.sign(), Base64.DEFAULT);
        String key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT);

        assertTrue(Security.verifyPurchase(key, DATA, signature));
        assertFalse(Security.verifyPurchase(key, DATA.replace("tok-1", "tok-2"), signature));
        // A key other than the one that signed, taken from Config, must reject the signature.
        assertFalse(Security.verifyPurchase(Config.getInstance().getHASH(), DATA, signature));
        assertFalse(Security.verifyPurchase(key, DATA, ""));
        // Empty and non-Base64 signatures must give false instead of throwing.
        assertFalse(Security.verifyPurchase(key, DATA, "not base64!"));
    }

    @Test(expected = IOException.class)
    public void aKeyThatIsNotAPublicKeyIsRefused() throws Exception {
        Security.verifyPurchase("c2lnbmF0dXJl", DATA, "c2lnbmF0dXJl");
    }
}
