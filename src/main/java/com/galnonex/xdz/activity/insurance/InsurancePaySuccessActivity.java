/*
 * Shows the confirmation after a successful payment, using the "time" and "order" extras that
 * PayResultHandler supplies. The back button and the hardware back key both go through backToHome.
 * backToHome unwinds the activity stack to InsuranceHomePageActivity and then opens
 * InsuranceInfoActivity for the same order.
 */
package com.galnonex.xdz.activity.insurance;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScBaseActivity;

import app.insurance.listeners.InsurancePaySuccessClickListener;
import app.util.ActivityStack;

public class InsurancePaySuccessActivity extends ScBaseActivity {
    public ImageView backButton;
    public String orderNo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_insurance_pay_finish;
    }

    @Override
    public void initViews() {
        backButton = findViewById(R.id.back);
        orderNo = getIntent().getStringExtra("order");
        final String time = getIntent().getStringExtra("time");
        final TextView effectText = findViewById(R.id.tv_insurance_effect_time);
        // A missing "time" extra is formatted as the literal text null.
        final String effectTime = String.format("您的安行保将于%s生效", time);
        effectText.setText(effectTime);

        backButton.setOnClickListener(new InsurancePaySuccessClickListener(this));
    }

    @Override
    public void onClicked(View v) {

    }

    public final void backToHome() {
        ActivityStack.popUntil(InsuranceHomePageActivity.class, false);
        startActivity(new Intent(this, InsuranceInfoActivity.class)
                .putExtra("order", orderNo));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToHome();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
