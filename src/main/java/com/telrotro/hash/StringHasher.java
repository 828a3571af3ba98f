/*
 * Contract for turning a string into a hash string; the scheme is left to implementations.
 */
package com.telrotro.hash;

public interface StringHasher {

    String hash(String string);

}
