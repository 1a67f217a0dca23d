/*
 * Parses an error response into a nested ErrorDetails that holds a message and a numeric code.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** An error body: {"error": {"code": ..., "message": ...}}. */
public class DataError {

    @SerializedName("error")
    @Expose
    private ErrorDetails error;

    public ErrorDetails getError() {
        return error;
    }

    public static class ErrorDetails {

        @SerializedName("message")
        @Expose
        private String message;
        /**
         * A primitive int, so a body without a code key yields 0.
         */
        @SerializedName("code")
        @Expose
        private int code;

        public String getMessage() {
            return message;
        }

        public int getCode() {
            return code;
        }
    }
}
