/*
 * Lets the user pick SMS, phone or both as the way to reach customers, write a script for each,
 * and hand the result back to the caller as JSON. onCreate restores earlier beans from the GSON
 * extra and marks their rows. Tapping a row flips its tag between 0 and 1, and initItemView then
 * rebuilds one card per selected row through createItemView. Each card's EditText copies its text
 * into smsSpeech or phoneSpeech through SpeechTextWatcher, and its template button opens
 * SelectTemplateActivity, whose result onActivityResult turns into a fresh bean. disableBtn reruns
 * after every such change; on confirm, display names are mapped back to variables through
 * columnList and the beans go out as result extras.
 */
package com.torreno.super4s.view.invitation;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torreno.super4s.R;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.common.view.CTitle;
import com.torreno.super4s.net.ApiEndpoints;
import com.torreno.super4s.enity.CustomerCenterColumnBean;
import com.torreno.super4s.enity.SpeechBean;
import com.torreno.super4s.enity.SpeechQueryBean;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.JsonUtil;
import com.torreno.super4s.util.LogUtil;
import com.torreno.super4s.util.RectGradientDrawable;
import com.torreno.super4s.util.StringUtil;
import com.torreno.super4s.util.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommunicationStyleActivity extends BaseActivity {
    @BindView(R.id.c_title)
    CTitle cTitle;
    @BindView(R.id.iv_select_sms)
    ImageView ivSelectSms;
    @BindView(R.id.iv_select_phone)
    ImageView ivSelectPhone;
    /**
     * Its tag holds the selection state, 1 for selected and 0 for not. clickSelectType and
     * initItemView read it back through toString, so an Integer tag and a String tag both work.
     */
    @BindView(R.id.ll_sms)
    LinearLayout llSms;
    /**
     * Uses the same 0/1 tag convention as llSms, here for the phone row.
     */
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    /**
     * Holds the rebuilt cards. initItemView clears it and re-adds the phone card first, then the
     * SMS card.
     */
    @BindView(R.id.ll_item)
    LinearLayout llItem;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Each points at the EditText of the latest card of its kind. clickSelectType reads it only
     * while the matching bean is non-null.
     */
    private EditText smsInput;
    private EditText phoneInput;
    /**
     * Non-null only while a phone card exists, because initItemView nulls it before every rebuild.
     */
    private EditText completeTimeInput;
    private LinearLayout smsItemLayout;
    private LinearLayout phoneItemLayout;
    /**
     * Null means that channel is not selected. Deselecting a row nulls its bean, so its text is
     * discarded.
     */
    private SpeechBean smsSpeech;
    private SpeechBean phoneSpeech;
    private String speechJson;
    /**
     * Passed to StringUtil.replacePlaceholders whenever a card shows stored content.
     */
    HashMap<String, String> variableMap = new HashMap<>();

    HashMap<String, String> valueCache = new HashMap<>();
    /**
     * Display-name and variable pairs that getDelSpeechContentValue uses on confirm. While the
     * list is empty, content passes through unchanged.
     */
    List<CustomerCenterColumnBean.DataBean> columnList = new ArrayList<>();

    /**
     * Records which card opened the template picker, because onActivityResult reads only the
     * template JSON from the result.
     */
    private boolean fromPhoneTemplate = false;

    /**
     * Request code for the template picker; onActivityResult ignores results with any other code.
     */
    private final int selectRequestCode = 10001;
    /**
     * Extra key for the incoming JSON list of SpeechBean. SPEECH_BEANS1 and SPEECH_BEANS2 are the
     * outgoing keys for the SMS and phone beans.
     */
    public static String GSON = "gson";
    public static String SPEECH_BEANS1 = "speech_beans1";
    public static String SPEECH_BEANS2 = "speech_beans2";

    /**
     * Disables the button first and re-enables it only when at least one channel is selected and
     * every selected channel has non-empty text. Example: SMS selected with text and phone
     * selected but empty returns at the phone check, so the button stays disabled.
     */
    private void disableBtn() {
        tvSure.setBackgroundResource(R.drawable.btn_disable);
        tvSure.setEnabled(false);

        // Nothing is selected, so the button stays disabled.
        if(smsSpeech == null && phoneSpeech == null) {
            return;
        }

        // An SMS channel that is selected but empty also keeps the button disabled.
        if(smsSpeech != null && TextUtils.isEmpty(smsSpeech.getSpeechContent())) {
            return;
        }

        // A chosen phone item with no text keeps the button disabled as well, whatever the day
        // count.
        if(phoneSpeech != null && TextUtils.isEmpty(phoneSpeech.getSpeechContent())) {
            return;
        }

        tvSure.setBackgroundResource(R.drawable.btn);
        tvSure.setEnabled(true);
    }

    @OnClick({R.id.ll_sms, R.id.ll_phone, R.id.tv_sure})
    public void clickSelectType(View view) {
        if (view.getId() == R.id.ll_sms) {
            int selectState = Integer.valueOf(view.getTag().toString());

            // Copies the current text into the bean before the cards are rebuilt, so the new
            // EditText can be refilled from it.
            if (smsInput != null && smsSpeech != null) {
                smsSpeech.setSpeechContent(smsInput.getText().toString());
            }

            // Tag 1 means the row is selected, so this tap deselects it. Dropping the bean means
            // that selecting it again starts with empty text.
            if (selectState == 1) {
                ivSelectSms.setVisibility(View.GONE);
                llSms.setTag(0);
                smsSpeech = null;
            } else {
                ivSelectSms.setVisibility(View.VISIBLE);
                llSms.setTag(1);
                // Creates an empty bean only when none exists.
                if(smsSpeech == null) {
                    smsSpeech = new SpeechBean();
                }
            }

            // Rebuilds the cards for the new selection, then rechecks the button.
            initItemView();
            disableBtn();
        } else if (view.getId() == R.id.ll_phone) {
            // Saves the phone text for the same reason as the SMS branch above.
            if (phoneInput != null && phoneSpeech != null) {
                phoneSpeech.setSpeechContent(phoneInput.getText().toString());
            }

            int selectState = Integer.valueOf(view.getTag().toString());
            if (selectState == 1) {
                ivSelectPhone.setVisibility(View.GONE);
                llPhone.setTag(0);
                phoneSpeech = null;
            } else {
                ivSelectPhone.setVisibility(View.VISIBLE);
                llPhone.setTag(1);
                if(phoneSpeech == null) {
                    phoneSpeech = new SpeechBean();
                }
            }

            initItemView();
            disableBtn();
        } else if (view.getId() == R.id.tv_sure) {
            Intent intent = new Intent();

            // Phone is handled before SMS. A bad day count therefore returns before either bean's
            // content is rewritten, and the page stays open unchanged.
            if (phoneSpeech != null && !TextUtils.isEmpty(phoneSpeech.getSpeechContent())) {
                phoneSpeech.setSpeechType(2);

                String completeTime = completeTimeInput.getText().toString();
                // An empty field counts as 0. Example: "" or "0" shows the toast and returns; "7"
                // stores 7 days.
                int hour = TextUtils.isEmpty(completeTime) ? 0 : Integer.valueOf(completeTime);
                if (hour <= 0) {
                    ToastUtils.showToast(this, "任务发布后多少天完成必须大于0");
                    return;
                }

                phoneSpeech.setCompleteTime(Integer.valueOf(completeTimeInput.getText().toString()));
                // The bean holds the text as the card displayed it, so display names are turned
                // back into variables before sending.
                String speechContentRes = getDelSpeechContentValue(phoneSpeech.getSpeechContent());
                LogUtil.log("hashMapKey.size", speechContentRes);
                phoneSpeech.setSpeechContent(speechContentRes);
                intent.putExtra(SPEECH_BEANS2, JsonUtil.getInstance().toJson(phoneSpeech));
            }

            // The SMS bean gets type 1 and the same display-name conversion, with no day count.
            if (smsSpeech != null && !TextUtils.isEmpty(smsSpeech.getSpeechContent())) {
                smsSpeech.setSpeechType(1);

                String speechContentRes = getDelSpeechContentValue(smsSpeech.getSpeechContent());
                LogUtil.log("hashMapKey.size", speechContentRes);
                smsSpeech.setSpeechContent(speechContentRes);
                intent.putExtra(SPEECH_BEANS1, JsonUtil.getInstance().toJson(smsSpeech));
            }

            // The "result" extra carries only the SMS bean, whether or not it is null.
            intent.putExtra("result", JsonUtil.getInstance().toJson(smsSpeech));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Opens SelectTemplateActivity for the card whose row id is stored as the button's tag. Speech
     * type 2 means phone and 1 means SMS, matching what confirm sets, and fromPhoneTemplate tells
     * onActivityResult which bean to replace.
     */
    public class TemplateClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The tag is the id of ll_sms or ll_phone, set in createItemView.
            int viewId = Integer.valueOf(view.getTag().toString());
            //去选择模版界面查询模板
            Intent intent = new Intent(CommunicationStyleActivity.this, SelectTemplateActivity.class);
            if (viewId == R.id.ll_phone) {
                fromPhoneTemplate = true;
                intent.putExtra(SelectTemplateActivity.SPEECH_TYPE, 2);
            } else {
                fromPhoneTemplate = false;
                intent.putExtra(SelectTemplateActivity.SPEECH_TYPE, 1);
            }
            startActivityForResult(intent, selectRequestCode);
        }
    }

    /**
     * Shows the waiting indicator and queries the customer columns with an empty parameter map;
     * the callback receives this activity.
     */
    public void getCustomerCenterColumn() {
        showRequestWaiting();
        ApiEndpoints.queryCustomerColumns(new HashMap<>(), new CommunicationStyleColumnCallback(this));
    }

    /**
     * Emptying the text fires SpeechTextWatcher. That shows the hint, hides the clear button,
     * empties the bean's content and disables confirm.
     */
    public class ClearClickListener implements View.OnClickListener {
        private EditText editText;

        public ClearClickListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onClick(View view) {
            editText.setText("");
        }
    }

    // Replaces each display name in the content with its variable, repeating until none is left
    public String getDelSpeechContentValue(String content) {
        for (CustomerCenterColumnBean.DataBean data : columnList) {
            String match = data.getDisplayName();
            int index1 = findDisplayNameIndex(content, match);
            if (index1 > -1) {
                // Example: a column with display name "Name" and variable "V", and content "Hi
                // Name, bye Name". The first pass gives "Hi V, bye Name", the recursive call gives
                // "Hi V, bye V", and the next call finds nothing and returns. Each recursion
                // restarts at the first column.
                content = content.substring(0, index1) + data.getVariable() + content.substring(match.length() + index1, content.length());
                content = getDelSpeechContentValue(content);
                // The recursive call has already scanned every column, so this loop stops here.
                break;
            }
        }
        return content;
    }

    /**
     * Nulling completeTimeInput first keeps it null whenever no phone card is built.
     */
    public void initItemView() {
        completeTimeInput = null;
        llItem.removeAllViews();
        if (TextUtils.equals(llPhone.getTag().toString(), "1")) {
            View phoneView = createItemView(llPhone);
            llItem.addView(phoneView);
        }

        if (TextUtils.equals(llSms.getTag().toString(), "1")) {
            View smsView = createItemView(llSms);
            llItem.addView(smsView);
        }
    }

    /**
     * One watcher per card. It switches between the hint and the clear button on empty and
     * non-empty text, and mirrors the text into the bean chosen by speechTypeCode: 1 for SMS, any
     * other value for phone. The bean is created if it is missing.
     */
    public class SpeechTextWatcher implements TextWatcher {
        private LinearLayout hintLayout;
        private TextView clearImg;
        private int speechTypeCode;

        public SpeechTextWatcher(int speechTypeCode, LinearLayout hintLayout, TextView clearT) {
            this.hintLayout = hintLayout;
            this.clearImg = clearT;
            this.speechTypeCode = speechTypeCode;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The hint overlays the EditText inside the same RelativeLayout, so it is visible only
            // while the field is empty.
            if (editable.length() == 0) {
                hintLayout.setVisibility(View.VISIBLE);
                clearImg.setVisibility(View.GONE);
            } else {
                hintLayout.setVisibility(View.GONE);
                clearImg.setVisibility(View.VISIBLE);
            }

            if (speechTypeCode == 1) {
                if (smsSpeech == null) {
                    smsSpeech = new SpeechBean();
                }
                smsSpeech.setSpeechContent(editable.toString());
            } else {
                if (phoneSpeech == null) {
                    phoneSpeech = new SpeechBean();
                }
                phoneSpeech.setSpeechContent(editable.toString());
            }

            // Every keystroke rechecks whether confirm may be enabled.
            disableBtn();
        }
    }

    /**
     * Plain indexOf: the first occurrence, or -1 when absent.
     */
    private int findDisplayNameIndex(String str, String match) {
        int index1 = str.indexOf(match);
        return index1;
    }

    /**
     * Builds one card for the given row. The card has a title row with the clear button, a
     * divider, and the EditText under a hint overlay holding the template button; phone cards also
     * get a day-count row. An id equal to ll_phone gets the phone wiring and any other id gets the
     * SMS wiring.
     */
    private View createItemView(View view) {
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundResource(R.color.colorWhite);
        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lllp.bottomMargin = DensityUtil.dp2px(10);
        lllp.leftMargin = DensityUtil.dp2px(10);
        lllp.rightMargin = DensityUtil.dp2px(10);
        mainLayout.setLayoutParams(lllp);

        RelativeLayout relativeLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams rllpc = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(50));
        rllpc.leftMargin = DensityUtil.dp2px(10);
        rllpc.rightMargin = DensityUtil.dp2px(10);
        relativeLayout.setLayoutParams(rllpc);

        TextView titleTxt = new TextView(this);
        RelativeLayout.LayoutParams rltxtlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rltxtlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rltxtlp.addRule(RelativeLayout.CENTER_VERTICAL);
        titleTxt.setTextColor(ContextCompat.getColor(this, R.color.colorTxtGray));
        titleTxt.setLayoutParams(rltxtlp);
        titleTxt.setTextSize(14);
        relativeLayout.addView(titleTxt);

        if (view.getId() == R.id.ll_sms) {
            titleTxt.setText("短信话术");
        } else if (view.getId() == R.id.ll_phone) {
            titleTxt.setText("电话话术");
        }

        ImageView rightImg = new ImageView(this);
        RelativeLayout.LayoutParams rlimglp = new RelativeLayout.LayoutParams(DensityUtil.dp2px(15), DensityUtil.dp2px(15));
        rlimglp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlimglp.addRule(RelativeLayout.CENTER_VERTICAL);
        rlimglp.rightMargin = DensityUtil.dp2px(10);
        rightImg.setLayoutParams(rlimglp);
        rightImg.setImageResource(R.mipmap.right_arraw);
        rightImg.setId(R.id.circleImg);
        // INVISIBLE rather than GONE, so the arrow still takes up its 15dp slot.
        rightImg.setVisibility(View.INVISIBLE);
        relativeLayout.addView(rightImg);

        mainLayout.addView(relativeLayout);

        View line = new View(this);
        LinearLayout.LayoutParams llpc = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(1));
        llpc.rightMargin = DensityUtil.dp2px(10);
        llpc.leftMargin = DensityUtil.dp2px(10);
        line.setLayoutParams(llpc);
        line.setBackgroundColor(ContextCompat.getColor(this, R.color.colorLine));
        mainLayout.addView(line);

        TextView clearT = new TextView(this);
        RelativeLayout.LayoutParams rltxtlpt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rltxtlpt.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rltxtlpt.addRule(RelativeLayout.CENTER_VERTICAL);
        rltxtlpt.width = DensityUtil.dp2px(43);
        rltxtlpt.height = DensityUtil.dp2px(20);
        rltxtlpt.rightMargin = DensityUtil.dp2px(10);
        clearT.setTextSize(12);

        GradientDrawable drawable1 = new RectGradientDrawable();
        drawable1.setCornerRadius(DensityUtil.dp2px(8));
        drawable1.setColor(Color.parseColor("#d8d8d8"));
        clearT.setBackground(drawable1);
        clearT.setGravity(Gravity.CENTER);

        clearT.setTextColor(ContextCompat.getColor(this, R.color.colorTxtGray));
        clearT.setText("清 空");
        clearT.setLayoutParams(rltxtlpt);
        // Stays hidden until the watcher sees text.
        clearT.setVisibility(View.GONE);
        relativeLayout.addView(clearT);

        LinearLayout hintLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lllphint = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(43));
        hintLayout.setPadding(DensityUtil.dp2px(15), DensityUtil.dp2px(15), DensityUtil.dp2px(10), DensityUtil.dp2px(10));
        hintLayout.setLayoutParams(lllphint);
        hintLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView editTxt = new TextView(this);
        editTxt.setTextColor(ContextCompat.getColor(this, R.color.colorTxtGray));
        editTxt.setTextSize(14);
        editTxt.setText("开始编辑或选择");
        hintLayout.addView(editTxt);

        LinearLayout templateLayout = new LinearLayout(this);
        templateLayout.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable drawable = new RectGradientDrawable();
        drawable.setCornerRadius(DensityUtil.dp2px(4));
        drawable.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
        templateLayout.setBackground(drawable);

        LinearLayout.LayoutParams llLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(18));
        llLp.leftMargin = DensityUtil.dp2px(5);
        templateLayout.setLayoutParams(llLp);

        TextView templateTxt = new TextView(this);
        templateTxt.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        templateTxt.setTextSize(14);
        templateTxt.setText("模板");
        templateLayout.setPadding(DensityUtil.dp2px(5), 0, DensityUtil.dp2px(5), 0);

        ImageView moban = new ImageView(this);
        LinearLayout.LayoutParams mobLp = new LinearLayout.LayoutParams(DensityUtil.dp2px(12), DensityUtil.dp2px(12));
        mobLp.topMargin = DensityUtil.dp2px(3);
        mobLp.rightMargin = DensityUtil.dp2px(2);
        moban.setImageResource(R.mipmap.moban);
        moban.setLayoutParams(mobLp);

        templateLayout.addView(moban);
        templateLayout.addView(templateTxt);
        hintLayout.addView(templateLayout);

        TemplateClickListener clickListener = new TemplateClickListener();
        templateLayout.setOnClickListener(clickListener);
        // The row id tag lets TemplateClickListener tell phone from SMS.
        templateLayout.setTag(view.getId());

        hintLayout.setGravity(Gravity.CENTER);

        EditText editText = new EditText(this);

        if (view.getId() == R.id.ll_phone) {
            this.phoneInput = editText;
            this.phoneItemLayout = hintLayout;
            // The watcher is attached before the stored text is set below, so that setText fires
            // it. The hint then hides, the clear button shows, and the bean's content becomes the
            // displayed text.
            phoneInput.addTextChangedListener(new SpeechTextWatcher(2, phoneItemLayout, clearT));
        } else {
            this.smsInput = editText;
            this.smsItemLayout = hintLayout;
            smsInput.addTextChangedListener(new SpeechTextWatcher(1, smsItemLayout, clearT));
        }

        editText.setPadding(DensityUtil.dp2px(15), DensityUtil.dp2px(15), DensityUtil.dp2px(10), DensityUtil.dp2px(10));
        editText.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
        editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        editText.setTextColor(ContextCompat.getColor(this, R.color.colorTxtBlack));
        editText.setTextSize(14);

        if (view.getId() == R.id.ll_phone) {
            if (phoneSpeech != null && !TextUtils.isEmpty(phoneSpeech.getSpeechContent())) {
                // Shows stored content after StringUtil.replacePlaceholders with variableMap.
                // Through the watcher, the bean then holds this rendered text, which confirm
                // converts back through columnList.
                editText.setText(StringUtil.replacePlaceholders(phoneSpeech.getSpeechContent(), variableMap));
            }
        } else {
            if (smsSpeech != null && !TextUtils.isEmpty(smsSpeech.getSpeechContent())) {
                editText.setText(StringUtil.replacePlaceholders(smsSpeech.getSpeechContent(), variableMap));
            }
        }

        RelativeLayout trl = new RelativeLayout(this);
        trl.addView(editText);
        // hintLayout is added after editText so it draws on top of it.
        trl.addView(hintLayout);
        mainLayout.addView(trl);

        if (R.id.ll_phone == view.getId()) {
            View line2 = new View(this);
            LinearLayout.LayoutParams llpc2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(1));
            llpc2.leftMargin = DensityUtil.dp2px(10);
            llpc2.rightMargin = DensityUtil.dp2px(10);
            llpc2.topMargin = DensityUtil.dp2px(30);

            line2.setBackgroundColor(ContextCompat.getColor(this, R.color.colorLine));
            line2.setLayoutParams(llpc2);
            mainLayout.addView(line2);

            LinearLayout estimateLayout = new LinearLayout(this);
            estimateLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams linearLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(24));
            linearLp.leftMargin = DensityUtil.dp2px(10);
            linearLp.rightMargin = DensityUtil.dp2px(10);
            linearLp.topMargin = DensityUtil.dp2px(10);
            linearLp.bottomMargin = DensityUtil.dp2px(10);
            estimateLayout.setLayoutParams(linearLp);
            estimateLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            TextView completeTimeTxt = new TextView(this);
            completeTimeTxt.setTextColor(ContextCompat.getColor(this, R.color.colorTxtGray));
            completeTimeTxt.setTextSize(14);
            completeTimeTxt.setText("计划完成时间：任务发布");
            estimateLayout.addView(completeTimeTxt);

            // The day count entered here is read on confirm. It is limited to digits by
            // TYPE_CLASS_NUMBER below.
            completeTimeInput = new EditText(this);
            completeTimeInput.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams inputLp = new LinearLayout.LayoutParams(DensityUtil.dp2px(58), ViewGroup.LayoutParams.WRAP_CONTENT);
            GradientDrawable inputDrawable = new RectGradientDrawable();
            inputLp.leftMargin = DensityUtil.dp2px(5);
            inputLp.rightMargin = DensityUtil.dp2px(5);
            completeTimeInput.setLayoutParams(inputLp);
            completeTimeInput.setPadding(DensityUtil.dp2px(5), DensityUtil.dp2px(0), DensityUtil.dp2px(5), DensityUtil.dp2px(0));
            inputDrawable.setStroke(DensityUtil.dp2px(1), ContextCompat.getColor(this, R.color.colorTxtGray));
            inputDrawable.setCornerRadius(DensityUtil.dp2px(5));
            inputDrawable.setColor(ContextCompat.getColor(this, R.color.colorWhite));
            completeTimeInput.setBackground(inputDrawable);
            completeTimeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            completeTimeInput.setTextColor(ContextCompat.getColor(this, R.color.colorTxtGray));

            // A time of 0 means unset, as after a template pick, and falls back to 10 days.
            // Example: a restored bean with 3 shows 3.
            if (phoneSpeech != null && phoneSpeech.getCompleteTime() != 0) {
                completeTimeInput.setText(String.valueOf(phoneSpeech.getCompleteTime()));
            } else {
                completeTimeInput.setText("10");
            }

            completeTimeInput.setTextSize(14);
            estimateLayout.addView(completeTimeInput);
            TextView promptTxt = new TextView(this);
            promptTxt.setTextColor(ContextCompat.getColor(this, R.color.colorTxtGray));
            promptTxt.setTextSize(14);
            promptTxt.setText("天内完成");
            estimateLayout.addView(promptTxt);

            mainLayout.addView(estimateLayout);
        }

        clearT.setTag(view.getId());
        // The clear button empties this card's own EditText.
        clearT.setOnClickListener(new ClearClickListener(editText));
        return mainLayout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results for the template request are handled; the picked entry arrives as
        // JSON under "result".
        if (requestCode == selectRequestCode && resultCode == RESULT_OK) {
            String json = data.getStringExtra("result");
            SpeechQueryBean.DataBean dataBean = JsonUtil.getInstance().fromJson(json, SpeechQueryBean.DataBean.class);

            // A fresh bean replaces the old one with the template's content and uid. completeTime
            // 0 makes the rebuilt phone card show the default 10 days.
            if (fromPhoneTemplate) {
                phoneSpeech = new SpeechBean();
                phoneSpeech.setSpeechContent(dataBean.getSpeechContent());
                phoneSpeech.setSpeechId(dataBean.getUid());
                phoneSpeech.setSpeechType(2);
                phoneSpeech.setCompleteTime(0);
            } else {
                smsSpeech = new SpeechBean();
                smsSpeech.setSpeechContent(dataBean.getSpeechContent());
                smsSpeech.setSpeechId(dataBean.getUid());
                smsSpeech.setSpeechType(1);
                smsSpeech.setCompleteTime(0);
            }

            // Rebuilds the cards so the template text shows, then rechecks the button.
            initItemView();
            disableBtn();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communication_style);
        ButterKnife.bind(this);

        // Restores earlier choices: type 1 fills the SMS bean and marks its row, type 2 does the
        // same for phone, and other types are ignored. A later entry of the same type overwrites
        // an earlier one.
        speechJson = getIntent().getStringExtra(GSON);
        if (!TextUtils.isEmpty(speechJson)) {
            Gson gson = new Gson();
            Type type = new CommunicationStyleTypeToken(this).getType();

            List<SpeechBean> list = gson.fromJson(speechJson, type);

            if (list != null && list.size() > 0) {
                for (SpeechBean s : list) {
                    int speechType = Integer.valueOf(s.getSpeechType());

                    if (speechType == 1) {
                        this.smsSpeech = s;
                        ivSelectSms.setVisibility(View.VISIBLE);
                        llSms.setTag(1);
                    } else if (speechType == 2) {
                        this.phoneSpeech = s;
                        ivSelectPhone.setVisibility(View.VISIBLE);
                        llPhone.setTag(1);
                    }
                }
            }
        }

        // The title's colours are swapped: its text colour becomes the background and its
        // background colour becomes the text.
        setStatusBarColor(R.color.colorTxtBlack);
        cTitle.setTitleBgColor(cTitle.textColor);
        cTitle.setCTitleTxtColor(cTitle.bgColor);
        cTitle.setCustomerTitle("沟通方式和话术");

        // onCreate builds no cards itself; it fetches the columns and sets the button's initial
        // state.
        getCustomerCenterColumn();
        disableBtn();
    }
}
