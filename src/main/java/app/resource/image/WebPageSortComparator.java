/*
 * Compares two PageData items by their sort field. Any other argument type makes the casts throw
 * ClassCastException.
 */
package app.resource.image;

import cn.valnetec.days.entity.resp.PageData;
import cn.valnetec.days.http.ResponseCallback;

import java.util.Comparator;

/**
 * Orders pages by ascending sort value.
 */
public class WebPageSortComparator implements Comparator {
	public WebPageSortComparator(ResponseCallback callback) {
	}

	@Override
	public int compare(Object o1, Object o2) {
		PageData model1 = (PageData) o1;
		PageData model2 = (PageData) o2;

		// For example, sort 5 against 2 returns 1, so the item with sort 2 is placed first; equal
		// values return 0.
		if (model1.getSort() > model2.getSort()) {
			return 1;
		}

		if (model1.getSort() < model2.getSort()) {
			return -1;
		}

		return 0;
	}
}
