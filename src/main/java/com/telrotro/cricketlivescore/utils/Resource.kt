/*
 * Immutable result wrapper pairing a Status with optional data and message; the companion
 * factories fix which fields each status fills.
 */
package com.telrotro.cricketlivescore.utils

data class Resource<out T>(val status: Status, val data: T?, val message: String?) {

    companion object {

        fun <T> success(data: T?): Resource<T> {
            return Resource(
                Status.SUCCESS,
                data,
                null
            )
        }

        /**
         * Keeps the given data alongside the message, unlike noInternet, whose data is always
         * null.
         */
        fun <T> error(msg: String, data: T?): Resource<T> {
            return Resource(
                Status.ERROR,
                data,
                msg
            )
        }

        fun <T> noInternet(msg: String): Resource<T> {
            return Resource(
                Status.NO_INTERNET,
                null,
                msg
            )
        }

        fun <T> loading(data: T?): Resource<T> {
            return Resource(
                Status.LOADING,
                data,
                null
            )
        }
    }
}
