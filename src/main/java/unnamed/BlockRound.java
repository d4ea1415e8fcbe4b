/*
 * A package-private interface: one void method, applyRound, that takes two byte arrays.
 */
package unnamed;

interface BlockRound {
    void applyRound(byte[] a, byte[] b);
}
