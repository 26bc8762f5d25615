/*
 * Shows one reception, chosen by the uid extra, as a header plus three tabs (camera, project and
 * proposal) that all draw into the llContent container. onCreate builds the proposal view and
 * requests the reception. AppQueryCallback uses the response to fill the header and the title
 * badge, and for a returning car it also starts the label, repair-order and history requests.
 * Switching tabs clears llContent and then either rebuilds a view or starts a request whose
 * callback fills it. Clicks and that query's response both set the shared state in currentTab,
 * status, userFlag and carId, and a mileage edit panel uploads a new kilometre value.
 */
package com.torreno.super4s.view.reception;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torreno.super4s.R;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.common.view.CTitle;
import com.torreno.super4s.common.view.EditTextLayout;
import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.net.ApiEndpoints;
import com.torreno.super4s.enity.ReceptionAppQueryFileBean;
import com.torreno.super4s.enity.ReceptionDetailBean;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.JsonUtil;
import com.torreno.super4s.util.KeyboardHeightObserver;
import com.torreno.super4s.util.RectGradientDrawable;
import com.torreno.super4s.util.ToastUtils;
import com.torreno.super4s.view.reception.view.MaintainProposalView;
import com.torreno.super4s.view.reception.view.PhotographView;

import java.util.HashMap;
import java.util.List;

