/*
 * Lists the .png files in the app's image directory in a two-column grid and marks each image that
 * a reminder or one of three backgrounds refers to. onCreateView builds the view once and keeps it
 * in rootView; later calls reuse it. On the first build, every reminder is copied into remindList
 * before loadLocalImages runs, so marking sees that snapshot, not later edits. Item child clicks
 * go to a LocalImageClickListener that holds this fragment. The two static helpers take the
 * fragment as a parameter: uploadToQiniu sends the file at imagePath, and savePictureRecord passes
 * a response's data object to ImageManager.addPicture.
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
import cn.valnetec.days.entity.resp.PageData;
import cn.valnetec.days.entity.resp.UpTokenData;
import cn.valnetec.days.http.logic.ImageManager;
import cn.valnetec.days.http.logic.QiNiuManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;

import app.list.item.PageDataItem;
import app.base.BaseFragment;
import app.base.StoragePaths;
import app.resource.image.LocalImageClickListener;
import app.resource.image.QiNiuUploadCallback;
import app.resource.image.SavePageCallback;
import app.data.RemindStore;
import app.reminder.AppUtils;
import app.reminder.ThemeStyler;
import app.reminder.UserSession;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its public fields are read and written by the listener and callback objects that receive this
 * fragment.
 */
public class LocalImageTabFragment extends BaseFragment {

    @BindView(R.id.rv_main)
    public RecyclerView rv_main;

    /**
     * Wraps pageList itself, so loadLocalImages can change the list in place and then call
     * notifyDataSetChanged.
     */
    public PageDataItem adapter;

    public StaggeredGridLayoutManager layoutManager;

    public List<PageData> pageList = new ArrayList<>();

    /**
     * Copy of RemindStore's reminders, taken once when the view is first built.
     */
    public List<RemindBean> remindList = new ArrayList<>();
    /**
     * Scratch buffer reused for each image during marking; its joined contents become that image's
     * useNums.
     */
    public List<String> useTags = new ArrayList<>();
    public List<String> pendingPaths = new ArrayList<>();

    public PageData selectedPage;

    /**
     * imagePath must be set before uploadToQiniu runs, because that method uploads the file at
     * this path.
     */
    public String imagePath, title;

    /**
     * uploadToQiniu stores its progress dialog in uploadDialog and never dismisses it itself.
     */
    public MaterialDialog uploadDialog, confirmDialog, progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // A cached view is rebound because onDestroyView unbinds it. It is removed from its old
        // parent because a View can have only one parent, and adding it to a new container while
        // attached throws.
        if (rootView != null) {
            unbinder = ButterKnife.bind(this, rootView);
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_system_image, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Clearing before addAll keeps the snapshot free of duplicates if this code runs again.
        remindList.clear();
        remindList.addAll(RemindStore.getInstance().getAll());

        // Two vertical columns; GAP_HANDLING_NONE stops the manager from moving items between
        // columns to fill gaps.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rv_main.setLayoutManager(layoutManager);

        adapter = new PageDataItem(R.layout.item_system_image, pageList);
        /**
         * 头部View
         */
        View headView = LayoutInflater.from(context).inflate(R.layout.view_headview, null);
        /**
         * 空数据View
         */
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_bdtp_view, null);

        /**
         * 尾部View
         */
        View footView = LayoutInflater.from(context).inflate(R.layout.view_footview, null);

        // The header and footer are added before the adapter is attached to the RecyclerView.
        adapter.addHeaderView(headView);

        adapter.setEmptyView(emptyView);
        adapter.addFooterView(footView);
        adapter.isFirstOnly(true);
        adapter.closeLoadAnimation();
        rv_main.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new LocalImageClickListener(this));
        // Runs only after adapter is assigned, because loadLocalImages ends by notifying it.
        loadLocalImages();
        return rootView;
    }

    /**
     * Rebuilds pageList from the directory listing and marks each entry. Only paths ending in the
     * lowercase ".png" suffix are kept, and imageUrl holds the bare file name, so the matches
     * below compare names. Example: a file named a.png, one reminder with smallBgUrl "a.png" and
     * num "3", and mainBgUrl "a.png". That image is marked used, and useTags becomes ["3",
     * "mainBg"] before it is joined.
     */
    public final void loadLocalImages() {
        pageList.clear();
        ArrayList<File> files = (ArrayList<File>) com.blankj.utilcode.util.FileUtils.listFilesInDir(StoragePaths.getImageDir());
        if (files.size() > 0) {
            for (File currentFile : files) {
                String path = currentFile.getAbsolutePath();
                if (path.endsWith(".png")) {
                    PageData pageData = new PageData();
                    pageData.setImageUrl(currentFile.getName());
                    pageList.add(pageData);
                }
            }
        }
        // Mark images that are used as a reminder or app background and collect where they are used
        if (pageList != null && pageList.size() > 0
                && remindList != null) {
            // Marking runs even when no reminder exists, so the main, detail and lock backgrounds
            // are still marked and tagged.
            for (PageData pageData : pageList) {
                // Cleared for each image so one image's tags never carry over to the next.
                useTags.clear();
                for (RemindBean remindBean : remindList) {
                    if (!TextUtils.isEmpty(remindBean.getSmallBgUrl()) && remindBean.getSmallBgUrl().equals(pageData.getImageUrl())) {
                        pageData.setUsed(true);
                        // The contains check adds a reminder's num once, even when both its small
                        // and big background match the same image.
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
                // The three background keys are read through PayResultActivity.a.Q. Their tags are
                // fixed and distinct, so no duplicate check is needed.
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
                // Called for every image, including those nothing refers to.
                pageData.setUseNums(AppUtils.getInstance().joinWithComma(useTags));
            }
        }
        // Notifies even when the directory yields nothing, so the grid drops its old entries.
        adapter.notifyDataSetChanged();
    }

    // Shows an upload progress dialog and uploads the current image to Qiniu
    public static void uploadToQiniu(LocalImageTabFragment fragment, UpTokenData upTokenData) {
        MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(fragment.context);
        builder.title("上传中");
        builder.content("请稍等...");
        builder.progress(true, 0);
        builder.autoDismiss(false);
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        fragment.uploadDialog = builder.show();
        QiNiuManager.getInstance().uploadImage(com.blankj.utilcode.util.FileUtils.getFileByPath(fragment.imagePath), upTokenData.getKey(), upTokenData.getToken(), upTokenData.getUserId(), new QiNiuUploadCallback(fragment));
    }

    /**
     * Nothing is saved when resObj is null. getJSONObject throws JSONException when "data" is
     * missing or is not an object; that exception is caught and printed, and no picture record is
     * added.
     */
    public static void savePictureRecord(LocalImageTabFragment fragment, JSONObject resObj) {
        try {
            if (resObj != null) {
                JSONObject jsonObject = resObj.getJSONObject("data");
                if (jsonObject != null) {
                    ImageManager.getInstance().addPicture(UserSession.getInstance().getAccessToken(), jsonObject, new SavePageCallback(fragment));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in either branch of onCreateView; a second unbind without a new bind
        // would throw.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
