/*
 * Passes each string, with a fixed key, to one shared decoder instance and returns its output.
 */
package com.mp.md.simple;

public final class StringFogDecoder {

    private static final com.github.megatronking.stringfog.xor.a_2 decoder =
            new com.github.megatronking.stringfog.xor.a_2();

    public static String decode(String s) {
        return decoder.a(s, "-1143544839");
    }
}
