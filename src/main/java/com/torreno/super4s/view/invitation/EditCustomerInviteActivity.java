/*
 * Shows one invitation campaign in two tabs: its settings, built in code from inviteDetail into
 * llInviteCustomer, and its results, drawn as two tables in llOnceCampaign and llCycleCampaign.
 * onCreate reads status, taskStatus, uuid and invite type from the launching Intent, styles the
 * action buttons, then sends the column query and the statistics query, and each callback receives
 * this activity. The tab labels swap which ScrollView is visible, the open/close button asks for
 * confirmation through a dialog, and the edit button passes inviteDetail as JSON to
 * CustomInvitationActivity. A string event equal to RefreshConstants.finishRefresh closes the
 * page, so EventBus registration runs from onCreate to onDestroy.
 */
package com.torreno.super4s.view.invitation;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torreno.super4s.R;
import com.torreno.super4s.net.ApiEndpoints;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.common.dialog.CustomDialog;
import com.torreno.super4s.common.view.CTitle;
import com.torreno.super4s.enity.CustomerCenterColumnBean;
import com.torreno.super4s.enity.InviteCenterQueryBean;
import com.torreno.super4s.enity.InviteStatisticsInfoBean;
import com.torreno.super4s.enity.SpeechBean;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.JsonUtil;
import com.torreno.super4s.util.LogUtil;
import com.torreno.super4s.util.RectGradientDrawable;
import com.torreno.super4s.util.RefreshConstants;
import com.torreno.super4s.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The view builders below read inviteDetail directly, so it must hold the parsed detail before
 * showInviteDetail runs or any '循环规则' or '周期' row is built.
 */
public class EditCustomerInviteActivity extends BaseActivity {
    @BindView(R.id.c_title)
    CTitle cTitle;
    @BindView(R.id.tv_invite_info)
    TextView tvInviteInfo;
    @BindView(R.id.tv_invite_success)
    TextView tvInviteSuccess;
    @BindView(R.id.tv_yaoyue_pic)
    TextView tvYaoyuePic;
    @BindView(R.id.tv_yaoyue_act)
    TextView tvYaoyueAct;
    @BindView(R.id.ll_invite_customer)
    LinearLayout llInviteCustomer;
    @BindView(R.id.ll_once_campaign)
    LinearLayout llOnceCampaign;
    @BindView(R.id.ll_cycle_campaign)
    LinearLayout llCycleCampaign;
    /**
     * Invitation on/off flag: 1 means currently open, so the toggle reads close and editing is
     * disabled; any other value is treated as not open. It defaults to 2 when the Intent omits it.
     */
    public int status;
    /**
     * Static, so the value read by the most recent onCreate is shared by every instance of this
     * activity; the value 5 locks both action buttons in setStatusView.
     */
    public static int taskStatus;

    /**
     * Starts as null; showInviteDetail and the cycle branches of getRelativeLayout read it without
     * a null check, and the edit click serialises whatever it holds.
     */
    InviteCenterQueryBean.DataBean inviteDetail;
    /**
     * Placeholder values handed to StringUtil.replacePlaceholders when the SMS and phone scripts
     * are rendered; it starts empty.
     */
    HashMap<String, String> variableMap = new HashMap<>();
    @BindView(R.id.sr_invite_complete)
    ScrollView srInviteComplete;
    @BindView(R.id.sl_invite_customer)
    ScrollView slInviteCustomer;

