// Stand-in for BaseRecyclerViewAdapterHelper 2.x's listener.OnItemDragListener, under its shrunk name i.a:
// f = drag started, e = row moved from one place to another, d = drag ended (positions in the data list).
package g.h.a.c.a.i;

import androidx.recyclerview.widget.RecyclerView;

public interface a {

    void f(RecyclerView.ViewHolder viewHolder, int pos);

    void e(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void d(RecyclerView.ViewHolder viewHolder, int pos);
}
