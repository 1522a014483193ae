/*
 * Displays one repair work order passed in as the "detail" extra and lets the user cancel or close
 * it. initViews binds the views and sets up an ImageWatcherHelper for full-screen photo viewing.
 * It then fills the text fields, loads up to three photos with Glide and maps the status code to a
 * label. The cancel and finish buttons each open a confirmation dialog whose OK action sends the
 * order id to the repair service. The detailBean field carries that id from initViews to both
 * dialogs.
 */
package com.galnonex.xdz.activity.repair;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import byc.imagewatcher.ImageWatcherHelper;

import com.berwin.cocoadialog.CocoaDialogActionStyle;
import com.berwin.cocoadialog.CocoaDialogStyle;
import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScBaseActivity;
import com.galnonex.xdz.network.bean.SocoRepairDetailBean;
import com.galnonex.xdz.network.body.RepairBody;
import com.galnonex.xdz.ui.ScTitleBar;

import com.berwin.cocoadialog.CocoaDialog;
import com.bumptech.glide.Glide;
import app.dialog.rx.DialogRequest;
import app.util.DialogUtils;
import app.util.CancelActionListener;
import app.util.NormalActionListener;
import app.feedback.DetailImageSizer;
import app.feedback.FirstImageClickListener;
import app.feedback.ImageWatcherCallback;
import app.feedback.RepairCompleteCallback;
import app.feedback.RepairSubmitCallback;
import app.feedback.SecondImageClickListener;
import app.feedback.ThirdImageClickListener;
import app.net.service.RepairApiClient;
import app.net.service.ServerConfig;

import java.io.Serializable;
import java.util.ArrayList;

public class SocoRepairDetailActivity extends ScBaseActivity implements View.OnClickListener {

