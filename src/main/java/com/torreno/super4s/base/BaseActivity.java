/*
 * Common base for the app's screens. In onCreate it locks portrait orientation, hands the activity
 * to App, and, for a fixed set of screens, draws content under a transparent status bar. On
 * destroy it hands the activity back to App. It also offers keyboard helpers, a status-bar colour
 * setter, a reference-counted loading dialog shared by overlapping requests, and a screenshot
 * capture stored on App.
 */
package com.torreno.super4s.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.githang.statusbar.f;
import com.torreno.super4s.App;
import com.torreno.super4s.MainFirstActivity;
import com.torreno.super4s.R;
import com.torreno.super4s.util.ScreenshotUtil;
import com.torreno.super4s.common.view.RequestWaitingDialog;
import com.torreno.super4s.view.HomePageActivity;
import com.torreno.super4s.view.kpi.KpiDetailActivity;
import com.torreno.super4s.view.kpi.KpiDetailChartActivity;
import com.torreno.super4s.view.kpi.KpiDiagnosisActivity;
import com.torreno.super4s.view.reception.ReceptionQueryActivity;
import com.torreno.super4s.view.sign.LoginActivity;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public abstract class BaseActivity extends SwipeBackActivity {


    public boolean showStatusBar = false;
    private RequestWaitingDialog waitingDialog;
    /**
     * Number of outstanding showRequestWaiting calls. The dialog is dismissed only when this drops
     * to zero.
     */
    private int waitingCount = 0;
    public String mPageName;

    /**
     * Needs API 21 (LOLLIPOP) for setStatusBarColor. On older devices, or for screens not listed
     * in getHideTitleBar, the window is left as it is.
     */
    public void hideBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (this.getHideTitleBar())  {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//内容延伸到状态栏下
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.XKColorTransparent));//设置状态栏底色为透明
            }
        }
    }

    /**
     * Compares the exact runtime class name, so a subclass of a listed screen does not get the
     * transparent bar unless it is added here.
     */
    public boolean getHideTitleBar() {
        return (TextUtils.equals(getClass().getName(), MainFirstActivity.class.getName()) ||
                TextUtils.equals(getClass().getName(), LoginActivity.class.getName())||
                TextUtils.equals(getClass().getName(), KpiDiagnosisActivity.class.getName())||
                TextUtils.equals(getClass().getName(), ReceptionQueryActivity.class.getName())||
                TextUtils.equals(getClass().getName(),HomePageActivity.class.getName())||
                TextUtils.equals(getClass().getName(),KpiDetailActivity.class.getName())||
                TextUtils.equals(getClass().getName(),KpiDetailChartActivity.class.getName())

        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 强制为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Registration happens before initShake and the status-bar setup, so App sees the activity
        // even if those steps fail.
        App.getApp().setSaveActivity(this);
        initShake();
        this.hideBarTransparent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate, so every created activity is handed back to
        // App when it is destroyed.
        App.getApp().exit(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * peekDecorView returns null before the window's decor exists, in which case the keyboard is
     * left alone.
     */
    public void closeSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The field is made focusable and focused first, because the input method only shows for the
     * view that currently has focus.
     */
    public void openSoftInput(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * Takes a colour resource id and resolves it to a colour value before passing it on.
     */
    public void setStatusBarColor(@ColorRes int colorIntId) {
        f.a(this, ContextCompat.getColor(this, colorIntId));
    }

    /**
     * A finishing activity neither shows the dialog nor counts the request. Otherwise the count
     * rises in finally even when show throws, so each counted call still needs one
     * tryHideRequestWaiting.
     */
    public synchronized void showRequestWaiting() {
        if (this.isFinishing())return;
        if (waitingDialog == null) {
            waitingDialog = new RequestWaitingDialog(this);
        }
        try {
            if (!waitingDialog.isShowing())waitingDialog.show();
        } catch (Exception e) {
            Log.d("BaseActivity", "show error");
        } finally {
            ++waitingCount;
        }
    }

    /**
     * Example: two showRequestWaiting calls give a count of 2. The first hide leaves 1 and keeps
     * the dialog, and the second reaches 0 and dismisses it. With no dialog created yet, dismiss
     * throws, the error is only logged, and the count is reset.
     */
    public synchronized void tryHideRequestWaiting() {
        Log.d("BaseActivity", "show - 1");
        --waitingCount;
        if (waitingCount > 0)return;
        try {
            waitingDialog.dismiss();
            Log.d("BaseActivity", "dismiss called");
        } catch (Exception e) {
            Log.d("BaseActivity", "dismiss error");
        } finally {
            // Resetting to 0 keeps extra hide calls from pushing the count negative, which would
            // keep later dialogs from being dismissed.
            waitingCount = 0;
        }
    }


    /**
     * 初始化摇一摇
     */
    public void initShake() {
    }

    /**
     * Captures the current window's decor view as a bitmap and stores it on App.instance. If the
     * capture fails, the trace is printed and nothing is stored.
     */
    public void startFeebBack() {
        try {
            Bitmap bitmap = ScreenshotUtil.capture(getWindow().getDecorView());
            App.instance.setScreenShot(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
