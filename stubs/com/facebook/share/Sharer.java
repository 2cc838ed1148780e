// Stand-in for the Facebook SDK's Sharer (sign-in/share service).
package com.facebook.share;

public interface Sharer {

    final class Result {
        public Result() {
        }
    }
}
