/*
 * Shows a full-width month picker at the top of the screen: a year label between << and >> arrows,
 * above a grid of twelve month cells that refreshMonthButtons rebuilds on every updateDate.
 * onCreate records the current year and month from the calendar, and updateDate needs those values
 * and the bound views, so it must follow show. In the current year, months after currentMonth are
 * drawn grey with no listener, and so are all months of later years. Any other cell reports
 * selectedYear and its month to the DateSelectListener and closes the dialog.
 */
package com.torreno.super4s.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torreno.super4s.R;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.util.DensityUtil;

import java.util.Calendar;
import java.util.Date;

public class DateSelectDialog extends Dialog {
    private BaseActivity activity;

    @BindView(R.id.ll_add_date)
    LinearLayout llAddDate;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_right)
    TextView tvRight;

    private int currentYear;
    private int currentMonth;
    /**
     * selectedYear is the shown year and selectedMonth the highlighted month numbered 1 to 12;
     * cell i is highlighted when i equals selectedMonth - 1.
     */
    private int selectedYear;
    private int selectedMonth;

    private DateSelectListener listener;

    public interface DateSelectListener {
        void onDateSelected(int year, int month);
    }

    public DateSelectDialog(Context context) {
        super(context, R.style.wait_dialog);
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity) context;
    }

    @OnClick({R.id.tv_left, R.id.tv_right})
    public void clickSelectYerarView(View view){
        // The arrows move the shown year by one and keep the month, so the highlight stays on the
        // same cell: year Y becomes Y - 1 or Y + 1.
        if(view.getId()==R.id.tv_left){
            updateDate(selectedYear-1,selectedMonth);
        }
        if(view.getId()==R.id.tv_right){
            updateDate(selectedYear+1,selectedMonth);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date_select);
        // Binds views from the dialog's own content, so this must come after setContentView.
        ButterKnife.bind(this);
        // 初始化当前日期
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.TOP);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        tvLeft.setText("<<");
        tvRight.setText(">>");
    }

    @Override
    public void show() {
        super.show();
    }


    /**
     * Needs show to have run first, since tvYear, llAddDate and currentYear are set in onCreate.
     */
    public void updateDate(int selY,int selM){
         this.selectedYear = selY;
         this.selectedMonth = selM;
        setYearText(selectedYear);
        refreshMonthButtons();
    }
    public void setYearText(int yearText) {
        tvYear.setText(yearText +"年");

    }
    public void refreshMonthButtons() {
        // Old cells are removed so that repeated calls do not pile up rows.
        llAddDate.removeAllViews();
        LinearLayout rowLayout = null;
        for (int i = 0; i < 12; i++) {
            final int month = i + 1;
            // A new fixed-height row starts at i = 0, 3, 6 and 9, giving four rows of three, so
            // rowLayout is non-null before the first cell is added.
            if (i % 3 == 0) {
                rowLayout = new LinearLayout(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(50.0F));
                rowLayout.setLayoutParams(layoutParams);
                llAddDate.addView(rowLayout);
            }

            RelativeLayout relativeLayout = new RelativeLayout(getContext());
            LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Equal weights split each row's width evenly among its three cells.
            cellParams.weight = 1;
            relativeLayout.setLayoutParams(cellParams);

            TextView textView = new TextView(getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dp2px(40.0F), DensityUtil.dp2px(25.0F));
            textView.setTextSize(14);
            textView.setGravity(Gravity.CENTER);

            if (i == selectedMonth - 1) {
                textView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            } else {
                textView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTxtBlack));
            }

            // Pads single-digit months with a zero: i = 8 gives 09月 and i = 9 gives 10月.
            if (i < 9) {
                textView.setText("0" + String.valueOf(i + 1) + "月");
            } else {
                textView.setText(String.valueOf(i + 1) + "月");
            }

            textView.setLayoutParams(params);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            relativeLayout.addView(textView);

            // Runs after the highlight above and can override it, since a greyed cell gets a white
            // background even when it is the selected month. Example: with selectedYear equal to
            // currentYear and currentMonth 6, months 7 to 12 are greyed and 1 to 6 are clickable;
            // a later year greys all twelve; an earlier year makes all twelve clickable.
            if (selectedYear == currentYear) {
                if (month > currentMonth) {
                    textView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                    textView.setTextColor(Color.parseColor("#D2D2D2"));
                } else {
                    relativeLayout.setOnClickListener(new MonthClickListener(month));
                }
            } else if (selectedYear > currentYear) {
                textView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                textView.setTextColor(Color.parseColor("#D2D2D2"));
            } else {
                relativeLayout.setOnClickListener(new MonthClickListener(i + 1));
            }

            rowLayout.addView(relativeLayout);
        }
    }

    public class MonthClickListener implements View.OnClickListener {
        private int month;

        public MonthClickListener(int month) {
            this.month = month;
        }

        @Override
        public void onClick(View v) {
            // Without a listener the tap does nothing and the dialog stays open; the year sent is
            // whatever selectedYear holds at the moment of the tap.
            if (listener != null) {
                listener.onDateSelected(selectedYear, month);
                DateSelectDialog.this.dismiss();
            }
        }
    }

    public void setOnDateSelectListener(DateSelectListener listener) {
        this.listener = listener;
    }
}
