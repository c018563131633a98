/*
 * Holds one page of a paged list, with a more flag, parameters for the next request, and extras.
 * refresh merges a newly loaded page into this instance: it replaces the content on most loads and
 * appends when the action is 2.
 */
package cn.valnetec.days.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Http请求的Bean基类
 */
public class BaseListResponse<T> {

    public boolean more;

    public HashMap<String, String> more_params;

    public JSONObject extras;

    /**
     * Typed parsing works only in a subclass that fixes T, such as UserList extends
     * BaseListResponse<User>; otherwise content is left unchanged.
     */
    public void setContent(JSONArray jsonArray) {
        if (getClass().getGenericSuperclass() instanceof ParameterizedType) {
            Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            this.content = JSON.parseArray(jsonArray.toJSONString(), entityClass);
        }
    }

    /**
     * Returns null when there are no extras; otherwise converts the extras object to clazz.
     */
    public <T> T getExtraData(Class<T> clazz) {
        if (extras == null) {
            return null;
        }
        return JSON.toJavaObject(extras, clazz);
    }

    public List<T> content;

    /**
     * Kept out of JSON. It never returns null; with no content it returns a new empty list that is
     * not stored.
     */
    @JSONField(deserialize = false, serialize = false)
    public List<T> getList() {
        return content == null ? new ArrayList<>() : content;
    }

    public boolean isListEmpty() {
        return getList() == null || getList().isEmpty();
    }

    /**
     * With action 2, the new page is appended and the count added is returned; for example, 20
     * items plus a 10-item page gives 30 and returns 10. Other actions replace the content and
     * return 0. A null resp clears all state unless the action is 2.
     */
    public int refresh(int action, BaseListResponse<T> resp) {
        if (resp == null) {
            if (action != 2) {
                more = false;
                more_params = null;
                content = null;
                extras = null;
            }
            return 0;
        }
        more = resp.more;
        more_params = resp.more_params;
        extras = resp.extras;
        if (action == 2) {
            // The list is allocated first so getList returns the stored list and addAll does not
            // fill a throwaway empty one.
            if (content == null) {
                content = new ArrayList<>();
            }
            getList().addAll(resp.getList());
            return resp.getList().size();
        } else {
            content = resp.getList();
        }
        return 0;
    }
}
