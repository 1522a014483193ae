/*
 * Row click handler. Outside edit mode it passes the click to the fragment's onItemClick; in edit
 * mode it toggles the item in selectedItems and redraws the list.
 */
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
    if (!fragment.editMode) {
      fragment.onItemClick(holder, item); } else {
      if (fragment.selectedItems.contains(item)) {
        fragment.selectedItems.remove(item);
        // Deselecting any item clears the select-all flag, but selecting never sets it, even when
        // every item ends up chosen.
        fragment.setAllSelected(false);
      } else {
        fragment.selectedItems.add(item);
      }

      // 更新列表以显示选中状态
      fragment.adapter.notifyDataSetChanged();
    }
  }
}
