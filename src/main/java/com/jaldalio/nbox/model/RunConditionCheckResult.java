/*
 * Carries the outcome of one run-condition check as a list of reasons that block the daemon; an
 * empty list means it may run.
 */
package com.jaldalio.nbox.model;

import com.jaldalio.nbox.R;

import java.util.Collection;
import java.util.List;

/**
 * Why the daemon may not run now; empty when it may.
 */
public class RunConditionCheckResult {

    public enum BlockerReason {
        ON_MOBILE_DATA(R.string.reason_on_mobile_data);

        private final int resId;

        BlockerReason(int resId) {
            this.resId = resId;
        }

        /**
         * The string resource that explains this reason to the user.
         */
        public int getResId() {
            return resId;
        }
    }

    private final List<BlockerReason> mBlockReasons;

    public RunConditionCheckResult(List<BlockerReason> blockReasons) {
        // The list is kept as given, not copied, and getBlockReasons returns that same list.
        mBlockReasons = blockReasons;
    }

    public Collection<BlockerReason> getBlockReasons() {
        return mBlockReasons;
    }
}
