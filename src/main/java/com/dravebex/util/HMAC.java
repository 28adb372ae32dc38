/*
 * Computes an HMAC-SHA1 signature of a string under a string key, either as raw bytes or
 * Base64-encoded.
 */
package com.dravebex.util;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import vn.torratro.android.common.data.Base64Coder;

public class HMAC {
    public static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";
 
    public static byte[] getSignatureBytes(final String data, final String key) {
        byte[] result = null;
 
        try {
            // String.getBytes() uses the platform default charset for both key and data, so
            // signatures can differ across platforms for non-ASCII input.
            final SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), HMAC_SHA1_ALGORITHM);
            final Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
            mac.init(signingKey);
 
            // doFinal yields the 20-byte HMAC-SHA1 digest.
            result = mac.doFinal(data.getBytes());
        } catch (final Exception e) {
        }
 
        // Any exception is swallowed, so the result is null on failure.
        return result;
    }
    
    public static String getSignatureBase64String(final String data, final String key) {
    	byte[] bytes = getSignatureBytes(data, key);
    	return new String(Base64Coder.encode(bytes));
    }
}
