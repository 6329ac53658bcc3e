/*
 * Static string helpers: whitespace detection, lowercase hex MD5 digest, equality that treats null
 * and empty alike, phone-number digit cleanup, and character-class tests for a CJK ideograph
 * range, ASCII letters and ASCII digits.
 */
package me.garsavio.cyutil.text;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.regex.Pattern;

public class StringUtil
{
  public static boolean isContainWhitespaceCharacter(String preAddress)
  {
    if (preAddress == null)
      return false;
    return Pattern.compile("\\s").matcher(preAddress).find();
  }

  public static String convertToMD5Format(String string)
  {
    try
    {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      // getBytes() without arguments uses the platform default charset, so the digest can differ
      // across platforms for non-ASCII text.
      digest.update(string.getBytes());
      byte[] bytes = digest.digest();
      StringBuilder hex = new StringBuilder();
      int i = bytes.length;
      for (int j = 0; j < i; j++)
      {
        int k = bytes[j];
        Object[] formatArgs = new Object[1];
        // Masking makes the signed byte unsigned, so -1 becomes 255 and formats as "ff" instead of
        // a negative number.
        formatArgs[0] = Integer.valueOf(k & 0xFF);
        hex.append(String.format("%02x", formatArgs));
      }
      return hex.toString();
    }
    catch (Exception e)
    {
    }
    // If the digest fails, the input is returned unchanged rather than a hash.
    return string;
  }

  public static boolean isEqual(String first, String second)
  {
    boolean firstNull = TextUtils.isEmpty(first);
    boolean secondNull = TextUtils.isEmpty(second);
    if ((firstNull) || (secondNull))
    {
      // Both empty gives true and exactly one empty gives false, so null and "" compare equal.
      return !(firstNull ^ secondNull);
    }
    else
    {
      return first.equals(second);
    }
  }

  public static String normalizePhoneNumber(String phoneNumber)
  {
    String digits = Pattern.compile("[^0-9]").matcher(phoneNumber).replaceAll("");
    // Keeps the last 11 digits, so "+86 138 0000 0000" becomes "13800000000".
    if (digits.length() > 11)
      digits = digits.substring(digits.length() - 11);
    return digits;
  }

  public static boolean isCNStr(String text)
  {
    // An empty string has no characters to reject, so it returns true.
    char[] c = text.toCharArray();
    boolean isCN = true;
    for (char aC : c) {
      isCN = isCNChar(aC);
      if (!isCN)
        return false;
    }
    return true;
  }

  public static boolean isCNChar(char c)
  {
    // Covers U+4E00 through U+9FA5 only.
    return (c >= '一') && (c <= '\u9FA5');
  }

  public static boolean isENChar(char c)
  {
    return (((c >= 'a') && (c <= 'z')) || ((c >= 'A') && (c <= 'Z')));
  }

  public static boolean isNumChar(char c)
  {
    return (c >= '0') && (c <= '9');
  }
}
