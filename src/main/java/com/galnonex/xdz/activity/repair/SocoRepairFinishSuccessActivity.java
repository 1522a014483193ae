/*
 * Shows the closing screen after a repair work order is closed, reusing the shared result layout
 * with fixed texts and a hidden back arrow. Its button, and the back key through it, hands
 * navigation to ActivityStack.popToRoot.
 */
package com.galnonex.xdz.activity.repair;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScBaseActivity;
import com.galnonex.xdz.ui.ScTitleBar;

import app.util.ActivityStack;

public class SocoRepairFinishSuccessActivity extends ScBaseActivity implements View.OnClickListener {
    public TextView button;

    @Override
    public int getLayoutId() {
        return R.layout.activity_insurance_pay_finish;
    }

    @Override
    public void initViews() {
        applyGreyMaskSystemBars();

        ScTitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.getContainer().setBackgroundColor(Color.WHITE);
        titleBar.getBackView().setVisibility(View.INVISIBLE);
        ((TextView) titleBar.findViewById(R.id.titlebar_title)).setTextColor(getResources().getColor(R.color.black_222d33));
        ((ImageView) titleBar.findViewById(R.id.back)).setColorFilter(getResources().getColor(R.color.black_222d33));
        ((TextView) findViewById(R.id.textView123)).setText("服务完成");
        ((TextView) findViewById(R.id.tv_insurance_effect_time)).setText("工单已关闭，感谢您对远航的支持！");
        button = findViewById(R.id.button);
        button.setVisibility(View.VISIBLE);
        // The button label is replaced with a fixed string instead of the layout's own text.
        button.setText("返回");
        button.setOnClickListener(this);


    }

    @Override
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.button:
                // Leaving is handled by ActivityStack.popToRoot rather than by a plain finish() of
                // this screen.
                ActivityStack.popToRoot();
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // The back key takes the same popToRoot path as the button before the default back
            // handling in super runs.
            button.performClick();
        }
        return super.onKeyDown(keyCode, event);
    }


}
