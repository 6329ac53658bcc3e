/*
 * Static helpers that turn numeric prices into display strings (a "¥" prefix or a "元" suffix, with
 * "免费" for zero) and format doubles to a set number of decimals. Whole-number doubles are routed
 * to the int overloads, using a check that passes only when the value has no fractional part. The
 * file also has a TextView helper that hides or clears empty text and a string truncator that
 * counts width from UTF-8 byte length.
 */
package me.garsavio.cyutil.garsavio;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

public class PriceFormatter {

	/**
	 * A zero price gives "免费"; any other value is prefixed with "¥", so -5 gives "¥-5".
	 */
	public static String formatPrice(int price) {
		if (price == 0) {
			return "免费";
		}

		return "¥" + price;
	}

	public static String formatPrice(int price, String unit) {
		if (price == 0) {
			return "免费";
		}

		return "¥" + price + '/' + unit;
	}

	public static String formatPrice(double price, String unit) {
		if (price == 0) {
			return "免费";
		}
		// One decimal place through String.format with the default locale, e.g. 12.0 gives
		// "¥12.0/" followed by the unit.
		return "¥" + String.format("%.1f",price) + '/' + unit;
	}

	public static String formatPrice1(int price) {
		// A positive price gives "N 元", zero gives "免费", and any negative price gives "1 元".
		return price > 0 ? String.format("%d 元", price) : (price == 0 ? "免费"
				: "1 元");
	}

	public static String formatPrice(double price) {
		// Double.compare treats -0.0 as different from 0.0, but -0.0 still reaches "免费" through
		// the whole-number branch below, because it casts to 0.
		if (isDoubleZero(price)) {
			return "免费";
		}

		int intPrice = (int) price;
		// No absolute difference is smaller than Double.MIN_VALUE except exactly zero, so only an
		// exact whole number such as 25.0 goes to formatPrice(int) and gives "¥25"; 25.5 falls
		// through to "¥25.5".
		if (Math.abs(intPrice - price) < Double.MIN_VALUE)
			return formatPrice(intPrice);

		return "¥" + price;
	}

	/**
	 * 浮点数值是否是0
	 */
	public static boolean isDoubleZero(double value)
	{
		// True for 0.0 only; -0.0 and NaN compare as not equal to zero.
		return Double.compare(value, 0) == 0;
	}
	public static String formatPrice1(double price) {
		int intPrice = (int) price;
		if (Math.abs(intPrice - price) < Double.MIN_VALUE)
			return formatPrice1(intPrice);

		// A fractional positive price uses two decimals, e.g. 3.456 gives "3.46 元"; other
		// non-whole values go through DoubleUtils.isEqual and give "免费" or "1 元".
		return price > 0 ? String.format("%.2f 元", price) : (DoubleUtils
				.isEqual(price, 0) ? "免费" : "1 元");
	}

	/**
	 * double类型的数字如果没有小数点，则转化为int类型，有小数点则格式化为需要的结果
	 * 如果格式化的结果小数点后最后一位为0，则舍去
	 */
	public static String formatDoublePrice(double price) {
		// 如果没有小数，则转化为整数
		int iValue = (int) price;
		// A whole value is printed without a decimal point, e.g. 4.0 gives "4".
		if (DoubleUtils.isEqual(price, iValue)) {
			return iValue + "";
		}

		// 如果格式化的结果小数点后最后一位为0，则舍去
		double bValue = price * 10;
		int bValueInteger = (int) bValue;
		// If ten times the price is whole per DoubleUtils.isEqual, one decimal is enough, e.g. 2.5
		// gives "2.5"; otherwise two decimals, e.g. 2.55 gives "2.55".
		if (DoubleUtils.isEqual(bValueInteger, bValue)) {
			return String.format("%.1f", price);
		}

		return String.format("%.2f", price);
	}
    public static String formatPrice(String pricestr) {
        if (TextUtils.isEmpty(pricestr)) {
            // Null or empty input is returned unchanged, so null stays null and no bare "¥"
            // appears.
            return pricestr;
        }

        return "¥" + pricestr;
    }
    /**
     * 转化double为格式化的String
     * 
     * @param formatBit 保留小数点后几位 上限6
     */
    public static String formatDoubleToString(double value, int formatBit) {
        // A negative count is mirrored and anything above 6 is capped, e.g. -2 gives two places
        // and 9 gives six.
        formatBit = Math.abs(formatBit);
        if (formatBit > 6) {
            formatBit = 6;
        }
        return String.format("%." + formatBit + "f", value);
    }

    /**
     * double转化为字符串，不需要叫多0
     */
    public static String formatDoubleToString(double value) {
        // The pattern keeps at most one decimal and drops a trailing zero, so 3.0 gives "3";
        // DecimalFormat rounds half-even, so 3.25 gives "3.2".
        DecimalFormat df = new DecimalFormat("0.#");
        return df.format(value);
    }
    
    /**
     * 显示TextView中的字符内容. 如果是空的会隐藏控件
     * @param tv 需要显示的TextView
     * @param content 要显示的字符
     * @param showEmpty 字符内容为空时是否需要显示内容
     */
    public static void showTextViewContent(TextView tv, CharSequence content, boolean showEmpty) {
        if (tv == null) {
            return;
        }
        
        if (!TextUtils.isEmpty(content)) {
            tv.setText(content);
            tv.setVisibility(View.VISIBLE);
            
        } else {
            // Text is cleared even when the view stays visible, so no old content is left on
            // screen.
            tv.setText("");
            if (showEmpty) {
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }
            
        }
    }

    /**
     * 截取字符串
     * @param original 原始字符串
     * @param toB 需要显示几个英文字符的宽度， 中文支持的宽度为此参数的2倍
     */
    public static String getLimitString(String original, int toB) {
        String content = original;
        int sum = 0;
        int len = content.length();
        for (int i = 0; i < len; i++) {
            // Each char is measured alone: a 3-byte UTF-8 char counts as 2 units and every other
            // length as 1. For example, with toB 5, "ab中文c" sums to 1, 2, 4 and then 6 at "文", so
            // the result is "ab中".
            String temp = content.substring(i, i + 1);
            try {
                int num = temp.getBytes("utf-8").length;
                if (num == 3) {// 中文
                    sum = sum + 2;
                } else {// 非中文
                    sum = sum + 1;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
                
            if (sum > toB) {
                // Cutting at i leaves out the char that pushed the sum over the limit; the input
                // must be non-null, because length() is called on it.
                content = content.substring(0, i);
                break;
            }
        }
        
        return content;
    }
    
}
