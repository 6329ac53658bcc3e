/*
 * Checks sign-up input: a phone must be exactly eleven digits, and a password must be 6 to 20
 * characters long, inclusive.
 */
package me.garsavio.cyauth.utils;

import java.util.regex.Pattern;

public class InputValidator {

	static public boolean isCellphoneValid(String cellphone) {
        return Pattern.matches("[0-9]{11}", cellphone);
	}

	static public boolean isPasswordValid(String password) {
        int passwordLen = password.length();
        return passwordLen >= 6 && passwordLen <= 20;
	}
}
