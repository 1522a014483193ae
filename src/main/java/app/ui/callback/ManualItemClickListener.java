/*
 * Opens a user-manual entry from the manual list in a viewer activity chosen by the hosting
 * activity.
 */
package app.ui.callback;

import android.content.Intent;
import android.view.View;

import com.galnonex.xdz.activity.ScPdfActivity;
import com.galnonex.xdz.activity.ScPolicyActivity;
import com.galnonex.xdz.activity.ScUserManualActivity;

/**
 * 用户手册
 */
public final class ManualItemClickListener implements View.OnClickListener {
    /**
     * The adapter gives access to the hosting activity, and the item supplies the url and title
     * captured when the row was bound.
     */
    public final ScUserManualActivity.ManualAdapter adapter;
    public final ScUserManualActivity.ManualItem item;

    public ManualItemClickListener(ScUserManualActivity.ManualAdapter adapter, ScUserManualActivity.ManualItem manualItem) {
        this.adapter = adapter;
        this.item = manualItem;
    }

    /**
     * Opens ScPolicyActivity when usesHtmlInstructions() is true and ScPdfActivity otherwise,
     * passing the URL and the title.
     */
    @Override
    public final void onClick(View v) {
        // Both viewer activities are started with the url under intent_key0 and the title under
        // intent_key1, so these keys must match what those activities read.
        adapter.activity.startActivity(new Intent(adapter.activity, adapter.activity.usesHtmlInstructions() ? ScPolicyActivity.class : ScPdfActivity.class)
                .putExtra("intent_key0", this.item.url).putExtra("intent_key1", item.title));
    }
}
