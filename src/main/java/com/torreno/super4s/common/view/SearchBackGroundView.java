/*
 * Search header made of a SearchEditView and a HistorySearchView that switches between an idle
 * mode and a search mode, where history is shown and the field is editable. Clicking the field's
 * background calls openSearch; a word submitted from the keyboard or picked from history goes
 * through saveSearchHistory and search, which returns to idle mode, records the word and tells the
 * SearchWordListener. History is one string in SearchHistoryStore, words joined by "&&&", newest
 * first. The context must be a BaseActivity.
 */
package com.torreno.super4s.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torreno.super4s.R;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.common.adapter.HeaderFooterRecyclerAdapter;
import com.torreno.super4s.data.local.SearchHistoryStore;

/**
 * 搜索首页面
 */
public class SearchBackGroundView extends LinearLayout {

    @BindView(R.id.search_edit_view)
    SearchEditView searchEditView;
    @BindView(R.id.history_search_view)
    HistorySearchView historySearchView;
    @BindView(R.id.line_view)
    View lineView;
    /**
     * The inflating context cast to BaseActivity; it opens and closes the soft keyboard and is
     * finished on cancel.
     */
    private BaseActivity activity;

    private      SearchWordListener  searchWordListener;
    /**
     * Read only by onCancel: with more than one item in this adapter, cancel hides history instead
     * of finishing the activity.
     */
    private HeaderFooterRecyclerAdapter baseAdapter;

    public EditText getEditText() {
        return searchEditView.getEditText();
    }

    /**
     *
     * 设置适配器
     * @param baseAdapter
     */
    public void setBaseAdapter(HeaderFooterRecyclerAdapter baseAdapter) {
        this.baseAdapter = baseAdapter;
    }
    /**
     * 设置搜索框的提示文字
     *
     * @param editViewName
     */
    public void setSearchEditView(String editViewName) {
        searchEditView.getEditText().setHint(editViewName);
    }

    public void setSearchWord(SearchWordListener searchWordListener) {
        this.searchWordListener = searchWordListener;
    }

    public SearchBackGroundView(Context context) {
        super(context);
        initView(context);
    }

    public SearchBackGroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchBackGroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化页面
     *
     * @param context
     */
    private void initView(Context context) {
        // Throws ClassCastException if the view is created with a context that is not a
        // BaseActivity.
        activity = (BaseActivity) context;
        // Inflated with no parent and then added, so layout_* attributes on the layout's root are
        // not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.head_search_view, null);
        addView(view);
        // Fields are bound from the inflated view, so the listener wiring below must come after
        // this call.
        ButterKnife.bind(this, view);
        searchEditView.setEditTextClick(new SearchEditListener());
        historySearchView.setHistoryViewClick(new HistoryListener());
    }

    /**
     * 跳转到搜索结果
     *
     * @param wordName
     */
    public void search(String wordName) {
        setSearchText(false, wordName);
        setSearchMode(false);
        // A word already at the front is saved again without change, since its copies are removed
        // before it is prepended.
        saveSearchHistory(wordName);
        if (searchWordListener!=null){
            searchWordListener.onWordSearched(wordName);
        }
    }

    /**
     * 设置搜索框显示文本
     *
     * @param flag
     * @param wordName
     */
    public void setSearchText(boolean flag, String wordName) {
        EditText editText = searchEditView.getEditText();
        // flag true opens the keyboard and puts the cursor after wordName without changing the
        // text; flag false replaces the text with wordName and closes the keyboard. Focusability
        // follows flag in both cases.
        if (flag) {
            activity.openSoftInput(editText);
            if (!TextUtils.isEmpty(wordName)) {
                // Assumes the field already holds at least wordName.length() characters, as with
                // the current text passed by openSearch; a longer word would throw
                // IndexOutOfBoundsException.
                editText.setSelection(wordName.length());
            }
        } else {
            editText.setText(wordName);
            activity.closeSoftInput();
        }
        editText.setFocusable(flag);
    }

