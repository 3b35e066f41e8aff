package com.github.megatronking.stringfog.xor;

/**
 * Stand-in for StringFog's XOR decoder (not served by any registry). It decodes nothing: it hands back its argument.
 */
public final class a_2 {

    public String a(String data, String key) {
        return data;
    }
}
