// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseItemDraggableAdapter, under its shrunk name c_2: an
// e_2 whose rows can be dragged to a new place. z(helper, toggleViewId, dragOnLongPress) = enableDragItem:
// touching (or, with dragOnLongPress, long-pressing) the toggle view starts the drag; the list is reordered
// as the row moves, and the drag listener E (setOnItemDragListener) hears start, moves and end.
package g.h.a.c.a;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.util.Collections;
import java.util.List;

public abstract class c_2<T, K extends f_2> extends e_2<T, K> {

    public ItemTouchHelper itemTouchHelper;
    public int toggleViewId;
    public boolean dragOnLongPress = true;
    public boolean itemDragEnabled;
    /** The drag listener. */
    public g.h.a.c.a.i.a E;

    public c_2(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void enableDragItem(ItemTouchHelper helper, int toggleViewId, boolean dragOnLongPress) {
        this.itemDragEnabled = true;
        this.itemTouchHelper = helper;
        this.toggleViewId = toggleViewId;
        this.dragOnLongPress = dragOnLongPress;
    }

    public void z(ItemTouchHelper helper, int toggleViewId, boolean dragOnLongPress) {
        enableDragItem(helper, toggleViewId, dragOnLongPress);
    }

    public void setOnItemDragListener(OnItemDragListener listener) {
        this.E = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final K holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder.getItemViewType() != 0 || itemTouchHelper == null || !itemDragEnabled) {
            return;
        }
        View toggle = toggleViewId != 0 ? holder.getView(toggleViewId) : holder.itemView;
        if (toggle == null) {
            return;
        }
        if (dragOnLongPress) {
            toggle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemTouchHelper.startDrag(holder);
                    return true;
                }
            });
        } else {
            toggle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        itemTouchHelper.startDrag(holder);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    public int dataPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition() - getHeaderLayoutCount();
    }

    public void onItemDragStart(RecyclerView.ViewHolder holder) {
        if (E != null) {
            E.f(holder, dataPosition(holder));
        }
    }

    /** Moves the dragged item in the list, one step at a time, and tells the list and the listener. */
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = dataPosition(source);
        int to = dataPosition(target);
        if (from < 0 || to < 0 || from >= data.size() || to >= data.size()) {
            return;
        }
        if (from < to) {
            for (int n = from; n < to; n++) {
                Collections.swap(data, n, n + 1);
            }
        } else {
            for (int n = from; n > to; n--) {
                Collections.swap(data, n, n - 1);
            }
        }
        notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        if (E != null) {
            E.e(source, from, target, to);
        }
    }

    public void onItemDragEnd(RecyclerView.ViewHolder holder) {
        if (E != null) {
            E.d(holder, dataPosition(holder));
        }
    }
}
