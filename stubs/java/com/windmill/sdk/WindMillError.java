// Stand-in for the WindMill ad SDK, which is not to be had here: only the members the app calls. It has no ad to give.
package com.windmill.sdk;

public class WindMillError {

    private final String message;

    public WindMillError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
