/*
 * Shows server-provided system images in a two-column staggered grid. onCreateView builds the view
 * once, keeps it in rootView and reuses it on later calls, rebinding it and detaching it from any
 * old parent. On the first build it issues one ImageManager.getSystemPictures request; a
 * SystemImageLoadCallback holding this fragment handles the response and can reach pageList and
 * adapter. Item child clicks go to a SystemImageClickListener. Unlike the other two tabs, it sets
 * no empty view and keeps no reminder list.
 */
package cn.valnetec.days.fragment.resource;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnetec.days.R;
import cn.valnetec.days.entity.resp.PageData;
import cn.valnetec.days.http.logic.ImageManager;

import app.list.item.PageGridAdapter;
import app.base.BaseFragment;
import app.resource.image.SystemImageClickListener;
import app.resource.image.SystemImageLoadCallback;

import java.util.ArrayList;
import java.util.List;

public class SystemImageTabFragment extends BaseFragment {

    @BindView(R.id.rv_main)
    public RecyclerView rv_main;

    public PageGridAdapter adapter;

    public StaggeredGridLayoutManager layoutManager;

    /**
     * Passed by reference to the adapter, so the load callback fills this list and the grid shows
     * it once notified.
     */
    public List<PageData> pageList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Rebinding is needed because onDestroyView unbinds, and detaching is needed because a
        // View can have only one parent.
        if (rootView != null) {
            unbinder = ButterKnife.bind(this, rootView);
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_system_image, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rv_main.setLayoutManager(layoutManager);

        adapter = new PageGridAdapter(R.layout.item_system_image, pageList);
        /**
         * 头部View
         */
        View headView = LayoutInflater.from(context).inflate(R.layout.view_headview, null);

        /**
         * 尾部View
         */
        View footView = LayoutInflater.from(context).inflate(R.layout.view_footview, null);

        adapter.addHeaderView(headView);
        adapter.addFooterView(footView);

        adapter.isFirstOnly(true);
        adapter.closeLoadAnimation();
        rv_main.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new SystemImageClickListener(this));
        // Sent only when the view is first built; returning to a cached view does not fetch again.
        ImageManager.getInstance().getSystemPictures(50, 1, new SystemImageLoadCallback(this));
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the bind done in either branch of onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
