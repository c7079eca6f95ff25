/*
 * Decodes the Base64 PKCS#8 key, builds an RSA private key and signs the content's UTF-8 bytes
 * with SHA1withRSA, returning the signature Base64-encoded. Any exception, including one caused by
 * a key Base64Codec could not decode, is printed and gives null.
 */
package org.lorrilia.alipay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public final class RsaSigner {
    public static String signSha1WithRsa(String content, String privateKeyPkcs8Base64) {
        try {
            byte[] der = Base64Codec.decode(privateKeyPkcs8Base64);
            PKCS8EncodedKeySpec ks = new PKCS8EncodedKeySpec(der);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            PrivateKey pk = kf.generatePrivate(ks);
            Signature sig = Signature.getInstance("SHA1WithRSA");
            sig.initSign(pk);
            sig.update(content.getBytes("UTF-8"));
            byte[] sigBytes = sig.sign();
            return Base64Codec.encode(sigBytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
