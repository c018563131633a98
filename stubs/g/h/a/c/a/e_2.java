// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (com.chad.library.adapter.base), under its
// shrunk name e_2 (no registry serves BRVAH 2.x). A RecyclerView adapter that inflates one row layout for
// every item of its list and binds it through the subclass's o(holder, item), with header and footer views
// (held in one LinearLayout each), an empty view shown while the list is empty, and child click and
// long-click listeners (fields h and i) for the views a row registers through f_2.x/addOnLongClickListener.
// Shrunk members: t=context, h/i=click/long-click listeners, j=animate rows as they appear, k=only the
// first time, a_3.b()=notifyDataSetChanged, m/y=addHeaderView, k/x=addFooterView, w=setEmptyView.
package g.h.a.c.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class e_2<T, K extends f_2> extends RecyclerView.Adapter<K> {

    /** Click on a child view a row registered: (adapter, clicked view, position in the data list). */
    public interface b {
        void a(e_2 adapter, View view, int position);
    }

    /** Long click on a child view a row registered; returns whether it was consumed. */
    public interface c_2 {
        boolean a(e_2 adapter, View view, int position);
    }

    /** a_3.b() tells the list that the data changed. */
    public class Notifier {
        public void b() {
            notifyDataSetChanged();
        }
    }

    public static final int HEADER_VIEW = 0x111;
    public static final int FOOTER_VIEW = 0x333;
    public static final int EMPTY_VIEW = 0x555;

    public final int layoutResId;
    public List<T> data;
    public Context t;
    public b h;
    public c_2 i;
    /** Fade rows in as they appear. */
    public boolean j;
    /** With j: fade each position in only the first time it appears. */
    public boolean k;
    public final Notifier a_3 = new Notifier();
    /** Keep the header (footer) visible beside the empty view. */
    public boolean headerAndEmpty;
    public boolean footerAndEmpty;

    public LinearLayout headerLayout;
    public LinearLayout footerLayout;
    public FrameLayout emptyLayout;
    private int lastAnimatedPosition = -1;

    public e_2(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** Binds one item to its row. */
    public abstract void o(K helper, T item);

    public int addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
        return headerLayout.getChildCount() - 1;
    }

    public int m(View header) {
        return addHeaderView(header);
    }

    public int y(View header) {
        return addHeaderView(header);
    }

    public int addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = new LinearLayout(footer.getContext());
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        footerLayout.addView(footer);
        notifyDataSetChanged();
        return footerLayout.getChildCount() - 1;
    }

    public int k(View footer) {
        return addFooterView(footer);
    }

    public int x(View footer) {
        return addFooterView(footer);
    }

    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        if (emptyView.getLayoutParams() == null) {
            emptyView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public void w(View emptyView) {
        setEmptyView(emptyView);
    }

    public int getHeaderLayoutCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    public int getFooterLayoutCount() {
        return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
    }

    public boolean isEmptyShown() {
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && data.isEmpty();
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        if (isEmptyShown()) {
            int count = 1;
            if (headerAndEmpty && getHeaderLayoutCount() == 1) {
                count++;
            }
            if (footerAndEmpty && getFooterLayoutCount() == 1) {
                count++;
            }
            return count;
        }
        return getHeaderLayoutCount() + data.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyShown()) {
            boolean header = headerAndEmpty && getHeaderLayoutCount() == 1;
            if (position == 0) {
                return header ? HEADER_VIEW : EMPTY_VIEW;
            }
            if (position == 1 && header) {
                return EMPTY_VIEW;
            }
            return FOOTER_VIEW;
        }
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        if (position - headers < data.size()) {
            return 0;
        }
        return FOOTER_VIEW;
    }

    /** Makes the holder for a row view; BaseQuickAdapter makes a BaseViewHolder. */
    public K createHolder(View view) {
        return (K) new f_2(view);
    }

    private K holderFor(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        return createHolder(view);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        t = parent.getContext();
        K holder;
        if (viewType == HEADER_VIEW) {
            holder = holderFor(headerLayout);
        } else if (viewType == FOOTER_VIEW) {
            holder = holderFor(footerLayout);
        } else if (viewType == EMPTY_VIEW) {
            holder = holderFor(emptyLayout);
        } else {
            holder = createHolder(LayoutInflater.from(t).inflate(layoutResId, parent, false));
        }
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == 0) {
            o(holder, data.get(position - getHeaderLayoutCount()));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        t = recyclerView.getContext();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == 0 ? 1 : grid.getSpanCount();
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (j && holder.getItemViewType() == 0 && (!k || position > lastAnimatedPosition)) {
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(300).start();
            lastAnimatedPosition = Math.max(lastAnimatedPosition, position);
        }
    }
}
