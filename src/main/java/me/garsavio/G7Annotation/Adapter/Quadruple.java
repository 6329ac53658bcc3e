package me.garsavio.G7Annotation.Adapter;

/**
 * One piece of four-elements tuple.
 */
class Quadruple<A, B, C, D> {
    public final A first;
    public final B second;
    public final C third;
    public final D fourth;


    /**
     * Create a new tuple with the specified elements.
     *
     * @param first element
     * @param second element
     * @param third element
     * @param fourth element
     */
    public Quadruple(A first, B second, C third, D fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object o) {
        // A null argument fails the instanceof test. Type arguments are not compared.
        if (! (o instanceof Quadruple)) {
            return false;
        }

        Quadruple<?, ?, ?, ?> other = (Quadruple<?, ?, ?, ?>) o;
        return (first == null ? other.first == null : first.equals(other.first))
                && (second == null ? other.second == null : second.equals(other.second))
                && (third == null ? other.third == null : third.equals(other.third))
                && (fourth == null ? other.fourth == null : fourth.equals(other.fourth));
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // Null elements add 0. Combining the element hashes this way keeps equal tuples' hashes
        // equal.
        return ( (first == null ? 0 : first.hashCode()) ^
                (second == null ? 0 : second.hashCode()) ) ^
                ( (third == null ? 0 : third.hashCode()) ^
                        (fourth == null ? 0 : fourth.hashCode()));
    }
}
