/*
 * Binds HistorySearchView's scroll area, history header row and chip container, and routes delete
 * clicks to clickHistoryWordDelete through HistoryDeleteClickListener. unbind nulls the three
 * fields and removes the delete listener, and calling it twice throws IllegalStateException.
 */
package com.torreno.super4s.common.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;

public class HistorySearchView_ViewBinding<T extends HistorySearchView> implements Unbinder {
    protected T target;
    private View deleteView;

    public HistorySearchView_ViewBinding(final T target, View view) {
        this.target = target;
        target.svHistoryContent = Utils.findRequiredViewAsType(view, R.id.sv_history_content, "field 'svHistoryContent'", ScrollView.class);
        target.rlHistorySearchWord = Utils.findRequiredViewAsType(view, R.id.rl_history_search_word, "field 'rlHistorySearchWord'", RelativeLayout.class);
        target.historyAutoWrap = Utils.findRequiredViewAsType(view, R.id.history_auto_wrap, "field 'historyAutoWrap'", AutoWrapViewGroup.class);
        // The delete view has no field on the target, so this binding keeps it in order to detach
        // its listener in unbind.
        View deleteView = Utils.findRequiredView(view, R.id.tv_history_word_delete, "method 'clickHistoryWordDelete'");
        this.deleteView = deleteView;
        deleteView.setOnClickListener(new HistoryDeleteClickListener(this, target));
    }

    @Override
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.svHistoryContent = null;
        t.rlHistorySearchWord = null;
        t.historyAutoWrap = null;
        this.deleteView.setOnClickListener(null);
        this.deleteView = null;
        this.target = null;
    }
}
