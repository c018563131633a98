// Stand-in for BaseRecyclerViewAdapterHelper 2.x's listener.OnItemDragListener under its real name; the
// adapter calls the shrunk-name methods of g.h.a.c.a.i.a, which hand on to these.
package com.chad.library.adapter.base.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemDragListener extends g.h.a.c.a.i.a {

    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);

    @Override
    default void f(RecyclerView.ViewHolder viewHolder, int pos) {
        onItemDragStart(viewHolder, pos);
    }

    @Override
    default void e(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        onItemDragMoving(source, from, target, to);
    }

    @Override
    default void d(RecyclerView.ViewHolder viewHolder, int pos) {
        onItemDragEnd(viewHolder, pos);
    }
}
