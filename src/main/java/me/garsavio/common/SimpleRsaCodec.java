/*
 * Applies small-number RSA to Base64 text. encrypt Base64-encodes the input and turns each pair of
 * characters into their alphabet indices, a * 100 + b. It raises that number to PUB_KEY[1] modulo
 * PUB_KEY[0] and stores the result as two bytes, then Base64-encodes those bytes. decrypt reverses
 * each step, using PRI_KEY[2] as the exponent.
 */
package me.garsavio.common;

import org.apache.commons.codec.binary.Base64;

public class SimpleRsaCodec {
    private static final int[] PUB_KEY = new int[] {0, 0};
    private static final int[] PRI_KEY = new int[] {0, 0, 0};

    /**
     * Square and multiply over the exponent's binary digits, highest first; 3^5 mod 7 with bits
     * 101 gives 1, 3, 2, 4, 5. The products are ints, so a modulus above 46340 can overflow; an
     * exponent of 0 or less returns 1.
     */
    private static int getMod(int base, int exp, int mod) {
        int[] exps = new int[32];

        int expCount;
        for(expCount = 0; exp > 0; ++expCount) {
            exps[expCount] = exp % 2;
            exp /= 2;
        }

        int expBase = 1;

        for(int i = 0; i < expCount; ++i) {
            expBase = expBase * expBase % mod;
            if(exps[expCount - i - 1] == 1) {
                expBase = expBase * base % mod;
            }
        }

        return expBase;
    }

    public static String encrypt(String input) {
        Base64 b64 = new Base64();
        byte[] e = b64.encode(input.getBytes());
        // Rounded down to an even length, so an odd trailing Base64 character is dropped.
        byte[] balanced = new byte[e.length / 2 * 2];

        for(int i = 0; i < balanced.length / 2; ++i) {
            // Indices run from 0 to 64, so a pair value is at most 6464, and each result must stay
            // below 65536 to fit the two bytes.
            int ch = mapB64ToInt(e[i * 2]) * 100 + mapB64ToInt(e[i * 2 + 1]);
            int em = getMod(ch, PUB_KEY[1], PUB_KEY[0]);
            balanced[i * 2] = (byte)(em / 256);
            balanced[i * 2 + 1] = (byte)(em % 256);
        }

        return new String(b64.encode(balanced));
    }

    public static String decrypt(String input) {
        System.out.println(String.format("decrypting %s", new Object[]{input}));
        Base64 b64 = new Base64();
        byte[] e = b64.decode(input.getBytes());
        byte[] balanced = new byte[e.length];

        for(int i = 0; i < e.length / 2; ++i) {
            // Bytes are signed in Java, so values are shifted back into the range 0 to 255.
            int f = e[i * 2];
            if(f < 0) {
                f += 256;
            }

            int s = e[i * 2 + 1];
            if(s < 0) {
                s += 256;
            }

            int ch = f * 256 + s;
            int em = getMod(ch, PRI_KEY[2], PUB_KEY[0]);
            // Dividing and taking the remainder by 100 splits the number back into the two
            // character indices.
            balanced[i * 2] = mapIntToB64(em / 100);
            balanced[i * 2 + 1] = mapIntToB64(em % 100);
        }

        return new String(b64.decode(balanced));
    }

    private static int mapB64ToInt(byte c) {
        // Standard Base64 alphabet: 'A'-'Z' map to 0-25, 'a'-'z' to 26-51, '0'-'9' to 52-61, '+'
        // to 62 and '/' to 63; any other byte, '=' included, maps to 64.
        return c >= 65 && c <= 90?c - 65:(c >= 97 && c <= 122?c + 26 - 97:(c >= 48 && c <= 57?c + 52 - 48:(c == 43?62:(c == 47?63:64))));
    }

    /**
     * Inverse of mapB64ToInt; 64 and any larger index become '='.
     */
    private static byte mapIntToB64(int b) {
        if(b < 0) {
            b += 256;
        }

        if(b < 26) {
            b += 65;
            return (byte)b;
        } else {
            int jumpChar;
            if(b < 52) {
                jumpChar = 26;
                return (byte)(b - jumpChar + 97);
            } else if(b < 62) {
                jumpChar = 52;
                return (byte)(b - jumpChar + 48);
            } else if(b == 62) {
                return 43;
            } else {
                return (byte)(b == 63?47:61);
            }
        }
    }
}
