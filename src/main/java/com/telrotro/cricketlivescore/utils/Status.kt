/*
 * The four states a Resource can report, one per companion factory.
 */
package com.telrotro.cricketlivescore.utils

enum class Status {
    SUCCESS,
    ERROR,
    NO_INTERNET,
    LOADING
}
