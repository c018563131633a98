// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseViewHolder (com.chad.library.adapter.base), under its
// shrunk name f_2 (no registry serves BRVAH 2.x). One row's holder: finds views by id and sets their
// text, colours, visibility and checked state; marks child views whose clicks go to the adapter's listeners.
// Both names the app calls are here: z=getView, D=setText, E=setTextColor, F=setTypeface, A=setChecked,
// B=setVisible, C=setImageResource, G=setEnabled, x=addOnClickListener.
package g.h.a.c.a;

import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class f_2 extends RecyclerView.ViewHolder {

    /** The adapter that made this holder; set when the holder is created. */
    public e_2 adapter;
    private final SparseArray<View> views = new SparseArray<>();

    public f_2(View view) {
        super(view);
    }

    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public <V extends View> V z(int viewId) {
        return getView(viewId);
    }

    public f_2 setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public f_2 D(int viewId, CharSequence text) {
        return setText(viewId, text);
    }

    public f_2 setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public f_2 E(int viewId, int color) {
        return setTextColor(viewId, color);
    }

    public f_2 setTypeface(int viewId, Typeface typeface) {
        TextView view = getView(viewId);
        view.setTypeface(typeface);
        return this;
    }

    public f_2 F(int viewId, Typeface typeface) {
        return setTypeface(viewId, typeface);
    }

    public f_2 setChecked(int viewId, boolean checked) {
        View view = getView(viewId);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
        return this;
    }

    public f_2 A(int viewId, boolean checked) {
        return setChecked(viewId, checked);
    }

    /** Shows the view, or takes it out of the layout (the row's variants are stacked, so hidden ones must not keep their space). */
    public f_2 setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public f_2 B(int viewId, boolean visible) {
        return setVisible(viewId, visible);
    }

    public f_2 setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public f_2 C(int viewId, int imageResId) {
        return setImageResource(viewId, imageResId);
    }

    public f_2 setEnabled(int viewId, boolean enabled) {
        getView(viewId).setEnabled(enabled);
        return this;
    }

    public f_2 G(int viewId, boolean enabled) {
        return setEnabled(viewId, enabled);
    }

    /** A click on each of these child views goes to the adapter's click listener (field h). */
    public f_2 addOnClickListener(int... viewIds) {
        for (int id : viewIds) {
            View view = getView(id);
            if (view == null) {
                continue;
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = dataPosition();
                    if (adapter != null && adapter.h != null && position >= 0) {
                        adapter.h.a(adapter, v, position);
                    }
                }
            });
        }
        return this;
    }

    public f_2 x(int... viewIds) {
        return addOnClickListener(viewIds);
    }

    /** A long click on each of these child views goes to the adapter's long-click listener (field i). */
    public f_2 addOnLongClickListener(int... viewIds) {
        for (int id : viewIds) {
            View view = getView(id);
            if (view == null) {
                continue;
            }
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = dataPosition();
                    return adapter != null && adapter.i != null && position >= 0
                            && adapter.i.a(adapter, v, position);
                }
            });
        }
        return this;
    }

    /** The position of this row in the adapter's data list (headers not counted). */
    public int dataPosition() {
        int position = getLayoutPosition();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return -1;
        }
        return position - adapter.getHeaderLayoutCount();
    }
}
