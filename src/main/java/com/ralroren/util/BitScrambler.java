package com.ralroren.util;

/**
 * Forward and reverse passes of a 32-bit nonlinear feedback register.
 */
public final class BitScrambler {

    // Builds a 5-bit index from the state bits at the given positions.
    private static int tapParity(int state, int b0, int b1, int b2, int b3, int b4) {
        // Gathers the five tapped bits into a 0..31 index that selects one bit of the constant
        // table.
        return (state >> b0 & 1) + (state >> b1 & 1) * 2 + (state >> b2 & 1) * 4 + (state >> b3 & 1) * 8 + (state >> b4 & 1) * 16;
    }

    // 528 rounds of a non-linear feedback shift register keyed by the 64-bit key.
    public static int scramble(int init, long key) {
        int state = init;
        // Each round shifts right one bit and feeds the new bit into bit 31; the key bit used
        // cycles through all 64 bits.
        for (int round = 0; round < 528; round++) {
            state = (979137582 >> tapParity(state, 1, 9, 20, 26, 31) & 1
                    ^ (state & 1 ^ state >> 16 & 1 ^ (int) (key >> (round & 0x3f) & 1L))) << 31
                    ^ state >> 1 & 0x7fffffff;
        }
        return state;
    }

    // Reverses scramble by running the register in the opposite direction.
    public static int unscramble(int seed, long pseudoKey) {
        int state = seed;
        for (int round = 0; round < 528; round++) {
            // Taps sit one position lower than in scramble because the state is shifted the other
            // way.
            state = (979137582 >> tapParity(state, 0, 8, 19, 25, 30) & 1
                    ^ (state >> 31 & 1 ^ state >> 15 & 1 ^ (int) (pseudoKey >> (15 - round & 0x3f) & 1L)))
                    ^ state << 1;
        }
        return state;
    }
}
