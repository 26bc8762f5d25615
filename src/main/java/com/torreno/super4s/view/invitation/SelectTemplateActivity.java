/*
 * Shows speech templates of one type, filtered by label chips, and returns the chosen one to the
 * caller. The SPEECH_TYPE extra picks the title: 1 gives the SMS template title and any other
 * value the phone one. onCreate starts the label and column requests, and initRecyclerView builds
 * the adapter from columnList, so that list must be set before it runs. Tapping a chip toggles its
 * uid in selectedLabelIds and reloads page 1, and tv_sure sends the template at selectedIndex back
 * as JSON in the "result" extra with RESULT_OK.
 */
package com.torreno.super4s.view.invitation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torreno.super4s.R;
import com.torreno.super4s.net.ApiEndpoints;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.common.adapter.SpeechQueryAdapter;
import com.torreno.super4s.common.view.AutoWrapViewGroup;
import com.torreno.super4s.common.view.CTitle;
import com.torreno.super4s.common.view.CustomerRecyclerView;
import com.torreno.super4s.enity.CustomerCenterColumnBean;
import com.torreno.super4s.enity.InviteCenterLabelBean;
import com.torreno.super4s.enity.PageBean;
import com.torreno.super4s.enity.SpeechQueryBean;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.JsonUtil;
import com.torreno.super4s.util.RectGradientDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectTemplateActivity extends BaseActivity {
    /**
     * Intent extra key read in onCreate; a caller that leaves it out gets type 1.
     */
    public static String SPEECH_TYPE = "speechType";
    @BindView(R.id.c_title)
    CTitle cTitle;

    @BindView(R.id.customer_view)
    CustomerRecyclerView customerRecyclerView;

    @BindView(R.id.auto_wrapview_group)
    AutoWrapViewGroup autoWrapViewGroup;
    @BindView(R.id.tv_sure) TextView tvSure;

    SpeechQueryAdapter adapter;

    List<InviteCenterLabelBean.DataBean> labelList;
    List<CustomerCenterColumnBean.DataBean> columnList;
    private int speechType;//话术类型
    /**
     * As an int field it starts at 0, so confirming with a non-empty list and no selection returns
     * the first template. The confirm check treats a negative or too large index as no choice.
     */
    int selectedIndex;//选中的模板下标

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_template);
        ButterKnife.bind(this);
        speechType = getIntent().getIntExtra(SPEECH_TYPE, 1);
        if (speechType == 1) {
            cTitle.setCustomerTitle("短信话术模板");
        } else {
            cTitle.setCustomerTitle("电话话术模板");
        }
        setStatusBarColor(R.color.colorTxtBlack);
        // The title's own colors are swapped: its text color becomes the background and its
        // background color becomes the text.
        cTitle.setTitleBgColor(cTitle.textColor);
        cTitle.setCTitleTxtColor(cTitle.bgColor);
        // The two requests run independently, and only the column request shows the waiting
        // indicator.
        getInviteCenterLabelQueryList();
        getCustomerCenterColumn();
    }

    /**
     * 2 means collapsed, where the chips show the first three labels, and 1 means expanded. It
     * starts at 2, so the first arrow tap expands.
     */
    private int expandState = 2;

    /**
     * 箭头旋转动画,flag为true时从180度转到360度,否则从0度转到180度
     */
    public static void rotateArrow(View view, boolean flag) {
        // The pivot is the view's centre. setFillAfter keeps the end angle after the 100 ms run,
        // so expanding leaves the arrow at 180 degrees, and collapsing ends at 360, which looks
        // the same as the start.
        float pivotX = view.getWidth() / 2.0f;
        float pivotY = view.getHeight() / 2.0f;
        float fromDegrees = 0f;
        float toDegrees = 0f;
        if (flag) {
            fromDegrees = 180f;
            toDegrees = 360f;
        } else {
            fromDegrees = 0f;
            toDegrees = 180f;
        }
        RotateAnimation animation =
                new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
        animation.setDuration(100);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * One handler serves three views, told apart by id; the ViewBinding attaches a
     * SelectTemplateOpenDownClickListener to each of them.
     */
    @OnClick({ R.id.iv_opn_down, R.id.tv_cancel,R.id.tv_sure })
    public void clickIvOpenDown(View view) {
        if (view.getId() == R.id.iv_opn_down) {
            // With three labels or fewer the arrow tap does nothing: neither the chips nor
            // expandState change.
            if (labelList.size() > 3) {
                if (expandState == 1) {
                    expandState = 2;
                    rotateArrow(view, true);
                    // subList(0, 3) is a view onto labelList holding its first three labels.
                    addLabelValue(labelList.subList(0, 3));
                } else {
                    rotateArrow(view, false);
                    addLabelValue(labelList);
                    expandState = 1;
                }
            }
        } else if (view.getId() == R.id.tv_cancel) {
            finish();
        }else if(view.getId()==R.id.tv_sure){
            List<SpeechQueryBean.DataBean> speechQueries = adapter.getSpeechQueries();
            // When selectedIndex is outside the loaded list, confirm does nothing and the screen
            // stays open.
            if(selectedIndex>-1 && selectedIndex<speechQueries.size()){
                SpeechQueryBean.DataBean dataBean = speechQueries.get(selectedIndex);
                //返回数据
                Intent intent=new Intent();
                intent.putExtra("result",JsonUtil.getInstance().toJson(dataBean));
                setResult(RESULT_OK,intent);
                finish();
            }

        }
    }

    /**
     * Rebuilds every chip from valueList, so collapsing and expanding both redraw from scratch. A
     * chip is highlighted when its uid string equals one of the ids in selectedLabelIds, which
     * keeps selections across redraws.
     */
    public void addLabelValue(List<InviteCenterLabelBean.DataBean> valueList) {
        autoWrapViewGroup.removeAllViews();
        String[] split = selectedLabelIds.split(",");
        for (int i = 0; i < valueList.size(); i++) {
            InviteCenterLabelBean.DataBean dataBean = valueList.get(i);
            TextView textView = new TextView(autoWrapViewGroup.getContext());
            textView.setGravity(Gravity.CENTER);
            // Each chip has a fixed size of 62 x 28 dp with 10 dp of space on its right;
            // ellipsizing at END trims text that still does not fit.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(62.0f), DensityUtil.dp2px(28.0f));
            params.rightMargin = DensityUtil.dp2px(10.0f);
            textView.setLayoutParams(params);
            String labelName=dataBean.getLabelName();
            //名称过长时只显示首尾各5个字符
            if(labelName.length()>15){
                String strName=new StringBuffer().append(labelName.substring(0,5))
                        .append("...")
                        .append(labelName.substring(labelName.length()-5,labelName.length()))
                        .toString();
                textView.setText(strName);
                textView.setTag(labelName);
            }else{
                textView.setText(labelName);
            }
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(14);
            // The tag ends up as the uid string, which TemplateTagClickListener reads back as the
            // label id.
            textView.setTag(String.valueOf(dataBean.getUid()));
            boolean isSelected = false;
            for (String selectedLabelId : split) {
                if (TextUtils.equals(selectedLabelId, String.valueOf(dataBean.getUid()))) {
                    isSelected = true;
                    break;
                }
            }
            if (isSelected) {
                textView.setTextColor(ContextCompat.getColor(autoWrapViewGroup.getContext(),
                        R.color.colorWhite));
                textView.setBackground(getCustomerGradientDrawable(true));
            } else {
                textView.setTextColor(ContextCompat.getColor(autoWrapViewGroup.getContext(),
                        R.color.colorPrimary));
                textView.setBackground(getCustomerGradientDrawable(false));
            }
            textView.setOnClickListener(new TemplateTagClickListener());
            textView.setPadding(DensityUtil.dp2px(5.0f), DensityUtil.dp2px(5.0f), DensityUtil.dp2px(5.0f),
                    DensityUtil.dp2px(5.0f));
            autoWrapViewGroup.addView(textView);
        }
    }

    /**
     * Selected chips get a solid colorPrimary fill. Unselected ones get a fixed fill color and a 1
     * dp outline. Both have 2 dp corners.
     */
    public RectGradientDrawable getCustomerGradientDrawable(boolean isSelected) {
        RectGradientDrawable drawable = new RectGradientDrawable();
        drawable.setCornerRadius(DensityUtil.dp2px(2.0f));
        if (isSelected) {
            drawable.setColor(ContextCompat.getColor(autoWrapViewGroup.getContext(),
                    R.color.colorPrimary));
        } else {
            drawable.setColor(Color.parseColor("#360477ff"));
            drawable.setStroke(DensityUtil.dp2px(1.0f), Color.parseColor("#ff0477ff"));
        }
        return drawable;
    }

    /**
     * Comma-separated uid strings of the selected labels; when it is empty, getSpeechQueryList
     * sends no labelId filter.
     */
    private String selectedLabelIds = "";
    /**
     * 标签点击,切换选中状态后重新查询话术列表
     */
    public class TemplateTagClickListener implements View.OnClickListener {

        /**
         * Toggles the tapped label. If its id is already in selectedLabelIds, the id is removed
         * and the chip unhighlighted; otherwise the id is appended and the chip highlighted.
         */
        @Override public void onClick(View v) {
            TextView tvLabel = (TextView) v;
            String labelId = v.getTag().toString();
            boolean isSelected = false;
            for (String selectedId : selectedLabelIds.split(",")) {
                if (TextUtils.equals(selectedId, labelId)) {
                    isSelected = true;
                    break;
                }
            }
            if (isSelected) {
                tvLabel.setTextColor(ContextCompat.getColor(autoWrapViewGroup.getContext(),
                        R.color.colorPrimary));
                tvLabel.setBackground(getCustomerGradientDrawable(false));
                String[] strIds = selectedLabelIds.split(",");
                // Rebuilds the list without this id, adding commas only between kept ids. With
                // "3,7,9" and id 7, the loop gives "3", skips 7, then gives "3,9".
                StringBuffer sbLabels = new StringBuffer();
                for (String strId : strIds) {
                    if (!TextUtils.equals(strId, labelId)) {
                        if (!TextUtils.isEmpty(sbLabels.toString())) {
                            sbLabels.append(",");
                            sbLabels.append(strId);
                        } else {
                            sbLabels.append(strId);
                        }
                    }
                }
                selectedLabelIds = sbLabels.toString();
            } else {
                tvLabel.setTextColor(ContextCompat.getColor(autoWrapViewGroup.getContext(),
                        R.color.colorWhite));
                tvLabel.setBackground(getCustomerGradientDrawable(true));
                // An empty list takes the id alone, which avoids a leading comma; otherwise "3,9"
                // plus id 5 becomes "3,9,5".
                if (TextUtils.isEmpty(selectedLabelIds)) {
                    selectedLabelIds = labelId;
                } else {
                    selectedLabelIds += "," + labelId;
                }
            }
            // The label filter has changed, so the query restarts at page 1 with state 1 before
            // the request is sent.
            customerRecyclerView.setCurrentState(1);
            customerRecyclerView.setPage(1);
            getSpeechQueryList();
        }
    }

    /**
     * 查询标签列表
     */
    public void getInviteCenterLabelQueryList() {
        HashMap<String, Object> params = new HashMap<>();
        ApiEndpoints.queryInviteLabelList(params, new InviteLabelCallback(this));
    }

    /**
     * 客户中心获取列
     */
    public void getCustomerCenterColumn() {
        showRequestWaiting();
        HashMap<String, Object> params = new HashMap<>();
        ApiEndpoints.queryCustomerColumns(params, new CustomerColumnCallback(this));
    }


    /**
     * Page size and page number come from customerRecyclerView, so callers set the page first, as
     * TemplateTagClickListener does.
     */
    public void getSpeechQueryList() {
        PageBean pageBean = new PageBean();
        pageBean.setPageSize(customerRecyclerView.getPageSize());
        pageBean.setPageNum(customerRecyclerView.getPage());
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", pageBean);
        params.put("speechType", speechType);
        if (!TextUtils.isEmpty(selectedLabelIds)) {
            // Spaces are stripped and stored back before splitting, so the labelId sent is an
            // array of id strings.
            selectedLabelIds = selectedLabelIds.replaceAll(" ", "");
            params.put("labelId", selectedLabelIds.split(","));
        }
        ApiEndpoints.querySpeechQueryList(params, new SpeechQueryCallback(this));
    }

    final void initRecyclerView() {
        // The adapter starts with an empty list. columnList is read here, so it must already be
        // loaded.
        adapter = new SpeechQueryAdapter(new ArrayList<>(), columnList);
        customerRecyclerView.setRecyclerViewAdapter(adapter);
        // Each page asks getSpeechQueryList for up to 100 templates.
        customerRecyclerView.setPageSize(100);
        customerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Load-more is turned on and handled by TemplateLoadMoreListener; item selection goes to
        // TemplateSelectionListener.
        customerRecyclerView.setOnMoreEnable(true);
        adapter.setOnItemSelectListener(new TemplateSelectionListener(this));
        customerRecyclerView.setOnMoreListener(new TemplateLoadMoreListener(this));
    }
}
