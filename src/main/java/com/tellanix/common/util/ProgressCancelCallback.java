/*
 * Routes a progress-dialog cancel to Utility.cancelDownload and a Sentry scope callback to
 * Utility.setScopeErrorLevel. The two handlers share no state.
 */
package com.tellanix.common.util;

import io.sentry.p0_2;
import io.sentry.p2_2;

public final class ProgressCancelCallback implements HProgressDialogUtils.OnCancelListener, p2_2 {
    @Override // com.tellanix.common.util.HProgressDialogUtils.OnCancelListener
    public final void onCancel() {
        Utility.cancelDownload();
    }

    @Override // io.sentry.p2_2
    public final void b(p0_2 scope) {
        Utility.setScopeErrorLevel(scope);
    }
}
