package vn.torratro.android.common.data;

import android.util.Base64;

public class Base64Coder {

  /**
   * Standard Base64 with padding and no line breaks.
   */
  public static char[] encode(byte[] in) {
    return Base64.encodeToString(in, Base64.NO_WRAP).toCharArray();
  }
}
