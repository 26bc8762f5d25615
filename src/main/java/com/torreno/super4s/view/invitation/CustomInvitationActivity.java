/*
 * Builds and saves a custom invitation from five configurable labels, each shown as a tappable
 * row. onCreate either fills default request parameters or, when an existing invitation arrives as
 * JSON, copies its fields into inviteParams and marks its labels as configured. Tapping a row
 * opens a sub-screen under one request code. onActivityResult writes the returned value into
 * inviteParams and labelValueMap, checks which required labels are still missing, and rebuilds the
 * rows. inviteParams is the one shared map that the sub-screens, the preview dialog and the save
 * and update requests all read.
 */
package com.torreno.super4s.view.invitation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torreno.super4s.R;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.common.dialog.CountDownInviteDialg;
import com.torreno.super4s.common.dialog.CustomDialog;
import com.torreno.super4s.common.dialog.PreviewInviteDialg;
import com.torreno.super4s.common.view.CTitle;
import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.net.ApiEndpoints;
import com.torreno.super4s.enity.BaseBean;
import com.torreno.super4s.enity.CustomerCenterColumnBean;
import com.torreno.super4s.enity.InviteCenterQueryBean;
import com.torreno.super4s.enity.SpeechBean;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.JsonUtil;
import com.torreno.super4s.util.LogUtil;
import com.torreno.super4s.util.RectGradientDrawable;
import com.torreno.super4s.util.RefreshConstants;
import com.torreno.super4s.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomInvitationActivity extends BaseActivity {

    /**
     * Intent extra key for an existing invitation passed as JSON; an empty or missing value means
     * a new invitation is being created.
     */
    public static String CUSTOMER_JSON = "customer_json";
    @BindView(R.id.c_title)
    CTitle cTitle;
    @BindView(R.id.ll_customer)
    LinearLayout llCustomer;
    @BindView(R.id.tv_yaoyue_pic)
    TextView tvYaoyuePic;
    @BindView(R.id.tv_yaoyue_act)
    TextView tvYaoyueAct;
    /**
     * Gives both the on-screen row order and the keys of labelValueMap; the same strings are
     * compared in the click listener and in onActivityResult, so renaming one means changing every
     * comparison.
     */
    String[] labels = {"基础设置", "活动人群", "关联优惠项目", "关联配件", "沟通方式和话术"};
    @BindView(R.id.iv_customer_header)
    ImageView ivCustomerHeader;
    /**
     * 存标签和他的值的关系
     */
    private HashMap<String, Object> labelValueMap;

    //存请求参数
    Map<String, Object> inviteParams = new HashMap<>();
    /**
     * Tag of the last tapped row; onActivityResult uses it to decide which parameter the returned
     * result belongs to.
     */
    private String selectedLabel = "";
    private String customerGroupName;
    private String repairItemName;
    private String partItemNames;
    private String inviteType;
    /**
     * Every sub-screen is launched with this same code, so results are told apart by
     * selectedLabel, not by the code.
     */
    private final int requestCode = 10001;

    String customerJson;
    /**
     * While this map is empty, the preview button queries the columns instead of showing the
     * preview.
     */
    HashMap<String, String> labelTextMap = new HashMap<>();

    List<CustomerCenterColumnBean.DataBean> customerColumns = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_invitation);
        ButterKnife.bind(this);
        // Passed on to the crowd and basic-settings sub-screens, and compared with CUSTOM_TYPE
        // when the row badges are drawn.
        inviteType = getIntent().getStringExtra(EditCustomerInviteActivity.INVITE_TYPE);
        LogUtil.log("inviteType",inviteType);
        setStatusBarColor(R.color.colorTxtBlack);
        // The colours are swapped: the title background takes the title's text colour and the text
        // takes its background colour.
        cTitle.setTitleBgColor(cTitle.textColor);
        cTitle.setCTitleTxtColor(cTitle.bgColor);
        cTitle.setOnBackBtnClick(new CustomInvitationCloseClickListener(this));
        cTitle.setCustomerTitle("自定义邀约");
        // Both action buttons start disabled; fillInviteData, or a result in onActivityResult that
        // leaves no required label unset, enables them.
        tvYaoyuePic.setEnabled(false);
        tvYaoyueAct.setEnabled(false);

        // The header keeps a 680:300 ratio; for example, a width of 1020 px gives 1020 * 300 / 680
        // = 450 px, and integer division truncates any remainder.
        int widthPixels = DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(20);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivCustomerHeader.getLayoutParams();
        params.width = widthPixels;
        //宽高像素 680*300
        params.height = (widthPixels * 300) / 680;
        ivCustomerHeader.setLayoutParams(params);

        customerJson = getIntent().getStringExtra(CUSTOMER_JSON);
        // Must run before fillInviteData, which writes into labelValueMap, and before initView,
        // which reads it.
        initLabelValueMap();
        if (TextUtils.isEmpty(customerJson)) {
            // Defaults for a new invitation. The three id keys start as empty strings, so the
            // click listener passes an empty GROUP_ID instead of none.
            inviteParams.put("inviteType", "2");
            inviteParams.put("inviteName", "");
            inviteParams.put("filterType", "0");
            inviteParams.put("sendType", "1");
            inviteParams.put("partItemDescId", "");
            inviteParams.put("repairItemDescId", "");
            inviteParams.put("customerGroupId", "");
        } else {
            //编辑已有邀约
            InviteCenterQueryBean.DataBean bean = JsonUtil.getInstance().fromJson(customerJson, InviteCenterQueryBean.DataBean.class);
            cTitle.setCustomerTitle(bean.getInviteName());
            fillInviteData(bean);
        }
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After a successful save, returning false skips the base class handling, so the back key
        // no longer closes the screen through this method.
        if (keyCode == KeyEvent.KEYCODE_BACK && saveSucceeded) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Copies every field of an existing invitation into the request map and joins the part ids and
     * part names with commas. It marks the labels that have values as configured and enables both
     * buttons.
     */
    private void fillInviteData(InviteCenterQueryBean.DataBean bean) {
        inviteParams.put("lastExecuteTime", bean.getLastExecuteTime());
        inviteParams.put("createTime", bean.getCreateTime());
        inviteParams.put("createUser", bean.getCreateUser());
        inviteParams.put("customerGroupId", bean.getCustomerGroupId());
        inviteParams.put("customerGroupName", bean.getCustomerGroupName());
        inviteParams.put("endDate", bean.getEndDate());
        inviteParams.put("executeDate", bean.getExecuteDate());
        inviteParams.put("executeType", bean.getExecuteType());
        inviteParams.put("filterType", bean.getFilterType());
        inviteParams.put("inviteName", bean.getInviteName());
        inviteParams.put("inviteType", bean.getInviteType());
        inviteParams.put("uid", bean.getUid());
        inviteParams.put("taskStatus", bean.getTaskStatus());
        inviteParams.put("status", bean.getStatus());
        inviteParams.put("startDate", bean.getStartDate());
        inviteParams.put("sendType", bean.getSendType());
        inviteParams.put("sendTypeName", bean.getSendTypeName());

        List<SpeechBean> speechBeans = bean.getSpeech();
        inviteParams.put("speech", speechBeans);
        inviteParams.put("sendTime", bean.getSendTime());
        inviteParams.put("repairItemDescId", bean.getRepairItemDescId());
        inviteParams.put("sendDateTime", bean.getSendDateTime());

        customerGroupName = bean.getCustomerGroupName();
        repairItemName = bean.getRepairItemDescName();

        List<InviteCenterQueryBean.PartItemDescIdBean> partItemDescIds = bean.getPartItemDescId();
        // The part list must be non-null here; an empty list leaves partItemDescId out of
        // inviteParams and the parts label unset.
        if (partItemDescIds.size() > 0) {
            String s = "";
            String name = "";
            for (InviteCenterQueryBean.PartItemDescIdBean itemDescIdBean : partItemDescIds) {
                // The first item starts both strings and later items are appended after a comma;
                // for example, uids "7" and "9" give "7,9", and their categories are joined in the
                // same order.
                if (TextUtils.isEmpty(s)) {
                    s = itemDescIdBean.getUid();
                    name = itemDescIdBean.getPartCategory();
                } else {
                    s = s + "," + itemDescIdBean.getUid();
                    name = name + "," + itemDescIdBean.getPartCategory();
                }
            }
            partItemNames = name;
            labelValueMap.put("关联配件", s);
            inviteParams.put("partItemDescId", s);
        }
        //填充基础设置的值
        labelValueMap.put("基础设置", JsonUtil.getInstance().toJson(labelValueMap));
        // Stored even when the group id is null, in which case the crowd row stays unconfigured.
        labelValueMap.put("活动人群", bean.getCustomerGroupId());
        if (!TextUtils.isEmpty(bean.getRepairItemDescId())) {
            labelValueMap.put("关联优惠项目", bean.getRepairItemDescId());
        }
        if (bean.getSpeech() != null && bean.getSpeech().size() > 0) {
            labelValueMap.put("沟通方式和话术", bean.getSpeech());
        }
        tvYaoyuePic.setBackgroundResource(R.drawable.btn);
        tvYaoyueAct.setBackgroundResource(R.drawable.btn);
        tvYaoyuePic.setEnabled(true);
        tvYaoyueAct.setEnabled(true);
    }

    /**
     * Rebuilds all five rows from scratch on each call; a row whose labelValueMap value is
     * non-null gets a badge to the right of its text.
     */
    private void initView() {
        int width = DensityUtil.getScreenWidth(this);
        //先清楚原来的，再加新的
        llCustomer.removeAllViews();
        for (int i = 0; i < labels.length; i++) {
            Object s = labelValueMap.get(labels[i]);
            RelativeLayout relativeLayout = new RelativeLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.width = width;
            params.height = DensityUtil.dip2px(75);
            relativeLayout.setLayoutParams(params);
            TextView textView = new TextView(this);
            RelativeLayout.LayoutParams ntextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setLayoutParams(ntextParams);
            ntextParams.leftMargin = DensityUtil.dip2px(20);
            ntextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(16);
            // Gives the text an id so the badge can be placed RIGHT_OF it; each row is its own
            // RelativeLayout, so the repeated id is resolved only within one row.
            textView.setId(R.id.circleImg);
            textView.setText(labels[i]);
            textView.setTextColor(ContextCompat.getColor(this, R.color.colorTxtBlack));
            relativeLayout.addView(textView);

            ImageView img = new ImageView(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(16), DensityUtil.dip2px(16));
            layoutParams.rightMargin = DensityUtil.dip2px(20);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            img.setLayoutParams(layoutParams);
            img.setImageResource(R.mipmap.right_arraw);
            relativeLayout.addView(img);

            // The tag carries the label text that LabelClickListener reads to decide which
            // sub-screen to open.
            relativeLayout.setTag(labels[i]);

            //已配置的标签显示提示
            if (s != null) {
                TextView instructions = new TextView(this);
                RelativeLayout.LayoutParams layoutParamsInstruction = new RelativeLayout.LayoutParams(DensityUtil.dip2px(52), DensityUtil.dip2px(20));
                layoutParamsInstruction.addRule(RelativeLayout.RIGHT_OF, textView.getId());
                layoutParamsInstruction.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParamsInstruction.leftMargin = DensityUtil.dip2px(10);

                RectGradientDrawable gradientDrawable = new RectGradientDrawable();
                gradientDrawable.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
                gradientDrawable.setCornerRadius(DensityUtil.dip2px(10));

                instructions.setGravity(Gravity.CENTER);
                instructions.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
                instructions.setTextSize(12);
                instructions.setBackground(gradientDrawable);

                //判断邀约类型
                if(TextUtils.equals(inviteType,EditCustomerInviteActivity.CUSTOM_TYPE)&&TextUtils.equals(labels[i],"活动人群")){
                    instructions.setText("不可修改");
                    layoutParamsInstruction.width = DensityUtil.dip2px(70);
                }else{
                    instructions.setText("已配置");
                }
                instructions.setLayoutParams(layoutParamsInstruction);
                relativeLayout.addView(instructions);
            }
            relativeLayout.setOnClickListener(new LabelClickListener());
            llCustomer.addView(relativeLayout);
            relativeLayout.setBackgroundResource(R.mipmap.invitation_bg_label);
        }
    }


    /**
     * Sends a tapped row to its sub-screen and passes the current ids from inviteParams as
     * GROUP_ID. Only the crowd and basic-settings launches also receive inviteType.
     */
    public class LabelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Stored before launching so that onActivityResult can tell which label the result
            // belongs to.
            selectedLabel = v.getTag().toString();
            if (TextUtils.equals(selectedLabel, "关联优惠项目") || TextUtils.equals(selectedLabel, "活动人群") || TextUtils.equals(selectedLabel, "关联配件")) {
                Intent intent = new Intent(CustomInvitationActivity.this, RelationDiscountActivity.class);
                intent.putExtra(RelationDiscountActivity.TITLE, selectedLabel);
                if (TextUtils.equals(selectedLabel, "关联优惠项目")) {
                    Object repairItemDescIds = inviteParams.get("repairItemDescId");
                    if (null != repairItemDescIds) {
                        intent.putExtra(RelationDiscountActivity.GROUP_ID, repairItemDescIds.toString());
                    }
                } else if (TextUtils.equals(selectedLabel, "活动人群")) {
                    Object customerGroupIds = inviteParams.get("customerGroupId");
                    intent.putExtra(EditCustomerInviteActivity.INVITE_TYPE,inviteType);
                    if (null != customerGroupIds) {
                        intent.putExtra(RelationDiscountActivity.GROUP_ID, customerGroupIds.toString());
                    }
                } else if (TextUtils.equals(selectedLabel, "关联配件")) {
                    Object automobileIds = inviteParams.get("partItemDescId");
                    if (null != automobileIds) {
                        intent.putExtra(RelationDiscountActivity.GROUP_ID, automobileIds.toString());
                    }
                }
                startActivityForResult(intent, requestCode);
            } else if (TextUtils.equals(selectedLabel, "沟通方式和话术")) {
                Intent intent = new Intent(CustomInvitationActivity.this, CommunicationStyleActivity.class);
                Object speechBeans = inviteParams.get("speech");
                if (null != speechBeans) {
                    // Sent as JSON; the value is whatever list fillInviteData or onActivityResult
                    // last stored under "speech".
                    intent.putExtra(CommunicationStyleActivity.GSON, JsonUtil.getInstance().toJson(speechBeans));
                }
                startActivityForResult(intent, requestCode);
            } else if (TextUtils.equals(selectedLabel, "基础设置")) {
                Intent intent = new Intent(CustomInvitationActivity.this, BasicsInviteActivity.class);
                // The basic-settings screen receives the whole request map as JSON, and its result
                // replaces that map in onActivityResult.
                intent.putExtra(BasicsInviteActivity.HASPMAP_JSON, JsonUtil.getInstance().toJson(inviteParams));
                intent.putExtra(EditCustomerInviteActivity.INVITE_TYPE,inviteType);
                startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * Set by SaveResultCallback when the server returns the success code and read by onKeyDown;
     * nothing here resets it.
     */
    boolean saveSucceeded = false;

    @OnClick({R.id.tv_yaoyue_pic, R.id.tv_yaoyue_act})
    public void clickLabel(View view) {
        // The first preview tap triggers the column query; later taps show the preview directly
        // from the cached labelTextMap.
        if (view.getId() == R.id.tv_yaoyue_pic) {
            //先判断数据是否已经加载
            if (labelTextMap.size() == 0) {
                getCustomerCenterColumn();
            } else {
                showPreviewDialog();
            }
        } else if (view.getId() == R.id.tv_yaoyue_act) {
            showSaveConfirmDialog("立即执行邀约活动");
        }
    }

    /**
     * 弹出预览信息
     */
    final void showPreviewDialog() {
        PreviewInviteDialg previewInviteDialg = new PreviewInviteDialg(this);
        previewInviteDialg.show();
        // The dialog is shown before its items are filled; any missing group, repair or part name
        // is shown as a placeholder text.
        previewInviteDialg.fillSpeechItems(inviteParams, TextUtils.isEmpty(customerGroupName) ? "暂无" : customerGroupName,
                TextUtils.isEmpty(repairItemName) ? "暂无" : repairItemName,
                (TextUtils.isEmpty(partItemNames) ? "暂无" : partItemNames), labelTextMap);
    }

    /**
     * Maps every label to null, so no row counts as configured until a value is stored for it.
     */
    public void initLabelValueMap() {
        HashMap<String, Object> labelValueMap = new HashMap<>();
        for (String label : labels) {
            labelValueMap.put(label, null);
        }
        this.labelValueMap = labelValueMap;
    }

    private void showSaveConfirmDialog(String text) {
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.show();
        customDialog.setButtonTexts("取消", "确定");
        customDialog.setNoteText("邀约保存");
        customDialog.setContentGravity(8);
        customDialog.setListener(new CustomInvitationDialogListener(this));
    }

    public void getCustomerCenterColumn() {
        // Sends an empty parameter map; the callback is given this activity.
        HashMap<String, Object> parameters = new HashMap<>();
        ApiEndpoints.queryCustomerColumns(parameters, new CustomInvitationColumnCallback(this));
    }

    /**
     * 保存邀约活动
     */
    public void getInviteCenterSave() {
        // The waiting indicator shown here is hidden in both the error and the success branch of
        // SaveResultCallback.
        showRequestWaiting();
        ApiEndpoints.saveInvite(inviteParams, new SaveResultCallback());
    }


    public void getInviteCenterUpdate() {
        showRequestWaiting();
        ApiEndpoints.updateInvite(inviteParams, new SaveResultCallback());
    }

    /**
     * Handles both save and update. When the response code matches the success code, it shows a
     * countdown dialog, sets saveSucceeded and posts invitationRefresh on EventBus. For any other
     * code it shows the server message as a toast.
     */
    public class SaveResultCallback implements ApiCallback {
        final CustomInvitationActivity activity = CustomInvitationActivity.this;

        @Override
        public void onError(Throwable t) {
            tryHideRequestWaiting();
        }

        @Override
        public void onSuccess(String response) {
            tryHideRequestWaiting();
            BaseBean baseBean = JsonUtil.getInstance().fromJson(response, BaseBean.class);
            if (TextUtils.equals(baseBean.getCode(), ApiClient.successCode)) {
                CountDownInviteDialg countDownInviteDialg = new CountDownInviteDialg(CustomInvitationActivity.this);
                countDownInviteDialg.show();
                saveSucceeded = true;
                EventBus.getDefault().post(RefreshConstants.invitationRefresh);
                countDownInviteDialg.setHeadText("邀约活动已保存\n回到邀约列表页面查看活动详情");
                countDownInviteDialg.setFinishListener(new InvitationFinishListener(this));
            } else {
                ToastUtils.showToast(getApplicationContext(), (CharSequence) baseBean.getMessage());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code, or with a cancel, leave every piece of state
        // unchanged.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // The "result" extra holds an id string for the selector labels or a whole map for
            // basic settings, and it is stored into labelValueMap for every label.
            String jsonValue = data.getStringExtra("result");
            if (TextUtils.equals("沟通方式和话术", selectedLabel)) {
                // Holds up to two speech entries, one per extra; an absent or empty extra is
                // skipped, so the list can have zero, one or two items.
                List<SpeechBean> speechBeans = new ArrayList<>();
                String gsonSpeech1 = data.getStringExtra(CommunicationStyleActivity.SPEECH_BEANS1);
                if (!TextUtils.isEmpty(gsonSpeech1)) {
                    SpeechBean speechBean = JsonUtil.getInstance().fromJson(gsonSpeech1, SpeechBean.class);
                    speechBeans.add(speechBean);
                }
                String gsonSpeech2 = data.getStringExtra(CommunicationStyleActivity.SPEECH_BEANS2);
                if (!TextUtils.isEmpty(gsonSpeech2)) {
                    SpeechBean speechBean = JsonUtil.getInstance().fromJson(gsonSpeech2, SpeechBean.class);
                    speechBeans.add(speechBean);
                }
                inviteParams.put("speech", speechBeans);
            } else if (TextUtils.equals(selectedLabel, "关联优惠项目")) {
                repairItemName = data.getStringExtra("name");
                inviteParams.put("repairItemDescId", jsonValue);
            } else if (TextUtils.equals(selectedLabel, "活动人群")) {
                customerGroupName = data.getStringExtra("name");
                inviteParams.put("customerGroupId", jsonValue);
            } else if (TextUtils.equals(selectedLabel, "关联配件")) {
                partItemNames = data.getStringExtra("name");
                inviteParams.put("partItemDescId", jsonValue);
            } else if (TextUtils.equals(selectedLabel, "基础设置")) {
                // Replaces the whole request map, so a key set by another label keeps its value
                // only if the returned JSON contains it.
                inviteParams = JsonUtil.getInstance().fromJson(jsonValue, Map.class);
            }
            // For the speech label, the stored value is also the "result" extra, so that row
            // counts as configured only when this extra is non-null.
            labelValueMap.put(selectedLabel, jsonValue);
            LogUtil.log("requestHasp", JsonUtil.getInstance().toJson(labelValueMap));
            //关联配件和关联优惠项目可不配置，其余标签未配置时按钮不可用
            boolean flag = false;
            for (String label : labels) {
                if (labelValueMap.get(label) == null && !flag) {
                    if (!TextUtils.equals(label, "关联配件") && !TextUtils.equals(label, "关联优惠项目")) {
                        flag = true;
                    }
                }
            }
            if (flag) {
                tvYaoyuePic.setBackgroundResource(R.drawable.btn_disable);
                tvYaoyueAct.setBackgroundResource(R.drawable.btn_disable);
                tvYaoyuePic.setEnabled(false);
                tvYaoyueAct.setEnabled(false);
            } else {
                tvYaoyuePic.setBackgroundResource(R.drawable.btn);
                tvYaoyueAct.setBackgroundResource(R.drawable.btn);
                tvYaoyuePic.setEnabled(true);
                tvYaoyueAct.setEnabled(true);
            }
            // Rebuilds the rows so the badges reflect the updated labelValueMap.
            initView();
        }
    }
}
