/*
 * Shows one vehicle owner's details for the CAR_ID passed in the intent. onCreate sets the title
 * bar, marks a loss-risk badge when LEAVE_SYMBOL is 1, and then requests the data.
 * OwnerInfoCallback later fills llContentInfo using createItemLayout and createDivider. Phone rows
 * carry their number as the view tag so that PhoneDialListener can open the dialer.
 * getRelativeLayout builds a separate shortened-label chip from a title string.
 */
package com.torreno.super4s.view.reception;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torreno.super4s.R;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.common.view.CTitle;
import com.torreno.super4s.net.ApiEndpoints;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.RectGradientDrawable;

import java.util.HashMap;

public class VehicleOwnerInfoActivity extends BaseActivity{

    @BindView(R.id.c_title)
    CTitle cTitle;
    @BindView(R.id.ll_content_info)
    LinearLayout llContentInfo;


    /**
     * Read from the LEAVE_SYMBOL extra with a default of 0; only the value 1 adds the badge.
     */
    private int leaveSymbol;

    /**
     * Sent to the server as the "id" parameter.
     */
    private String carId;

    public static String  CAR_ID = "car_id";
    public static String LEAVE_SYMBOL = "leaveSymbol";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_owner_info);
        ButterKnife.bind(this);

        setStatusBarColor(R.color.colorTxtBlack);
        // The title bar's background and text colors are swapped by setting each to the other's
        // value.
        cTitle.setTitleBgColor(cTitle.textColor);
        cTitle.setCTitleTxtColor(cTitle.bgColor);
        cTitle.setCustomerTitle("车主信息");

        carId = getIntent().getStringExtra(CAR_ID);
        leaveSymbol = getIntent().getIntExtra(LEAVE_SYMBOL,0);
        if (leaveSymbol == 1){
            TextView rightTextView = cTitle.getRightTextView();
            // The 11 dp corner radius is half the 22 dp height, so the 77 x 22 dp badge has fully
            // rounded ends.
            RelativeLayout.LayoutParams contLayoutParams = new RelativeLayout.LayoutParams(DensityUtil.dp2px(77), DensityUtil.dp2px(22));
            GradientDrawable gradientDrawable = new RectGradientDrawable();
            gradientDrawable.setCornerRadius(DensityUtil.dp2px(11));
            rightTextView.setTextSize(12);
            contLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            contLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rightTextView.setLayoutParams(contLayoutParams);
            rightTextView.setGravity(Gravity.CENTER);
            gradientDrawable.setColor(ContextCompat.getColor(getApplicationContext(),R.color.colorRed));
            rightTextView.setText("高流失风险");
            rightTextView.setBackground(gradientDrawable);
        }
        // Requested only once, in onCreate, so the details are not reloaded when the activity
        // resumes.
        getCustomerCenterInfor(carId);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void getCustomerCenterInfor(String uid){
        // OwnerInfoCallback hides this indicator on both success and error.
        showRequestWaiting();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", uid);
        ApiEndpoints.getCustomerInfo(params, new OwnerInfoCallback(this));
    }

    /**
     * Builds one 20 dp row with a 10 dp bottom gap: the gray title is on the left, and the label
     * is in bold black on the right. The title "电话" turns the row into a dial button whose tag
     * holds the label.
     */
    public RelativeLayout createItemLayout(String title,String label){

        RelativeLayout rl = new RelativeLayout(this);
        LinearLayout.LayoutParams relativeLayoutParams = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, DensityUtil.dp2px(20));
        relativeLayoutParams.bottomMargin = DensityUtil.dp2px(10);
        rl.setLayoutParams(relativeLayoutParams);

        TextView tv_content_infor_title = new TextView(this);
        tv_content_infor_title.setLayoutParams(getRelativeLayoutLayoutParams(0));
        tv_content_infor_title.setTextColor(ContextCompat.getColor(this,R.color.colorTxtGray));
        tv_content_infor_title.setTextSize(13);
        tv_content_infor_title.setText(title);
        rl.addView(tv_content_infor_title);

        TextView tv_content_infor_label = new TextView(this);
        RelativeLayout.LayoutParams layoutLabel = getRelativeLayoutLayoutParams(1);
        tv_content_infor_label.setTextSize(13);

        // The phone icon is added only when a number exists, but the click listener and tag are
        // set either way.
        if (TextUtils.equals(title,"电话")){

            if (!TextUtils.isEmpty(label)){
                ImageView imageView = new ImageView(this);
                LayoutParams layoutImage = new LayoutParams(DensityUtil.dp2px(20), DensityUtil.dp2px(20));
                layoutImage.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutImage.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                imageView.setImageResource(R.mipmap.icon_phone);
                imageView.setLayoutParams(layoutImage);
                rl.addView(imageView);
            }

            // The 30 dp right margin moves the number left of the 20 dp icon pinned to the right
            // edge.
            layoutLabel.rightMargin = DensityUtil.dp2px(30);
            rl.setOnClickListener(new PhoneDialListener());
            rl.setTag(label);
            tv_content_infor_label.setText(label);
        }else{
            tv_content_infor_label.setText(label);
        }

        tv_content_infor_label.setLayoutParams(layoutLabel);
        tv_content_infor_label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_content_infor_label.setTextColor(ContextCompat.getColor(this,R.color.colorTxtBlack));
        rl.addView(tv_content_infor_label);
        return rl;
    }

    /**
     * Returns a 1 dp full-width line with a 10 dp bottom gap, matching the spacing below each row.
     */
    public View createDivider(){
        View view = new View(this);
        LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, DensityUtil.dp2px(1));
        viewLayoutParams.bottomMargin = DensityUtil.dp2px(10);
        view.setLayoutParams(viewLayoutParams);
        view.setBackgroundColor(ContextCompat.getColor(this,R.color.colorLine));
        return view;
    }

    public RelativeLayout getRelativeLayout(String title){
        String newTitle = "";
        // Titles longer than 10 characters keep the first 5 and last 5 around "..."; a
        // 12-character "ABCDEFGHIJKL" becomes "ABCDE...HIJKL", while titles of 10 or fewer
        // characters are unchanged.
        if (title.length() > 10){
            newTitle =  new StringBuffer().append(title.substring(0,5)).append("...")
                    .append(title.substring(title.length() - 5,title.length())).toString();
        }else{
            newTitle = title;
        }

        RelativeLayout rl = new RelativeLayout(this);
        rl.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(25)));
        RelativeLayout.LayoutParams contLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dp2px( 22));
        contLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rl.setPadding(DensityUtil.dp2px(2),0,DensityUtil.dp2px(2),0);

        LinearLayout cont = new LinearLayout(this);
        cont.setLayoutParams(contLayoutParams);
        cont.setGravity(Gravity.CENTER);

        GradientDrawable gradientDrawable = new RectGradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#360477ff"));

        TextView textView = new TextView(this);
        textView.setPadding(DensityUtil.dp2px(4),0,DensityUtil.dp2px(4),0);
        gradientDrawable.setCornerRadius(DensityUtil.dp2px(4));
        cont.setBackground(gradientDrawable);
        textView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimary));

        textView.setTextSize(14);
        cont.addView(textView);
        rl.addView(cont);
        textView.setText(newTitle);
        return rl;
    }


    /**
     * Code 0 returns params for a left-aligned title; any other value returns params for a
     * right-aligned label. Both are wrap-content and vertically centered.
     */
    public LayoutParams getRelativeLayoutLayoutParams(int code){

        if (code == 0){
            LayoutParams layoutTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT);
            layoutTitle.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutTitle.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            return layoutTitle;
        }else{
            LayoutParams layoutLabel = new LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT);
            layoutLabel.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutLabel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            return layoutLabel;
        }

    }


    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
     */
    public class PhoneDialListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Expects the clicked view to carry a tag, as set in createItemLayout.
            String text = v.getTag().toString();
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // The tag is prefixed with "tel:", so a tag of "123" becomes the URI "tel:123".
            Uri data = Uri.parse("tel:" + text);
            intent.setData(data);
            startActivity(intent);
        }
    }


}
