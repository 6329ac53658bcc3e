/*
 * Immutable holder of three values of independent types, with value-based equality on all three
 * components.
 */
package me.garsavio.base.adapter;

class Triple<A, B, C> {

	public final A first;
	public final B second;
	public final C third;

	public Triple(A first, B second, C third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof Triple))
			return false;

		Triple<A, B, C> that = (Triple<A, B, C>) other;
		return this.first.equals(that.first) &&
				this.second.equals(that.second) &&
				this.third.equals(that.third);
	}

	@Override
	public int hashCode() {
		// XOR-combines component hashes, with null counting as 0. Equal parts cancel: (a, a, c)
		// hashes the same as c alone, and swapped components hash alike.
		int x = (first == null) ? 0 : first.hashCode();
		int y = (second == null) ? 0 : second.hashCode();
		int z = (third == null) ? 0 : third.hashCode();
		return x ^ y ^ z;
	}
}
