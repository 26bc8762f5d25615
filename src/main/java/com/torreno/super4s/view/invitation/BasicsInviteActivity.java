/*
 * Edits the basic settings of an invitation (its name, send mode, schedule and a day-count filter)
 * held in one params map, and hands the map back as JSON when confirmed. onCreate parses the map
 * from the HASPMAP_JSON extra and fills the views from it. Click handlers, selection dialogs, the
 * weekday or month-day grid and the filter options then write their choices back into params.
 * selectedDates mirrors the chosen schedule days between grid redraws. After most changes
 * disableBtn re-checks params and the name to decide whether the confirm button is enabled.
 */
package com.torreno.super4s.view.invitation;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torreno.super4s.R;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.common.dialog.SelectDialog;
import com.torreno.super4s.common.view.CTitle;
import com.torreno.super4s.common.view.EditTextLayout;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.JsonUtil;
import com.torreno.super4s.util.KeyboardHeightObserver;
import com.torreno.super4s.util.LogUtil;
import com.torreno.super4s.util.RectGradientDrawable;
import com.torreno.super4s.util.StringUtil;
import com.torreno.super4s.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasicsInviteActivity extends BaseActivity {

    /**
     * Intent extra key under which the caller passes the params map as JSON; onCreate parses it.
     */
    public static String HASPMAP_JSON = "HASPMAP_JSON";
    @BindView(R.id.et_name)
    EditTextLayout editTextLayout;
    private EditText nameEdit;
    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;
    @BindView(R.id.ll_select_filter)
    LinearLayout llSelectFilter;
    @BindView(R.id.tv_send_name)
    TextView tvSendName;
    @BindView(R.id.tv_cycle_time)
    TextView tvCycleTime;
    @BindView(R.id.tv_show_date)
    TextView tvShowDate;
    @BindView(R.id.rl_cycle)
    RelativeLayout rlCycle;
    @BindView(R.id.rl_time_date)
    RelativeLayout rlTimeDate;
    @BindView(R.id.rl_show_date)
    RelativeLayout rlShowDate;
    @BindView(R.id.rl_cycle_send_date)
    RelativeLayout rlCycleSendDate;
    @BindView(R.id.et_layout)
    EditTextLayout etLayout;
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.ll_date_label)
    LinearLayout llDateLabel;
    @BindView(R.id.tv_cycle_label)
    TextView tvCycleLabel;
    @BindView(R.id.ll_add_cycle_label)
    LinearLayout llAddCycleLabel;
    @BindView(R.id.c_title)
    CTitle cTitle;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_star_date)
    TextView tvStarDate;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    /**
     * Working copy of the settings, replaced in onCreate by the map parsed from the intent.
     * Numeric values may arrive as "1" or "1.0", so readers compare both forms. Keys used here are
     * inviteName, sendType, sendDateTime, executeType, executeDate, sendTime and filterType.
     */
    Map<String, Object> params = new HashMap<>();
    /**
     * Weekday labels, Monday first; position plus one is the number stored in executeDate on
     * confirm (Monday 1 through Sunday 7), and onCreate maps numbers back by subtracting one.
     */
    String[] weekNames = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /**
     * When it equals EditCustomerInviteActivity.CUSTOM_TYPE, the name field is disabled, the send
     * mode cannot be changed and the start and end date rows are hidden.
     */
    private String inviteType;
    private String inviteJson;
    /**
     * Schedule days currently chosen: weekday labels for a weekly cycle, or two-digit day strings
     * such as "05" for a monthly one. Grid cells are drawn selected when their label is in this
     * list, and updateCycleLabel writes it to executeDate.
     */
    private List<String> selectedDates = new ArrayList<>();
    /**
     * The keyboard observer of the day-count entry that is open, replaced each time it opens.
     */
    private KeyboardHeightObserver keyboardObserver;

    /**
     * One handler for every clickable row, dispatched on view id; each branch changes views or
     * params for that row.
     */
    @OnClick({R.id.rl_end_date, R.id.rl_star_date, R.id.rl_edit, R.id.tv_sure_filter, R.id.tv_cancel, R.id.rl_show_date, R.id.rl_time_date, R.id.rl_send, R.id.rl_time_select, R.id.tv_sure, R.id.rl_cycle_select, R.id.rl_cycle_send_date, R.id.ll_add_cycle_label, R.id.ll_date_label})
    public void clickLabelView(View view) {
        // Choosing a cycle opens a dialog whose CycleSelectListener resets the chosen days. Any
        // open day grid is hidden first so it cannot show days of the old cycle.
        if (view.getId() == R.id.rl_cycle_select) {
            rlShowDate.setVisibility(View.GONE);
            SelectDialog dialog = new SelectDialog(this);
            dialog.show();
            dialog.showItems(Arrays.asList("每月", "每周", "每天"), "请选择周期");
            dialog.setOnItemSelectedListener(new CycleSelectListener());
        } else if (view.getId() == R.id.rl_cycle_send_date || view.getId() == R.id.ll_add_cycle_label) {
            // Toggles the day grid. When it opens, it is rebuilt from selectedDates: the weekday
            // grid when executeType contains "2", otherwise the 31-day grid, with a confirm cell
            // appended. executeType must already be in params here, as toString is called on it.
            if (rlShowDate.getVisibility() == View.VISIBLE) {
                rlShowDate.setVisibility(View.GONE);
            } else {
                llDateLabel.removeAllViews();
                rlShowDate.setVisibility(View.VISIBLE);
                rlShowDate.bringToFront();
                GradientDrawable drawable = new RectGradientDrawable();
                drawable.setColor(ContextCompat.getColor(this, R.color.colorWhite));
                drawable.setStroke(DensityUtil.dp2px(1f), ContextCompat.getColor(this, R.color.colorLine));
                if (params.get("executeType").toString().contains("2")) {
                    buildWeekGrid();
                } else {
                    buildMonthGrid();
                }
                // Added after the grid rows so the confirm loop in DayClickListener, which only
                // reads LinearLayout rows, skips this plain TextView.
                addConfirmButton();
            }
        } else if (view.getId() == R.id.rl_time_select) {
            rlShowDate.setVisibility(View.GONE);
            showTimeDialog();
        } else if (view.getId() == R.id.tv_sure) {
            String name = nameEdit.getText().toString();
            String executeDate = String.valueOf(params.get("executeDate"));
            // String.valueOf turns a missing key into "null", which is why that string is tested
            // alongside empty.
            if (!TextUtils.isEmpty(executeDate) && !TextUtils.equals(executeDate, "null")) {
                String[] split = executeDate.split(",");
                StringBuffer dates = new StringBuffer();
                // Each comma-separated label is looked up in weekNames and replaced by its
                // position plus one; for example "周一,周三" becomes "1,3". Month-day entries such as
                // "05" match no weekday, so they add nothing.
                for (int i = 0; i < split.length; i++) {
                    String week = split[i];
                    for (int j = 0; j < weekNames.length; j++) {
                        if (TextUtils.equals(week, weekNames[j])) {
                            if (TextUtils.isEmpty(dates.toString())) {
                                dates.append(j + 1);
                            } else {
                                dates.append(",");
                                dates.append(j + 1);
                            }
                        }
                    }

                }
                // Only replaces executeDate when some weekday was converted, so a monthly list
                // like "05,12" is returned unchanged.
                if (!TextUtils.isEmpty(dates.toString())) {
                    params.put("executeDate", dates.toString());
                }
            }
            params.put("inviteName", name);
            Intent intent = new Intent();
            intent.putExtra("result", JsonUtil.getInstance().toJson(params));
            setResult(RESULT_OK, intent);
            finish();
        } else if (view.getId() == R.id.rl_send) {
            if (TextUtils.equals(inviteType, EditCustomerInviteActivity.CUSTOM_TYPE)) {
                return;
            }
            SelectDialog dialog = new SelectDialog(this);
            dialog.show();
            dialog.showItems(Arrays.asList("立即发送", "定时发送", "周期发送"), "请选择发送方式");
            dialog.setOnItemSelectedListener(new SendTypeSelectListener());
        } else if (view.getId() == R.id.rl_time_date) {
            showDateDialog("");
        } else if (view.getId() == R.id.rl_show_date) {
            rlShowDate.setVisibility(View.GONE);
        } else if (view.getId() == R.id.tv_cancel || view.getId() == R.id.rl_edit) {
            hideFilterEdit();
        } else if (view.getId() == R.id.tv_sure_filter) {
            String editText = etLayout.getTextValue();
            if (TextUtils.isEmpty(editText)) {
                ToastUtils.showToast(getApplicationContext(), (CharSequence) "请输入过滤天数");
                return;
            }
            params.put("filterType", editText);
            buildFilterOptions();
            hideFilterEdit();
            disableBtn();
        } else if (view.getId() == R.id.rl_end_date) {
            showDateDialog("end");
        } else if (view.getId() == R.id.rl_star_date) {
            showDateDialog("start");
        }
    }

    /**
     * Disables the confirm button first, then returns early at the first missing requirement, so
     * it is re-enabled only when every check passes. A non-empty name is always needed. sendType
     * must be present, since toString is called on it.
     */
    public void disableBtn() {
        tvSure.setEnabled(false);
        tvSure.setBackgroundResource(R.drawable.btn_disable);
        String name = nameEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        String sendType = params.get("sendType").toString();
        // Mode 1 (immediate) needs nothing more. Mode 2 (scheduled) needs sendDateTime. Mode 3
        // (periodic) needs executeType and sendTime, and also executeDate unless the cycle is
        // daily.
        if (sendType.contains("2") || sendType.contains("3")) {
            if (sendType.contains("2")) {
                String sendDateTime = String.valueOf(params.get("sendDateTime"));
                if (TextUtils.isEmpty(sendDateTime) || TextUtils.equals(sendDateTime, "null")) {
                    return;
                }
            } else {
                // Missing keys read as "null" through String.valueOf and fail these checks like
                // empty values.
                String executeType = String.valueOf(params.get("executeType"));
                LogUtil.log("executeType", executeType);
                if (TextUtils.isEmpty(executeType) || TextUtils.equals(executeType, "null")) {
                    return;
                }
                // Daily cycles (executeType containing "1") have no day list, so executeDate is
                // only required for weekly and monthly.
                if (!executeType.contains("1")) {
                    String executeDate = String.valueOf(params.get("executeDate"));
                    if (TextUtils.isEmpty(executeDate) || TextUtils.equals(executeDate, "null")) {
                        return;
                    }
                }
                String sendTime = String.valueOf(params.get("sendTime"));
                LogUtil.log("sendTime", sendTime);
                if (TextUtils.isEmpty(sendTime) || TextUtils.equals(sendTime, "null")) {
                    return;
                }
            }
        }
        // Reached only when the name and all the mode's fields are set.
        tvSure.setEnabled(true);
        tvSure.setBackgroundResource(R.drawable.btn);
    }

    /**
     * Formats as year-month-day with no time part, using a new formatter on each call.
     */
    public String getDate(Date date) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String dataStr = sdf1.format(date);
        return dataStr;
    }

    /**
     * Formats to the minute, for example "... 09:30" at the end; getTime cuts its time from this.
     */
    public String getDateTime(Date date) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dataStr = sdf1.format(date);
        return dataStr;
    }

    /**
     * Same as getDateTime but with seconds added.
     */
    public String getDateTimess(Date date) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dataStr = sdf1.format(date);
        return dataStr;
    }

    /**
     * Takes the last five characters of the getDateTime string, which are the HH:mm part, for
     * example "09:30".
     */
    public String getTime(Date date) {
        String dateValue = getDateTime(date);
        LogUtil.log("dateValue", dateValue);
        // Relies on the fixed "yyyy-MM-dd HH:mm" layout, where the last five characters are always
        // hour, colon and minute.
        String timeValue = dateValue.substring(dateValue.length() - 5, dateValue.length());
        return timeValue;
    }

    /**
     * Sets up the name field, loads params from the intent and, when params already has an
     * inviteName, fills every row from the stored values before drawing the filter options.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basics_invite);
        ButterKnife.bind(this);
        setStatusBarColor(R.color.colorTxtBlack);
        // The invite type is read before the views are configured, as it decides whether the name
        // field is editable.
        inviteType = getIntent().getStringExtra(EditCustomerInviteActivity.INVITE_TYPE);
        cTitle.setTitleBgColor(cTitle.textColor);
        cTitle.setCTitleTxtColor(cTitle.bgColor);
        cTitle.setCustomerTitle("基础设置");
        nameEdit = editTextLayout.getEditText();
        // Custom-type invites keep their name; the field stays visible but cannot be edited.
        if (TextUtils.equals(inviteType, EditCustomerInviteActivity.CUSTOM_TYPE)) {
            nameEdit.setEnabled(false);
        }
        editTextLayout.setInputType(InputType.TYPE_CLASS_TEXT);
        nameEdit.addTextChangedListener(new InviteNameWatcher(this));
        nameEdit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        nameEdit.setHint("请填写名称");
        inviteJson = getIntent().getStringExtra(HASPMAP_JSON);
        // Replaces the empty map built at field initialisation. The HASPMAP_JSON extra must parse
        // to a map, as the lines below call methods on it.
        params = JsonUtil.getInstance().fromJson(inviteJson, Map.class);
        // Only a map that already has a name is treated as saved settings; a new invite skips
        // straight to buildFilterOptions. sendType is then read with toString, so it must be
        // present too.
        if (params.containsKey("inviteName")) {
            String inviteName = params.get("inviteName").toString();
            editTextLayout.setEditText(inviteName);
            nameEdit.setSelection(inviteName.length());
            String sendType = params.get("sendType").toString();
            LogUtil.log("map sendType", sendType);
            // setCyleInit both shows the matching rows and rewrites sendType as a plain "1", "2"
            // or "3".
            if (TextUtils.equals(sendType, "1.0") || TextUtils.equals(sendType, "1")) {
                setCyleInit("立即发送");
            } else if (TextUtils.equals(sendType, "2.0") || TextUtils.equals(sendType, "2")) {
                setCyleInit("定时发送");
            } else if (TextUtils.equals(sendType, "3.0") || TextUtils.equals(sendType, "3")) {
                setCyleInit("周期发送");
            }
            // The cycle label comes from executeType; only weekly and monthly show the row of
            // chosen days.
            String executeType = String.valueOf(params.get("executeType"));
            LogUtil.log("map executeType", executeType);
            if (TextUtils.equals(executeType, "1.0") || TextUtils.equals(executeType, "1")) {
                tvCycleLabel.setText("每天");
            } else if (TextUtils.equals(executeType, "2.0") || TextUtils.equals(executeType, "2")) {
                tvCycleLabel.setText("每周");
                rlCycleSendDate.setVisibility(View.VISIBLE);

                // Stored weekly days are numbers such as "1,3"; each is turned into a weekday
                // label ("周一", "周三"). A value outside 1 to 7 would index past weekNames.
                String executeDate = String.valueOf(params.get("executeDate"));
                LogUtil.log("map executeDate", executeDate);
                if (!TextUtils.isEmpty(executeDate) && !TextUtils.equals(executeDate, "null")) {
                    String[] split = executeDate.split(",");
                    List<String> showSelectDate = new ArrayList<>();
                    for (int i = 0; i < split.length; i++) {
                        String trNum = split[i];
                        // The trimmed text must parse as an integer, or Integer.valueOf throws
                        // NumberFormatException.
                        Integer anInt = Integer.valueOf(StringUtil.trimTrailingZeros(trNum));
                        showSelectDate.add(weekNames[anInt - 1]);
                    }
                    // updateCycleLabel then writes executeDate back as labels, "周一,周三" in this
                    // example; the confirm branch turns them back into numbers.
                    selectedDates.addAll(showSelectDate);
                    updateCycleLabel();
                }
            } else if (TextUtils.equals(executeType, "3.0") || TextUtils.equals(executeType, "3")) {
                tvCycleLabel.setText("每月");
                rlCycleSendDate.setVisibility(View.VISIBLE);

                // Monthly days are stored as two-digit strings and used as they are, so they match
                // the grid labels "01" to "31".
                String executeDate = String.valueOf(params.get("executeDate"));
                LogUtil.log("map executeDate", executeDate);
                if (!TextUtils.isEmpty(executeDate) && !TextUtils.equals(executeDate, "null")) {
                    String[] split = executeDate.split(",");
                    selectedDates.addAll(Arrays.asList(split));
                    updateCycleLabel();
                }
            }
            // The time of day for periodic sending, shown as stored.
            String sendTime = String.valueOf(params.get("sendTime"));
            LogUtil.log("sendTime", sendTime);
            if (!TextUtils.isEmpty(sendTime) && !TextUtils.equals(sendTime, "null")) {
                tvCycleTime.setText(sendTime);
            }
            // The scheduled send date-time is shown in the normal text colour and kept as the
            // view's tag as well as its text.
            String sendDateTime = String.valueOf(params.get("sendDateTime"));
            LogUtil.log("sendDateTime", sendDateTime + " wef");
            if (!TextUtils.isEmpty(sendDateTime) && !TextUtils.equals(sendDateTime, "null")) {
                tvShowDate.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorTxtBlack));
                tvShowDate.setText(sendDateTime);
                tvShowDate.setTag(sendDateTime);
            }
            // Cleared here because buildFilterOptions below refills it in every case.
            llSelectFilter.setVisibility(View.VISIBLE);
            llSelectFilter.removeAllViews();
        }

        // Needs filterType in params as a whole number, since buildFilterOptions parses it for
        // every option.
        buildFilterOptions();
        GradientDrawable drawable = new RectGradientDrawable();
        drawable.setCornerRadius(DensityUtil.dp2px(5f));
        drawable.setColor(ContextCompat.getColor(this, R.color.colorWhite));
        llDateLabel.setBackground(drawable);
        // For custom invites the start and end date rows are hidden, and the day grid is moved
        // down to a fixed 330dp top margin.
        if (TextUtils.equals(inviteType, EditCustomerInviteActivity.CUSTOM_TYPE)) {
            findViewById(R.id.rl_end_date).setVisibility(View.GONE);
            findViewById(R.id.rl_star_date).setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llDateLabel.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dp2px(330f);
            llDateLabel.setLayoutParams(layoutParams);
        }
    }

    /**
     * Hides the line, date-time and cycle rows, then shows only the rows the chosen send mode uses
     * and stores sendType as "1", "2" or "3". A label that matches no mode only changes the shown
     * text.
     */
    public void setCyleInit(String typeName) {
        tvSendName.setText(typeName);
        lineView.setVisibility(View.GONE);
        rlTimeDate.setVisibility(View.GONE);
        rlCycle.setVisibility(View.GONE);
        // Scheduled sending shows the date-time row.
        if (TextUtils.equals("定时发送", typeName)) {
            lineView.setVisibility(View.VISIBLE);
            rlTimeDate.setVisibility(View.VISIBLE);
            params.put("sendType", "2");
            disableBtn();
        } else if (TextUtils.equals(typeName, "周期发送")) {
            lineView.setVisibility(View.VISIBLE);
            rlCycle.setVisibility(View.VISIBLE);
            rlCycleSendDate.setVisibility(View.GONE);
            params.put("sendType", "3");
            disableBtn();
        } else if (TextUtils.equals(typeName, "立即发送")) {
            params.put("sendType", "1");
            disableBtn();
        }
    }

    /**
     * An empty key (the send date-time) gets a flag array with the first five of six entries set.
     * "start" or "end" gets only the first three set. The key is also passed on to
     * BasicsInviteDatePickListener.
     */
    public void showDateDialog(String start) {
        boolean[] booleans = new boolean[]{true, true, true, false, false, false};
        boolean isShowHMS = !TextUtils.isEmpty(start);
        if (!isShowHMS) {
            booleans = new boolean[]{true, true, true, true, true, false};
        }

        // The picker is built with BasicsInviteDatePickListener, which receives this activity and
        // the caller's key.
        com.bigkoo.pickerview.a_2.a_3 pvTime = new com.bigkoo.pickerview.a_2.a_3
                (this, new BasicsInviteDatePickListener(this, start));
        pvTime.a(booleans);
        pvTime.d(Color.parseColor("#006cff"));
        pvTime.a(Color.parseColor("#006cff"));
        pvTime.b(Color.parseColor("#006cff"));
        pvTime.c(Color.parseColor("#ffffff"));
        com.bigkoo.pickerview.a_2 timePickerView = pvTime.a();
        Calendar calendar = Calendar.getInstance();
        timePickerView.a(calendar);
        timePickerView.k();
    }

    /**
     * Same picker set-up as showDateDialog but with only the fourth and fifth flags set and
     * BasicsInviteTimePickListener as the receiver.
     */
    public void showTimeDialog() {
        com.bigkoo.pickerview.a_2.a_3 pvTime = new com.bigkoo.pickerview.a_2.a_3
                (this, new BasicsInviteTimePickListener(this));
        pvTime.a(new boolean[]{false, false, false, true, true, false});
        pvTime.d(Color.parseColor("#006cff"));
        pvTime.a(Color.parseColor("#006cff"));
        pvTime.b(Color.parseColor("#006cff"));
        pvTime.c(Color.parseColor("#ffffff"));
        com.bigkoo.pickerview.a_2 timePickerView = pvTime.a();
        Calendar calendar = Calendar.getInstance();
        timePickerView.a(calendar);
        timePickerView.k();
    }

    /**
     * Draws days 1 to 31 as cells in rows of seven: five rows holding 7, 7, 7, 7 and 3 cells. Each
     * cell's Boolean tag marks it as selected, and DayClickListener reads that tag on confirm.
     */
    private void buildMonthGrid() {
        llDateLabel.removeAllViews();
        int normalTextColor = ContextCompat.getColor(this, R.color.colorTxtBlack);
        Boolean isSelect = false;
        LinearLayout llParent = null;
        // A new row is started at every index that is a multiple of seven (0, 7, 14, 21, 28), so
        // llParent is always set before the first cell is added.
        for (int i = 0; i < 31; i++) {
            if (i % 7 == 0) {
                llParent = new LinearLayout(this);
                llParent.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(25f));
                lps.bottomMargin = DensityUtil.dp2px(10f);
                llParent.setLayoutParams(lps);
                llDateLabel.addView(llParent);
            }
            // Days below ten are zero-padded ("01" to "09") in both the label and the value handed
            // to the listener, so they match the strings held in selectedDates.
            String labelValues = String.valueOf(i + 1);
            TextView textView = new TextView(this);
            if (i + 1 < 10) {
                labelValues = "0" + (i + 1);
                textView.setText("0" + (i + 1));
            } else {
                textView.setText(labelValues);
            }
            textView.setTag(isSelect);
            textView.setOnClickListener(new DayClickListener(labelValues));
            LinearLayout.LayoutParams testParms = new LinearLayout.LayoutParams(DensityUtil.dp2px(30f), ViewGroup.LayoutParams.MATCH_PARENT);
            testParms.rightMargin = DensityUtil.dp2px(5f);
            textView.setLayoutParams(testParms);
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            textView.setTextColor(normalTextColor);
            textView.setTextSize(16);
            // A cell is drawn selected (white on the primary colour, tag true) when its padded
            // value is in selectedDates; otherwise it is drawn black on white with tag false.
            if (selectedDates.contains(labelValues)) {
                textView.setTag(true);
                textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.colorWhite));
                textView.setBackgroundColor(ContextCompat.getColor(textView.getContext(), R.color.colorPrimary));
            } else {
                textView.setTag(isSelect);
                textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.colorBlack));
                textView.setBackgroundColor(ContextCompat.getColor(textView.getContext(), R.color.colorWhite));
            }
            llParent.addView(textView);
        }
    }

    /**
     * Appends the "确定" cell under the grid. DayClickListener recognises it by that text, not by
     * the empty value it is built with.
     */
    private void addConfirmButton() {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams testParms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(40f));
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textView.setText("确定");
        textView.setOnClickListener(new DayClickListener(""));
        textView.setLayoutParams(testParms);
        llDateLabel.addView(textView);
    }

    /**
     * Draws the seven weekday cells in rows of four: one row of four and one of three. Selection
     * is marked by tag and colours as in buildMonthGrid.
     */
    private void buildWeekGrid() {
        llDateLabel.removeAllViews();
        int normalTextColor = ContextCompat.getColor(this, R.color.colorTxtBlack);
        Boolean isSelect = false;
        LinearLayout llParent = null;
        for (int i = 0; i < weekNames.length; i++) {
            // Rows start at indices 0 and 4.
            if (i % 4 == 0) {
                llParent = new LinearLayout(this);
                llParent.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(25f));
                lps.bottomMargin = DensityUtil.dp2px(10f);
                llParent.setLayoutParams(lps);
                llDateLabel.addView(llParent);
            }
            TextView textView = new TextView(this);
            textView.setTag(isSelect);
            textView.setOnClickListener(new DayClickListener(weekNames[i]));
            LinearLayout.LayoutParams testParms = new LinearLayout.LayoutParams(DensityUtil.dp2px(53f), DensityUtil.dp2px(25f));
            testParms.rightMargin = DensityUtil.dp2px(10f);
            textView.setLayoutParams(testParms);
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            textView.setTextColor(normalTextColor);
            textView.setTextSize(16);
            // The weekday label is both the shown text and the value compared with selectedDates.
            String dayStr = weekNames[i];
            textView.setText(dayStr);
            if (selectedDates.contains(dayStr)) {
                textView.setTag(true);
                textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.colorWhite));
                textView.setBackgroundColor(ContextCompat.getColor(textView.getContext(), R.color.colorPrimary));
            } else {
                textView.setTag(isSelect);
                textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.colorBlack));
                textView.setBackgroundColor(ContextCompat.getColor(textView.getContext(), R.color.colorWhite));
            }
            llParent.addView(textView);
        }
    }

    /**
     * Hides the day-count entry, empties it and calls closeSoftInput, so the next opening starts
     * blank.
     */
    final void hideFilterEdit() {
        rlEdit.setVisibility(View.GONE);
        etLayout.setEditText("");
        closeSoftInput();
    }

    /**
     * Redraws the six filter options in two rows of three, marking the one that matches
     * filterType. When filterType is not one of the preset counts, the custom option is marked and
     * shows the count next to its label.
     */
    private void buildFilterOptions() {
        llSelectFilter.removeAllViews();
        // The five fixed options map to filterType 0, 1, 3, 7 and 15, in the order used by the
        // index checks below; the last one opens the custom entry.
        String[] labelValue = {"不过滤", "今天", "近3天", "近7天", "近15天", "自定义"};
        // Width of one option: a third of the screen width after 20dp is taken off. For example, a
        // 1080 px screen where 20dp is 60 px gives (1080 - 60) / 3 = 340 px.
        int screenWidth = (DensityUtil.getScreenWidth(this) - DensityUtil.dp2px(20f)) / 3;
        LinearLayout llParent = null;
        for (int i = 0; i < labelValue.length; i++) {
            String labelName = labelValue[i];
            // Three columns, so indices 0 to 2 fill the first row and 3 to 5 the second; x is the
            // column.
            int maxCol = 3;
            int x = i % maxCol;
            if (x == 0) {
                llParent = new LinearLayout(this);
                LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only the first row gets the 10dp bottom gap that separates the two rows.
                if (i == 0) {
                    lps.bottomMargin = DensityUtil.dp2px(10f);
                }
                llParent.setLayoutParams(lps);
                llSelectFilter.addView(llParent);
            }
            LinearLayout rl = new LinearLayout(this);
            LinearLayout.LayoutParams rlParam = new LinearLayout.LayoutParams(screenWidth, DensityUtil.dp2px(25f));
            rl.setOrientation(LinearLayout.HORIZONTAL);
            // For the first column the 10dp padding set last is the one that stays.
            if (x == 0) {
                rl.setPadding(DensityUtil.dp2px(15f), 0, 0, 0);
                rl.setPadding(DensityUtil.dp2px(10f), 0, 0, 0);
                rl.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else if (x == 1) {
                rl.setPadding(DensityUtil.dp2px(15f), 0, 0, 0);
                rl.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else if (x == 2) {
                rl.setPadding(DensityUtil.dp2px(15f), 0, 0, 0);
                rl.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
            rl.setTag(labelName);
            rl.setOnClickListener(new FilterClickListener());
            LinearLayout imgLayout = new LinearLayout(this);
            LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(DensityUtil.dp2px(18f), DensityUtil.dp2px(18f));
            imgLayout.setLayoutParams(imgParam);
            imgParam.rightMargin = DensityUtil.dp2px(5f);
            imgLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            imgLayout.setBackgroundResource(R.mipmap.customer_invite_select_bg);
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams imgParamss = new LinearLayout.LayoutParams(DensityUtil.dp2px(8f), DensityUtil.dp2px(8f));
            imageView.setLayoutParams(imgParamss);
            // filterType is parsed again for each option; a missing key reads as "null" and would
            // not parse as an integer.
            String filterType = String.valueOf(params.get("filterType"));
            Integer filterDays = Integer.valueOf(StringUtil.trimTrailingZeros(filterType));
            TextView textView = new TextView(this);
            textView.setTextColor(ContextCompat.getColor(this, R.color.colorTxtBlack));
            textView.setTextSize(16);
            textView.setText(labelName);
            // With a preset count, only the option at the matching index shows its check mark: 0
            // at index 0, 1 at 1, 3 at 2, 7 at 3 and 15 at 4.
            if (isPresetFilter()) {
                if (filterDays == 15 && i == 4) {
                    imageView.setVisibility(View.VISIBLE);
                } else if (filterDays == 3 && i == 2) {
                    imageView.setVisibility(View.VISIBLE);
                } else if (filterDays == 7 && i == 3) {
                    imageView.setVisibility(View.VISIBLE);
                } else if (filterDays == 1 && i == 1) {
                    imageView.setVisibility(View.VISIBLE);
                } else if (filterDays == 0 && i == 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }
            } else {
                // For a custom count, the first two columns lose 10dp each and the third gains
                // 20dp, so the row keeps its total width while the longer custom text gets more
                // room.
                if (x == 0) {
                    rl.setPadding(DensityUtil.dp2px(10f), 0, 0, 0);
                    rl.setPadding(DensityUtil.dp2px(10f), 0, 0, 0);
                    rlParam.width = rlParam.width - DensityUtil.dp2px(10f);
                    rl.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                } else if (x == 1) {
                    rlParam.width = rlParam.width - DensityUtil.dp2px(10f);
                    rl.setPadding(DensityUtil.dp2px(10f), 0, 0, 0);
                    rl.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                } else if (x == 2) {
                    rlParam.width = rlParam.width + DensityUtil.dp2px(20f);
                    rl.setPadding(DensityUtil.dp2px(0f), 0, 0, 0);
                    rl.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
                // The custom option shows its label plus the count, for example filterType 10 adds
                // "(近10天)". The suffix is 0.8 times the size and grey, and this option alone shows
                // its check mark.
                if (i == 5) {
                    String labelName_ = "(近" + filterDays + "天)";
                    SpannableString spannableString = new SpannableString(labelValue[i] + labelName_);
                    RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.8f);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
                    // Both spans run from the end of the base label to the end of the text, so
                    // they cover only the suffix.
                    spannableString.setSpan(relativeSizeSpan, labelValue[i].length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(foregroundColorSpan, labelValue[i].length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    imageView.setVisibility(View.VISIBLE);
                    textView.setText(spannableString);
                    textView.setSingleLine();
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }
            }
            // The check image is set on every option; visibility alone decides which one appears.
            imageView.setImageResource(R.mipmap.customer_invite_select);
            imgLayout.addView(imageView);
            rl.addView(imgLayout);
            rl.setLayoutParams(rlParam);
            rl.addView(textView);
            llParent.addView(rl);
        }
    }

    /**
     * True when filterType is one of the five counts that have their own option (0, 1, 3, 7 or
     * 15); any other count belongs to the custom option.
     */
    private boolean isPresetFilter() {
        String filterType = String.valueOf(params.get("filterType"));
        Integer filterDays = Integer.valueOf(StringUtil.trimTrailingZeros(filterType));
        return filterDays == 15 || filterDays == 3 || filterDays == 7 || filterDays == 1 || filterDays == 0;
    }

    /**
     * Style and show the day-count entry, then open the keyboard. A layout observer on rlEdit
     * reports keyboard height changes to BasicsInviteRefreshCallback; it replaces the one added by
     * the previous opening.
     */
    private void showCustomFilterInput() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) etLayout.getLayoutParams();
        etLayout.getEditText().setPadding(DensityUtil.dp2px(5f), 0, 0, 0);
        layoutParams.height = DensityUtil.dp2px(40f);
        etLayout.getEditText().setLayoutParams(layoutParams);
        RectGradientDrawable rectGradientDrawable = new RectGradientDrawable();
        rectGradientDrawable.setColor(Color.parseColor("#E7E7E7"));
        rectGradientDrawable.setCornerRadius(DensityUtil.dp2px(4f));
        etLayout.setRlPwdBg(rectGradientDrawable);
        etLayout.setInputType(InputType.TYPE_CLASS_NUMBER);
        etLayout.setEditHit("请输入过滤的天数");

        openSoftInput(etLayout.getEditText());
        rlEdit.setVisibility(View.VISIBLE);
        KeyboardHeightObserver layoutChangeListener = new KeyboardHeightObserver(rlEdit);
        layoutChangeListener.setListener(new BasicsInviteRefreshCallback(this));
        ViewTreeObserver viewTreeObserver = rlEdit.getViewTreeObserver();
        viewTreeObserver.removeOnGlobalLayoutListener(keyboardObserver);
        viewTreeObserver.addOnGlobalLayoutListener(layoutChangeListener);
        keyboardObserver = layoutChangeListener;
    }

    /**
     * Joins selectedDates with commas into executeDate and shows a readable label in the day row,
     * then re-checks the confirm button. An empty list stores executeDate as an empty string and
     * clears the label.
     */
    private void updateCycleLabel() {
        llAddCycleLabel.removeAllViews();
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
        textView.setTextSize(16);
        textView.setLayoutParams(lp);
        String labelText = "";
        String paramsValue = "";
        // Items are handled in list order. For example ["周一", "周三"] gives the label "每周一,每周三" and
        // executeDate "周一,周三", and ["05", "12"] gives "每月05号,每月12号" and "05,12".
        for (String weekMonth : selectedDates) {
            if (TextUtils.isEmpty(paramsValue)) {
                paramsValue = weekMonth;
            } else {
                paramsValue = paramsValue + "," + weekMonth;
            }
            if (TextUtils.isEmpty(labelText)) {
                // Weekday labels are told apart from month days by containing "周".
                if (weekMonth.contains("周")) {
                    labelText = "每" + weekMonth;
                } else {
                    labelText = "每月" + weekMonth + "号";
                }
            } else {
                if (weekMonth.contains("周")) {
                    labelText = labelText + "," + "每" + weekMonth;
                } else {
                    labelText = labelText + "," + "每月" + weekMonth + "号";
                }
            }
        }
        textView.setText(labelText);
        // Weekly days are stored here as labels; the confirm branch of clickLabelView turns them
        // into numbers before returning.
        params.put("executeDate", paramsValue);
        llAddCycleLabel.addView(textView);
        disableBtn();
    }

    /**
     * Applies a chosen cycle: records executeType as "1", "2" or "3", shows the day row only for
     * weekly and monthly, and drops any days chosen for the previous cycle.
     */
    public class CycleSelectListener implements SelectDialog.OnItemSelectedListener {

        @Override
        public void onItemSelected(String selectItem) {
            tvCycleLabel.setText(selectItem);
            if (TextUtils.equals(selectItem, "每天")) {
                params.put("executeType", String.valueOf(1));
                rlCycleSendDate.setVisibility(View.GONE);
            } else if (TextUtils.equals(selectItem, "每周")) {
                rlCycleSendDate.setVisibility(View.VISIBLE);
                params.put("executeType", String.valueOf(2));
            } else if (TextUtils.equals(selectItem, "每月")) {
                rlCycleSendDate.setVisibility(View.VISIBLE);
                params.put("executeType", String.valueOf(3));
            }
            // Days from the old cycle cannot apply to the new one. updateCycleLabel then sets
            // executeDate to an empty string, so weekly and monthly cycles keep the confirm button
            // disabled until days are chosen.
            params.remove("executeDate");
            selectedDates = new ArrayList<>();
            updateCycleLabel();
            disableBtn();
        }
    }

    /**
     * Handles taps in the day grid. The confirm cell rebuilds selectedDates from the cells' tags
     * and closes the grid. Any other cell toggles its own value and redraws the grid.
     */
    public class DayClickListener implements View.OnClickListener {
        /**
         * The value this cell stands for: a weekday label or a two-digit day. It is empty for the
         * confirm cell.
         */
        private String labelValues;

        public DayClickListener(String labelValues) {
            this.labelValues = labelValues;
        }

        @Override
        public void onClick(View v) {
            // The confirm cell is recognised by its shown text "确定".
            String labelValue = ((TextView) v).getText().toString();
            if (TextUtils.equals(labelValue, "确定")) {
                selectedDates.clear();
                // Walks the grid's rows and collects the text of every cell whose tag is true, so
                // selectedDates ends up in grid order rather than tap order.
                for (int i = 0; i < llDateLabel.getChildCount(); i++) {
                    View childAt = llDateLabel.getChildAt(i);
                    // Only rows are LinearLayouts; the confirm TextView at the end is skipped by
                    // this check.
                    if (childAt instanceof LinearLayout) {
                        LinearLayout linearLayout = (LinearLayout) childAt;
                        for (int k = 0; k < linearLayout.getChildCount(); k++) {
                            TextView buttonChild = (TextView) linearLayout.getChildAt(k);
                            // Every cell is given a Boolean tag when the grid is built, so the
                            // cast and unboxing hold for all cells.
                            Boolean isSelect = (Boolean) buttonChild.getTag();
                            if (isSelect) {
                                selectedDates.add(buttonChild.getText().toString());
                            }
                        }
                    }
                }
                // With nothing selected, selectedDates is left empty but executeDate and the shown
                // label are not updated.
                if (selectedDates.size() > 0) {
                    updateCycleLabel();
                }
                rlShowDate.setVisibility(View.GONE);
            } else {
                // Tapping a cell adds its value to the selection, or takes it out when it is
                // already there, and redraws the grid. Several days can be marked.
                if (!selectedDates.remove(labelValues)) {
                    selectedDates.add(labelValues);
                }
                // Whether the value contains "周" tells which grid to redraw, so the redraw shows
                // the new selection state.
                if (labelValues.contains("周")) {
                    buildWeekGrid();
                } else {
                    buildMonthGrid();
                }
                addConfirmButton();
            }
        }
    }

    /**
     * Passes the chosen send mode label to setCyleInit, which updates the rows and sendType.
     */
    public class SendTypeSelectListener implements SelectDialog.OnItemSelectedListener {

        @Override
        public void onItemSelected(String selectItem) {
            setCyleInit(selectItem);
        }
    }

    /**
     * Each filter option carries its label as its tag. The custom option opens the day-count
     * entry; the others store their fixed count as filterType, then redraw the options and
     * re-check the button.
     */
    public class FilterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag is set for every option in buildFilterOptions, so it is never null here.
            String tag = v.getTag().toString();
            if (TextUtils.equals(tag, "自定义")) {
                showCustomFilterInput();
            } else {
                // Labels map to counts: no filter 0, today 1, then 3, 7 and 15 days.
                if (TextUtils.equals(tag, "不过滤")) {
                    params.put("filterType", "0");
                } else if (TextUtils.equals(tag, "今天")) {
                    params.put("filterType", "1");
                } else if (TextUtils.equals(tag, "近3天")) {
                    params.put("filterType", "3");
                } else if (TextUtils.equals(tag, "近7天")) {
                    params.put("filterType", "7");
                } else if (TextUtils.equals(tag, "近15天")) {
                    params.put("filterType", "15");
                }
                buildFilterOptions();
                disableBtn();
            }
        }
    }
}
