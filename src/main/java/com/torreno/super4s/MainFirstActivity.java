/*
 * Splash screen that shows its layout for three seconds and then opens either the login screen or
 * the home page, depending on whether a token and a user id are stored. A static Handler subclass
 * delivers the delayed message. It reaches the activity only through a weak reference, so the
 * pending message does not keep a closed activity reachable. If the activity has already been
 * collected, no jump happens.
 */
package com.torreno.super4s;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.data.local.SearchHistoryStore;
import com.torreno.super4s.view.HomePageActivity;
import com.torreno.super4s.view.sign.LoginActivity;

import java.lang.ref.WeakReference;

public class MainFirstActivity extends BaseActivity{

    RelativeLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_main);
        contentLayout = findViewById(R.id.rl_content);
        // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, this instance finishes at once
        // and no delayed jump is scheduled.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            this.finish();
            return;
        }
        SplashHandler splashHandler = new SplashHandler(MainFirstActivity.this);
        // The handler ignores the message's what value of 1000. Only the 3000 ms delay matters.
        splashHandler.sendEmptyMessageDelayed(1000, 3000);
    }

    public void setJumpPage(){
        Intent intent = new Intent();
        // If either value is empty, the user goes to login. Both must be present to reach the home
        // page.
        if(TextUtils.isEmpty(SearchHistoryStore.getInstance(this).getToken()) || TextUtils.isEmpty(SearchHistoryStore.getInstance(this).getUserId())){
            intent.setClass(this, LoginActivity.class);
        }else{
            intent.setClass(this, HomePageActivity.class);
        }
        this.startActivity(intent);
        // Finishing keeps the splash out of the back stack, so pressing back from the next screen
        // does not return here.
        this.finish();
    }

    public static class SplashHandler extends Handler{
        WeakReference<MainFirstActivity> activityRef;
        SplashHandler(MainFirstActivity splashActivity){
            this.activityRef = new WeakReference<MainFirstActivity>(splashActivity);
        }
        @Override
        public void handleMessage(Message msg) {
            MainFirstActivity activity = activityRef.get();
            if (activity == null) return;
            activity.setJumpPage();
        }
    }
}
