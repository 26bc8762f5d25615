/*
 * A title bar for KPI screens that inflates app_kpi_title into itself and has ButterKnife fill the
 * annotated fields. It builds two controls in code: a date pill in the right container that shows
 * year and month, and a select-title pill with a down arrow in the middle container. The date
 * pill's text view exists only after addDateView, and the select pill's views exist only after
 * addSelectTitle. Each rebuild replaces those views, so anything set on the old ones is lost. The
 * context must be an Activity.
 */
package com.torreno.super4s.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torreno.super4s.R;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.RectGradientDrawable;
import com.torreno.super4s.view.kpi.KpiDetailActivity;

public class CTitleKPI extends RelativeLayout {

    /**
     * The year and month the date pill shows. setDate updates both and rewrites the text.
     */
    public int year=2019,month=4;
    Activity activity;
    private View titleView;
    private LinearLayout selectTitleLayout;//选择标题
    private TextView selectTitleView;//选择标题
    private TextView dateView;//日期
    /**
     * These fields are package-private so the binder in the same package can assign them. They are
     * null before init binds them and again after unbind.
     */
    @BindView(R.id.left_textView)
    TextView leftTextView;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.center_textView)
    TextView centerTextView;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_select_title)
    RelativeLayout rlSelectTitle;
    /**
     * The text for the select pill. addSelectTitle reads it when it builds the pill.
     */
    private String selectTitle="售后产值";

    public CTitleKPI(Context context) {
        super(context);
        init(context);
    }

    /**
     * Removes whatever was in the right container before adding a new pill: a 22dp-high row with a
     * 10dp right margin, centered vertically, holding a 12x10dp icon and white 12sp text. The
     * click listener set by setOnRightBtnClick is on the container itself, so it survives the
     * rebuild.
     */
    public void addDateView() {
        rlRight.removeAllViews();
        //日期标识容器
        LinearLayout innerLayout = new LinearLayout(this.getContext());
        LayoutParams pillParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dp(22));
        pillParams.rightMargin = DensityUtil.dp(10);
        pillParams.addRule(RelativeLayout.CENTER_VERTICAL);
        innerLayout.setBackgroundResource(R.drawable.me_head_user);
        innerLayout.setGravity(Gravity.CENTER_VERTICAL);
        innerLayout.setLayoutParams(pillParams);
        //日期图标
        ImageView dateIcon=new ImageView(this.getContext());
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DensityUtil.dp(12),DensityUtil.dp(10));
        iconParams.leftMargin = DensityUtil.dp(8);
        dateIcon.setLayoutParams(iconParams);
        dateIcon.setImageResource(R.mipmap.icon_date);
        innerLayout.addView(dateIcon);
        //设置包含文字按钮
        dateView= new TextView(this.getContext());
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = DensityUtil.dp(8);
        textParams.rightMargin = DensityUtil.dp(8);
        dateView.setLayoutParams(textParams);
        dateView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.colorWhite));
        dateView.setTextSize(12);
        dateView.setText(year+"年 "+month+"月");
        innerLayout.addView(dateView);

        rlRight.addView(innerLayout);

    }
    /**
     * Always adds the status bar height to 50dp. The cast requires rlTitle's parent to be a
     * LinearLayout.
     */
    public void updateTitleHeight(){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlTitle.getLayoutParams();
        int height = DensityUtil.getStatusBarHeight(this.activity);
        layoutParams.height = DensityUtil.dp(50)+height;
        rlTitle.setLayoutParams(layoutParams);
    }
    public void setCTitleTxtColor(int color) {

        leftTextView.setTextColor(color);
        centerTextView.setTextColor(color);

    }

    /**
     * value must not be null, because its length is read first. Past 7 characters the title stops
     * centering and gets a left margin of (length - 4) * 10dp, so 9 characters gives 50dp. The
     * layout params are changed in place, so later shorter titles keep the margin and the lost
     * centering.
     */
    public void setCenterTextView(String value) {
        if (value.length()>7) {

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) centerTextView.getLayoutParams();
            layoutParams.leftMargin=DensityUtil.dp((value.length()-4)*10);
            layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            centerTextView.setLayoutParams(layoutParams);
        }
        centerTextView.setText(value);

        centerTextView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.colorWhite));
    }

    /**
     * Passing 0 clears the background but keeps the size and margin set by any earlier call.
     */
    public void setLeftValue(int value) {
        if (value!=0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftTextView.getLayoutParams();
            layoutParams.width = DensityUtil.dp(18);
            layoutParams.height = DensityUtil.dp(14);
            layoutParams.leftMargin = DensityUtil.dp(10);
            leftTextView.setLayoutParams(layoutParams);
            leftTextView.setBackgroundResource(value);
        }else {
            leftTextView.setBackground(null);
        }
    }

    public void setOnBackBtnClick(OnClickListener backClickListener) {
        if (rlLeft!=null)
        rlLeft.setOnClickListener(backClickListener);
    }
    public void setOnRightBtnClick(OnClickListener rightClickListener) {
        if (rlRight!=null)
            rlRight.setOnClickListener(rightClickListener);
    }
    /**
     * Has an effect only once addSelectTitle has created the pill. Each rebuild creates a new
     * pill, so the listener must be set again afterwards.
     */
    public void setRlSelectTileClick(OnClickListener selectTitle) {
        if (selectTitleLayout!=null)
            selectTitleLayout.setOnClickListener(selectTitle);
    }

    /**
     * The text is updated right away if the pill exists. On KpiDetailActivity the pill is then
     * rebuilt, which drops its click listener.
     */
    public void setSelectTitle(String selectTitle) {
        this.selectTitle = selectTitle;
        if (selectTitleView!=null)
        selectTitleView.setText(selectTitle);
        if (TextUtils.equals(this.activity.getClass().getName(), KpiDetailActivity.class.getName())){
            addSelectTitle();
        }
    }

    public void setTitleBgColor(int color) {
        rlTitle.setBackgroundColor(color);
        titleView.setBackgroundColor(color);
    }
    /**
     * ButterKnife.bind has to run before setLeftValue and setOnBackBtnClick, because both use the
     * bound views.
     */
    private void init(Context context){
        activity= (Activity) context;
        titleView = LayoutInflater.from(context).inflate(R.layout.app_kpi_title, null);
        ButterKnife.bind(this,titleView);
        this.addView(titleView);
        setLeftValue(R.mipmap.back_white_img);
        setOnBackBtnClick(new TitleKpiBackListener(this));

    }
    public CTitleKPI(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    /**
     * dateView is created only in addDateView, so that method must run first.
     */
    public void setDate(int year,int month){
        this.year=year;
        this.month=month;
        this.dateView.setText(year+"年 "+month+"月");
    }
    public CTitleKPI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


      /**
       * Clears the middle container and builds the pill from the current selectTitle. On
       * KpiDetailActivity the container's right margin is (length - 3) * 8dp, so a 4-character
       * title gives 8dp. Both branches center the pill. The 11dp corner radius is half of the 22dp
       * height, which gives the pill rounded ends.
       */
      public void addSelectTitle() {
          rlSelectTitle.removeAllViews();
          //选择标题容器
            selectTitleLayout = new LinearLayout(rlSelectTitle.getContext());
          LayoutParams pillParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dp(22));


          if (TextUtils.equals(this.activity.getClass().getName(), KpiDetailActivity.class.getName())){
            int value=selectTitle.length()-3;
              int marginValue=value*DensityUtil.dp(8);
              RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)rlSelectTitle.getLayoutParams();
              layoutParams.rightMargin=marginValue;
              rlSelectTitle.setLayoutParams(layoutParams);
              pillParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
              pillParams.addRule(RelativeLayout.CENTER_VERTICAL);
            }else {
              pillParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
              pillParams.addRule(RelativeLayout.CENTER_VERTICAL);
          }
          selectTitleLayout.setPadding(DensityUtil.dp(8),0,DensityUtil.dp(8),0);
         selectTitleLayout.setLayoutParams(pillParams);
          GradientDrawable bgDrawable = new RectGradientDrawable();
          bgDrawable .setStroke(DensityUtil.dp(1), ContextCompat.getColor(rlTitle.getContext(), R.color.colorWhite));
          bgDrawable .setCornerRadius(DensityUtil.dp(11));
          selectTitleLayout.setBackground(bgDrawable);
          selectTitleLayout.setGravity(Gravity.CENTER);
          selectTitleLayout.setId(R.id.rl_content);
          rlSelectTitle.addView(selectTitleLayout);

          //设置包含文字按钮
            selectTitleView= new TextView(rlSelectTitle.getContext());
          LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
          textParams.leftMargin = DensityUtil.dp(5);
          textParams.rightMargin = DensityUtil.dp(5);
          selectTitleView.setLayoutParams(textParams);
          selectTitleView.setTextColor(ContextCompat.getColor(rlTitle.getContext(), R.color.colorWhite));
          selectTitleView.setTextSize(14);
          selectTitleView.setSingleLine();
          selectTitleView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
          selectTitleView.setText(selectTitle);
          selectTitleLayout.addView(selectTitleView);
          //下拉箭头标识
          ImageView arrowIcon=new ImageView(rlSelectTitle.getContext());
          LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DensityUtil.dp(8),DensityUtil.dp(10));
          iconParams.leftMargin = DensityUtil.dp(2);
          arrowIcon.setLayoutParams(iconParams);
          arrowIcon.setImageResource(R.mipmap.title_down);
          selectTitleLayout.addView(arrowIcon);

      }
      /**
       * Adds a text view to the middle container without clearing it, so repeated calls stack
       * views that share the bt_sure id. The later 50dp left margin is the one that applies, and
       * text wider than 100dp ends in an ellipsis.
       */
      public  void addSelectTitleText(String value){

          TextView btSure= new TextView(this.getContext());
          RelativeLayout.LayoutParams layoutParamsBtSure = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
          layoutParamsBtSure .addRule(RelativeLayout.CENTER_VERTICAL);
          layoutParamsBtSure.width=DensityUtil.dp(100);
          btSure.setSingleLine();
            layoutParamsBtSure.leftMargin = DensityUtil.dp(10);
          layoutParamsBtSure.rightMargin = DensityUtil.dp(10);
          layoutParamsBtSure.leftMargin = DensityUtil.dp(50);
          btSure.setLayoutParams(layoutParamsBtSure);
          btSure.setEllipsize(TextUtils.TruncateAt.END);
          btSure.setTextColor(ContextCompat.getColor(this.getContext(), R.color.colorWhite));
          btSure.setTextSize(14);
          btSure.setId(R.id.bt_sure);
          rlSelectTitle.addView(btSure);
          btSure.setText(value);
      }
}
