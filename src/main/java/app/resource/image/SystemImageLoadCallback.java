/*
 * Fills the system image tab from a server response. The page list inside ImageData replaces
 * fragment.pageList, is sorted with PageSortComparator and is shown through the fragment's
 * adapter.
 */
package app.resource.image;

import cn.valnetec.days.entity.resp.ImageData;
import cn.valnetec.days.fragment.resource.SystemImageTabFragment;
import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.ResponseCallback;

import java.util.Collections;

public class SystemImageLoadCallback extends ResponseCallback {
    public final SystemImageTabFragment fragment;

    public SystemImageLoadCallback(SystemImageTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object) {
        BaseResp baseResp = (BaseResp) object;
        super.onSuccess(baseResp);
        // A null or failed response keeps the current list as it is.
        if (baseResp == null || !baseResp.isSuccess()) {
            return;
        }

        try {
            ImageData resp = baseResp.getData().toJavaObject(ImageData.class);
            if (resp == null) {
                return;
            }

            fragment.pageList.clear();
            fragment.pageList.addAll(resp.getPageData());
            Collections.sort(fragment.pageList, new PageSortComparator(this));
            // The adapter is notified only when the sorted list has at least one item. With an
            // empty response, pageList is cleared without a refresh call.
            if (fragment.pageList.size() > 0) {
                fragment.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
