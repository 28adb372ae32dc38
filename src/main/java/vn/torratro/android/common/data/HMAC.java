/*
 * Computes HMAC-SHA1 signatures of a string with a string key, as raw bytes or Base64 text.
 */
package vn.torratro.android.common.data;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HMAC {
  public static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";

  public static byte[] getSignatureBytes(String data, String key) {
    // Any exception during key setup or hashing is swallowed, so failure returns null.
    byte[] result = null;
    try {
      // Both the key and the data are turned into bytes with the platform default charset, so
      // signatures depend on it.
      SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(),
          HMAC_SHA1_ALGORITHM);
      Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
      mac.init(signingKey);
      result = mac.doFinal(data.getBytes());
    } catch (Exception e) {
    }
    return result;
  }

  public static String getSignatureBase64String(String data, String key) {
    String result;
    byte[] hmac = getSignatureBytes(data, key);

    result = new String(Base64Coder.encode(hmac));

    return result;
  }
}
