/*
 * Shows one message with its date, title and content. The message is either a device alert passed
 * under intent_key0 or a notification passed under intent_key1. The title bar's right text deletes
 * it after a confirm dialog: an alert is removed by its warn id, and a notification by its id
 * inside a ScDeleteNotificationBody. On success the screen returns RESULT_OK with the bean under
 * intent_key0 and finishes, so ScMessageActivity can drop that row.
 */
package com.galnonex.xdz.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.galnonex.xdz.R;
import com.galnonex.xdz.network.bean.ScNotificationBean;
import com.galnonex.xdz.network.bean.SeDeviceWarnBean;
import com.galnonex.xdz.network.body.ScDeleteNotificationBody;
import com.galnonex.xdz.ui.ScTitleBar;

import app.dialog.ui.DialogBuilder;
import app.dialog.rx.DialogRequest;
import app.ui.diagnose.DialogFactory;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;
import app.state.LoginHelper;

import com.berwin.cocoadialog.CocoaDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 消息详情
 */
public class ScMessageDetailActivity extends ScBaseActivity {

    public TextView rightTextView;
    public SeDeviceWarnBean warnBean;
    public ScNotificationBean notificationBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initViews() {
        rightTextView = ((ScTitleBar) findCachedView(R.id.titleBar)).getRightTextView();
        rightTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        rightTextView.setTextColor(getResources().getColor(R.color.red_ff3b30));
        rightTextView.setOnClickListener(this);
        // If both extras are present, the alert is used throughout, for display and for deletion.
        warnBean = getIntentExtra("intent_key0");
        notificationBean = getIntentExtra("intent_key1");
        // With neither extra, the fields stay unfilled and the delete click does nothing, because
        // both branches in onClicked test for null.
        if (warnBean == null && notificationBean == null) {
            return;
        }
        // Each field is read from the alert if there is one, otherwise from the notification.
        Date time = LoginHelper.parseDate(warnBean != null ? warnBean.getCreateTime() : notificationBean.getCreateTime());
        if (time != null) {
            // Uses the same year, month and day pattern as ScMessageActivity.dateFormat.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            ((TextView) getCachedView(R.id.textView_time)).setText(dateFormat.format(time));
        }
        ((TextView) getCachedView(R.id.textView_title)).setText(warnBean != null ? warnBean.getTitle() : notificationBean.getTitle());
        ((TextView) getCachedView(R.id.textView_detail)).setText(warnBean != null ? warnBean.getContent() : notificationBean.getContent());
    }

    @Override
    public void onClicked(View view) {
        if (view.equals(rightTextView)) {
            if (warnBean != null) {
                // No request is sent until the confirm dialog calls this listener.
                DialogFactory.showConfirmDialog(this, getString(R.string.confirm_delete), null,
                        "", null, null, new DialogBuilder.OnItemClickListener() {
                            @Override
                            public void onItemClick(CocoaDialog dialog, int position) {
                                DialogRequest.Builder request = new DialogRequest.Builder<>();
                                request.host = ScMessageDetailActivity.this;
                                request.setDialog(loadingDialog);
                                // The single warn id is sent as a plain string, the same format
                                // the alert list produces for a one-item selection.
                                request.source = ApiClient.getService().removeDeviceWarns("" +
                                        warnBean.getWarnId());
                                request.observer = new ApiSubscriber<String>() {
                                    @Override
                                    public void onSuccess(String entity) {
                                        returnResult();
                                    }

                                    public void returnResult() {
                                        Intent intent = new Intent().putExtra(
                                                "intent_key0", warnBean);
                                        ScMessageDetailActivity.this.setResult(Activity.RESULT_OK, intent);
                                        ScMessageDetailActivity.this.finish();
                                    }
                                };
                                request.build().execute();
                            }
                        }).show();
            } else if (notificationBean != null) {
                DialogFactory.showConfirmDialog(this, getString(R.string.confirm_delete), null,
                        "", null, null, new DialogBuilder.OnItemClickListener() {
                            @Override
                            public void onItemClick(CocoaDialog dialog, int position) {
                                ScDeleteNotificationBody body = new ScDeleteNotificationBody();
                                // The notification API takes an id array even for a single
                                // message, so the id is wrapped in a one-element array.
                                body.setMsgIds(new String[]{"" + notificationBean.getId()});
                                DialogRequest.Builder request = new DialogRequest.Builder<>();
                                request.host = ScMessageDetailActivity.this;
                                request.setDialog(loadingDialog);
                                request.source = ApiClient.getService().removeMessage(body);
                                request.observer = new ApiSubscriber<String>() {
                                    @Override
                                    public void onSuccess(String entity) {
                                        returnResult();
                                    }

                                    public void returnResult() {
                                        Intent intent = new Intent().putExtra(
                                                "intent_key0", notificationBean);
                                        ScMessageDetailActivity.this.setResult(Activity.RESULT_OK, intent);
                                        ScMessageDetailActivity.this.finish();
                                    }
                                };
                                request.build().execute();
                            }
                        }).show();
            }
        }
    }
}
