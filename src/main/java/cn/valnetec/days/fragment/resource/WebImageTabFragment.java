/*
 * Shows the user's pictures fetched from the server in a two-column grid. Each picture is marked
 * when a reminder or one of three backgrounds refers to it, then the list is sorted. onCreateView
 * builds the view once and keeps it in rootView. The first build triggers loadUserPictures, and
 * onEvent triggers it again for each ImageUploadEvent delivered on the main thread. Each reload
 * replaces pageList, rereads all reminders and repeats the marking, so the grid reflects the
 * reminder state at the time of the fetch. Item child clicks go to a WebImageClickListener that
 * holds this fragment.
 */
package cn.valnetec.days.fragment.resource;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnetec.days.R;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.entity.resp.ImageData;
import cn.valnetec.days.entity.resp.PageData;
import cn.valnetec.days.event.ImageUploadEvent;
import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.ResponseCallback;
import cn.valnetec.days.http.logic.ImageManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;

import app.list.item.PageLockAdapter;
import app.base.BaseFragment;
import app.resource.image.WebImageClickListener;
import app.resource.image.WebPageSortComparator;
import app.data.RemindStore;
import app.reminder.AppUtils;
import app.reminder.UserSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class WebImageTabFragment extends BaseFragment {

    @BindView(R.id.rv_main)
    public RecyclerView rv_main;

    public PageLockAdapter adapter;

    public StaggeredGridLayoutManager layoutManager;

    public List<PageData> pageList = new ArrayList<>();

    /**
     * Refilled from RemindStore on each successful load, not only at view creation.
     */
    public List<RemindBean> remindList = new ArrayList<>();
    /**
     * Scratch buffer shared by all images in one marking pass; it is cleared per image.
     */
    public List<String> useTags = new ArrayList<>();
    public List<String> pendingPaths = new ArrayList<>();

    public PageData selectedPage;

    public MaterialDialog dialog;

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

        // Uses the same layout as the other tabs; only the empty view differs.
        rootView = inflater.inflate(R.layout.fragment_system_image, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        remindList.clear();
        remindList.addAll(RemindStore.getInstance().getAll());

        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rv_main.setLayoutManager(layoutManager);

        adapter = new PageLockAdapter(R.layout.item_system_image, pageList);
        /**
         * 头部View
         */
        View headView = LayoutInflater.from(context).inflate(R.layout.view_headview, null);
        /**
         * 空数据View
         */
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_ydtp_view, null);

        /**
         * 尾部View
         */
        View footView = LayoutInflater.from(context).inflate(R.layout.view_footview, null);

        adapter.addHeaderView(headView);

        adapter.setEmptyView(emptyView);
        adapter.addFooterView(footView);

        adapter.isFirstOnly(true);
        adapter.closeLoadAnimation();
        rv_main.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new WebImageClickListener(this));
        // Called after the adapter is attached, because the response handler notifies it.
        loadUserPictures();
        return rootView;
    }

    /**
     * Runs asynchronously. The list and the reminders change only after a response arrives that is
     * non-null, successful and parses to a non-null ImageData. A failed or empty response leaves
     * the current grid as it was. imageUrl values come from the server and are compared with
     * reminder and background values exactly as stored.
     */
    public final void loadUserPictures() {
        ImageManager.getInstance().getUserPictures(UserSession.getInstance().getAccessToken(), 100, 1, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                BaseResp res = (BaseResp) data;
                // A failed or null response skips everything, including the notify.
                if (res != null && res.isSuccess()) {
                    try {
                        ImageData imageData = res.getData().toJavaObject(ImageData.class);
                        if (imageData != null) {
                            // The list is cleared only after parsing succeeds. If getPageData
                            // later throws, the catch still notifies, and the grid may show an
                            // empty list.
                            pageList.clear();
                            pageList.addAll(imageData.getPageData());

                            // Reminders are reread here so edits made since the view was built
                            // count toward marking.
                            remindList.clear();
                            remindList.addAll(RemindStore.getInstance().getAll());

                            // Mark images that are used as a reminder or app background and collect where they are used
                            if (pageList != null && pageList.size() > 0) {
                                // Marking runs even when no reminder exists, so the main, detail
                                // and lock backgrounds are still marked.
                                for (PageData pageData : pageList) {
                                    // Cleared for each picture so tags never leak between
                                    // pictures.
                                    useTags.clear();
                                    for (RemindBean remindBean : remindList) {
                                        if (!TextUtils.isEmpty(remindBean.getSmallBgUrl()) && remindBean.getSmallBgUrl().equals(pageData.getImageUrl())) {
                                            pageData.setUsed(true);
                                            // The contains check adds a reminder's num once, even
                                            // when both its small and big background match this
                                            // picture.
                                            if (!useTags.contains(remindBean.getNum())) {
                                                useTags.add(remindBean.getNum());
                                            }
                                        }

                                        if (!TextUtils.isEmpty(remindBean.getBigBgUrl()) && remindBean.getBigBgUrl().equals(pageData.getImageUrl())) {
                                            pageData.setUsed(true);
                                            if (!useTags.contains(remindBean.getNum())) {
                                                useTags.add(remindBean.getNum());
                                            }
                                        }
                                    }
                                    // The three background keys are read through
                                    // PayResultActivity.a.Q. Their tags are fixed and distinct, so
                                    // they are added without a duplicate check.
                                    String mainBgUrl = PayResultActivity.a.Q("mainBgUrl");
                                    if (!TextUtils.isEmpty(mainBgUrl) && mainBgUrl.equals(pageData.getImageUrl())) {
                                        pageData.setUsed(true);
                                        useTags.add("mainBg");
                                    }

                                    String detailBgUrl = PayResultActivity.a.Q("detailBgUrl");
                                    if (!TextUtils.isEmpty(detailBgUrl) && detailBgUrl.equals(pageData.getImageUrl())) {
                                        pageData.setUsed(true);
                                        useTags.add("detailBg");
                                    }
                                    String lockBgUrl = PayResultActivity.a.Q("lockBgUrl");
                                    if (!TextUtils.isEmpty(lockBgUrl) && lockBgUrl.equals(pageData.getImageUrl())) {
                                        pageData.setUsed(true);
                                        useTags.add("lockBg");
                                    }
                                    // Called for every picture, including those nothing refers to.
                                    pageData.setUseNums(AppUtils.getInstance().joinWithComma(useTags));
                                }
                            }

                            // Sorting runs after marking and over the whole list, so it sees each
                            // picture's final used state and useNums.
                            Collections.sort(pageList, new WebPageSortComparator(this));
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        // Any exception while parsing, marking or sorting is logged, and the
                        // adapter is still notified of whatever the list now holds.
                        e.printStackTrace();
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImageUploadEvent event) {
        // A null event is ignored; any non-null ImageUploadEvent triggers a full refetch.
        if (event != null) {
            loadUserPictures();
        }
    }
}
