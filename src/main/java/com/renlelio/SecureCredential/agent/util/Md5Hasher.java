/*
 * Computes the MD5 digest of a string and returns it as 32 lowercase hex characters. md5Hex makes
 * a fresh instance and calls digest, which packs the characters into padded little-endian 32-bit
 * words with toWordArray, runs four 16-step rounds per 64-byte block through roundF to roundI and
 * md5Step, and formats the four registers with toHex. Each char value is placed as a single byte.
 */
package com.renlelio.SecureCredential.agent.util;

public class Md5Hasher {
	String hexDigits = "0123456789abcdef";

	// 32-bit addition, sign bits combined separately
	private int addUnsigned(int x, int y) {
		// Adding the low 31 bits may carry into bit 31, and XORing in both sign bits then gives
		// the sum modulo 2^32; for example, 0x80000000 plus 0x80000000 gives 0.
		return (x & 0x80000000) ^ ((x & 0x7FFFFFFF) + (y & 0x7FFFFFFF)) ^ (y & 0x80000000);
	}

	private int F(int x, int y, int z) {
		// Takes y's bit where x is 1 and z's bit where x is 0.
		return ((x & y) | ((~x) & z));
	}

	private int G(int x, int y, int z) {
		// Takes x's bit where z is 1 and y's bit where z is 0.
		return ((x & z) | (y & (~z)));
	}

	private int H(int x, int y, int z) {
		return (x ^ y ^ z);
	}

	private int I(int x, int y, int z) {
		return (y ^ (x | (~z)));
	}

	/**
	 * One MD5 step: adds the round function, the message word and the constant to a, rotates left
	 * by s, then adds b, with every sum wrapping at 32 bits.
	 */
	private int md5Step(int func, int a, int b, int x, int s, int ac) {
		int a2;
		a2 = addUnsigned(a, func);
		a2 = addUnsigned(a2, x);
		a2 = addUnsigned(a2, ac);
		a2 = rotateLeft(a2, s);
		a2 = addUnsigned(a2, b);
		return a2;
	}

	private int roundF(int a, int b, int c, int d, int x, int s, int ac) {
		return md5Step(F(b, c, d), a, b, x, s, ac);
	}

	private int roundG(int a, int b, int c, int d, int x, int s, int ac) {
		return md5Step(G(b, c, d), a, b, x, s, ac);
	}

	private int roundH(int a, int b, int c, int d, int x, int s, int ac) {
		return md5Step(H(b, c, d), a, b, x, s, ac);
	}

	private int roundI(int a, int b, int c, int d, int x, int s, int ac) {
		return md5Step(I(b, c, d), a, b, x, s, ac);
	}

	private String toHex(int num) {
		String str = "";
		// Emits the lowest byte first, high nibble before low, so 0x01234567 becomes 67452301, the
		// byte order of MD5 output.
		for (int i = 0; i <= 3; i++) {
			str = str + hexDigits.charAt((num >> (i * 8 + 4)) & 0x0F)
					+ hexDigits.charAt((num >> (i * 8)) & 0x0F);
		}
		return str;
	}

	public static void main(String[] av) {
		String s = Md5Hasher.md5Hex("123");
		System.out.println("s = " + s);
	}

	private int rotateLeft(int num, int rl) {
		// The unsigned shift keeps the sign bit from filling the low end; rl here is always
		// between 4 and 23.
		return ((num << rl) | (num >>> (32 - rl)));
	}

	public static String md5Hex(String s) {
		Md5Hasher md5 = new Md5Hasher();
		return md5.digest(s);
	}