    public TextView cancel;
    public TextView finish;
    public TextView nameView;
    public TextView mobile;
    public TextView frameNum;
    public TextView problem;
    public TextView photoTag;
    public TextView info;
    public TextView stateView;
    public TextView time;
    /**
     * Slots for the three repair photos; index 0 to 2 matches repair image 1 to 3 on the bean.
     */
    public ImageView[] photos = new ImageView[3];
    public LinearLayout photoLayout;
    /**
     * Set in initViews only after its callback, status bar and error image are configured;
     * onBackPressed checks it for null before use.
     */
    public ImageWatcherHelper imageWatcherHelper;
    /**
     * The order on screen; it is set only when the extra really is a SocoRepairDetailBean, and
     * both confirm dialogs read its id.
     */
    public SocoRepairDetailBean detailBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_detail;
    }

    @Override
    public void initViews() {
        ScTitleBar titleBar = findViewById(R.id.titleBar);
        // The title bar is made transparent, and the back icon is tinted with the same dark colour
        // the other screens use for the title.
        titleBar.getContainer().setBackgroundColor(Color.TRANSPARENT);
        ((ImageView) titleBar.findViewById(R.id.back)).setColorFilter(getResources().getColor(R.color.black_222d33));
        cancel = findViewById(R.id.cancel);
        finish = findViewById(R.id.finish);
        nameView = findViewById(R.id.name);
        mobile = findViewById(R.id.mobile);
        frameNum = findViewById(R.id.frameNum);
        problem = findViewById(R.id.problem);
        photoTag = findViewById(R.id.photoTag);
        info = findViewById(R.id.info);
        stateView = findViewById(R.id.state);
        time = findViewById(R.id.time);
        photoLayout = findViewById(R.id.photoLayout);
        cancel.setOnClickListener(this);
        finish.setOnClickListener(this);

        photos[0] = findViewById(R.id.photo0);
        photos[1] = findViewById(R.id.photo1);
        photos[2] = findViewById(R.id.photo2);
        ImageWatcherCallback callback = new ImageWatcherCallback(this);
        // The viewer callback is given this activity; the error image is configured for photos
        // that fail to load.
        ImageWatcherHelper helper = ImageWatcherHelper.with(this, callback);
        helper.setTranslucentStatus(0);
        helper.setErrorImageRes(R.mipmap.error_picture);
        imageWatcherHelper = helper;
        // Posted to the first photo view, so DetailImageSizer runs later on the UI thread, after
        // this method has returned.
        photos[0].post(new DetailImageSizer(this));
        Intent intent = getIntent();
        if (intent != null) {
            // A missing intent, or an extra of any other type, ends setup here, leaving detailBean
            // null and the fields with their layout defaults.
            Serializable detail = intent.getSerializableExtra("detail");
            if (!(detail instanceof SocoRepairDetailBean)) {
                return;
            }
            SocoRepairDetailBean bean = (SocoRepairDetailBean) detail;
            detailBean = bean;
            nameView.setText(bean.getUserName());
            mobile.setText(bean.getUserPhone());
            frameNum.setText(bean.getCarNumber());
            problem.setText(bean.getProblemState());
            // Each image name is prefixed with the server's file URL; for example a base of "B/"
            // and a name of "a.jpg" gives "B/a.jpg".
            String[] urls = new String[]{ServerConfig.instance.fileUrl + bean.getRepairImg1(), ServerConfig.instance.fileUrl + bean.getRepairImg2(), ServerConfig.instance.fileUrl + bean.getRepairImg3()};
            boolean noFirstImage = true;
            boolean noLaterImage = true;
            // uris collects, in slot order, every URL that Uri.parse accepts, and the same list is
            // handed to each photo's click listener.
            ArrayList<Uri> uris = new ArrayList<>();
            for (int i = 0; i < urls.length; i++) {
                String imgUrl = urls[i];
                if (!TextUtils.isEmpty(imgUrl)) {
                    Uri uri = null;
                    // A parse failure is swallowed and that URL is simply left out of the list.
                    try {
                        uri = Uri.parse(imgUrl);
                    } catch (Exception e) {
                    }
                    if (uri != null) {
                        uris.add(uri);
                    }
                }
            }
            // Each slot is loaded and made clickable only when its bare image name is non-empty;
            // the check uses the name from the bean, not the prefixed URL.
            if (!TextUtils.isEmpty(bean.getRepairImg1())) {
                Glide.with(this).load(ServerConfig.instance.fileUrl + bean.getRepairImg1()).into(photos[0]);
                photos[0].setOnClickListener(new FirstImageClickListener(this, uris));
                noFirstImage = false;
            }
            if (!TextUtils.isEmpty(bean.getRepairImg2())) {
                Glide.with(this).load(ServerConfig.instance.fileUrl + bean.getRepairImg2()).into(photos[1]);
                photos[1].setOnClickListener(new SecondImageClickListener(this, uris));
                noLaterImage = false;
            }
            if (!TextUtils.isEmpty(bean.getRepairImg3())) {
                Glide.with(this).load(ServerConfig.instance.fileUrl + bean.getRepairImg3()).into(photos[2]);
                photos[2].setOnClickListener(new ThirdImageClickListener(this, uris));
                // noLaterImage covers both the second and the third slot. The photo section is hidden
                // only when all three names are empty.
                noLaterImage = false;
            }
            if (noFirstImage && noLaterImage) {
                photoTag.setVisibility(View.GONE);
                photoLayout.setVisibility(View.GONE);
            }
            info.setText(bean.getMessage());
            String repairStatus = bean.getRepairStatus();
            String statusLabel = "";
            // A switch on a null String throws NullPointerException, hence this guard; null and
            // any code other than "0" to "3" leave the label empty.
            if (repairStatus != null) {
                switch (repairStatus) {
                    // The four known codes map to fixed labels in order, so for example "2" shows
                    // the third label.
                    case "0":
                        statusLabel = "未处理";
                        break;
                    case "1":
                        statusLabel = "已派单";
                        break;
                    case "2":
                        statusLabel = "已取消";
                        break;
                    case "3":
                        statusLabel = "已处理";
                        break;
                    default:
                        statusLabel = "";
                        break;
                }
            }
            stateView.setText(statusLabel);
            // createTime is shown exactly as the bean holds it, with no formatting.
            time.setText(bean.getCreateTime());
        }
    }

    //拦截返回事件
    @Override
    public void onBackPressed() {
        // While the image viewer is showing, the press closes it and the activity stays open.
        if (imageWatcherHelper != null && imageWatcherHelper.handleBackPressed()) {
            return;
        }
        // Otherwise the default back handling finishes this activity.
        super.onBackPressed();
    }

    @Override
    public void onClicked(View v) {
        //取消工单
        if (v.equals(cancel)) {
            // Cancel flow. The OK action goes through NormalActionListener and the cancel action
            // through CancelActionListener. The request itself is built in onNormalAction.
            String mDialogTitle = getString(R.string.warm_tips);
            String mDialogMsg = getString(R.string.confirm_cancel_work_order);
            String mDialogCancel = getString(R.string.cancel);
            String mDialogOk = getString(R.string.ok);
            DialogUtils.DialogCallback mDialogCallback = new DialogUtils.DialogCallback() {
                @Override
                public void onNormalAction() {
                    RepairBody repairBody = new RepairBody();
                    // The repair id goes out as a string; this request is built only after the
                    // user confirms, and RepairCompleteCallback receives the result with this
                    // activity.
                    repairBody.setRepairId(detailBean.getId() + "");
                    DialogRequest.Builder request = new DialogRequest.Builder<>();
                    request.host = SocoRepairDetailActivity.this;
                    request.source = RepairApiClient.getService().cancelRepair(repairBody);
                    request.observer = new RepairCompleteCallback(SocoRepairDetailActivity.this);
                    request.build().execute();
                }

                @Override
                public void onCancelAction() {
                }
            };
            CocoaDialog.Builder builder = new CocoaDialog.Builder(this, CocoaDialogStyle.alert);
            // Title and message are set only when their strings are non-empty; otherwise the
            // builder keeps its own values.
            if (!TextUtils.isEmpty(mDialogTitle)) {
                builder.title = mDialogTitle;
            }
            if (!TextUtils.isEmpty(mDialogMsg)) {
                builder.message = mDialogMsg;
            }
            builder.addAction(mDialogCancel, CocoaDialogActionStyle.cancel, new CancelActionListener(mDialogCallback));
            builder.addAction(mDialogOk, CocoaDialogActionStyle.normal, new NormalActionListener(mDialogCallback));
            Dialog dialog = builder.build();
            // Android cannot attach a dialog window to a finishing or destroyed activity, so in
            // that case the dialog is built but not shown.
            if (!isFinishing() && !isDestroyed()) {
                dialog.show();
            }
        }
        //关闭工单
        else if (v.equals(finish)) {
            // Close flow, same shape as cancel: confirm first, then send closeRepair with the
            // order id.
            String mDialogTitle = getString(R.string.warm_tips);
            String mDialogMsg = getString(R.string.confirm_close_work_order);
            String mDialogCancel = getString(R.string.cancel);
            String mDialogOk = getString(R.string.ok);
            DialogUtils.DialogCallback mDialogCallback = new DialogUtils.DialogCallback() {
                @Override
                public void onNormalAction() {
                    RepairBody repairBody = new RepairBody();
                    // Like cancel, this reads detailBean's id at the moment the user presses OK.
                    repairBody.setRepairId(detailBean.getId() + "");
                    DialogRequest.Builder request = new DialogRequest.Builder<>();
                    request.host = SocoRepairDetailActivity.this;
                    request.source = RepairApiClient.getService().closeRepair(repairBody);
                    // Closing hands its result to RepairSubmitCallback rather than the callback
                    // the cancel flow uses.
                    request.observer = new RepairSubmitCallback(SocoRepairDetailActivity.this);
                    request.build().execute();
                }

                @Override
                public void onCancelAction() {

                }
            };
            CocoaDialog.Builder builder = new CocoaDialog.Builder(this, CocoaDialogStyle.alert);
            if (!TextUtils.isEmpty(mDialogTitle)) {
                builder.title = mDialogTitle;
            }
            if (!TextUtils.isEmpty(mDialogMsg)) {
                builder.message = mDialogMsg;
            }
            // Cancel and OK wrap the same callback; each wrapper decides which of its two methods
            // runs.
            builder.addAction(mDialogCancel, CocoaDialogActionStyle.cancel, new CancelActionListener(mDialogCallback));

            builder.addAction(mDialogOk, CocoaDialogActionStyle.normal, new NormalActionListener(mDialogCallback));

            Dialog dialog = builder.build();

            // Same guard as the cancel dialog against showing on a finishing or destroyed
            // activity.
            if (!isFinishing() && !isDestroyed()) {
                dialog.show();
            }
        }
    }
}
