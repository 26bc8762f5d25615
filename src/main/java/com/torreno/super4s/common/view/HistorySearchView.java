/*
 * Shows saved search words as tappable chips in a wrapping container, read from SearchHistoryStore
 * as one string joined by &&&. loadHistory splits that string and passes the words to
 * addWordViews, which caps the history container at 20 chips and builds each chip with
 * createWordView. Long words are shortened on screen and the full word is kept as the tag. The
 * delete action saves an empty string to the store and removes the chips, and setHistoryViewClick
 * stores a caller's listener in clickListener.
 */
package com.torreno.super4s.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torreno.super4s.R;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.data.local.SearchHistoryStore;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.LogUtil;

public class HistorySearchView extends LinearLayout {

    private BaseActivity activity;
    OnHistoryClickListener clickListener;
    @BindView(R.id.history_auto_wrap)
    AutoWrapViewGroup historyAutoWrap;
    @BindView(R.id.rl_history_search_word)
    RelativeLayout rlHistorySearchWord;
    @BindView(R.id.sv_history_content)
    ScrollView svHistoryContent;

    public interface OnHistoryClickListener {
        void onHistoryClick(String str);
    }

    public HistorySearchView(Context context) {
        this(context, null);
    }

    public HistorySearchView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HistorySearchView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Requires a BaseActivity context; the scroll area is sized to the full screen height.
        activity = (BaseActivity) context;
        View sectionHistorySearchView = LayoutInflater.from(context).inflate(R.layout.history_search_view, null);
        addView(sectionHistorySearchView);
        ButterKnife.bind(this, sectionHistorySearchView);
        ViewGroup.LayoutParams layoutParams = this.svHistoryContent.getLayoutParams();
        layoutParams.height = DensityUtil.screenHeight(activity);
        this.svHistoryContent.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.tv_history_word_delete})
    public void clickHistoryWordDelete() {
        SearchHistoryStore.getInstance(activity).save("");
        this.rlHistorySearchWord.setVisibility(View.GONE);
        this.historyAutoWrap.removeAllViews();
    }

    public View getHistoryContentView() {
        return this.svHistoryContent;
    }

    public void setHistoryViewClick(OnHistoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Clears the container first, so each call replaces the chips. Only the history container is
     * limited to the first 20 words, and empty words produce no view, so fewer chips than words
     * can appear.
     */
    public void addWordViews(String[] wordTxts, AutoWrapViewGroup container) {
        container.removeAllViews();
        int length = wordTxts.length;
        if (container.getId() == R.id.history_auto_wrap) {
            length = wordTxts.length > 20 ? 20 : wordTxts.length;
        }
        for (int i = 0; i < length; i++) {
            TextView wordView = createWordView(wordTxts[i]);
            if (wordView != null) {
                container.addView(wordView);
            }
        }
    }

    public TextView createWordView(String txt) {
        int dw = DensityUtil.dp2px(15.0f);
        int dh = DensityUtil.dp2px(6.0f);

        if (!TextUtils.isEmpty(txt)) {
            TextView textView = new TextView(activity);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            // Words longer than 10 characters show their first five characters, "..." and their
            // last five: "abcdefghijklmn" (14 characters) shows "abcde...jklmn", with the full
            // word as the tag. Shorter words get no tag.
            if (txt.length() > 10) {
                StringBuffer sb = new StringBuffer();
                sb.append(txt.substring(0, 5));
                sb.append("...");
                sb.append(txt.substring(txt.length() - 5, txt.length()));
                textView.setText(sb.toString());
                textView.setTag(txt);
            } else {
                textView.setText(txt);
            }

            textView.setPadding(dw, dh, dw, dh);
            textView.setBackgroundResource(R.drawable.shape_solid_graysuub_corners_4);
            textView.setTextColor(getResources().getColor(R.color.colorTxtBlack));
            textView.setOnClickListener(new HistoryWordClickListener(this));
            return textView;
        }
        return null;
    }

    /**
     * An empty stored string splits into one empty element, so the isEmpty check, not the length,
     * hides the section. split also drops trailing empty pieces.
     */
    public void loadHistory() {
        String[] historys;
        String str = SearchHistoryStore.getInstance(this.activity).loadAll();
        LogUtil.log("getSaveSearchAll  ", str);
        historys = str.split("&&&");
        if (historys.length > 0 && !TextUtils.isEmpty(str)) {
            this.rlHistorySearchWord.setVisibility(View.VISIBLE);
            this.historyAutoWrap.setVisibility(View.VISIBLE);
            addWordViews(historys, this.historyAutoWrap);
            return;
        }
        this.rlHistorySearchWord.setVisibility(View.GONE);
        this.historyAutoWrap.setVisibility(View.GONE);
    }
}
