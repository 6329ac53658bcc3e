/*
 * Percent-encodes only spaces, other whitespace and non-ASCII characters in a trimmed url, leaving
 * ASCII punctuation such as ? & % # untouched.
 */
package me.garsavio.cyutil.garsavio;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 分享等外部使用的网址处理
 */
public class UrlUtils {

    /**
     * 把网址中不能直接出现的字符（空白、中文等非ASCII字符）转成%编码，其余字符保持不变；null原样返回
     */
    public static String replace(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        StringBuilder sb = new StringBuilder(trimmed.length());
        for (int i = 0; i < trimmed.length(); i++) {
            char c = trimmed.charAt(i);
            if (c == ' ') {
                // Spaces become %20 here because URLEncoder would turn them into +.
                sb.append("%20");
            } else if (c > 0x7f || Character.isWhitespace(c)) {
                // A surrogate pair is encoded together so it yields one four-byte UTF-8 sequence;
                // i = end - 1 then skips its second half.
                int end = i + 1;
                if (Character.isHighSurrogate(c) && end < trimmed.length()) {
                    end++;
                }
                try {
                    sb.append(URLEncoder.encode(trimmed.substring(i, end), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    sb.append(trimmed, i, end);
                }
                i = end - 1;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
