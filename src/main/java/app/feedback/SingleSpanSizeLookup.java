/*
 * Gives every grid item exactly one span whatever its position, so a three-span grid shows three
 * items per row.
 */
package app.feedback;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class SingleSpanSizeLookup implements BaseQuickAdapter.SpanSizeLookup {

    public SingleSpanSizeLookup(FeedbackErrorListCallback callback) {
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager,
                           int position) {
        return 1;
    }

}
