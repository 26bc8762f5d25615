/*
 * A reusable title bar that inflates app_bar_main into itself and keeps references to its left,
 * center, right, search and double-title views. setTitleType switches the center area between the
 * plain title, the search box and the double title by toggling their visibility. The back, search
 * and right click listeners are kept in fields and attached by the bind helpers, and the back
 * action falls back to a TitleBackListener. The constructors cast the context to Activity, so the
 * bar must be created with an Activity. Every setter assumes init has already found the views.
 */
package com.torreno.super4s.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torreno.super4s.R;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.RectGradientDrawable;
import com.torreno.super4s.view.sign.LoginActivity;

public class CTitle extends RelativeLayout {

    public int bgColor;//颜色
    public int textColor;//字体颜色
    public int defaultValue;
    Activity activity;
    /**
     * Mode keys that setTitleType compares against. They are public and non-final, so reassigning
     * them changes which strings select each mode.
     */
    public  static  String titleType="title_type";
    public  static  String doubleTitle="double_title";
    public  static  String inputTitle="input_title";
    private View titleView;
    private RelativeLayout rightUnreadLayout;//右侧信息未读标识
    private LinearLayout doubleTitleLayout;//双标题
    private TextView doubleTitle1;//双标题1
    private TextView doubleTitle2;//双标题2
    private TextView searchNote;//显示默认的搜索内容
   private RelativeLayout inputLayout ;
    private TextView leftTextView;
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    private TextView centerTextView;
    public TextView rightTextView;
    private RelativeLayout titleBar;
    private View.OnClickListener backClickListener;//回退点击
    private View.OnClickListener inputClickListener;//搜索点击
    private View.OnClickListener rightClickListener;//右侧点击
    private DoubleClickListener doubleClickListener;//双标题点击
    private Long clickTime = 0L;

    public interface DoubleClickListener {
    }
    private String hideValue;


    /**
     * The default TitleBackListener is created only when no listener has been set, so a listener
     * already stored is never replaced here.
     */
    private void bindBackClick() {
        if (backClickListener == null) {
            backClickListener = new TitleBackListener(this);
        }

        if (leftLayout != null)
            leftLayout.setOnClickListener(backClickListener);
    }

    /**
     * Does nothing until a listener is stored, so the call in init only has an effect if a
     * listener was set beforehand.
     */
    private void bindInputClick() {

        if (inputLayout != null && inputClickListener!=null)
            inputLayout.setOnClickListener(inputClickListener);
    }

    private void bindRightClick() {

        if (rightClickListener!=null&& rightLayout!=null)
            rightLayout.setOnClickListener(rightClickListener);
    }


    public TextView getCenterTextView() {
        return centerTextView;
    }
    public TextView getRightTextView() {
        return rightTextView;
    }

    public void setCTitleTxtColor(int color) {

        leftTextView.setTextColor(color);
        centerTextView.setTextColor(color);
        rightTextView.setTextColor(color);

    }

    public void setClickDoubleLable(DoubleClickListener doubleClickListener){
        this.doubleClickListener=doubleClickListener;
    }
    /**
     * Setting text also forces plain-title mode, which hides the search box and the double title.
     */
    public void setCustomerTitle(String title) {
        centerTextView.setText(title);
        setTitleType(titleType);
    }

    /**
     * The branch depends on whether the layout contains the search note view, not on hideValue.
     * When the view is present, the search box is shown with a white background rounded at 16dp,
     * and the center title is hidden.
     */
    public void setHideValue(String hideValue){
        this.hideValue=hideValue;

        if (searchNote!=null){

            inputLayout.setVisibility(VISIBLE);

            GradientDrawable bgDrawable = new RectGradientDrawable();
            bgDrawable.setColor(ContextCompat.getColor(activity, R.color.colorWhite));
            bgDrawable.setCornerRadius(DensityUtil.dp(16));
            inputLayout.setBackground(bgDrawable);
            searchNote.setText(hideValue);
            centerTextView.setVisibility(GONE);
        }else {
            inputLayout.setVisibility(GONE);
            centerTextView.setVisibility(VISIBLE);
        }
    }

    /**
     * Turns the left text view into an icon slot 18x14dp with a 10dp left margin, and uses the
     * resource as its background.
     */
    public void setLeftValue(int value) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftTextView.getLayoutParams();
        layoutParams.width = DensityUtil.dp(18);
        layoutParams.height = DensityUtil.dp(14);
        layoutParams.leftMargin = DensityUtil.dp(10);
        leftTextView.setLayoutParams(layoutParams);

