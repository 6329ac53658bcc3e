/*
 * Small helpers for topic screens: a null-or-empty list check, and a count formatter that shows
 * counts of ten thousand or more as 万 with one decimal, rounded up.
 */
package me.garsavio.base.emoji;

import java.util.List;

public class TopicUtils {

    private static final float TOPIC_ACCURACY = 10000F;

    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * 不小于一万的数字处理成一位小数的"万"
     * @param number 数字
     * @return  5399, 1.2万, 3.0万
     */
    public static String formatTopicNum(int number) {
        // For example, 12345 becomes 123450, then 12.345, rounded up to 13, giving 1.3万; 30000
        // gives 3.0万; 9999 stays 9999.
        if(number >= TOPIC_ACCURACY) {
            // 先乘以10，保留一位小数
            int number3 = number * 10;
            //直接强转的话，53999->5.3w，所以取上界
            number3 = (int)Math.ceil(number3 / TOPIC_ACCURACY);
            return String.format("%s万", number3 / 10.0);
        }
        return String.valueOf(number);
    }
}
