/*
 * Lists the user's vehicles with each one's SIM agreement end date and a charge button. initViews
 * sets up the list and its item binding. onResume then reloads the list on every return to the
 * front, so a charge made elsewhere shows its new end date when the user comes back. Taps on an
 * item's charge button go to SimcardCarlistItemClickListener, built with this activity.
 */
package com.galnonex.xdz.activity.simcard;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScBaseActivity;
import com.galnonex.xdz.network.bean.ScPageBean;
import com.galnonex.xdz.network.bean.SocoSimcardChargeListBean;
import com.galnonex.xdz.network.body.ScPageBody;

import app.dialog.rx.DialogRequest;
import com.bumptech.glide.Glide;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;
import app.net.service.ServerConfig;
import app.simcard.SimcardCarlistItemClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SocoSimcardCarlistActivity extends ScBaseActivity {

    /**
     * Built in initViews and filled by the success callback in onResume, which replaces all of its
     * data.
     */
    public BaseQuickAdapter<SocoSimcardChargeListBean, BaseViewHolder> adapter;

    @Override
    public void initViews() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<SocoSimcardChargeListBean, BaseViewHolder>(R.layout.item_simcard_carlist) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, SocoSimcardChargeListBean item) {
                // The image address is the server's file base followed by the item's relative
                // image path.
                Glide.with(SocoSimcardCarlistActivity.this)
                        .load(ServerConfig.instance.fileUrl + item.getImgUrl())
                        .into((ImageView) helper.getView(R.id.image));
                // Date text and colour are reset on every bind because rows are recycled. Without
                // this, a row with no end time or an unreadable one would show the previous row's
                // date, possibly in red.
                helper.setText(R.id.carName, item.getCarModelName())
                        .setText(R.id.deviceNo, item.getDeviceNo())
                        .setTextColor(R.id.date, getResources().getColor(R.color.black_222d33))
                        .setText(R.id.date, "");
                if (!TextUtils.isEmpty(item.getAgreementEndTime())) {
                    try {
                        Date date;
                        // The same format object parses the server value and, once re-patterned,
                        // prints it as year.month.day.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                        date = format.parse(item.getAgreementEndTime());
                        // An end time before the current moment counts as expired: the date turns
                        // red and gets the expired suffix.
                        boolean invalid = date.before(new Date());
                        format.applyPattern("yyyy.MM.dd");
                        helper.setText(R.id.date, format.format(date) + (invalid ? "（已过期）" : ""))
                                .setTextColor(R.id.date, getResources().getColor(invalid ? R.color.red_d11e26 : R.color.black_222d33));
                    } catch (ParseException ignore) {
                    }
                }
                // State 1 marks the current car; INVISIBLE rather than GONE keeps its space so
                // rows line up.
                helper.getView(R.id.currentCar).setVisibility(item.getState() == 1 ? View.VISIBLE : View.INVISIBLE);
                // Only the charge view reports child clicks, which reach the listener set below.
                helper.addOnClickListener(R.id.charge);
            }
        };
        adapter.setOnItemChildClickListener(new SimcardCarlistItemClickListener(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs with an empty page body each time the screen resumes, passing loadingDialog to the
        // request.
        new DialogRequest.Builder<ScPageBean<SocoSimcardChargeListBean>>()
                .setHost(this)
                .setDialog(loadingDialog)
                .setSource(ApiClient.getService().querySimcardChargeList(new ScPageBody()))
                .setObserver(new ApiSubscriber<ScPageBean<SocoSimcardChargeListBean>>() {
                    @Override
                    public void onSuccess(ScPageBean<SocoSimcardChargeListBean> listBean) {
                        List<SocoSimcardChargeListBean> data = listBean.getList();
                        adapter.setNewData(data);
                    }
                })
                .build().execute();
    }

    @Override
    public boolean isStartupBlocked() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_simcard_carlist;
    }

    @Override
    public void onClicked(View v) {
    }

}
