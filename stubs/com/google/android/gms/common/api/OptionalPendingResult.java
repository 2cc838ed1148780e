// Stand-in for Play services' OptionalPendingResult (Google sign-in service): done at once when the
// result was cached.
package com.google.android.gms.common.api;

public class OptionalPendingResult<R> extends PendingResult<R> {

    private final boolean done;

    public OptionalPendingResult(R result, boolean done) {
        super(result);
        this.done = done;
    }

    public boolean isDone() {
        return done;
    }

    /**
     * Returns the result even when not done, where Play services throws.
     */
    public R get() {
        return result;
    }
}