	public String digest(String str) {
		int[] wa = toWordArray(str);
		// The registers start from MD5's fixed initial values, and the S constants are the
		// rotation amounts for each round.
		int a = 0x67452301, b = 0xEFCDAB89, c = 0x98BADCFE, d = 0x10325476;
		int S11 = 7, S12 = 12, S13 = 17, S14 = 22, S21 = 5, S22 = 9, S23 = 14, S24 = 20, S31 = 4, S32 = 11, S33 = 16, S34 = 23, S41 = 6, S42 = 10, S43 = 15, S44 = 21;
		// Each pass consumes one 16-word (64-byte) block, and toWordArray always returns a
		// multiple of 16 words.
		for (int i = 0; i < wa.length; i += 16) {
			// These are saved so that the block's result can be added back into the registers at
			// the end.
			int AA = a;
			int BB = b;
			int CC = c;
			int DD = d;
			// Each step updates one register, and the roles rotate through a, d, c, b, so each
			// line passes the registers in shifted order.
			a = roundF(a, b, c, d, wa[i + 0], S11, 0xD76AA478);
			d = roundF(d, a, b, c, wa[i + 1], S12, 0xE8C7B756);
			c = roundF(c, d, a, b, wa[i + 2], S13, 0x242070DB);
			b = roundF(b, c, d, a, wa[i + 3], S14, 0xC1BDCEEE);
			a = roundF(a, b, c, d, wa[i + 4], S11, 0xF57C0FAF);
			d = roundF(d, a, b, c, wa[i + 5], S12, 0x4787C62A);
			c = roundF(c, d, a, b, wa[i + 6], S13, 0xA8304613);
			b = roundF(b, c, d, a, wa[i + 7], S14, 0xFD469501);
			a = roundF(a, b, c, d, wa[i + 8], S11, 0x698098D8);
			d = roundF(d, a, b, c, wa[i + 9], S12, 0x8B44F7AF);
			c = roundF(c, d, a, b, wa[i + 10], S13, 0xFFFF5BB1);
			b = roundF(b, c, d, a, wa[i + 11], S14, 0x895CD7BE);
			a = roundF(a, b, c, d, wa[i + 12], S11, 0x6B901122);
			d = roundF(d, a, b, c, wa[i + 13], S12, 0xFD987193);
			c = roundF(c, d, a, b, wa[i + 14], S13, 0xA679438E);
			b = roundF(b, c, d, a, wa[i + 15], S14, 0x49B40821);
			// Round two reads the words in order 1 + 5k mod 16.
			a = roundG(a, b, c, d, wa[i + 1], S21, 0xF61E2562);
			d = roundG(d, a, b, c, wa[i + 6], S22, 0xC040B340);
			c = roundG(c, d, a, b, wa[i + 11], S23, 0x265E5A51);
			b = roundG(b, c, d, a, wa[i + 0], S24, 0xE9B6C7AA);
			a = roundG(a, b, c, d, wa[i + 5], S21, 0xD62F105D);
			d = roundG(d, a, b, c, wa[i + 10], S22, 0x2441453);
			c = roundG(c, d, a, b, wa[i + 15], S23, 0xD8A1E681);
			b = roundG(b, c, d, a, wa[i + 4], S24, 0xE7D3FBC8);
			a = roundG(a, b, c, d, wa[i + 9], S21, 0x21E1CDE6);
			d = roundG(d, a, b, c, wa[i + 14], S22, 0xC33707D6);
			c = roundG(c, d, a, b, wa[i + 3], S23, 0xF4D50D87);
			b = roundG(b, c, d, a, wa[i + 8], S24, 0x455A14ED);
			a = roundG(a, b, c, d, wa[i + 13], S21, 0xA9E3E905);
			d = roundG(d, a, b, c, wa[i + 2], S22, 0xFCEFA3F8);
			c = roundG(c, d, a, b, wa[i + 7], S23, 0x676F02D9);
			b = roundG(b, c, d, a, wa[i + 12], S24, 0x8D2A4C8A);
			// Round three reads the words in order 5 + 3k mod 16.
			a = roundH(a, b, c, d, wa[i + 5], S31, 0xFFFA3942);
			d = roundH(d, a, b, c, wa[i + 8], S32, 0x8771F681);
			c = roundH(c, d, a, b, wa[i + 11], S33, 0x6D9D6122);
			b = roundH(b, c, d, a, wa[i + 14], S34, 0xFDE5380C);
			a = roundH(a, b, c, d, wa[i + 1], S31, 0xA4BEEA44);
			d = roundH(d, a, b, c, wa[i + 4], S32, 0x4BDECFA9);
			c = roundH(c, d, a, b, wa[i + 7], S33, 0xF6BB4B60);
			b = roundH(b, c, d, a, wa[i + 10], S34, 0xBEBFBC70);
			a = roundH(a, b, c, d, wa[i + 13], S31, 0x289B7EC6);
			d = roundH(d, a, b, c, wa[i + 0], S32, 0xEAA127FA);
			c = roundH(c, d, a, b, wa[i + 3], S33, 0xD4EF3085);
			b = roundH(b, c, d, a, wa[i + 6], S34, 0x4881D05);
			a = roundH(a, b, c, d, wa[i + 9], S31, 0xD9D4D039);
			d = roundH(d, a, b, c, wa[i + 12], S32, 0xE6DB99E5);
			c = roundH(c, d, a, b, wa[i + 15], S33, 0x1FA27CF8);
			b = roundH(b, c, d, a, wa[i + 2], S34, 0xC4AC5665);
			// Round four reads the words in order 7k mod 16.
			a = roundI(a, b, c, d, wa[i + 0], S41, 0xF4292244);
			d = roundI(d, a, b, c, wa[i + 7], S42, 0x432AFF97);
			c = roundI(c, d, a, b, wa[i + 14], S43, 0xAB9423A7);
			b = roundI(b, c, d, a, wa[i + 5], S44, 0xFC93A039);
			a = roundI(a, b, c, d, wa[i + 12], S41, 0x655B59C3);
			d = roundI(d, a, b, c, wa[i + 3], S42, 0x8F0CCC92);
			c = roundI(c, d, a, b, wa[i + 10], S43, 0xFFEFF47D);
			b = roundI(b, c, d, a, wa[i + 1], S44, 0x85845DD1);
			a = roundI(a, b, c, d, wa[i + 8], S41, 0x6FA87E4F);
			d = roundI(d, a, b, c, wa[i + 15], S42, 0xFE2CE6E0);
			c = roundI(c, d, a, b, wa[i + 6], S43, 0xA3014314);
			b = roundI(b, c, d, a, wa[i + 13], S44, 0x4E0811A1);
			a = roundI(a, b, c, d, wa[i + 4], S41, 0xF7537E82);
			d = roundI(d, a, b, c, wa[i + 11], S42, 0xBD3AF235);
			c = roundI(c, d, a, b, wa[i + 2], S43, 0x2AD7D2BB);
			b = roundI(b, c, d, a, wa[i + 9], S44, 0xEB86D391);
			a = addUnsigned(a, AA);
			b = addUnsigned(b, BB);
			c = addUnsigned(c, CC);
			d = addUnsigned(d, DD);
		}
		String tempValue = toHex(a) + toHex(b) + toHex(c) + toHex(d);
		return tempValue;
	}

