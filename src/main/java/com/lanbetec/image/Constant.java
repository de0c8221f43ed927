package com.lanbetec.image;

import java.util.Random;

/**
 * Shared helpers for file names.
 */
public class Constant {

    /**
     * An n-digit random number: the first digit is 1 to 9, so the number has exactly n digits.
     * A long, so 10 digits fit.
     */
    public static long nDigitRandomNo(int n) {
        long min = (long) Math.pow(10, n - 1);
        return min + (long) (new Random().nextDouble() * 9 * min);
    }
}
