/*
 * Static checks for account and profile input (11-digit phone strings, password and code lengths,
 * an 18-character ID number with a trailing check character), plus two helpers that read a
 * birthday and a sex marker from fixed positions of such an ID. The methods share no state. The
 * profile screen and the ID dialog call isIdentityCardValid first, and the activity then extracts
 * sex and birthday from the accepted string.
 */
package me.garsavio.family.startup.profile;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import me.garsavio.cycommon.utils.LogUtil;

public class AccountUtils {
    private static final String TAG = "AccountUtils";

    /**
     * check is the cellphone number is valid.
     * @param cellPhoneNumString cellphone number string
     * @return boolean value
     */
    public static boolean isCellphoneValid(String cellPhoneNumString) {
        boolean result = false;
        Pattern p = Pattern.compile("[0-9]{11}");
        // Pattern.matches needs the whole string to match, so exactly eleven ASCII digits pass,
        // while ten digits or a trailing space fail.
        if (p.matches(p.pattern(), cellPhoneNumString)) {
            result = true;
        }
        return result;
    }

    public static boolean isUsernameValid(String username) {
        // Callers must pass non-null, since length() is called unchecked; each failure is logged
        // before returning false.
        if (username.length() != 11) {
            LogUtil.i("AccountUtils", "【手机号】长度错误");
            return false;
        }
        for (int index = 0; index < 11; index++) {
            char ch = username.charAt(index);
            if (ch < '0' || ch > '9') {
                LogUtil.i("AccountUtils", "【手机号】非全部数字");
                return false;
            }
        }
        return true;
    }

    public static boolean isPasswordValid(String password) {
        int passwordLength = password.length();
        // Counts UTF-16 chars and accepts any characters: length 5 fails, 6 and 20 pass, 21 fails.
        return passwordLength >= 6 && passwordLength <= 20;
    }

    public static boolean isVerifyCodeValid(String verifyCode) {
        // Only the length is checked, so any four characters, digits or not, pass; null and empty
        // fail.
        if (!TextUtils.isEmpty(verifyCode) && verifyCode.length() == 4) {
            return true;
        }
        return false;
    }

    public static boolean isIdentityCardValid(String identityCardString) {
        if (TextUtils.isEmpty(identityCardString) || identityCardString.length() != 18) {
            return false;
        }
        Integer Wi[] = new Integer[] { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
        String checkCode[] = new String[] { "1", "0", "X", "9", "8", "7", "6", "5", "4",
                "3", "2" };
        int sum = 0;
        try {
            // Multiplies each of the first 17 characters by the weight at the same index; a
            // non-digit makes parseInt throw, and the catch turns that into false.
            for (int i = 0; i < 17; i++) {
                sum += Integer.parseInt(identityCardString.substring(i, i + 1)) * Wi[i];
            }

        } catch (Exception e) {
            return false;
        }
        // The weighted sum modulo 11 picks the expected last character, e.g. a sum of 200 gives
        // 200 % 11 = 2 and so "X"; equals is case-sensitive, so a lowercase x fails.
        String last = checkCode[sum % 11];
        if (identityCardString.substring(17).equals(last)) {
            return true;
        }

        return false;
    }

    public static String getBirthdayFromIdentityCard(String identityCardString) {
        // Indexes 6 to 13 are read as yyyyMMdd, so input shorter than 14 characters throws;
        // "19900115" comes out as "1990-01-15".
        String birthdayShort = identityCardString.substring(6, 14);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

        try {
            // SimpleDateFormat is lenient by default, so an out-of-range date rolls over (19900230
            // becomes 1990-03-02); only text that cannot be parsed reaches the null return.
            Date date =  simpleDateFormat.parse(birthdayShort);
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
            String birthday = outputFormat.format(date);
            return birthday;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

    }

    public static String getSexFromIdentityCard(String identityCardString) {
        // The parity of the 17th character decides: odd gives "男", even gives "女"; a non-digit
        // there throws NumberFormatException.
        int sexCode = Integer.parseInt(identityCardString.substring(16, 17)) % 2;
        if (sexCode != 0) {
            return "男";
        }
        return "女";
    }
}