    List<CustomerCenterColumnBean.DataBean> customerColumns = new ArrayList<>();
    String inviteUuid;
    private String inviteType;
    /**
     * Intent extra keys read in onCreate; INVITE_TYPE is also used to forward the invite type to
     * the edit screen.
     */
    public static String STATUS = "status";
    public static String UUID = "uuid";
    public static String INVITE_TYPE = "invite_type";
    public static String ROUTINE_TYPE = "ROUTINE_TYPE";
    public static String CUSTOM_TYPE = "CUSTOM_TYPE";
    public static String TASK_STATUS = "task_status";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_customer_invite);
        // Binding must come before any use of the annotated view fields, including the title and
        // button setup below.
        ButterKnife.bind(this);
        // inviteType is only logged here and later forwarded unchanged with the edit Intent.
        inviteType = getIntent().getStringExtra(INVITE_TYPE);
        LogUtil.log("inviteType", inviteType);
        setStatusBarColor(R.color.colorTxtBlack);
        // The title bar's own text and background colours are swapped, inverting its default
        // scheme.
        cTitle.setTitleBgColor(cTitle.textColor);
        cTitle.setCTitleTxtColor(cTitle.bgColor);
        cTitle.setOnBackBtnClick(new EditCustomerInviteBackClickListener(this));
        // Both values must be read before setStatusView below, which styles the buttons from them;
        // missing extras give status 2 and taskStatus 0.
        status = getIntent().getIntExtra(STATUS, 2);
        taskStatus = getIntent().getIntExtra(TASK_STATUS, 0);
        inviteUuid = getIntent().getStringExtra(UUID);
        // Pairs with the unregister in onDestroy; without it the eventBus subscriber would never
        // receive the finish event.
        EventBus.getDefault().register(this);
        setStatusView();
        getCustomerCenterColumn();//查询客户中心列
        // The statistics request sends the uuid extra as its id; if the extra is absent the map
        // simply holds null under 'id'.
        getInviteSuccessQuery(inviteUuid);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the default bus from keeping a reference to the destroyed
        // activity and delivering events to it.
        EventBus.getDefault().unregister(this);
    }


    //点击事件
    @OnClick({R.id.tv_invite_success, R.id.tv_invite_info, R.id.tv_yaoyue_pic, R.id.tv_yaoyue_act})
    public void clickLabel(View view) {
        // Open/close button: the dialog wording depends on status, and DeleteInviteDialogListener
        // receives both this activity and the dialog.
        if (view.getId() == R.id.tv_yaoyue_pic) {
            //弹窗
            CustomDialog dialog = new CustomDialog(this);
            dialog.show();
            dialog.setButtonTexts("取 消", "确 认");
            // status 1 asks whether to close, any other value asks whether to open; for example
            // status 2 shows '确认开启邀约？'.
            dialog.setNoteText((status == 1) ? "确认关闭邀约？" : "确认开启邀约？");
            dialog.setListener(new DeleteInviteDialogListener(this, dialog));

        } else if (view.getId() == R.id.tv_yaoyue_act) {
            //跳转到修改页面
            Intent intent = new Intent(this, CustomInvitationActivity.class);
            // The whole detail is serialised by the shared JsonUtil instance and sent under
            // CustomInvitationActivity.CUSTOMER_JSON, together with the invite type received in
            // onCreate.
            intent.putExtra(CustomInvitationActivity.CUSTOMER_JSON, JsonUtil.getInstance().toJson(
                    inviteDetail));
            intent.putExtra(INVITE_TYPE, inviteType);
            startActivity(intent);

        } else if (view.getId() == R.id.tv_invite_info) {
            // Settings tab: shows the settings scroll view and both action buttons, and marks this
            // label white and primary while the results label turns grey.
            srInviteComplete.setVisibility(View.GONE);
            slInviteCustomer.setVisibility(View.VISIBLE);
            tvYaoyuePic.setVisibility(View.VISIBLE);
            tvYaoyueAct.setVisibility(View.VISIBLE);
            tvInviteInfo.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
            tvInviteInfo.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            tvInviteSuccess.setTextColor(ContextCompat.getColor(this, R.color.colorTxtGray));
            tvInviteSuccess.setBackgroundColor(ContextCompat.getColor(this, R.color.colorGrayBg));
        } else if (view.getId() == R.id.tv_invite_success) {
            // Results tab: the mirror of the branch above, hiding both action buttons while the
            // statistics tables are shown.
            srInviteComplete.setVisibility(View.VISIBLE);
            slInviteCustomer.setVisibility(View.GONE);
            tvYaoyuePic.setVisibility(View.GONE);
            tvYaoyueAct.setVisibility(View.GONE);
            tvInviteSuccess.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
            tvInviteSuccess.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            tvInviteInfo.setTextColor(ContextCompat.getColor(this, R.color.colorTxtGray));
            tvInviteInfo.setBackgroundColor(ContextCompat.getColor(this, R.color.colorGrayBg));
        }
    }

    //收到结束通知时关闭页面
    @Subscribe
    public void eventBus(String param) {
        // Any other string posted on the default bus is ignored; TextUtils.equals also accepts a
        // null param without failing.
        if (TextUtils.equals(RefreshConstants.finishRefresh, param)) {
            finish();
        }
    }

    /**
     * 查询客户中心列
     */
    public void getCustomerCenterColumn() {
        // The waiting indicator is shown before an empty parameter map is sent; the callback
        // receives this activity.
        showRequestWaiting();
        ApiEndpoints.queryCustomerColumns(new HashMap<>(), new InviteColumnsCallback(this));
    }

    public void getInviteSuccessQuery(String id) {
        // The statistics request keys the id as 'id', while the detail and toggle requests below
        // use 'uid'.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        ApiEndpoints.getInviteStatistics(params, new InviteStatisticsCallback(this));
    }


    //邀约详情
    public void getInviteCenterQuery(String uuid) {
        // Detail lookup keyed by 'uid'; the result goes to InviteCenterQueryCallback together with
        // this activity.
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("uid", uuid);
        ApiEndpoints.queryInvites(requestData, new InviteCenterQueryCallback(this));
    }

    //切换邀约开启/关闭状态
    public void getInviteCenterDel(String uuid) {
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("uid", uuid);
        // Requests the opposite state: status 1 sends 2 and anything else sends 1, for example
        // status 2 sends 1. The local status field is not changed here.
        requestData.put("status", (status == 1) ? 2 : 1);
        showRequestWaiting();
        ApiEndpoints.deleteInvite(requestData, new InviteDeleteCallback(this));
    }

    /**
     * Appends sections to llInviteCustomer in a fixed order: basic settings, audience, discount
     * items, part categories and, if speech entries exist, channels plus one script block per
     * entry. It only appends, so a second call would add every section again.
     */
    public void showInviteDetail() {
        llInviteCustomer.addView(getTextView("基础设置"));
        LinearLayout linearCustomer = getLinearCustomer();
        linearCustomer.addView(getRelativeLayout("活动名称", inviteDetail.getInviteName()));
        linearCustomer.addView(getViewLine());
        // sendType 2 maps to a timed send, 3 to a cycle send, and any other value, including 0 or
        // 1, to an immediate send.
        int sendType = inviteDetail.getSendType();
        String text = "";
        if (sendType == 2) {
            text = "定时发送";
        } else if (sendType == 3) {
            text = "周期发送";
        } else {
            text = "立即发送";
        }
        linearCustomer.addView(getRelativeLayout("发送类型", text));
        // The chosen label, not sendType itself, selects which extra rows follow; an immediate
        // send adds none.
        if (TextUtils.equals(text, "定时发送")) {
            // A timed send keeps its date and time in sendDateTime; sendTime is the cycle's time.
            if (!TextUtils.isEmpty(inviteDetail.getSendDateTime())) {
                linearCustomer.addView(getViewLine());
                linearCustomer.addView(getRelativeLayout("发送时间", inviteDetail.getSendDateTime()));
            }
        } else if (TextUtils.equals(text, "周期发送")) {
            // A cycle send always gets a rule row, using '每天' when executeDate is empty; that row
            // goes through the '循环规则' branch of getRelativeLayout, which formats it by
            // executeType.
            if (!TextUtils.isEmpty(inviteDetail.getExecuteDate())) {
                linearCustomer.addView(getViewLine());
                linearCustomer.addView(getRelativeLayout("循环规则", inviteDetail.getExecuteDate()));
            } else {
                linearCustomer.addView(getViewLine());
                linearCustomer.addView(getRelativeLayout("循环规则", "每天"));
            }
            if (!TextUtils.isEmpty(inviteDetail.getSendTime())) {
                linearCustomer.addView(getViewLine());
                linearCustomer.addView(getRelativeLayout("发送时间", inviteDetail.getSendTime()));
            }
        }
        // filterType is shown as a number of days; 0 hides the row, and for example 7 reads
        // '已滤近7天已邀约客户'.
        if (inviteDetail.getFilterType() != 0) {
            linearCustomer.addView(getViewLine());
            linearCustomer.addView(getRelativeLayout("已邀约过滤", "已滤近" + inviteDetail.getFilterType() + "天已邀约客户"));
        }
        llInviteCustomer.addView(linearCustomer);

        llInviteCustomer.addView(getTextView("人群设置"));
        LinearLayout linearCustomers = getLinearCustomer();
        String customerGroupName = inviteDetail.getCustomerGroupName();
        TextView textView = getCustomerTextView(inviteDetail.getCustomerGroupName());
        // customerGroupName must be non-null here. Names over 15 characters are left-aligned;
        // shorter ones keep the right alignment from getCustomerTextView, so a 20-character name
        // starts at the left edge.
        if (customerGroupName.length() > 15) {
            textView.setGravity(Gravity.LEFT);
        } else {
            textView.setGravity(Gravity.RIGHT);
        }
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
        linearCustomers.addView(textView);
        llInviteCustomer.addView(linearCustomers);

        llInviteCustomer.addView(getTextView("关联优惠项目"));
        LinearLayout linearCustomerPartides = getLinearCustomer();
        // An empty label puts the item description alone in the value cell, with '暂无' when the
        // description is null or empty.
        linearCustomerPartides.addView(getRelativeLayout("", TextUtils.isEmpty(inviteDetail.getRepairItemDescName()) ?
                "暂无" : inviteDetail.getRepairItemDescName()));
        llInviteCustomer.addView(linearCustomerPartides);

        List<InviteCenterQueryBean.PartItemDescIdBean> partItemDescId = inviteDetail.getPartItemDescId();

        llInviteCustomer.addView(getTextView("关联配件类别"));
        // partItemDescId must be non-null. Types are joined with commas, so types A and B give
        // 'A,B', while an empty list shows '无'.
        if (partItemDescId.size() > 0) {
            LinearLayout relativeLinearLayout = getLinearCustomer();
            String value = "";
            for (InviteCenterQueryBean.PartItemDescIdBean item : partItemDescId) {
                if (TextUtils.isEmpty(value)) {
                    value = item.getRepairItemType();
                } else {
                    value += "," + item.getRepairItemType();
                }
            }
            TextView textView1 = getCustomerTextView(value);
            textView1.setTextColor(ContextCompat.getColor(llInviteCustomer.getContext(), R.color.colorTxtBlack));
            relativeLinearLayout.addView(textView1);
            llInviteCustomer.addView(relativeLinearLayout);
        } else {
            LinearLayout linearLayout = getLinearCustomer();
            TextView textView1 = getCustomerTextView("无");
            textView1.setTextColor(ContextCompat.getColor(llInviteCustomer.getContext(), R.color.colorTxtBlack));
            linearLayout.addView(textView1);
            llInviteCustomer.addView(linearLayout);
        }
        List<SpeechBean> speech = inviteDetail.getSpeech();
        // The channel row and every script block are added only when speech is non-null and has at
        // least one entry.
        if (speech != null && speech.size() > 0) {
            llInviteCustomer.addView(getTextView("沟通方式"));
            LinearLayout linearLayout = getLinearCustomer();
            StringBuffer stringBuffer = new StringBuffer();
            for (SpeechBean speechBean : speech) {
                stringBuffer.append(speechBean.getSpeechType());
                stringBuffer.append(speechBean.getSpeechType());
            }
            // The types collected in the buffer choose the label: both 1 and 2 give '电话,短信', only
            // 1 gives '短信', and otherwise '电话'.
            linearLayout.addView(getRelativeLayout("",
                    (stringBuffer.toString().contains("1") && stringBuffer.toString().contains("2")) ? "电话,短信" :
                            (stringBuffer.toString().contains("1")) ? "短信" : "电话"));
            llInviteCustomer.addView(linearLayout);

            // One heading and one script per entry: type 1 is rendered as an SMS script and type 2
            // as a phone script, both with placeholders filled from variableMap; other types add
            // nothing.
            for (SpeechBean speechBean : speech) {

                if (speechBean.getSpeechType() == 1) {
                    llInviteCustomer.addView(getTextView("短信话术"));
                    TextView contentSpeech = getCustomerTextView(
                            StringUtil.replacePlaceholders(speechBean.getSpeechContent(), variableMap));
                    contentSpeech.setGravity(Gravity.LEFT);
                    llInviteCustomer.addView(contentSpeech);
                } else if (speechBean.getSpeechType() == 2) {
                    llInviteCustomer.addView(getTextView("电话话术"));
                    TextView contentSpeech = getCustomerTextView(
                            StringUtil.replacePlaceholders(speechBean.getSpeechContent(), variableMap));
                    contentSpeech.setGravity(Gravity.LEFT);
                    llInviteCustomer.addView(contentSpeech);
                }
            }
        }
    }

    /**
     * Index 0 is Monday; getRelativeLayout maps a weekday number n to weekDayNames[n - 1], so the
     * valid numbers are 1 to 7.
     */
    String[] weekDayNames = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private boolean loaded = false;

    /**
     * Full-width value cell with equal padding on all sides, right-aligned text on white; callers
     * may change its gravity and text colour afterwards.
     */
    public TextView getCustomerTextView(String text) {
        TextView textView = new TextView(this);
        int padding = DensityUtil.dp(10.0F);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(16);
        textView.setText(text);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.RIGHT);
        textView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
        return textView;
    }

    /**
     * Vertical white card with horizontal padding; section rows are added into it before the card
     * itself is added to llInviteCustomer.
     */
    public LinearLayout getLinearCustomer() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(DensityUtil.dp(10.0F), 0, DensityUtil.dp(10.0F), 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        GradientDrawable rectGradientDrawable = new RectGradientDrawable();
        rectGradientDrawable.setColor(ContextCompat.getColor(this, R.color.colorWhite));
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setBackground(rectGradientDrawable);
        return linearLayout;

    }

    /**
     * Section heading of fixed height, text left-aligned and vertically centred, with no
     * background of its own.
     */
    public TextView getTextView(String name) {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dp(40.0F));
        textView.setTextSize(16);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER);
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorTxtBlack));
        textView.setText(name);
        textView.setLayoutParams(linearLayout);
        return textView;
    }

    /**
     * Builds a fixed-height label/value row. Both children use MATCH_PARENT width in a horizontal
     * LinearLayout, so the weights split the negative leftover space: with weight 2 on the label
     * and 1 on the value, a 300px row gives the label 100px and the value 200px.
     */
    public LinearLayout getRelativeLayout(String left, String right) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dp(43.0F)));
        TextView leftText = new TextView(this);
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        textLayoutParams.weight = 2f;
        leftText.setGravity(Gravity.LEFT | Gravity.CENTER);
        leftText.setTextColor(ContextCompat.getColor(this, R.color.colorTxtGray));
        leftText.setTextSize(16);
        leftText.setText(left);
        leftText.setLayoutParams(textLayoutParams);
        linearLayout.addView(leftText);
        // right is split on commas up front, but only the '循环规则' branch uses the pieces.
        String[] strs = right.split(",");
        StringBuffer buffer = new StringBuffer();
        // The rule row uses an EditText made non-focusable, without cursor or background, so it
        // looks like plain text; when executeType is 1 it ignores right and shows '每天'.
        if (TextUtils.equals("循环规则", left)) {
            int executeType = inviteDetail.getExecuteType();
            EditText horizontalText = new EditText(this);
            LinearLayout.LayoutParams horizontalParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            horizontalParams.weight = 1f;
            horizontalText.setGravity(Gravity.RIGHT | Gravity.CENTER);
            horizontalText.setTextColor(ContextCompat.getColor(this, R.color.colorTxtBlack));
            horizontalText.setTextSize(16);
            horizontalText.setSingleLine();
            horizontalText.setLayoutParams(horizontalParams);
            linearLayout.addView(horizontalText);
            horizontalText.setCursorVisible(false);
            horizontalText.setFocusable(false);
            horizontalText.setBackgroundColor(ContextCompat.getColor(this,
                    R.color.transparent));
            // executeType 2 reads each piece as a weekday number, so '1,3' gives '每周一,每周三'; any
            // other type other than 1 reads pieces as month days, so '5,20' gives '每月5号,每月20号'.
            if (executeType == 1) {
                horizontalText.setText("每天");
            } else {
                for (int x = 0; x < strs.length; x++) {
                    String text = strs[x];
                    if (executeType == 2) {
                        // After StringUtil.trimTrailingZeros the text must parse as an integer
                        // from 1 to 7; anything else throws while parsing or indexing
                        // weekDayNames.
                        Integer integer = Integer.valueOf(StringUtil.trimTrailingZeros(text));
                        buffer.append("每");
                        buffer.append(weekDayNames[integer - 1]);
                        if (x != strs.length - 1) buffer.append(",");
                    } else {
                        buffer.append("每月");
                        buffer.append(text);
                        buffer.append("号");
                        if (x != strs.length - 1) buffer.append(",");
                    }
                }
                horizontalText.setText(buffer.toString());
            }
        } else {
            TextView horizontalText = new TextView(this);
            LinearLayout.LayoutParams horizontalParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            horizontalParams.weight = 1f;
            horizontalText.setGravity(Gravity.RIGHT | Gravity.CENTER);
            horizontalText.setTextColor(ContextCompat.getColor(this, R.color.colorTxtBlack));
            horizontalText.setTextSize(16);
            horizontalText.setText(right);
            horizontalText.setSingleLine();
            horizontalText.setLayoutParams(horizontalParams);
            // A '周期' label replaces right with a frequency word for executeType 1, 2 or 3; any
            // other type keeps right as given.
            if (TextUtils.equals("周期", left)) {
                int executeType = inviteDetail.getExecuteType();
                if (executeType == 1) {
                    horizontalText.setText("每天");
                } else if (executeType == 2) {
                    horizontalText.setText("每周");
                } else if (executeType == 3) {
                    horizontalText.setText("每月");
                }
            }
            linearLayout.addView(horizontalText);
        }

        return linearLayout;
    }

    /**
     * Thin full-width divider in colorLine, placed between rows inside a settings card.
     */
    public View getViewLine() {
        View view = new View(this);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        DensityUtil.dp(1.0F));
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.colorLine));
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here: the activity finishes and super.onKeyDown is skipped for this
        // key, while other keys still reach it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    final void closeActivity() {
        finish();
    }

    /**
     * White spacer placed above each table data row, taller than the coloured divider from
     * getViewLine.
     */
    public View getLineView() {
        View view = new View(this);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        DensityUtil.dp(2.0F));
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
        return view;
    }


    /**
     * Rebuilds both tables from scratch: removeAllViews runs first, so repeated calls replace the
     * rows rather than append. Both lists must be non-null.
     */
    public void setCampaignHistory(InviteStatisticsInfoBean.DataBean dataBean) {
        List<InviteStatisticsInfoBean.DisposableDataBean> disposableData = dataBean.getDisposableData();
        List<InviteStatisticsInfoBean.DisposableDataBean> periodData = dataBean.getPeriodData();

        llOnceCampaign.removeAllViews();
        int screenWidth = DensityUtil.screenWidth(this);
        int dp = DensityUtil.dp(66.0F);
        // itemWidth is a third of the screen width left after subtracting DensityUtil.dp(66.0F);
        // for example with screenWidth 1080 and 198 subtracted, itemWidth is 882 / 3 = 294 and row
        // height 294 / 3 = 98.
        int i = (screenWidth - dp);
        int itemWidth = i / 3;
        LinearLayout firstHeader = createCampaignHeader(itemWidth); // 创建表头
        llOnceCampaign.addView(firstHeader);

        // Each data row is preceded by a white spacer; an empty list leaves only the header.
        for (int i1 = 0; i1 < disposableData.size(); i1++) {
            llOnceCampaign.addView(getLineView());
            LinearLayout dataRow = createCampaignRow(disposableData.get(i1), itemWidth); // 创建数据行
            llOnceCampaign.addView(dataRow);
        }


        // The cycle table reuses itemWidth and the same row builder, since period entries share
        // the DisposableDataBean type.
        llCycleCampaign.removeAllViews();
        LinearLayout headerRow = createCampaignHeader(itemWidth); // 创建表头
        llCycleCampaign.addView(headerRow);

        for (int i1 = 0; i1 < periodData.size(); i1++) {
            llCycleCampaign.addView(getLineView());
            LinearLayout dataRow = createCampaignRow(periodData.get(i1), itemWidth); // 创建数据行
            llCycleCampaign.addView(dataRow);
        }

    }

    // 辅助方法：创建表格行
    private LinearLayout createCampaignRow(InviteStatisticsInfoBean.DisposableDataBean item_campaign_table, int itemWidth) {
        // Three cells (time, count, maintenance description), each followed by a white divider;
        // widths match createCampaignHeader so the columns line up, and every cell and divider is
        // itemWidth / 3 tall.
        LinearLayout dataRow = new LinearLayout(this);
        dataRow.setOrientation(LinearLayout.HORIZONTAL);

        // 创建并添加各个列的 TextView
        dataRow.addView(getTextContentView((itemWidth - DensityUtil.dp(20.0F)), itemWidth / 3,
                item_campaign_table.getInviteTime()));
        dataRow.addView(getMindLineView(itemWidth));
        dataRow.addView(getTextContentView((itemWidth - DensityUtil.dp(20.0F)), itemWidth / 3,
                item_campaign_table.getInviteCount() + ""));
        dataRow.addView(getMindLineView(itemWidth));
        dataRow.addView(getTextContentView((itemWidth + DensityUtil.dp(40.0F)), itemWidth / 3,
                item_campaign_table.getMaintainCountDescribe()));
        dataRow.addView(getMindLineView(itemWidth));

        return dataRow;
    }

    // 辅助方法：创建表头
    private LinearLayout createCampaignHeader(int itemWidth) {
        // Header cells follow the same width rule as data rows: the first two columns are
        // itemWidth less DensityUtil.dp(20.0F) and the third is itemWidth plus
        // DensityUtil.dp(40.0F), on a fixed blue fill.
        LinearLayout headerRow = new LinearLayout(this);
        LinearLayout.LayoutParams headRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        headerRow.setLayoutParams(headRowParams);
        String[] headerTexts = {"邀约时间", "邀约人数", "30天内保养人数/比例"};
        for (String text : headerTexts) {
            LinearLayout textLineView = new LinearLayout(this);
            LinearLayout.LayoutParams lineLayoutParams = null;
            // The header text itself picks the width, so renaming either of the first two headings
            // would move it to the wide-column rule.
            if (TextUtils.equals(text, "邀约时间") || TextUtils.equals(text, "邀约人数")) {
                lineLayoutParams = new LinearLayout.LayoutParams(itemWidth - DensityUtil.dp(20.0F), itemWidth / 3);
            } else {
                lineLayoutParams = new LinearLayout.LayoutParams(itemWidth + DensityUtil.dp(40.0F), itemWidth / 3);

            }
            textLineView.setGravity(Gravity.CENTER);
            textLineView.setLayoutParams(lineLayoutParams);
            textLineView.setBackgroundColor(Color.parseColor("#2d85ff"));
            TextView textView = new TextView(this);
            textView.setTextSize(14);
            textView.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            textView.setText(text);
            textLineView.addView(textView);
            headerRow.addView(textLineView);
            // Receives itemWidth like the data rows, so the divider is itemWidth / 3 tall, the same
            // as the header cells.
            headerRow.addView(getMindLineView(itemWidth));
        }
        return headerRow;
    }

    /**
     * Vertical divider of width DensityUtil.dp(2.0F) and height w / 3; callers pass itemWidth so
     * it matches the table cell height.
     */
    public View getMindLineView(int w) {
        View view = new View(this);
        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(DensityUtil.dp(2.0F),
                w / 3);
        view.setLayoutParams(linearLayout);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));

        return view;

    }

    /**
     * Table cell with explicit pixel width and height, centred black text on a light blue fill.
     */
    public TextView getTextContentView(int width, int height, String text) {
        TextView textView = new TextView(this);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        textView.setBackgroundColor(Color.parseColor("#c7dbf6"));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(14);
        textView.setText(text);
        return textView;
    }

    /**
     * Grey fill marking a disabled action button; each call returns a new drawable, so the two
     * buttons never share one instance.
     */
    public RectGradientDrawable getCustomerGradientDrawable() {
        RectGradientDrawable drawable = new RectGradientDrawable();
        drawable.setColor(ContextCompat.getColor(this, R.color.colorTxtGray));
        return drawable;

    }

    /**
     * Call only after binding and after status and taskStatus are read, as onCreate does; because
     * every path sets both buttons, it can be run again after either field changes.
     */
    public void setStatusView() {
        //任务状态为5时禁用两个按钮
        if (taskStatus == 5) {
            tvYaoyueAct.setBackground(getCustomerGradientDrawable());
            tvYaoyueAct.setEnabled(false);
            tvYaoyuePic.setBackground(getCustomerGradientDrawable());
            tvYaoyuePic.setEnabled(false);
            return;
        }
        // Both buttons are reset to enabled with R.drawable.btn first, so a later call does not
        // keep grey styling from an earlier locked or open state.
        tvYaoyueAct.setBackgroundResource(R.drawable.btn);
        tvYaoyueAct.setEnabled(true);
        tvYaoyuePic.setBackgroundResource(R.drawable.btn);
        tvYaoyuePic.setEnabled(true);
        // An open invitation (status 1) can be closed but not edited, so the edit button gets the
        // grey fill and is disabled; any other status leaves editing enabled and labels the toggle
        // '启  动'.
        if (status == 1) {
            tvYaoyuePic.setText("关  闭");
            tvYaoyueAct.setBackground(getCustomerGradientDrawable());
            tvYaoyueAct.setEnabled(false);

        } else {
            tvYaoyuePic.setText("启  动");

        }
    }

}
