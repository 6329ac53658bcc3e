package me.garsavio.stat;

import me.garsavio.common.Md5Hasher;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description: Sign helper
 */
public class SignUtils {
    /**
     * md5签名
     * @param key 待签名的字符串
     * @param toUper 转为大写
     * @return 签名后的字符串
     */
    public static String md5Sign(String key, boolean toUper) {
        String md5String = Md5Hasher.md5(key);
        if (toUper)
            return md5String.toUpperCase();
        else
            return md5String;
    }

    /**
     * 对列表进行md5签名
     * @param firstItem 追加到列表末尾的key-value
     * @param items 列表
     * @param toUper 转为大写
     * @return 签名串
     */
    public static String md5Sign(Pair<String, String> firstItem, ArrayList<Pair<String, String>> items, boolean toUper) {
        items.add(firstItem);

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i != 0) builder.append("&");
            Pair<String, String> item = items.get(i);
            builder.append(item.first);
            builder.append("=");
            builder.append(item.second);
        }

        return md5Sign(builder.toString(), toUper);
    }

    /**
     * 对key-value列表进行md5签名
     * @param firstItem 追加到列表末尾的key-value
     * @param toUper 转为大写
     * @param keyThenValues key-values多参数
     * @return 签名串
     */
    public static String md5Sign(Pair<String, String> firstItem, boolean toUper, String... keyThenValues) {
        return md5Sign(firstItem, toUper, Arrays.asList(keyThenValues));
    }

    /**
     * 对key-value列表进行md5签名
     * @param firstItem 追加到列表末尾的key-value
     * @param toUper 转为大写
     * @param keyThenValues - key-values
     * @return 签名串
     */
    public static String md5Sign(Pair<String, String> firstItem, boolean toUper, List<String> keyThenValues) {
        ArrayList<Pair<String, String>> items = new ArrayList<Pair<String, String>>(keyThenValues.size() / 2 + 1);
        for (int i = 0; i < keyThenValues.size(); i += 2) {
            if (i + 1 >= keyThenValues.size()) break;
            items.add(new Pair<String, String>(keyThenValues.get(i), keyThenValues.get(i + 1)));
        }

        return md5Sign(firstItem, items, toUper);
    }


}