public class ReceptionDetailActivity extends BaseActivity {
    /**
     * Intent extra keys that onCreate reads. IS_NEW_CAR defaults to false when the extra is
     * absent.
     */
    public static String IS_NEW_CAR = "is_new_car";
    /**
     * onActivityResult checks for this request code to pass picked images on to photographView.
     */
    public static int SELECT_IMAGE = 10001;
    public static String UID = "uid";
    private String uid;
    @BindView(R.id.c_title)
    CTitle cTitle;
    /**
     * Each showProposalView call creates a new instance, and AppQueryCallback uses whichever
     * instance is current at that moment.
     */
    MaintainProposalView proposalView;
    @BindView(R.id.et_layout)
    EditTextLayout etLayout;
    private PhotographView photographView;
    /**
     * Set from the reception query through setCenterTextView, so it stays null until that response
     * arrives. It is the car id sent by template selection and the label requests.
     */
    private String carId;
    /**
     * A value of 1 turns the title badge into the high loss risk label. It is only set for
     * returning cars.
     */
    int leaveSymbol;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    private String mileageForecast;
    /**
     * Request code for the template selection screen. A RESULT_OK return reloads the car's labels.
     * Inside onActivityResult the parameter of the same name hides this field.
     */
    private final int requestCode = 10020;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_detail_item)
    LinearLayout llDetailItem;
    @BindView(R.id.ll_detail_item_bottom)
    View llDetailItemBottom;
    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;
    @BindView(R.id.rl_illustration)
    RelativeLayout rlIllustration;
    @BindView(R.id.rl_reception)
    RelativeLayout rlReception;
    public boolean isNewCar;
    @BindView(R.id.tv_camera_add)
    TextView tvCameraAdd;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_licheng)
    TextView tvLicheng;
    @BindView(R.id.tv_project)
    TextView tvProject;
    @BindView(R.id.tv_proposal)
    TextView tvProposal;
    /**
     * status and userFlag come from the latest reception query and stay 0 until it answers. The
     * edit icon shows when userFlag == 1 or status == 0, and both values are passed to
     * PhotographView.
     */
    private int status;
    private int userFlag;
    /**
     * 0 is the camera tab, 1 the project tab and 2 the proposal tab. It starts at 2 because
     * onCreate opens the proposal view.
     */
    private int currentTab = 2;

    /**
     * One handler serves the three tabs and the mileage edit panel. A tab click first returns
     * every tab to normal style. The clicked tab is then bolded and loaded only if it is not
     * already currentTab, so clicking the current tab again does not fetch anything.
     */
    @OnClick({R.id.tv_camera_add, R.id.tv_project, R.id.tv_proposal, R.id.iv_edit, R.id.tv_cancel, R.id.rl_edit, R.id.tv_sure})
    public void clickType(View v) {
        if (v.getId() == R.id.tv_camera_add || v.getId() == R.id.tv_project || v.getId() == R.id.tv_proposal) {
            resetTabStyles();
        }
        if (v.getId() == R.id.tv_camera_add) {
            if (this.currentTab != 0) {
                this.tvCameraAdd.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                switchToCameraTab();
            }
        } else if (v.getId() == R.id.tv_project) {
            if (this.currentTab != 1) {
                this.tvProject.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                switchToProjectTab();
            }
        } else if (v.getId() == R.id.tv_proposal) {
            if (this.currentTab != 2) {
                this.tvProposal.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                switchToProposalTab();
            }
        } else if (v.getId() == R.id.iv_edit) {
            this.rlEdit.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.etLayout.getLayoutParams();
            this.etLayout.getEditText().setPadding(DensityUtil.dpToPx(5.0f), 0, 0, 0);
            layoutParams.height = DensityUtil.dpToPx(40.0f);
            this.etLayout.getEditText().setLayoutParams(layoutParams);
            RectGradientDrawable gradientDrawable = new RectGradientDrawable();
            gradientDrawable.setColor(Color.parseColor("#E7E7E7"));
            gradientDrawable.setCornerRadius(DensityUtil.dpToPx(4.0f));
            this.etLayout.setRlPwdBg(gradientDrawable);
            this.etLayout.setTvPwdTxt("km");
            this.etLayout.setInputType(InputType.TYPE_CLASS_NUMBER);
            this.etLayout.setEditHit("请输入公里数");
            openSoftInput(this.etLayout.getEditText());
            // Watches rlEdit's layout changes and reports them to MileageKeyboardListener.
            KeyboardHeightObserver heightObserver = new KeyboardHeightObserver(this.rlEdit);
            heightObserver.setListener(new MileageKeyboardListener(this));
            this.rlEdit.getViewTreeObserver().addOnGlobalLayoutListener(heightObserver);
        } else if (v.getId() == R.id.tv_cancel || v.getId() == R.id.rl_edit) {
            hideEditPanel();
        } else if (v.getId() == R.id.tv_sure) {
            // The value must be read before hideEditPanel, because that method clears the field.
            // An empty value keeps the panel open and shows a prompt.
            String value = this.etLayout.getTextValue();
            if (TextUtils.isEmpty(value)) {
                ToastUtils.showToast(this.getApplicationContext(), (CharSequence) "请输入公里数");
                return;
            }
            hideEditPanel();
            getReceptionCenterUploadMileage(value);
        }
    }

    /**
     * The two requests keyed by car id show the waiting indicator. The uid-keyed queries below do
     * not.
     */
    public void getCustomerCenterLabelByCarId(String carId) {
        this.showRequestWaiting();
        HashMap<String, Object> paramMap = new HashMap();
        paramMap.put("id", carId);
        ApiEndpoints.queryCustomerLabelsByCar(paramMap, new ReceptionDetailLabelCallback(this));
    }

    public void getDataCenterRepairOrderUnUsedCarId(String carId) {
        this.showRequestWaiting();
        HashMap<String, Object> paramMap = new HashMap();
        paramMap.put("id", carId);
        ApiEndpoints.queryUnusedRepairOrders(paramMap, new ReceptionCampaignHistoryCallback(this));
    }

    /**
     * refresh decides whether a successful response also requests the history list.
     */
    public void getReceptionCenterAppQuery(boolean isRefresh) {
        HashMap<String, Object> hmHashMap = new HashMap();
        hmHashMap.put("uid", this.uid);
        ApiEndpoints.queryReceptions(hmHashMap, new AppQueryCallback(isRefresh));
    }

    public void getReceptionCenterHistory() {
        HashMap<String, Object> hmHashMap = new HashMap();
        hmHashMap.put("uid", this.uid);
        ApiEndpoints.queryHistoryList(hmHashMap, new ReceptionHistoryCallback(this));
    }

    public void getReceptionCenterQueryFile() {
        HashMap<String, Object> hmHashMap = new HashMap();
        hmHashMap.put("uid", this.uid);
        ApiEndpoints.queryFiles(hmHashMap, new ReceptionFileQueryCallback(this));
    }

    /**
     * The kilometre text is sent as typed. The number-only input type set on the field is its only
     * check.
     */
    public void getReceptionCenterUploadMileage(String mileageForecast) {
        HashMap<String, Object> hmHashMap = new HashMap();
        hmHashMap.put("uid", this.uid);
        hmHashMap.put("mileageForecast", mileageForecast);
        ApiEndpoints.uploadMileage(hmHashMap, new MileageUploadCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // photographView stays null until the photos tab has shown files, so earlier results are
        // ignored.
        if ((this.photographView != null) && (requestCode == SELECT_IMAGE) && resultCode == RESULT_OK) {
            this.photographView.handlePickImage(data);
        }
        // The incoming code is compared with the 10020 field, not with the parameter itself.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            getCustomerCenterLabelByCarId(this.carId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reception_detail);
        ButterKnife.bind(this);
        setStatusBarColor(R.color.colorTxtBlack);
        this.cTitle.setTitleBgColor(this.cTitle.textColor);
        this.cTitle.setCTitleTxtColor(this.cTitle.bgColor);
        this.uid = this.getIntent().getStringExtra(UID);
        this.isNewCar = this.getIntent().getBooleanExtra(IS_NEW_CAR, false);
        // The banner keeps a 750:92 aspect ratio at full screen width. For example, a 1080 px wide
        // screen gives 1080 * 92 / 750 = 132 px of height after integer division.
        int width = DensityUtil.getScreenWidth(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.rlIllustration.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width * 92 / 750;
        this.rlIllustration.setLayoutParams(layoutParams);
        // The screen opens on the proposal tab, which matches the starting currentTab of 2.
        this.showProposalView();
    }

    /**
     * Called with the reception response. For a new car the title is just the plate. Otherwise the
     * plate gets a card icon that opens the owner's info, and the car's labels and unused repair
     * orders are requested. On that second path licensePlate must be non-null, because its length
     * places the icon.
     */
    public void setCenterTextView(String licensePlate, String carId, String mileageForecast) {
        this.carId = carId;
        this.mileageForecast = mileageForecast;
        TextView addTxt = this.cTitle.getCenterTextView();
        StringBuffer plateLabel = new StringBuffer();
        if (this.isNewCar) {
            addTxt.setText(licensePlate);
        } else {
            plateLabel.append(licensePlate).append("   ");
            SpannableString spaceStr = new SpannableString(plateLabel.toString());
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon_ming_pian_samll);
            ImageSpan imgSpan = new ImageSpan(this, bitmap);
            // The icon takes the place of the second of the three added spaces. For plate "AB123"
            // (length 5) the text becomes "AB123   " and the span covers index 6, leaving one
            // space on each side of the icon.
            spaceStr.setSpan(imgSpan, licensePlate.length() + 1, licensePlate.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            addTxt.setText(spaceStr);
            addTxt.setOnClickListener(new VehicleOwnerInfoClickListener(this, carId));
            getCustomerCenterLabelByCarId(carId);
            getDataCenterRepairOrderUnUsedCarId(carId);
        }
    }

    /**
     * Clears the content and loads the project parts list. ReceptionProjectCallback receives the
     * result.
     */
    private void switchToProjectTab() {
        this.showRequestWaiting();
        this.refreshContent();
        this.currentTab = 1;
        this.tvProject.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        this.tvProject.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
    }

    /**
     * Rebuilds the proposal view and runs the reception query again with refresh on, so the
     * header, badge, labels and history all load again.
     */
    private void switchToProposalTab() {
        this.showProposalView();
        this.currentTab = 2;
        this.tvProposal.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        this.tvProposal.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
    }

    /**
     * Hides the panel, empties the field so the next open starts blank, and closes the keyboard.
     */
    final void hideEditPanel() {
        this.rlEdit.setVisibility(View.GONE);
        this.etLayout.setEditText("");
        this.closeSoftInput();
    }

    private void loadDataByUid() {
        HashMap<String, Object> paramMap = new HashMap();
        paramMap.put("uid", this.uid);
        ApiEndpoints.queryParts(paramMap, new ReceptionProjectCallback(this));
    }

    /**
     * Sets all three tabs back to grey text, the page background and normal weight. Each switch
     * method then highlights its own tab.
     */
    private void resetTabStyles() {
        this.tvCameraAdd.setTextColor(ContextCompat.getColor(this, R.color.colorBlack9));
        this.tvCameraAdd.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBg));
        this.tvProject.setTextColor(ContextCompat.getColor(this, R.color.colorBlack9));
        this.tvProject.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBg));
        this.tvProposal.setTextColor(ContextCompat.getColor(this, R.color.colorBlack9));
        this.tvProposal.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBg));
        this.tvProposal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        this.tvProject.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        this.tvCameraAdd.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    private void refreshContent() {
        this.llContent.removeAllViews();
        this.loadDataByUid();
    }

    /**
     * The waiting indicator shows while the file query runs. llContent is not cleared here, only
     * later in showPhotographs.
     */
    private void switchToCameraTab() {
        this.showRequestWaiting();
        this.currentTab = 0;
        this.tvCameraAdd.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        this.tvCameraAdd.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
        this.getReceptionCenterQueryFile();
    }

    /**
     * For a new car the detail rows stay hidden, and the proposal view is created but never added
     * to llContent, yet AppQueryCallback still uses it to format the mileage. A new car then moves
     * on to the camera tab.
     */
    private void showProposalView() {
        this.llContent.removeAllViews();
        this.proposalView = new MaintainProposalView(this);
        this.proposalView.setClickListener(new ProposalActionListener());
        if (this.isNewCar) {
            this.llDetailItem.setVisibility(View.GONE);
            this.llDetailItemBottom.setVisibility(View.GONE);
        } else {
            this.llDetailItem.setVisibility(View.VISIBLE);
            this.llContent.addView(this.proposalView);
            this.llDetailItemBottom.setVisibility(View.VISIBLE);
        }
        this.getReceptionCenterAppQuery(true);
        if (this.isNewCar) {
            this.switchToCameraTab();
        }
    }

    /**
     * Replaces the content with a new photo view built from the current uid, status and userFlag,
     * so it reflects the last reception response. Setting photographView also lets
     * onActivityResult pass image results to it.
     */
    final void showPhotographs(List<ReceptionAppQueryFileBean.DataBean> dataList) {
        this.llContent.removeAllViews();
        this.photographView = new PhotographView(this, this.llContent, this.uid, this.status, this.userFlag);
        this.photographView.addToParent();
        this.photographView.showFiles(dataList);
    }

    /**
     * A non-static inner class, so it reads and writes the activity's fields directly.
     */
    public class AppQueryCallback implements ApiCallback {
        private boolean refresh;

        public AppQueryCallback(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        public void onError(Throwable throwable) {
        }

        /**
         * A response whose code differs from ApiClient.successCode is dropped without changing
         * anything.
         */
        @Override
        public void onSuccess(String result) {
            ReceptionDetailBean model = JsonUtil.getInstance().fromJson(result, ReceptionDetailBean.class);
            if (TextUtils.equals(model.getCode(), ApiClient.successCode)) {
                ReceptionDetailBean.DataBean dataBean = model.getData();
                ReceptionDetailActivity.this.status = dataBean.getStatus();
                ReceptionDetailActivity.this.userFlag = dataBean.getUserFlag();
                if (TextUtils.isEmpty(dataBean.getMileageForecast())) {
                    ReceptionDetailActivity.this.tvCompany.setVisibility(View.GONE);
                } else {
                    ReceptionDetailActivity.this.tvCompany.setVisibility(View.VISIBLE);
                }
                // Sets carId and, for a returning car, starts the label and repair-order requests.
                ReceptionDetailActivity.this.setCenterTextView(dataBean.getPlateId(), dataBean.getCarId(), dataBean.getMileageForecast());
                if (ReceptionDetailActivity.this.userFlag == 1 || ReceptionDetailActivity.this.status == 0) {
                    ReceptionDetailActivity.this.ivEdit.setVisibility(View.VISIBLE);
                } else {
                    ReceptionDetailActivity.this.ivEdit.setVisibility(View.GONE);
                }
                ReceptionDetailActivity.this.tvLicheng.setText(ReceptionDetailActivity.this.proposalView.formatMileage(dataBean.getMileageForecast()));
                TextView rightTxtView = ReceptionDetailActivity.this.cTitle.getRightTextView();
                // The badge is a 77 x 22 dp pill. Its 11 dp corner radius is half the height, so
                // the ends are fully round.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(77.0f), DensityUtil.dpToPx(22.0f));
                GradientDrawable gradientDrawable = new RectGradientDrawable();
                gradientDrawable.setCornerRadius(DensityUtil.dpToPx(11.0f));
                rightTxtView.setTextSize(12.0f);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                rightTxtView.setLayoutParams(params);
                rightTxtView.setGravity(Gravity.CENTER);
                // A new car shows a green first-visit badge and stops here, skipping the loss-risk
                // badge, the proposal data, the history and the current mileage.
                if (ReceptionDetailActivity.this.isNewCar) {
                    gradientDrawable.setColor(ContextCompat.getColor(rightTxtView.getContext(), R.color.colorGreen));
                    rightTxtView.setText("初次进站");
                    rightTxtView.setBackground(gradientDrawable);
                    return;
                }
                ReceptionDetailActivity.this.leaveSymbol = dataBean.getLeaveSymbol();
                if (ReceptionDetailActivity.this.leaveSymbol == 1) {
                    gradientDrawable.setColor(ContextCompat.getColor(ReceptionDetailActivity.this.getApplicationContext(), R.color.colorRed));
                    rightTxtView.setText("高流失风险");
                } else {
                    gradientDrawable.setColor(ContextCompat.getColor(ReceptionDetailActivity.this.getApplicationContext(), R.color.colorPrimary));
                    rightTxtView.setText("无流失风险");
                    // The no-risk badge is made INVISIBLE rather than GONE, so it still takes up
                    // its space in the title.
                    rightTxtView.setVisibility(View.INVISIBLE);
                }
                rightTxtView.setBackground(gradientDrawable);
                ReceptionDetailActivity.this.proposalView.setReceptionDetailBean(dataBean);
                // History loads only on refresh calls, and showProposalView always passes true.
                if (this.refresh) {
                    ReceptionDetailActivity.this.getReceptionCenterHistory();
                }
                if (ReceptionDetailActivity.this.proposalView != null) {
                    ReceptionDetailActivity.this.proposalView.setCurrentKm(dataBean.getMileageForecast());
                }
            }
        }
    }

    /**
     * The add and reception actions both open template selection for the current carId under
     * requestCode. Checkout switches to the project tab the same way a tab click does, but without
     * checking currentTab.
     */
    public class ProposalActionListener implements MaintainProposalView.ClickListener {
        @Override
        public void onAddClick() {
            Intent bottomDialogIntent = new Intent(ReceptionDetailActivity.this, MastSelectTemplateActivity.class);
            bottomDialogIntent.putExtra(MastSelectTemplateActivity.CAR_ID, ReceptionDetailActivity.this.carId);
            ReceptionDetailActivity.this.startActivityForResult(bottomDialogIntent, requestCode);
        }

        @Override
        public void onCheckoutClick() {
            ReceptionDetailActivity.this.resetTabStyles();
            ReceptionDetailActivity.this.tvProject.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ReceptionDetailActivity.this.switchToProjectTab();
        }

        @Override
        public void onReceptionClick() {
            Intent bottomDialogIntent = new Intent(ReceptionDetailActivity.this, MastSelectTemplateActivity.class);
            bottomDialogIntent.putExtra(MastSelectTemplateActivity.CAR_ID, ReceptionDetailActivity.this.carId);
            ReceptionDetailActivity.this.startActivityForResult(bottomDialogIntent, requestCode);
        }
    }
}
