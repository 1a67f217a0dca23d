package com.talrovex.tv.rest;

/**
 * State of one repository request, posted to LiveData: loading, success with its data, or error
 * with its message and cause.
 */
public class Resource {

    public enum Status { LOADING, SUCCESS, ERROR }

    public final Status status;
    public final Object data;
    public final String message;
    public final Throwable error;

    private Resource(Status status, Object data, String message, Throwable error) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.error = error;
    }

    public static Resource loading(String message) {
        return new Resource(Status.LOADING, null, message, null);
    }

    public static Resource success(Object data) {
        return new Resource(Status.SUCCESS, data, null, null);
    }

    public static Resource error(String message, Throwable error) {
        return new Resource(Status.ERROR, null, message, error);
    }
}
