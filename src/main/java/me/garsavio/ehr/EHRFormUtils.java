/*
 * Validates and formats the fields of health record profile forms. Each isXxxOk check tests its
 * rules in a fixed order, shows a toast for the first rule that fails and returns false, so
 * callers only branch on the result. The text helpers turn stored ints into display text and leave
 * the view empty for values that mean unset.
 */
package me.garsavio.ehr;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.cyutil.garsavio.ToastManager;

public class EHRFormUtils {
    public static final String GENDER_FOR_MALE = "m";
    public static final String GENDER_FOR_FEMALE = "f";

    /**
     * Allows letters, digits and characters from U+4E00 to U+9FA5 only, so spaces and punctuation
     * are rejected.
     */
    private static final String NAME_LIMIT_PATTERN = "[a-zA-Z0-9\\u4e00-\\u9fa5]+";


    /**
     * 文字化显示“是”、“否”、“”
     */
    public static void setYesNoText(TextView v, int id) {
        String ret;
        if (id == 1) {
            ret = "是";
        } else if (id == 0) {
            ret = "否";
        } else {
            ret = "";
        }

        v.setText(ret);
    }

    /**
     * Zero and negative numbers show empty text. For example, 0 gives "" and 65 with postfix "kg"
     * gives "65kg".
     */
    public static void setIntText(TextView v, int num) {
        setIntText(v, num, "");
    }

    public static void setIntText(TextView v, int num, String postfix) {
        String ret;
        if (num > 0) {
            ret = num + postfix;
        } else {
            ret = "";
        }

        v.setText(ret);
    }

    /**
     * 档案名格式
     *
     * @param context context
     * @param name    档案名
     * @return 格式合法时为真
     */
    public static boolean isNameOk(Context context, String name) {
        // An empty name, or one equal to the hint text, counts as unfilled. name must not be null,
        // since length() is called on it.
        if (0 == name.length() || context.getString(AppResources.StringRes2.ehr_archives_name_hint).equals(name)) {
            ToastManager.getInstance(context).showToast(AppResources.StringRes2.ehr_archives_name_hint);
            return false;
        }

        // matches() requires the whole name to fit the pattern, so "Li 3" fails because of the
        // space.
        Pattern pattern = Pattern.compile(NAME_LIMIT_PATTERN);
        Matcher matcher = pattern.matcher(name);
        if (!matcher.matches()) {
            ToastManager.getInstance(context).showToast(AppResources.StringRes2.ehr_archives_name_limit);
            return false;
        }

        return true;
    }

    /**
     * 真实姓名匹配条件
     *
     * @param context context
     * @param name    真实姓名
     * @return 格式合法时为真
     */
    public static boolean isRealNameOk(Context context, String name) {
        // Checks run in this order: empty, then script, then a length of 2 to 6. A one-character
        // name written entirely in Chinese therefore gets the less_2 toast.
        if (TextUtils.isEmpty(name)) {
            ToastManager.getInstance(context).showToast(AppResources.StringRes2.ehr_archives_realname_empty);
            return false;
        } else if (!EHRFormUtils.isChinese(name)) {
            ToastManager.getInstance(context).showToast(AppResources.StringRes2.ehr_archives_realname_limit);
            return false;
        } else if (name.length() < 2) {
            ToastManager.getInstance(context).showToast(AppResources.StringRes2.ehr_archives_realname_less_2);
            return false;
        } else if (name.length() > 6) {
            ToastManager.getInstance(context).showToast(AppResources.StringRes2.ehr_archives_realname_more_6);
            return false;
        }
        return true;
    }

    /**
     * 判断是否全为汉字
     */
    public static boolean isChinese(String strName) {
        // Steps by code point, so a supplementary character such as one from CJK Extension B is
        // tested whole rather than as two surrogate halves. An empty string returns true.
        for (int i = 0; i < strName.length(); ) {
            int cp = strName.codePointAt(i);
            if (!isCodePointChinese(cp)) {
                return false;
            }
            i += Character.charCount(cp);
        }
        return true;
    }

    /**
     * 判断单个汉字（含中文标点与全角字符）
     */
    public static boolean isCharChinese(char c) {
        // A single char cannot hold a supplementary code point, so Extension B characters never
        // match here.
        return isCodePointChinese(c);
    }

    /**
     * Besides ideographs, CJK punctuation, general punctuation and full-width forms also count.
     * isRealNameOk therefore accepts names that contain full-width letters.
     */
    private static boolean isCodePointChinese(int c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    /**
     * 手机号匹配条件
     *
     * @param context context
     * @param fphone  手机号
     * @return 格式合法时为真
     */
    public static boolean isTelephoneOk(Context context, String fphone) {
        // Length is checked before digits, so 10 digits gets the limit_11 toast, while 11
        // characters that include a letter get the effective toast.
        if (TextUtils.isEmpty(fphone)) {
            ToastManager.getInstance(context).showToast(AppResources.StringRes2.ehr_archives_telephone_empty);
            return false;
        } else if (fphone.length() != 11) {
            ToastManager.getInstance(context).showToast(AppResources.StringRes2.ehr_archives_telephone_limit_11);
            return false;
        } else if (!isCellphoneValid(fphone)) {
            ToastManager.getInstance(context).showToast(AppResources.StringRes2.ehr_archives_telephone_effective);
            return false;
        }
        return true;
    }

    /**
     * 手机号判断
     */
    public static boolean isCellphoneValid(String cellphone) {
        return Pattern.matches("[0-9]{11}", cellphone);
    }

    /**
     * -1 and any value other than 0 or 1 both return defaultValue.
     */
    public static String getYesOrNoString(int intValue, String defaultValue) {
        switch (intValue) {
            case -1:
                return defaultValue;
            case 0:
                return "否";
            case 1:
                return "是";
            default:
                return defaultValue;
        }
    }
}
