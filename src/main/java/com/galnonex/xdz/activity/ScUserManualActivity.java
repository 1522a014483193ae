/*
 * Builds the user manual screen: a logo chosen from experience mode or the current device, and a
 * two-column grid of eight tiles that each link to a document for the current vehicle model.
 * initViews first derives carModelKey from the device's model name, then builds every tile URL
 * through buildManualUrl. That method reads the key through usesHtmlInstructions to choose between
 * a PDF on the file server and an HTML page on the portal. Tiles are as tall as half the screen
 * width, are spaced by ItemOffsetDecoration, and send their clicks to ManualItemClickListener.
 */
package com.galnonex.xdz.activity;

import com.bumptech.glide.Glide;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnonex.xdz.R;
import com.galnonex.xdz.ui.ScTitleBar;

import app.state.AppState;
import app.state.LoginHelper;
import app.net.service.ServerConfig;
import app.ui.callback.ManualItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ScUserManualActivity extends ScBaseActivity {

    /**
     * Compared with position % 2 in ItemOffsetDecoration to find the left-column tiles.
     */
    public static final int ZERO = 0;

    /**
     * The path segment that names a model's manual folder. It must be set before buildManualUrl or
     * usesHtmlInstructions runs, because both read it.
     */
    public String carModelKey;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_manual;
    }

    @Override
    public void initViews() {
        ScTitleBar titleBar = (ScTitleBar) getCachedView(R.id.titleBar);
        titleBar.getContainer().setBackgroundColor(Color.TRANSPARENT);

        // Experience mode always shows the bundled logo. Otherwise the device's logo path is
        // appended to the file server URL, and an empty path leaves the layout's default image.
        if (AppState.experienceMode) {
            ((ImageView) getCachedView(R.id.imageView_logo)).setImageResource(R.drawable.icon_ts);
        } else if (AppState.device != null) {
            if (!TextUtils.isEmpty(AppState.device.getLogoImg())) {
                Glide.with(this).load(ServerConfig.instance.fileUrl + AppState.device.getLogoImg())
                        .into((ImageView) getCachedView(R.id.imageView_logo));
            }
        }

        RecyclerView recyclerView = findCachedView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        ManualAdapter adapter = new ManualAdapter(R.layout.item_user_manual) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, ManualItem manualItem) {
                baseViewHolder.setText(R.id.textView, manualItem.title)
                        .setImageResource(R.id.imageView, manualItem.iconRes);
                // Each tile is as tall as half the screen width, whatever its content.
                baseViewHolder.itemView.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels / 2;
                // Inside the anonymous adapter, this refers to the adapter and not the activity;
                // ManualAdapter's activity field gives the listener a way back.
                baseViewHolder.itemView.setOnClickListener(new ManualItemClickListener(this, manualItem));
            }
        };
        recyclerView.addItemDecoration(new ItemOffsetDecoration());
        recyclerView.setAdapter(adapter);

        carModelKey = "";
        if (AppState.device != null) {
            String carModelName = AppState.device.getCarModelName().toLowerCase();
            // Order matters because the tests are substring checks. TC Max must be tested before
            // the plain tc branch, and CU Mini before plain cu. For example, TC Max gives tc_max
            // and CU Mini gives cu%20mini, which is a URL-encoded space.
            if (carModelName.contains("tc") && carModelName.contains("max")) {
                carModelKey = "tc_max";
            } else if (carModelName.contains("ts")) {
                carModelKey = "ts";
            } else if (carModelName.contains("tc")) {
                carModelKey = "tc";
            } else if (carModelName.contains("cu") && carModelName.contains("mini")) {
                carModelKey = "cu%20mini";
            } else if (carModelName.contains("cu")) {
                carModelKey = "cu";
            } else if (carModelName.contains("ru")) {
                carModelKey = "ru";
            } else if (carModelName.contains("du")) {
                carModelKey = "du";
            } else if (carModelName.contains("cpx")) {
                carModelKey = "cpx";
            } else {
                // For a model matching none of the branches, the key is lowercased with hyphens
                // and π removed; for example, Z-2 becomes z2.
                carModelKey = AppState.device.getCarModelName().toLowerCase().replaceAll("-", "").replaceAll("π", "");
            }
        } else {
            // With no current device, the manuals of model z1 are shown.
            carModelKey = "z1"; 
        }

        // The tiles are built only after carModelKey is final, since every URL embeds it.
        List<ManualItem> itemList = new ArrayList<>();
        itemList.add(new ManualItem(R.drawable.icon_agreement,
                R.string.user_agreement, buildManualUrl("ins_notice", carModelKey)));
        itemList.add(new ManualItem(R.drawable.icon_parts,
                R.string.parts_description, buildManualUrl("ins_parts", carModelKey)));
        itemList.add(new ManualItem(R.drawable.icon_guide,
                R.string.operation_guide, buildManualUrl("ins_operation", carModelKey)));
        itemList.add(new ManualItem(R.drawable.icon_riding,
                R.string.riding_guide, buildManualUrl("ins_riding", carModelKey)));
        itemList.add(new ManualItem(R.drawable.icon_battery_info,
                R.string.battery_instruction, buildManualUrl("ins_bat", carModelKey)));
        itemList.add(new ManualItem(R.drawable.icon_maintenance,
                R.string.maintenance, buildManualUrl("ins_maintain", carModelKey)));
        itemList.add(new ManualItem(R.drawable.icon_trouble,
                R.string.trouble_shooting, buildManualUrl("ins_com_problem", carModelKey)));
        itemList.add(new ManualItem(R.drawable.icon_after_sale,
                R.string.after_sale_service, buildManualUrl("ins_aftersale", carModelKey)));

        // Replaces any data the adapter holds with the eight tiles, in the order they were added.
        adapter.setNewData(itemList);
    }

    /**
     * For example, key cpx with ins_bat gives fileUrl + resource/instructions/cpx/ins_bat.pdf. Key
     * tc_max gives portalUrl + /app-instructions/instructions-tc_max/ins_bat.html.
     */
    public String buildManualUrl(String fileName, String carModelKey) {
        if (!usesHtmlInstructions()) {
            return ServerConfig.instance.fileUrl +
                    "resource/instructions/" +
                    carModelKey + "/" +
                    fileName + ".pdf";
        } else {
            return ServerConfig.instance.portalUrl +
                    "/app-instructions/instructions-" +
                    carModelKey + "/" +
                    fileName + ".html";
        }
    }

    /**
     * This is a substring test on the key, so fallback keys that contain these letters also choose
     * HTML. For example, tc_max gives true, while cu%20mini gives false because it contains mini.
     */
    public final boolean usesHtmlInstructions() {
        return carModelKey.toLowerCase().contains("tc") ||
                carModelKey.toLowerCase().contains("ts") ||
                (carModelKey.toLowerCase().contains("cu") &&
                        !carModelKey.toLowerCase().contains("mini")) ||
                carModelKey.toLowerCase().contains("ru") ||
                carModelKey.toLowerCase().contains("du");
    }

    @Override
    public void onClicked(View view) {}

    /**
     * The tile adapter; a tile's click listener reaches this activity through it.
     */
    public abstract class ManualAdapter extends BaseQuickAdapter<ManualItem, BaseViewHolder> {
        /**
         * Captures the enclosing activity so code holding only the adapter can reach it.
         */
        public final ScUserManualActivity activity = ScUserManualActivity.this;

        public ManualAdapter(int layoutResId) {
            super(layoutResId);
        }
    }

    /**
     * One tile: icon, title and document URL. The title is resolved from its string resource once,
     * when the item is built.
     */
    public static class ManualItem {
        @DrawableRes
        public int iconRes;
        public String title;
        public String url;

        public ManualItem(int iconRes, int stringId, String url) {
            this.iconRes = iconRes;
            this.title = LoginHelper.getString(stringId);
            this.url = url;
        }
    }

    public static class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect,
                                   @NonNull View view,
                                   @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The offsets are in pixels, not dp. Every tile gets 2 px on top. Even positions, the
            // left column of the two-column grid, also get 2 px on the right, which opens the gap
            // between columns.
            final int itemPosition = parent.getChildAdapterPosition(view);
            outRect.top = 2;
            // If the view has no adapter position, the value is -1, and -1 % 2 is -1, so no right
            // offset is added.
            if (itemPosition % 2 == ZERO) {
                outRect.right = 2;
            }
        }
    }

}
