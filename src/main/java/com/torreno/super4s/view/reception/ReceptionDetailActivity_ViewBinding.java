/*
 * Connects ReceptionDetailActivity to its layout. The constructor looks up each required view by
 * id and casts it into the activity's field. For the seven clickable views it also keeps a private
 * reference and attaches a new ReceptionTypeClickListener. unbind undoes all of this; it can run
 * once, and a second call throws.
 */
package com.torreno.super4s.view.reception;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;
import com.torreno.super4s.common.view.CTitle;
import com.torreno.super4s.common.view.EditTextLayout;

public class ReceptionDetailActivity_ViewBinding<T extends ReceptionDetailActivity> implements Unbinder {
    protected T target;
    /**
     * These references exist only so unbind can remove the listeners. tv_sure and tv_cancel have
     * no field in the activity, so these are the only handles to those two views.
     */
    private View viewIvEdit;
    private View viewTvCancel;
    private View viewTvCameraAdd;
    private View viewRlEdit;
    private View viewTvProject;
    private View viewTvSure;
    private View viewTvProposal;

    /**
     * ButterKnife's Utils.findRequiredView throws an IllegalStateException quoting the description
     * when an id is missing, and castView does the same when a view has the wrong type. A layout
     * mismatch therefore shows up at bind time.
     */
    public ReceptionDetailActivity_ViewBinding(final T target, View view) {
        this.target = target;
        target.cTitle = Utils.findRequiredViewAsType(view, R.id.c_title, "field 'cTitle'", CTitle.class);
        target.llContent = Utils.findRequiredViewAsType(view, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        // A view that is both a field and a click target is found once as a View and then cast, so
        // the same object can be kept here for removing its listener later.
        View cameraAddView = Utils.findRequiredView(view, R.id.tv_camera_add, "field 'tvCameraAdd' and method 'clickType'");
        target.tvCameraAdd = Utils.castView(cameraAddView, R.id.tv_camera_add, "field 'tvCameraAdd'", TextView.class);
        this.viewTvCameraAdd = cameraAddView;
        cameraAddView.setOnClickListener(new ReceptionTypeClickListener(this, target));
        target.tvCompany = Utils.findRequiredViewAsType(view, R.id.tv_company, "field 'tvCompany'", TextView.class);
        View projectView = Utils.findRequiredView(view, R.id.tv_project, "field 'tvProject' and method 'clickType'");
        target.tvProject = Utils.castView(projectView, R.id.tv_project, "field 'tvProject'", TextView.class);
        this.viewTvProject = projectView;
        projectView.setOnClickListener(new ReceptionTypeClickListener(this, target));
        View proposalView = Utils.findRequiredView(view, R.id.tv_proposal, "field 'tvProposal' and method 'clickType'");
        target.tvProposal = Utils.castView(proposalView, R.id.tv_proposal, "field 'tvProposal'", TextView.class);
        this.viewTvProposal = proposalView;
        proposalView.setOnClickListener(new ReceptionTypeClickListener(this, target));
        target.etLayout = Utils.findRequiredViewAsType(view, R.id.et_layout, "field 'etLayout'", EditTextLayout.class);
        View editLayoutView = Utils.findRequiredView(view, R.id.rl_edit, "field 'rlEdit' and method 'clickType'");
        target.rlEdit = Utils.castView(editLayoutView, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
        this.viewRlEdit = editLayoutView;
        editLayoutView.setOnClickListener(new ReceptionTypeClickListener(this, target));
        target.rlReception = Utils.findRequiredViewAsType(view, R.id.rl_reception, "field 'rlReception'", RelativeLayout.class);
        View editIconView = Utils.findRequiredView(view, R.id.iv_edit, "field 'ivEdit' and method 'clickType'");
        target.ivEdit = Utils.castView(editIconView, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
        this.viewIvEdit = editIconView;
        editIconView.setOnClickListener(new ReceptionTypeClickListener(this, target));
        target.tvLicheng = Utils.findRequiredViewAsType(view, R.id.tv_licheng, "field 'tvLicheng'", TextView.class);
        target.rlIllustration = Utils.findRequiredViewAsType(view, R.id.rl_illustration, "field 'rlIllustration'", RelativeLayout.class);
        target.llDetailItem = Utils.findRequiredViewAsType(view, R.id.ll_detail_item, "field 'llDetailItem'", LinearLayout.class);
        // Kept as a plain View, so no cast is needed.
        target.llDetailItemBottom = Utils.findRequiredView(view, R.id.ll_detail_item_bottom, "field 'llDetailItemBottom'");
        // For click-only views the description names just the method, and only the View is stored.
        View sureView = Utils.findRequiredView(view, R.id.tv_sure, "method 'clickType'");
        this.viewTvSure = sureView;
        sureView.setOnClickListener(new ReceptionTypeClickListener(this, target));
        View cancelView = Utils.findRequiredView(view, R.id.tv_cancel, "method 'clickType'");
        this.viewTvCancel = cancelView;
        cancelView.setOnClickListener(new ReceptionTypeClickListener(this, target));
    }

    @Override
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The activity's field references are cleared so those views are no longer held through
        // it.
        t.cTitle = null;
        t.llContent = null;
        t.tvCameraAdd = null;
        t.tvCompany = null;
        t.tvProject = null;
        t.tvProposal = null;
        t.etLayout = null;
        t.rlEdit = null;
        t.rlReception = null;
        t.ivEdit = null;
        t.tvLicheng = null;
        t.rlIllustration = null;
        t.llDetailItem = null;
        t.llDetailItemBottom = null;
        // Each listener is removed before its reference is set to null, since after that the view
        // could no longer be reached to remove it.
        this.viewTvCameraAdd.setOnClickListener(null);
        this.viewTvCameraAdd = null;
        this.viewTvProject.setOnClickListener(null);
        this.viewTvProject = null;
        this.viewTvProposal.setOnClickListener(null);
        this.viewTvProposal = null;
        this.viewRlEdit.setOnClickListener(null);
        this.viewRlEdit = null;
        this.viewIvEdit.setOnClickListener(null);
        this.viewIvEdit = null;
        this.viewTvSure.setOnClickListener(null);
        this.viewTvSure = null;
        this.viewTvCancel.setOnClickListener(null);
        this.viewTvCancel = null;
        // Clearing target last makes any later unbind call fail the check above.
        this.target = null;
    }
}
