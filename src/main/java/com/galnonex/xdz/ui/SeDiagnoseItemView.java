/*
 * A collapsible diagnosis section. The header shows a name and an icon read from XML attributes,
 * plus a status icon, and setDiagnoseItems fills the body with one row per item, marked normal in
 * green or faulty in red. A non-empty list lets the header toggle the body. An empty or null list
 * disables the header, fades the arrow and animates a taller section back to its collapsed height.
 * advanceDiagnose chains the listener activity's electric, ECU, power and instrument sections; the
 * last one stores the finish time per device and prepares the diagnosis again after one second.
 */
package com.galnonex.xdz.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScDiagnoseActivity;
import com.galnonex.xdz.network.bean.SeDeviceBean;

import app.util.HandlerHolder;
import app.util.PrefsGson;
import app.util.ViewUtils;
import app.state.AppState;
import app.ui.diagnose.ItemHeightListener;
import app.ui.diagnose.ToggleClickListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SeDiagnoseItemView extends RelativeLayout {

    /**
     * Items currently shown; hasFailedItem reads this list and setDiagnoseItems replaces its whole
     * content.
     */
    public final ArrayList<DiagnoseItem> diagnoseItems = new ArrayList<>();
    /**
     * advanceDiagnose casts this to ScDiagnoseActivity and does nothing while it is null, so each
     * of the four chained sections needs it set to that activity.
     */
    public OnCompleteListener onCompleteListener;

    public LinearLayout rootLayout;
    public LinearLayout contentLayout;
    public LinearLayout nameLayout;
    public RelativeLayout containerLayout;
    public TextView nameView;
    public ImageView iconView;
    public ImageView statusView;
    public ImageView arrowView;

    public int iconPadding;
    public int itemHeight;
    /**
     * Root height the section animates back to when its items are cleared; a root height above
     * this counts as expanded.
     */
    public int collapsedHeight;

    public SeDiagnoseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SeDiagnoseItemView);
        String itemName = typedArray.getString(R.styleable.SeDiagnoseItemView_itemName);
        Drawable icon = typedArray.getDrawable(R.styleable.SeDiagnoseItemView_itemIcon);
        // Both attribute values are read before recycling, since the TypedArray must not be used
        // afterwards.
        typedArray.recycle();

        LayoutInflater.from(context).inflate(R.layout.ui_diagnose_item, this);

        rootLayout = findViewById(R.id.linearLayout_root);
        contentLayout = findViewById(R.id.linearLayout_content);
        nameLayout = findViewById(R.id.linearLayout_name);
        containerLayout = findViewById(R.id.relativeLayout_container);
        nameView = findViewById(R.id.textView_name);
        iconView = findViewById(R.id.imageView_icon);
        statusView = findViewById(R.id.imageView_status);
        arrowView = findViewById(R.id.imageView_arrow);

        nameView.setText(itemName);
        iconView.setImageDrawable(icon);

        iconPadding = ViewUtils.dp2px(context, 12f);
        // Each detail row is a fixed 40dp tall, so n rows need n times that height.
        itemHeight = ViewUtils.dp2px(context, 40f);
        collapsedHeight = ViewUtils.dp2px(context, 80f);
    }

    /**
     * Returns true at the first unhealthy item; an empty list yields false, so a section without
     * items gets the succeed icon.
     */
    public boolean hasFailedItem() {
        for (DiagnoseItem diagnoseItem : diagnoseItems) {
            if (!diagnoseItem.healthy) {
                return true;
            }
        }

        return false;
    }

    public void reset() {
        // Resource id 0 clears the status image, and passing null below collapses the section if
        // it is expanded.
        statusView.setImageResource(0);
        setDiagnoseItems(null);
    }

    /**
     * Each section first advances the next one and only then sets its own icon, so one call on the
     * electric section runs the whole chain synchronously: instrument gets its icon first and
     * electric last. A view matching none of the four fields does nothing.
     */
    public void advanceDiagnose() {
        if (onCompleteListener != null) {
            ScDiagnoseActivity scDiagnoseActivity = (ScDiagnoseActivity) onCompleteListener;

            // 如果当前完成的不是最后一项，则进行下一项诊断
            if (this == scDiagnoseActivity.electricItemView) {
                // 用电
                scDiagnoseActivity.ecuItemView.advanceDiagnose();

                // 判断是否有故障项来设置状态图标
                int status = hasFailedItem() ? R.drawable.icon_diagnose_failed : R.drawable.icon_diagnose_succeed;
                scDiagnoseActivity.electricItemView.setIcon(status);

            } else if (this == scDiagnoseActivity.ecuItemView) {
                // ECU
                scDiagnoseActivity.powerItemView.advanceDiagnose();

                // 判断是否有故障项来设置状态图标
                int status = hasFailedItem() ? R.drawable.icon_diagnose_failed : R.drawable.icon_diagnose_succeed;
                scDiagnoseActivity.ecuItemView.setIcon(status);

            } else if (this == scDiagnoseActivity.powerItemView) {
                // 动力
                scDiagnoseActivity.instrumentItemView.advanceDiagnose();

                // 判断是否有故障项来设置状态图标
                int status = hasFailedItem() ? R.drawable.icon_diagnose_failed : R.drawable.icon_diagnose_succeed;
                scDiagnoseActivity.powerItemView.setIcon(status);

            } else if (this == scDiagnoseActivity.instrumentItemView) {
                // 仪表

                // 判断是否有故障项来设置状态图标
                int status = hasFailedItem() ? R.drawable.icon_diagnose_failed : R.drawable.icon_diagnose_succeed;
                scDiagnoseActivity.instrumentItemView.setIcon(status);

                // 1秒后，重新设置诊断项
                HandlerHolder.mainHandler.postDelayed(() -> {
                    scDiagnoseActivity.prepareDiagnose();
                }, 1000L);

                // 显示当前时间，为最近一次诊断的日期
                Date now = new Date();
                TextView lastDiagnoseView = (TextView) scDiagnoseActivity.getCachedView(R.id.textView_lastDiagnose);
                lastDiagnoseView.setText(scDiagnoseActivity.dateFormat.format(now));

                // 将最近一次诊断的时间按当前设备保存在SharedPreferences中
                SeDeviceBean currentDevice = AppState.device;
                // Key is "last_diagnose" plus the device number, or the bare prefix when no device
                // is set; the value is epoch milliseconds, written asynchronously by apply.
                PrefsGson.preferences.edit()
                        .putLong("last_diagnose" + (currentDevice == null ? "" : currentDevice.getDeviceNo()),
                                now.getTime())
                        .apply();
            }
        }
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getNameView() {
        return nameView;
    }

    public ImageView getStatusView() {
        return statusView;
    }

    // 设置、更新诊断项
    public void setDiagnoseItems(List<DiagnoseItem> diagnoseItems) {
        // Clearing both first keeps repeated calls from stacking duplicate rows or items.
        this.diagnoseItems.clear();
        contentLayout.removeAllViews();

        if (diagnoseItems == null || diagnoseItems.size() == 0) {
            nameLayout.setEnabled(false);
            ViewUtils.fadeOut(arrowView);

            int currentHeight = rootLayout.getLayoutParams().height;
            // Collapses only when the layout height exceeds collapsedHeight; an already collapsed
            // section is left as it is.
            if (currentHeight > collapsedHeight) {
                ObjectAnimator iconAnimator =
                        ObjectAnimator.ofFloat(arrowView, "rotation", -180, 0);
                iconAnimator.setDuration(300);

                ValueAnimator heightAnimator = ValueAnimator.ofInt(currentHeight, collapsedHeight);
                heightAnimator.setDuration(300);
                heightAnimator.addUpdateListener(new ItemHeightListener(this));

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(iconAnimator, heightAnimator);
                animatorSet.start();
            }

        } else {
            // addAll copies the elements, so later changes to the caller's list don't change this
            // one.
            this.diagnoseItems.addAll(diagnoseItems);
            // 设置名称可以点击，点击后打开/收起详情
            nameLayout.setEnabled(true);
            // clickListener comes from its field initializer, which runs before the constructor
            // body.
            nameLayout.setOnClickListener(clickListener);
            ViewUtils.fadeIn(arrowView);

            // 逐个将诊断项插入到详情布局中
            for (DiagnoseItem diagnoseItem : diagnoseItems) {
                View itemView = LayoutInflater.from(getContext())
                        .inflate(R.layout.item_diagnose_item, contentLayout, false);
                TextView nameView = itemView.findViewById(R.id.textView_name);
                nameView.setText(diagnoseItem.name);

                TextView valueView = itemView.findViewById(R.id.textView_value);
                valueView.setText(diagnoseItem.healthy ? "正常" : "故障");
                valueView.setTextColor(getContext().getResources().getColor(
                        diagnoseItem.healthy ? R.color.green_01bc67 : R.color.red_ef3024));

                contentLayout.addView(itemView,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                itemHeight));
            }
        }
    }

    public void setIcon(@DrawableRes int iconRes) {
        statusView.setImageResource(iconRes);
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    // 诊断完成的监听
    public interface OnCompleteListener {
    }

    // 点击后，显示/收起详细诊断项
    public OnClickListener clickListener = new ToggleClickListener(this);

    // 诊断项
    public static class DiagnoseItem {

        public DiagnoseItem(String name, boolean healthy) {
            this.name = name;
            this.healthy = healthy;
        }

        public String name; // 诊断项名称
        public boolean healthy; // 诊断项是否正常
    }
}
