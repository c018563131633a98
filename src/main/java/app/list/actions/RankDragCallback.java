/*
 * Drag callback for the rank list that turns off dragging for holders with no adapter position and
 * lets an item move only over another of the same view type.
 */
package app.list.actions;

import androidx.recyclerview.widget.RecyclerView;

import cn.valnetec.days.activity.set.database.RankListActivity;

public class RankDragCallback extends com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback {

    public RankDragCallback(RankListActivity activity, com.chad.library.adapter.base.BaseItemDraggableAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // getAdapterPosition is negative while a holder has no adapter position, and zero flags
        // turn off both drag and swipe for it.
        if (viewHolder.getAdapterPosition() < 0) {
            return androidx.recyclerview.widget.ItemTouchHelper.Callback.makeMovementFlags(0, 0);
        }
        return super.getMovementFlags(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (target.getAdapterPosition() < 0) {
            return false;
        }
        // 只允许在同类型条目之间拖动
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        return true;
    }
}
