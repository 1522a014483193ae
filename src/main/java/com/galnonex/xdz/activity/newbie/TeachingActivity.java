/*
 * Lists teaching courses on a recycler page. loadPage asks the server for the course list of the
 * current device's car model and puts the whole result into the adapter at once. bindItem shows
 * each entry's title and image and opens its detail page when the image is tapped.
 */
package com.galnonex.xdz.activity.newbie;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScRecyclerViewActivity;
import com.galnonex.xdz.network.bean.SeDeviceBean;
import com.galnonex.xdz.network.bean.TeachingBean;
import com.galnonex.xdz.ui.RoundImageView;

import app.dialog.rx.DialogRequest;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;
import app.net.service.ServerConfig;
import app.state.AppState;
import app.teaching.listeners.OpenTeachingDetailListener;
import com.bumptech.glide.Glide;

import java.util.List;

// 新手教学Activity
public class TeachingActivity extends ScRecyclerViewActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_minecraft_item;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // The query returns the whole list at once, so paging is off.
        return false;
    }

    @Override
    public void bindItem(@NonNull BaseViewHolder helper, final Object item) {
        final TeachingBean bean = (TeachingBean) item;
        helper.setText(R.id.textView_name, bean.getDeviceTitle());
        RoundImageView imageView = helper.getView(R.id.imageView_preview);
        // The image URL is the configured file prefix joined directly to the entry's image path,
        // with no separator added.
        Glide.with(this).load(ServerConfig.instance.fileUrl + bean.getImagePath()).into(imageView);

        helper.getView(R.id.imageView_preview).setOnClickListener(new OpenTeachingDetailListener(this, bean));
    }

    @Override
    public void loadPage(int lastDataId) {
        SeDeviceBean deviceBean = AppState.device;
        // Falls back to "TC" when no device is set or its car model name is null or empty.
        String carModel = (deviceBean != null && !TextUtils.isEmpty(deviceBean.getCarModelName())) ? AppState.device.getCarModelName() : "TC";

        DialogRequest.Builder builder = new DialogRequest.Builder<>();
        builder.host = this;
        builder.source = ApiClient.getService().queryCourseUrls(carModel);
        builder.observer = new ApiSubscriber<List<TeachingBean>>() {
                    @Override
                    public void onSuccess(List<TeachingBean> data) {
                        // setNewData replaces the shown list rather than appending to it.
                        adapter.setNewData(data);
                    }

                    @Override
                    public void dismiss() {
                        super.dismiss();
                        // Stops the pull-to-refresh spinner once the request finishes, after the
                        // base dismissal runs.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                };
        builder.build().execute();
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.newbie_teaching);
    }
}
