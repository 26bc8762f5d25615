/*
 * Binds the invitation screen's layout to fields of a BasicsInviteActivity through Butter Knife's
 * Utils. The constructor looks up each required view by id, casts it to the field's type and
 * stores it on the target. Fourteen clickable views each get a new BasicsInviteLabelClickListener
 * built from this binding and the target, and those views are also kept here. unbind nulls every
 * target field, removes each listener and clears target, so it works once per binding and a second
 * call throws.
 */
package com.torreno.super4s.view.invitation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torreno.super4s.R;
import com.torreno.super4s.common.view.CTitle;
import com.torreno.super4s.common.view.EditTextLayout;

public class BasicsInviteActivity_ViewBinding<T extends BasicsInviteActivity> implements Unbinder {
    /**
     * The activity whose fields are filled. It is set in the constructor and nulled by unbind,
     * which uses that null to detect a repeated call.
     */
    protected T target;
    
    /**
     * Each View field below holds a clickable view so unbind can remove its listener. The last
     * seven have no matching field on the target and can only be reached through these references.
     */
    private View rlTimeDateView;
    
    private View rlCycleSendDateView;
    
    private View rlEditView;
    
    private View llDateLabelView;
    
    private View llAddCycleLabelView;
    
    private View rlShowDateView;
    
    private View tvSureView;
    
    private View rlCycleSelectView;
    
    private View rlEndDateView;
    
    private View rlStarDateView;
    
    private View rlSendView;
    
    private View tvCancelView;
    
    private View tvSureFilterView;
    
    private View rlTimeSelectView;
    