	private int[] toWordArray(String s) {
		int len = s.length();
		// Leaves room for the text, the 0x80 marker and an 8-byte length, rounded up to whole
		// 16-word blocks: 3 characters give 16 words, while 56 give 32 because 56 + 9 exceeds 64.
		int numWord = (((len + 8) >> 6) + 1) * 16;
		int[] wordArray = new int[numWord];
		int bytePosition = 0;
		int byteCount = 0;
		int byteCount2 = 0;
		for (int i = 0; i < numWord; i++) {
			wordArray[i] = 0;
		}
		while (byteCount < len) {
			// Character k goes into word k / 4 at bit 8 * (k mod 4); for "123", word 0 becomes
			// 0x80333231 once the marker is added.
			wordArray[byteCount2] = (wordArray[byteCount2]
					| (s.charAt(byteCount) << (bytePosition))) & 0xFFFFFFFF;
			wordArray[byteCount2] &= 0xFFFFFFFF;
			bytePosition += 8;
			if (bytePosition == 32) {
				byteCount2++;
				bytePosition = 0;
			}
			byteCount++;
		}
		// Places the 0x80 marker in the byte right after the last character.
		wordArray[byteCount2] = (wordArray[byteCount2] | (0x80 << bytePosition))
				& 0xFFFFFFFF;
		// The length in bits goes in the second-to-last word, and the last word stays 0.
		wordArray[numWord - 2] = len * 8;
		return wordArray;
	}
}