    /**
     * 点击搜索框跳转到搜索历史首页且可对搜索框操作
     */
    public void openSearch() {
        // Re-enters search mode keeping the current text, so the cursor lands at its end.
        setSearchText(true, searchEditView.getEditText().getText().toString());
        setSearchMode(true);
    }

    /**
     * 设置搜索首页的显示效果
     *
     * @param typeShow true：为搜索模式 false：非搜索模式
     */
    public void setSearchMode(boolean typeShow) {
        // Search mode hides viewBg, whose click is what calls openSearch, shows history and
        // reloads it from storage each time.
        if (typeShow) {
            searchEditView.setViewBgVisible(View.GONE);
            historySearchView.setVisibility(View.VISIBLE);
            historySearchView.loadHistory();
        } else {
            searchEditView.setViewBgVisible(View.VISIBLE);
            historySearchView.setVisibility(View.GONE);
        }
    }
    /**
     *
     * 点击搜索或的历史记录后事件
     */
    public class HistoryListener implements HistorySearchView.OnHistoryClickListener {

        @Override
        public void onHistoryClick(final String word) {
            // Same path as a keyboard search, so a chosen history word moves to the front of the
            // history.
            saveSearchHistory(word);
            search(word);
        }
    }

    /**
     * Connects SearchEditView's callbacks: a background click opens search, cancel hides history
     * or leaves, and the search key runs search.
     */
    public class SearchEditListener implements SearchEditView.EditTextClickListener {
        @Override
        public void onBackgroundClick() {
            openSearch();
        }

        /**
         * 默认关闭历史列表以及键盘弹出收上。
         */
        @Override
        public void onCancel() {
            activity.closeSoftInput();
            // History is only hidden when it is showing and the adapter has more than one item;
            // otherwise, including when no adapter was set, the activity finishes.
            if (baseAdapter!=null&&baseAdapter.getItemCount()>1&&historySearchView.getVisibility()==VISIBLE){
                historySearchView.setVisibility(View.GONE);
                searchEditView.setViewBgVisible(View.VISIBLE);
            }else {
                activity.finish();
            }
        }

        /**
         * 点击搜索
         *
         * @param text
         */
        @Override
        public void onSearch(String text) {
            saveSearchHistory(text);
            search(text);
        }
    }

    /**
     *
     * 保存搜索词到历史记录，并收起键盘。
     * @param name
     */
    public void saveSearchHistory(String name) {
        // Null or empty names are not stored, but the keyboard is still closed below.
        if (!TextUtils.isEmpty(name)) {
            String temp = "";
            String string = SearchHistoryStore.getInstance(activity).getSearchHistory();
            // Example: stored "b&&&a&&&c" and name "a" give arr [b, a, c], temp "b&&&c", and the
            // saved string "a&&&b&&&c".
            String[] arr = string.split("&&&");
            // Only the first 20 stored words are carried over, so the saved list holds at most 21
            // words including the new one.
            int num = 20;
            if (arr.length <= 20) {
                num = arr.length;
            }
            for (int i = 0; i < num; i++) {
                // Copies of name among the carried words are dropped, so it appears once, at the
                // front.
                if (!TextUtils.equals(name, arr[i])) {
                    if (TextUtils.isEmpty(temp)) {
                        temp = arr[i];
                    } else {
                        temp += "&&&" + arr[i];
                    }
                }
            }
            if (!TextUtils.isEmpty(temp)) {
                temp = name + "&&&" + temp;
            } else {
                temp = name;
            }
            SearchHistoryStore.getInstance(activity).setSearchHistory(temp);
        }
        // Runs whether or not anything was saved.
        activity.closeSoftInput();
    }

    /**
     * Receives each word after search has stored it and returned the header to idle mode.
     */
    public interface SearchWordListener{

        void onWordSearched(String word);

    }
}
