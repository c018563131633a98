package app.day.listener;

import androidx.recyclerview.widget.RecyclerView;

import cn.valnetec.days.activity.day.ClassifyActivity;

/**
 * Drag callback for the tag list. Holders whose e() is negative cannot be dragged, and moves are
 * limited to holders with the same f.
 */
public class ClassifyItemTouchCallback extends g.h.a.c.a.h.a {

    public ClassifyItemTouchCallback(ClassifyActivity activity, g.h.a.c.a.c_2 adapter){
        super(adapter);
    }

    @Override
    public int e(RecyclerView recyclerView, RecyclerView.b0 viewHolder){
        // A negative e() gets h(0, 0) here instead of the parent's flags.
        if (viewHolder.e() < 0){
            return d.q.e.n_2.d_2.h(0, 0);
        }

        return super.e(recyclerView, viewHolder);
    }

    @Override
    public boolean k(RecyclerView recyclerView, RecyclerView.b0 viewHolder, RecyclerView.b0 target){
        // Never move onto a target whose e() is negative.
        if (target.e() < 0){
            return false;
        }

        // Only holders with equal f may swap; any other pair is rejected.
        if (viewHolder.f == target.f) {
            return true;
        }
        return false;
    }
}
