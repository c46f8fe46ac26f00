/*
 * sCode is computed once when the class is initialized, from two nested Codec.decode calls.
 */
package com.qihoo.util.codec;

public class ResultCodes {
    public static final int sCode = computeCode();

    private static int computeCode() {
        return Codec.decode("", Codec.decode("", 160));
    }
}