    /**
     * Every lookup uses a findRequired call, so a layout without one of these ids fails here
     * instead of leaving a null field. The quoted strings name the field or method and are used in
     * that failure message.
     */
    public BasicsInviteActivity_ViewBinding(T target, View source) {
        this.target = target;
        
        // Reused for each clickable view: it is looked up once, cast for the target field if there
        // is one, saved in this binding, and then given a listener.
        View view;
        // Views with no click handling are fetched and cast in one call. The class argument must
        // match the view in the layout, or the cast fails.
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        target.cTitle = Utils.findRequiredViewAsType(source, R.id.c_title, "field 'cTitle'", CTitle.class);
        target.editTextLayout = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'editTextLayout'", EditTextLayout.class);
        target.llSelectFilter = Utils.findRequiredViewAsType(source, R.id.ll_select_filter, "field 'llSelectFilter'", LinearLayout.class);
        target.tvSendName = Utils.findRequiredViewAsType(source, R.id.tv_send_name, "field 'tvSendName'", TextView.class);
        target.tvShowDate = Utils.findRequiredViewAsType(source, R.id.tv_show_date, "field 'tvShowDate'", TextView.class);
        target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
        target.tvStarDate = Utils.findRequiredViewAsType(source, R.id.tv_star_date, "field 'tvStarDate'", TextView.class);
        // lineView is stored as a plain View, so no type cast is applied.
        target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
        // The lookup and the cast are split here because the uncast view is also saved and given a
        // listener.
        view = Utils.findRequiredView(source, R.id.rl_time_date, "field 'rlTimeDate' and method 'clickLabelView'");
        target.rlTimeDate = Utils.castView(view, R.id.rl_time_date, "field 'rlTimeDate'", RelativeLayout.class);
        rlTimeDateView = view;
        // Each clickable view gets its own listener instance, and each instance holds both this
        // binding and the target.
        view.setOnClickListener(new BasicsInviteLabelClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.rl_cycle_send_date, "field 'rlCycleSendDate' and method 'clickLabelView'");
        target.rlCycleSendDate = Utils.castView(view, R.id.rl_cycle_send_date, "field 'rlCycleSendDate'", RelativeLayout.class);
        rlCycleSendDateView = view;
        view.setOnClickListener(new BasicsInviteLabelClickListener(this, target));
        target.rlCycle = Utils.findRequiredViewAsType(source, R.id.rl_cycle, "field 'rlCycle'", RelativeLayout.class);
        target.tvCycleLabel = Utils.findRequiredViewAsType(source, R.id.tv_cycle_label, "field 'tvCycleLabel'", TextView.class);
        target.tvCycleTime = Utils.findRequiredViewAsType(source, R.id.tv_cycle_time, "field 'tvCycleTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_edit, "field 'rlEdit' and method 'clickLabelView'");
        target.rlEdit = Utils.castView(view, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
        rlEditView = view;
        view.setOnClickListener(new BasicsInviteLabelClickListener(this, target));
        target.etLayout = Utils.findRequiredViewAsType(source, R.id.et_layout, "field 'etLayout'", EditTextLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_date_label, "field 'llDateLabel' and method 'clickLabelView'");
        target.llDateLabel = Utils.castView(view, R.id.ll_date_label, "field 'llDateLabel'", LinearLayout.class);
        llDateLabelView = view;
        view.setOnClickListener(new BasicsInviteLabelClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.ll_add_cycle_label, "field 'llAddCycleLabel' and method 'clickLabelView'");
        target.llAddCycleLabel = Utils.castView(view, R.id.ll_add_cycle_label, "field 'llAddCycleLabel'", LinearLayout.class);
        llAddCycleLabelView = view;
        view.setOnClickListener(new BasicsInviteLabelClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.rl_show_date, "field 'rlShowDate' and method 'clickLabelView'");
        target.rlShowDate = Utils.castView(view, R.id.rl_show_date, "field 'rlShowDate'", RelativeLayout.class);
        rlShowDateView = view;
        view.setOnClickListener(new BasicsInviteLabelClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'clickLabelView'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        tvSureView = view;
        view.setOnClickListener(new BasicsInviteLabelClickListener(this, target));
        // From here on the views have only a click handler and no target field, so only the uncast
        // View is saved.
        view = Utils.findRequiredView(source, R.id.rl_cycle_select, "method 'clickLabelView'");
        rlCycleSelectView = view;
        view.setOnClickListener(new BasicsInviteLabelClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.rl_end_date, "method 'clickLabelView'");
        rlEndDateView = view;
        view.setOnClickListener(new BasicsInviteLabelClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.rl_star_date, "method 'clickLabelView'");
        rlStarDateView = view;
        view.setOnClickListener(new BasicsInviteLabelClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.rl_send, "method 'clickLabelView'");
        rlSendView = view;
        view.setOnClickListener(new BasicsInviteLabelClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickLabelView'");
        tvCancelView = view;
        view.setOnClickListener(new BasicsInviteLabelClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_sure_filter, "method 'clickLabelView'");
        tvSureFilterView = view;
        view.setOnClickListener(new BasicsInviteLabelClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.rl_time_select, "method 'clickLabelView'");
        rlTimeSelectView = view;
        view.setOnClickListener(new BasicsInviteLabelClickListener(this, target));
    }
    
    @Override
    public void unbind() {
        // Copied to a local before the check. A null target means unbind already ran, and an
        // IllegalStateException is thrown.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
        // Clears all twenty view fields on the activity so it keeps no references to its views
        // after unbinding.
        target.rlContent = null;
        target.cTitle = null;
        target.editTextLayout = null;
        target.llSelectFilter = null;
        target.tvSendName = null;
        target.tvShowDate = null;
        target.tvEndDate = null;
        target.tvStarDate = null;
        target.lineView = null;
        target.rlTimeDate = null;
        target.rlCycleSendDate = null;
        target.rlCycle = null;
        target.tvCycleLabel = null;
        target.tvCycleTime = null;
        target.rlEdit = null;
        target.etLayout = null;
        target.llDateLabel = null;
        target.llAddCycleLabel = null;
        target.rlShowDate = null;
        target.tvSure = null;
        
        // Detaching each listener removes that view's hold on the listener, and with it on this
        // binding and the target. The saved view reference is then released.
        rlTimeDateView.setOnClickListener(null);
        rlTimeDateView = null;
        rlCycleSendDateView.setOnClickListener(null);
        rlCycleSendDateView = null;
        rlEditView.setOnClickListener(null);
        rlEditView = null;
        llDateLabelView.setOnClickListener(null);
        llDateLabelView = null;
        llAddCycleLabelView.setOnClickListener(null);
        llAddCycleLabelView = null;
        rlShowDateView.setOnClickListener(null);
        rlShowDateView = null;
        tvSureView.setOnClickListener(null);
        tvSureView = null;
        rlCycleSelectView.setOnClickListener(null);
        rlCycleSelectView = null;
        rlEndDateView.setOnClickListener(null);
        rlEndDateView = null;
        rlStarDateView.setOnClickListener(null);
        rlStarDateView = null;
        rlSendView.setOnClickListener(null);
        rlSendView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvSureFilterView.setOnClickListener(null);
        tvSureFilterView = null;
        rlTimeSelectView.setOnClickListener(null);
        rlTimeSelectView = null;
        
        // Cleared last, so a later unbind call fails at the check above instead of reaching the
        // listener removals on nulled fields.
        this.target = null;
    }
}
