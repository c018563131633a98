package app.list.actions;

import androidx.recyclerview.widget.RecyclerView;

import cn.valnetec.days.activity.set.database.RankListActivity;

public class RankDragCallback extends g.h.a.c.a.h.a {

    public RankDragCallback(RankListActivity activity, g.h.a.c.a.c_2 adapter) {
        super(adapter);
    }

    /**
     * A holder with a negative position gets the flags from h(0, 0) instead of the parent's.
     */
    @Override
    public int e(RecyclerView recyclerView, RecyclerView.b0 viewHolder) {
        if (viewHolder.e() < 0) {
            return d.q.e.n_2.d_2.h(0, 0);
        }
        return super.e(recyclerView, viewHolder);
    }

    /**
     * A drop is refused on a target with a negative position or with an f value different from the
     * source's.
     */
    @Override
    public boolean k(RecyclerView recyclerView, RecyclerView.b0 source, RecyclerView.b0 target) {
        if (target.e() < 0) {
            return false;
        }
        // 只允许在同类型条目之间拖动
        if (source.f != target.f) {
            return false;
        }
        return true;
    }
}
