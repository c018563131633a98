/*
 * Limits drag moves in the tag list to rows that are still bound and share a view type, leaving
 * everything else to the library's drag callback.
 */
package app.day.listener;

import androidx.recyclerview.widget.RecyclerView;

import cn.valnetec.days.activity.day.ClassifyActivity;

public class ClassifyItemTouchCallback extends com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback {

    public ClassifyItemTouchCallback(ClassifyActivity activity, com.chad.library.adapter.base.BaseItemDraggableAdapter adapter){
        super(adapter);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder){
        // A negative adapter position means the holder is no longer bound, so it gets no drag or
        // swipe flags.
        if (viewHolder.getAdapterPosition() < 0){
            return androidx.recyclerview.widget.ItemTouchHelper.Callback.makeMovementFlags(0, 0);
        }

        return super.getMovementFlags(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target){
        if (target.getAdapterPosition() < 0){
            return false;
        }

        // Only rows of the same view type can swap; true lets ItemTouchHelper accept the move.
        if (viewHolder.getItemViewType() == target.getItemViewType()) {
            return true;
        }
        return false;
    }
}
