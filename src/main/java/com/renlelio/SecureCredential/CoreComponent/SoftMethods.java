/*
 * Computes SM3 digests in one pass over the input. The input is padded to whole 64-byte blocks.
 * Each block is expanded into 68 plus 64 words, mixed through 64 rounds, and folded into an
 * eight-word chaining state that is then written out big-endian.
 */
package com.renlelio.SecureCredential.CoreComponent;

/**
 * Software crypto methods of the agent: SM3 hashing (GB/T 32905), 32-byte digests.
 */
public class SoftMethods {

	/**
	 * The starting chaining state. It is cloned for each call, so it is never changed.
	 */
	private static final int[] IV = {0x7380166f, 0x4914b2b9, 0x172442d7, 0xda8a0600,
			0xa96f30bc, 0x163138aa, 0xe38dee4d, 0xb0fb0e4e};

	public byte[] SM3Hash(byte[] data) {
		// A null input is hashed as the empty message.
		if (data == null) {
			data = new byte[0];
		}
		long bitLength = (long) data.length * 8;
		// Leaves room for the 0x80 marker byte and the 8-byte length. For 55 bytes, (63/64+1)*64
		// gives one 64-byte block. For 56 bytes, (64/64+1)*64 gives 128, since 56+9 no longer fits
		// in 64.
		int padded = ((data.length + 8) / 64 + 1) * 64;
		byte[] msg = new byte[padded];
		System.arraycopy(data, 0, msg, 0, data.length);
		msg[data.length] = (byte) 0x80;
		for (int i = 0; i < 8; i++) {
			// Writes the length in bits big-endian into the last 8 bytes. The bytes between the
			// marker and the length stay zero.
			msg[padded - 1 - i] = (byte) (bitLength >>> (8 * i));
		}

		// The state is updated in place, so it must be a copy.
		int[] v = IV.clone();
		int[] w = new int[68];
		int[] w1 = new int[64];
		for (int block = 0; block < padded; block += 64) {
			for (int j = 0; j < 16; j++) {
				int o = block + j * 4;
				w[j] = ((msg[o] & 0xff) << 24) | ((msg[o + 1] & 0xff) << 16) | ((msg[o + 2] & 0xff) << 8) | (msg[o + 3] & 0xff);
			}
			for (int j = 16; j < 68; j++) {
				w[j] = p1(w[j - 16] ^ w[j - 9] ^ Integer.rotateLeft(w[j - 3], 15)) ^ Integer.rotateLeft(w[j - 13], 7) ^ w[j - 6];
			}
			for (int j = 0; j < 64; j++) {
				// The second word set mixes each word with the one four places later, which is why
				// w holds 68 entries.
				w1[j] = w[j] ^ w[j + 4];
			}
			int a = v[0], b = v[1], c = v[2], d = v[3], e = v[4], f = v[5], g = v[6], h = v[7];
			for (int j = 0; j < 64; j++) {
				int t = j < 16 ? 0x79cc4519 : 0x7a879d8a;
				// Integer.rotateLeft uses only the low five bits of the distance, so the % 32
				// leaves the result unchanged.
				int ss1 = Integer.rotateLeft(Integer.rotateLeft(a, 12) + e + Integer.rotateLeft(t, j % 32), 7);
				int ss2 = ss1 ^ Integer.rotateLeft(a, 12);
				int ff = j < 16 ? (a ^ b ^ c) : ((a & b) | (a & c) | (b & c));
				int gg = j < 16 ? (e ^ f ^ g) : ((e & f) | (~e & g));
				int tt1 = ff + d + ss2 + w1[j];
				int tt2 = gg + h + ss1 + w[j];
				d = c;
				c = Integer.rotateLeft(b, 9);
				b = a;
				a = tt1;
				h = g;
				g = Integer.rotateLeft(f, 19);
				f = e;
				e = p0(tt2);
			}
			// Feed-forward: the round output is XORed into the state before the next block.
			v[0] ^= a; v[1] ^= b; v[2] ^= c; v[3] ^= d;
			v[4] ^= e; v[5] ^= f; v[6] ^= g; v[7] ^= h;
		}

		byte[] out = new byte[32];
		for (int i = 0; i < 8; i++) {
			out[i * 4] = (byte) (v[i] >>> 24);
			out[i * 4 + 1] = (byte) (v[i] >>> 16);
			out[i * 4 + 2] = (byte) (v[i] >>> 8);
			out[i * 4 + 3] = (byte) v[i];
		}
		return out;
	}

	private static int p0(int x) {
		return x ^ Integer.rotateLeft(x, 9) ^ Integer.rotateLeft(x, 17);
	}

	private static int p1(int x) {
		return x ^ Integer.rotateLeft(x, 15) ^ Integer.rotateLeft(x, 23);
	}
}
