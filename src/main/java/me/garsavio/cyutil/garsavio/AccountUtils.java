/*
 * Static checks on sign-in input: a phone number must be exactly eleven ASCII digits, and a
 * password must be 6 to 20 characters long.
 */
package me.garsavio.cyutil.garsavio;

import java.util.regex.Pattern;

public class AccountUtils {
    private static final String TAG = "AccountUtils";

    /**
     * 判断是否是合法的手机号
     *
     * @param cellPhone 需要验证的手机号
     * @return 手机号是否符长合法规
     */
    public static boolean isCellphoneValid(String cellPhone) {
        // Pattern.matches requires the whole string to match, so ten or twelve digits, spaces or a
        // leading plus sign all fail; a null argument throws.
        if (Pattern.matches("[0-9]{11}", cellPhone)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是合法的密码格式
     *
     * @param password 需要验证的密码
     * @return 密码长度是否在6到20之间
     */
    public static boolean isPasswordValid(String password) {
        boolean isValid = false;
        int length = password.length();
        if (length >= 6 && length <= 20) {
            isValid = true;
        }
        return isValid;
    }
}
