/*
 * Global-layout listener that infers the soft keyboard from how far the visible window frame falls
 * short of the root view height. The caller must register it on a ViewTreeObserver. While the
 * keyboard counts as shown, it pads the observed view's bottom by the gap minus a baseline gap.
 * When the keyboard hides, it clears the padding and notifies the listener once.
 */
package com.torreno.super4s.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘. 注意:只适用可获取根视图可见高度的页面
 */
public class KeyboardHeightObserver implements ViewTreeObserver.OnGlobalLayoutListener {
    private View rootView;
    /**
     * Gap seen with no keyboard showing. It is learned from the first small gap and refreshed
     * every time the keyboard is judged hidden.
     */
    private int baselineGap;
    private boolean keyboardVisible = false;

    private KeyboardListener listener;

    public KeyboardHeightObserver(View rootView) {
        this.rootView = rootView;
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = rootView.getRootView().getHeight();
        int heightDifference = screenHeight - rect.bottom;
        // Only a gap of at most 40dp becomes the initial baseline, so a first layout with the
        // keyboard already open does not set it.
        if(baselineGap == 0 && heightDifference <= DensityUtil.dp2px(40.0F)){
            baselineGap=heightDifference;
        }
        // The threshold is 15% of the root height. With a 2000px root, any gap over 300px counts
        // as the keyboard, and a 900px gap with a 100px baseline gives 800px padding.
        if (heightDifference > screenHeight * 0.15) {
            keyboardVisible = true;
            rootView.setPadding(0, 0, 0, heightDifference-baselineGap);
        } else {
            baselineGap =screenHeight - rect.bottom;
            rootView.setPadding(0, 0, 0, 0);
            // keyboardVisible is reset only when a listener is set. Without a listener it stays
            // true.
            if (keyboardVisible) {
                if (listener != null) {
                    listener.onKeyboardHidden();
                    keyboardVisible = false;
                }
            }
        }

    }

    public interface KeyboardListener {
        void onKeyboardHidden();
    }
}
