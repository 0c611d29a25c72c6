package a0;

import android.view.View;

/**
 * Stand-in for androidx.core's window insets listener (short name).
 */
public interface p_2 {
    d1_2 onApplyWindowInsets(View view, d1_2 insets);
}