        leftTextView.setBackgroundResource(value);
    }

    /**
     * A null argument keeps the current listener, or the default one, instead of clearing it.
     */
    public void setOnBackBtnClick(View.OnClickListener onBackBtnClick) {
        if (onBackBtnClick != null)
            this.backClickListener = onBackBtnClick;

        bindBackClick();
    }
    //搜索框点击
    public void setOnInputClick(View.OnClickListener onInputClick) {

            // A null is stored, but bindInputClick then skips the view, so any listener already on
            // it stays attached.
            this.inputClickListener = onInputClick;

        bindInputClick();
    }
    public void setRightOnClick(View.OnClickListener onClickListener) {
        this.rightClickListener = onClickListener;
        bindRightClick();
    }
    /**
     * Expects a View visibility constant such as VISIBLE or GONE.
     */
    public void setShowRightPosition(int visible) {
        if (rightUnreadLayout != null) {
            rightUnreadLayout.setVisibility(visible);
        }
    }

    public void setTitleBgColor(int color) {
        titleBar.setBackgroundColor(color);
        titleView.setBackgroundColor(color);
    }
    /**
     * Values other than the three mode keys, including null, leave every visibility unchanged.
     */
    public void setTitleType(String value){
            if (TextUtils.equals(value,titleType)){
                inputLayout.setVisibility(GONE);
                centerTextView.setVisibility(VISIBLE);
                doubleTitleLayout.setVisibility(GONE);
            }else if (TextUtils.equals(value,inputTitle)){
                inputLayout.setVisibility(VISIBLE);
                centerTextView.setVisibility(GONE);
                doubleTitleLayout.setVisibility(GONE);
            }else if (TextUtils.equals(value,doubleTitle)){
                inputLayout.setVisibility(GONE);
                centerTextView.setVisibility(GONE);
                doubleTitleLayout.setVisibility(VISIBLE);

            }

    }

    private void init(Context context) {

        // Throws ClassCastException if the context is not an Activity.
        activity = (Activity) context;
        bgColor = ContextCompat.getColor(activity, R.color.colorWhite);
        defaultValue = 0;
        textColor = ContextCompat.getColor(activity, R.color.colorTxtBlack);
        // The layout is inflated without a parent, and addView later attaches it to this bar with
        // default layout params.
        titleView = LayoutInflater.from(context).inflate(R.layout.app_bar_main, null);
        titleView.setBackgroundColor(bgColor);

        rightUnreadLayout = (RelativeLayout) titleView.findViewById(R.id.rl_right_unread);
        doubleTitleLayout = (LinearLayout) titleView.findViewById(R.id.ll_title_double);
        doubleTitle1 = (TextView) titleView.findViewById(R.id.tv_title_double1);
        doubleTitle2 = (TextView) titleView.findViewById(R.id.tv_title_double2);
        searchNote = (TextView) titleView.findViewById(R.id.tv_search_note);
        inputLayout=(RelativeLayout) titleView.findViewById(R.id.rl_input);
        leftTextView = (TextView) titleView.findViewById(R.id.left_textView);
        leftLayout = (RelativeLayout) titleView.findViewById(R.id.rl_left);
        rightLayout = (RelativeLayout) titleView.findViewById(R.id.rl_right);
        centerTextView = (TextView) titleView.findViewById(R.id.center_textView);
        rightTextView = (TextView) titleView.findViewById(R.id.right_textView);
        titleBar = (RelativeLayout) titleView.findViewById(R.id.rl_title_bar);

        titleBar.setBackgroundColor(bgColor);
        setCTitleTxtColor(ContextCompat.getColor(activity,R.color.colorTxtBlack));
        bindBackClick();
        // Has to come after the view lookups above, because it resizes leftTextView.
        setLeftValue(R.mipmap.back_white_img);
        bindRightClick();
        bindInputClick();
        addView(titleView);
        updateTitleHeight();
    }

    public CTitle(Context context) {
        super(context);
        init(context);
    }

    public CTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The cast requires titleBar's parent in app_bar_main to be a LinearLayout. On LoginActivity,
     * from Lollipop on, the bar grows by the status bar height so it reaches under the status bar.
     * Everywhere else it stays at 50dp.
     */
    public void updateTitleHeight(){
        int height;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP&&TextUtils.equals(this.activity.getClass().getName(),LoginActivity.class.getName())) {
            height = DensityUtil.getStatusBarHeight(this.activity);
        }else {
            height=0;
            com.githang.statusbar.f.a(activity,getResources().getColor(R.color.colorWhite));
        }
        layoutParams.height = DensityUtil.dp(50)+height;
        titleBar.setLayoutParams(layoutParams);
    }
}
