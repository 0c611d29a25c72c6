/*
 * Receives an activity's result code and returned intent from whoever registered the handler.
 */
package com.tellanix.common.pay;

import android.content.Intent;

public interface ActivityResultInterface {
    void onResult(int resultCode, Intent data);
}
