/*
 * Replaces the ECU bound to a vehicle. The current device number comes in through the intent, and
 * the new one is typed or filled in from the QR scanner's result. The replace button sends both
 * numbers to replaceEcu, and afterTextChanged styles and enables that button by the new number's
 * length. A successful replace fires a follow-up list request and then closes the screen, while
 * the title bar's right text opens the replacement history for the same binding.
 */
package com.galnonex.xdz.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galnonex.xdz.R;
import com.galnonex.xdz.network.bean.SeBindListBean;
import com.galnonex.xdz.network.body.SeReplaceECUBody;
import com.galnonex.xdz.ui.ScTitleBar;

import app.dialog.rx.DialogRequest;
import app.util.ViewUtils;
import app.ui.callback.ReplaceEcuCallback;
import app.ui.callback.ReplaceEcuFocusListener;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;

public class ScReplaceECUActivity extends ScBaseActivity implements TextWatcher {

    /**
     * The binding passed in under intent_key0. It may be null, in which case the current number
     * stays blank and an empty old number is sent.
     */
    public SeBindListBean bindBean;

    @Override
    public void initViews() {
        setOnClickListeners(R.id.textView_replace, R.id.imageView_scan);
        ((ScTitleBar)getCachedView(R.id.titleBar)).getRightTextView().setOnClickListener(this);

        bindBean = getIntentExtra("intent_key0");
        if(bindBean != null) {
            ((TextView)getCachedView(R.id.textView_current)).setText(bindBean.getDeviceNo());
        }
        ((EditText)getCachedView(R.id.editText)).addTextChangedListener(this);
        ((EditText)getCachedView(R.id.editText)).setOnFocusChangeListener(new ReplaceEcuFocusListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_replace_ecu;
    }

    @Override
    public void onClicked(View v) {
        int id = v.getId();
        if(id == R.id.textView_replace){
            // afterTextChanged only restricts the button once the text has changed, so an empty
            // field is also rejected here.
            if(((EditText)getCachedView(R.id.editText)).getText().length() == 0) {
                ViewUtils.showToast(R.string.please_enter_the_new_device_number);
                return;
            }
            SeReplaceECUBody body = new SeReplaceECUBody();
            body.setOldDeviceNo(bindBean != null ? bindBean.getDeviceNo() : "");
            body.setNewDeviceNo(((EditText)getCachedView(R.id.editText)).getText().toString());

            DialogRequest.Builder request = new DialogRequest.Builder<>();
            request.host = this;
            request.source = ApiClient.getService().replaceEcu(body);
            request.observer = new ReplaceListener() {
                        @Override
                        public void onSuccess(String s) {
                            finishReplace();
                        }

                        // Fires the follow-up list request with no host set, and closes the
                        // activity straight away without waiting for its result.
                        private void finishReplace(){
                            DialogRequest.Builder listRequest = new DialogRequest.Builder<>();
                            listRequest.source = ApiClient.getService().get();
                            listRequest.observer = new ReplaceEcuCallback(this);
                            listRequest.build().execute();
                            ScReplaceECUActivity.this.finish();
                        }
                    };
            request.build().execute();
        } else if(id == R.id.imageView_scan){
            Intent intent = new Intent(this, ScScanQRActivity.class);
            // The scanner is told which class launched it via intent_key0, and its result arrives
            // in onActivityResult.
            intent.putExtra("intent_key0", ScReplaceECUActivity.this.getClass().getName());
            startActivityForResult(intent, 0);
        } else if(id == R.id.titlebar_rightText){
            Intent intent = new Intent(this, ScReplaceHistoryActivity.class);
            intent.putExtra("intent_key0", bindBean);
            startActivity(intent);
        }
    }

    /** The replace request's observer, handed on to ReplaceEcuCallback. */
    public abstract class ReplaceListener extends ApiSubscriber<String> {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: any OK result carrying an intent_key0 string fills the
        // field, which in turn runs afterTextChanged.
        if(resultCode == Activity.RESULT_OK && data != null) {
            String code = data.getStringExtra("intent_key0");
            if(code != null) {
                ((EditText)getCachedView(R.id.editText)).setText(code);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A number of 15 to 17 characters gives a red, clickable button. For example, 16
        // characters enables it, while 14 or 18 leave it grey and unclickable.
        boolean validLength = s.length() >= 15 && s.length() <= 17;
        findCachedView(R.id.textView_replace).setBackgroundResource(validLength ?
                R.drawable.bg_red_solid_25_radius : R.drawable.bg_grey_solid_25_radius);
        findCachedView(R.id.textView_replace).setClickable(validLength);
    }
}
