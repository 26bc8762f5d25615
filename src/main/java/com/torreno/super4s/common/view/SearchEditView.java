/*
 * Search field with a clear icon, a cancel text and a background overlay, reporting user actions
 * through one EditTextClickListener. Clicks on the overlay and cancel text, and the keyboard's
 * search key, become onBackgroundClick, onCancel and onSearch; the clear icon empties the field.
 * Click wiring comes from SearchEditView_ViewBinding and the search key from EditorActionListener.
 * The context must be a BaseActivity.
 */
package com.torreno.super4s.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torreno.super4s.R;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.util.LogUtil;

/**
 * 点击搜索框操作
 */
public class SearchEditView extends LinearLayout {

    @BindView(R.id.et_ser)
    EditText customEditText;
    @BindView(R.id.ifv_delete)
    IconFontView ifvDelete;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.view_bg)
    View viewBg;
    /**
     * Inflating context cast to BaseActivity, used to close the keyboard on cancel.
     */
    private BaseActivity activity;

    /**
     * May be null; each callback checks it first, so events are dropped until setEditTextClick is
     * called.
     */
    private EditTextClickListener editTextClickListener;


    public SearchEditView(Context context) {
        super(context);
        initView(context);
    }

    public SearchEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 点击空白位置回调
     */
    @OnClick(R.id.view_bg)
    public void clickViewBg() {
        // With no listener set the click is ignored without logging.
        if (editTextClickListener!=null){
            LogUtil.log("clickViewBg","点击了本届");
            editTextClickListener.onBackgroundClick();
        }
    }

    /**
     * 点击取消回调
     */
    @OnClick(R.id.tv_cancel)
    public void clickCancel() {
        // The keyboard closes even when no listener is set.
        activity.closeSoftInput();
        if (editTextClickListener!=null){
            editTextClickListener.onCancel();
        }
    }

    public interface EditTextClickListener {

        void onBackgroundClick();

        /**
         * 点击取消按钮事件
         */
        void onCancel();

        /**
         * 点击搜搜按钮事件
         *
         * @param text
         */
        void onSearch(String text);

    }

    /**
     * 初始化页面
     *
     * @param context
     */
    private void initView(Context context) {
        activity = (BaseActivity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.search_edit_view, null);
        addView(view);
        // Binding installs the click listeners on view_bg, tv_cancel and ifv_delete, so it must
        // follow addView and inflation.
        ButterKnife.bind(this, view);
        customEditText.setHint("请输入关键词搜索");
        customEditText.setText("");
        customEditText.setSingleLine(true);

        customEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        // 软键盘的搜索键回调
        customEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Pressing the search key passes the current text, unchanged and possibly empty, to
        // dispatchSearch.
        customEditText.setOnEditorActionListener(new EditorActionListener(this));
    }

    /**
     * Hands the word to onSearch as given; nothing is sent when no listener is set.
     */
    public void dispatchSearch(String word) {
        if (editTextClickListener != null) {
            editTextClickListener.onSearch(word);
        }
    }

    /**
     * 搜索内容框的删除按钮回调
     */
    @OnClick(R.id.ifv_delete)
    public void editTextDeleteContent() {
        // Only the text is cleared; focus and keyboard are left as they are.
        customEditText.setText("");
    }

    public EditText getEditText() {
        return customEditText;
    }

    public void setEditTextClick(EditTextClickListener editTextClick) {
        this.editTextClickListener = editTextClick;
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; SearchBackGroundView hides the overlay in search mode
     * and shows it in idle mode.
     */
    public void setViewBgVisible(int visibile) {
        viewBg.setVisibility(visibile);
    }
}
