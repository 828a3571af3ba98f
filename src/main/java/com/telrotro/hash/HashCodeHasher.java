/*
 * Hashes a string to the decimal text of String.hashCode(); null throws.
 */
package com.telrotro.hash;

public class HashCodeHasher implements StringHasher {

    @Override
    public String hash(String string) {
        return String.valueOf(string.hashCode());
    }
}
