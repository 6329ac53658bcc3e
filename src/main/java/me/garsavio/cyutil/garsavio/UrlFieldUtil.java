/*
 * Extracts one field's value from a URL-style string. It searches after the first "?" (or from the
 * start if there is none) for "name" plus the name/value separator. Returns "" for any empty
 * argument or when the field is absent.
 */
package me.garsavio.cyutil.garsavio;

import android.text.TextUtils;

public class UrlFieldUtil
{
  public static String getUrlField(String url, String name)
  {
    return getUrlField(url, name, "=", "&");
  }

  public static String getUrlField(String url, String name, String nameValueSeparator, String valueFieldSeparator)
  {
    if ((TextUtils.isEmpty(url)) || (TextUtils.isEmpty(name)) || (TextUtils.isEmpty(nameValueSeparator)) || (TextUtils.isEmpty(valueFieldSeparator)))
      return "";
    // Appending the separator keeps "id" from matching a field called "idx".
    name = name + nameValueSeparator;
    int i = url.indexOf("?");
    if (i == -1)
      i = 0;
    int start = i;
    i = url.indexOf(name, i);
    // A match counts only at the search start, right after "?", or right after a field separator.
    // Example: in "a?xy=1&y=2" with name "y", "y=" is first found at 3 inside "xy=", is skipped,
    // and is then accepted at 7.
    while ((i > start) && (url.charAt(i - 1) != '?') && (!url.startsWith(valueFieldSeparator, i - valueFieldSeparator.length())))
      i = url.indexOf(name, i + 1);
    if (i != -1)
    {
      // Without a trailing separator, the value runs to the end of the string.
      int j = url.indexOf(valueFieldSeparator, i);
      if (j != -1)
        return url.substring(name.length() + i, j);
      return url.substring(name.length() + i);
    }
    return "";
  }
}
