/*
 * Shows a read-only preview of an invitation schedule. fillSpeechItems appends labelled info rows,
 * then one block per speech script, to the llContent container, using createInfoRow and
 * createDivider to build the views in code; tv_cancel dismisses the dialog. llContent is bound in
 * onCreate, which Dialog runs when first shown or created, so fillSpeechItems must come after
 * that. Rows are only ever appended, never removed, so filling the same dialog twice shows every
 * row twice.
 */
package com.torreno.super4s.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torreno.super4s.R;
import com.torreno.super4s.enity.SpeechBean;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.JsonUtil;
import com.torreno.super4s.util.LogUtil;
import com.torreno.super4s.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreviewInviteDialg extends Dialog {
    @BindView(R.id.ll_content) LinearLayout llContent;
    private Activity activity;


    public PreviewInviteDialg(@NonNull Context context) {
        super(context, R.style.wait_dialog);
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;
    }

    public void fillSpeechItems(Map<String, Object> schedule, String customerGroupName, String repairItemDesc, String
            partItemDesc, HashMap<String, String> inviteValueMap) {
        // The array fixes the display order. lastExecuteTime and speech are read from schedule, so
        // schedule must not be null; the other three rows show the strings passed in.
        String keys[] = {"lastExecuteTime", "customerGroupName", "repairItemDescName", "partItemDescName",
                "speech"};
        for (String key : keys) {
            if (TextUtils.equals("lastExecuteTime", key)) {
                // A missing or null execution time shows a fixed fallback text rather than the
                // string "null" that String.valueOf would produce.
                if (schedule.get(key) != null) {
                    llContent.addView(createInfoRow("执行时间", String.valueOf(schedule.get(key))));
                } else {
                    llContent.addView(createInfoRow("执行时间", "暂无"));
                }
            } else if (TextUtils.equals("customerGroupName", key)) {
                llContent.addView(createInfoRow("活动人群", customerGroupName));
            } else if (TextUtils.equals("repairItemDescName", key)) {
                llContent.addView(createInfoRow("关联优惠项目", repairItemDesc));
            } else if (TextUtils.equals("partItemDescName", key)) {
                llContent.addView(createInfoRow("关联配件", partItemDesc));
            }
            // Every key other than speech ends with a divider after its row. The four info rows
            // therefore come out as row, divider, row, divider and so on, with the speech blocks
            // following the fourth divider.
            if (TextUtils.equals(key, "speech")) {
                // The speech value is serialized back to JSON and then parsed, so whatever type
                // schedule holds becomes a typed SpeechBean list. A missing or null speech parses
                // to null and adds no script rows.
                String speech = JsonUtil.getInstance().toJson(schedule.get("speech"));
                LogUtil.log("speech", speech);
                Gson gson = new Gson();
                List<SpeechBean> beans = gson.fromJson(speech, new SpeechBeanListTypeToken(this).getType());
                for (int i = 0; beans != null && i < beans.size(); i++) {
                    SpeechBean bean = beans.get(i);
                    String label = "短信话术";
                    // speechType 2 switches to the second label; any other value keeps the first
                    // label set above.
                    if (bean.getSpeechType() == 2) label = "电话话术";
                    TextView labelView = new TextView(getContext());
                    labelView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil
                            .dpToPx(40.0F)));
                    labelView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    labelView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTxtGray));
                    labelView.setText(label);
                    labelView.setTextSize(14);
                    llContent.addView(labelView);
                    TextView contentView = new TextView(getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams
                                    .WRAP_CONTENT);
                    params.topMargin = DensityUtil.dpToPx(10.0F);
                    params.bottomMargin = DensityUtil.dpToPx(10.0F);
                    contentView.setLayoutParams(params);
                    contentView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    contentView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTxtBlack));
                    String content = StringUtil.replacePlaceholders(bean.getSpeechContent(), inviteValueMap);
                    contentView.setText(content);
                    contentView.setTextSize(16);
                    llContent.addView(contentView);
                    // Dividers go only between scripts: with three beans, dividers follow i = 0
                    // and i = 1 but not i = 2, the last one.
                    if (i != beans.size() - 1) {
                        llContent.addView(createDivider());
                    }
                }
            } else {
                llContent.addView(createDivider());
            }

        }
    }

    @OnClick(R.id.tv_cancel) public void clickCancel() {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invite_preview);
        // Binding the dialog as both target and source fills llContent and hooks tv_cancel to
        // clickCancel. It must run after setContentView so the ids exist.
        ButterKnife.bind(this, this);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Returns a new full-width line, 1 dp high, in colorLine. Each call makes a fresh view because
     * an Android view can have only one parent.
     */
    public View createDivider(){
        View view = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(1.0F));
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorLine));
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Builds one label-value row: the gray label is pinned left, the black value is pinned right,
     * and both are centred vertically. The row carries LinearLayout params, so it is meant for a
     * LinearLayout such as llContent.
     */
    public RelativeLayout createInfoRow(String leftText, String rightText) {
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                .WRAP_CONTENT);
        rowParams.topMargin = DensityUtil.dpToPx(10.0F);
        rowParams.bottomMargin = DensityUtil.dpToPx(10.0F);
        relativeLayout.setLayoutParams(rowParams);

        TextView labelView = new TextView(getContext());
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        labelView.setLayoutParams(labelParams);
        labelView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTxtGray));
        labelView.setTextSize(14);
        labelView.setText(leftText);
        relativeLayout.addView(labelView);

        TextView valueView = new TextView(getContext());
        RelativeLayout.LayoutParams valueParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        valueParams.addRule(RelativeLayout.CENTER_VERTICAL);
        valueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Because the value is aligned right, this left margin caps its width at the row width
        // minus 70 dp, so a long value wraps before reaching the label's side.
        valueParams.leftMargin = DensityUtil.dpToPx(70.0F);
        valueView.setLayoutParams(valueParams);
        valueView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTxtBlack));
        valueView.setTextSize(16);
        valueView.setText(rightText);
        relativeLayout.addView(valueView);

        return relativeLayout;
    }
}
