package app.home.callback;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galnonex.xdz.fragment.ScBaseSwipeRecyclerViewFragment;

/**
 * Items click listener.
 */
public final class SelectItemClickListener implements View.OnClickListener {
  public final ScBaseSwipeRecyclerViewFragment fragment;
  public final BaseViewHolder holder;
  public final Object item;

  public SelectItemClickListener(ScBaseSwipeRecyclerViewFragment fragment, BaseViewHolder holder, Object item) {
    this.fragment = fragment; this.holder = holder; this.item = item;
  }

  @Override
  public void onClick(View v) {
    ScBaseSwipeRecyclerViewFragment parent = fragment;
    BaseViewHolder adapterHolder = holder;
    Object adapterItem = item; if (!parent.editMode) {
      parent.onItemClick(adapterHolder, adapterItem); } else {
      if (parent.selectedItems.contains(adapterItem)) {
        parent.selectedItems.remove(adapterItem);
        // Removing an item always clears the all-selected flag; adding one leaves that flag
        // unchanged.
        parent.setAllSelected(false);
      } else {
        parent.selectedItems.add(adapterItem);
      }

      // 更新列表以显示选中状态
      parent.adapter.notifyDataSetChanged();
    }
  }
}
