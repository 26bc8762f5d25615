/*
 * Builds the project list for the reception detail screen once the project query succeeds. A
 * CustomerRecyclerView is created in code and given a ProjectAdapter over the returned data and a
 * LinearLayoutManager. It is then added to activity.llContent. The waiting indicator is hidden on
 * both outcomes, and a non-success code adds nothing.
 */
package com.torreno.super4s.view.reception;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.torreno.super4s.R;
import com.torreno.super4s.common.view.CustomerRecyclerView;
import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.enity.ReceptionProjectBean;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.JsonUtil;
import com.torreno.super4s.view.invitation.adapter.ProjectAdapter;

class ReceptionProjectCallback implements ApiCallback
{
    final ReceptionDetailActivity activity;

    ReceptionProjectCallback(ReceptionDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable throwable)
    {
        activity.tryHideRequestWaiting();
    }

    @Override
    public void onSuccess(String response)
    {
        activity.tryHideRequestWaiting();
        ReceptionProjectBean bean = JsonUtil.getInstance().fromJson(response, ReceptionProjectBean.class);
        if (TextUtils.equals(bean.getCode(), ApiClient.successCode)) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The height is the screen height minus 156dp converted to pixels, while the width
            // matches the parent. For example, a 1920px screen at 3x density gives 1920 - 468 =
            // 1452px.
            params.height = DensityUtil.getScreenHeight(activity) - DensityUtil.dp2px(156.0F);
            CustomerRecyclerView crvProjectView = new CustomerRecyclerView(activity);
            crvProjectView.setHideMore(true);
            ProjectAdapter adapter = new ProjectAdapter(bean.getData(), activity);
            crvProjectView.setLayoutParams(params);
            crvProjectView.setRecyclerViewAdapter(adapter);
            crvProjectView.setLayoutManager(new LinearLayoutManager(activity));
            // Each successful response appends a new view to llContent, and earlier ones are not
            // removed here.
            activity.llContent.addView(crvProjectView);
            crvProjectView.setBackgroundColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.colorBg));
            crvProjectView.setMoreState(bean.getData());
            // An empty list shows the empty-data view, and a non-empty one hides it.
            if (bean.getData().size() == 0) {
                crvProjectView.setEmptyDataViewVisibility(View.VISIBLE);
            } else {
                crvProjectView.setEmptyDataViewVisibility(View.GONE);
            }
        }
    }
}
