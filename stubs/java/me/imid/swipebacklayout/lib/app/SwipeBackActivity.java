package me.imid.swipebacklayout.lib.app;

import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for SwipeBackLayout's SwipeBackActivity (the library is not served): an AppCompatActivity
 * that keeps whether swipe-to-close is enabled. There is no swipe gesture; back closes as usual.
 */
public class SwipeBackActivity extends AppCompatActivity {

    private boolean swipeBackEnable = true;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    public boolean isSwipeBackEnable() {
        return swipeBackEnable;
    }
}
