package io.sentry;

import androidx.lifecycle.h0_2;

/**
 * Stand-in for the crash reporter's propagation-context callback.
 */
public interface n2_2 {
    void e(h0_2 context);
}
