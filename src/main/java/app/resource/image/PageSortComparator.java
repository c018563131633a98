/*
 * SystemImageLoadCallback uses this to order the system image list. Both arguments must be
 * PageData, or the casts throw ClassCastException.
 */
package app.resource.image;

import cn.valnetec.days.entity.resp.PageData;

import java.util.Comparator;

/**
 * Orders pages by ascending sort value.
 */
public class PageSortComparator implements Comparator {
    public PageSortComparator(SystemImageLoadCallback callback) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        PageData default1 = (PageData) o1;
        PageData default2 = (PageData) o2;

        // For example, sort 3 against 1 returns 1, so the item with sort 1 comes first; equal
        // values return 0.
        if (default1.getSort() > default2.getSort()) {
            return 1;
        }

        if (default1.getSort() < default2.getSort()) {
            return -1;
        }

        return 0;
    }
}
