/*
 * Checked exception that carries a parse-failure message together with the exception that caused
 * it.
 */
package com.telrotro.u3;

/** The stream is not an SVG this parser can draw. */
public class SvgParseException extends Exception {
    public SvgParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
