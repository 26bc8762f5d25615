package com.handmark.pulltorefresh.library;

/**
 * Stand-in for the pull-to-refresh library's base (not served as a jar): the two nested types
 * the app's rotating indicator is built with.
 */
public class PullToRefreshBase {

    /** Which ends of the list can be pulled. */
    public enum b_2 {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    /** Told when the user has pulled far enough to refresh. */
    public interface h {
        void a(PullToRefreshBase refreshView);
    }
}
