/*
 * Compares doubles within a fixed tolerance and parses integer text leniently.
 */
package me.garsavio.cyutil.garsavio;

/**
 * 浮点数比较、数字字符串解析
 */
public class DoubleUtils {

    /**
     * An absolute tolerance, so 1.0000005 and 1.0 count as equal.
     */
    private static final double EPSILON = 1e-6;

    /**
     * 两个double在误差范围内相等
     */
    public static boolean isEqual(double a, double b) {
        return Math.abs(a - b) < EPSILON;
    }

    /**
     * 解析整数字符串（允许带小数部分，取整数部分）；为空或不是数字时返回0
     */
    public static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        String text = value.trim();
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            try {
                // Decimal text falls back to this parse, truncated toward zero: "3.9" gives 3 and
                // "-2.7" gives -2, and values beyond int range clamp to its limits.
                return (int) Double.parseDouble(text);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }
}
