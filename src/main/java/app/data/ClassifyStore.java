/*
 * Singleton, created on first use, that makes sure ClassifyDao.instance exists and then returns
 * every ClassifyBean row with a non-negative id.
 */
package app.data;

import app.holder.ClassifyDao;

import cn.valnetec.days.database.litepal.ClassifyBean;

import java.util.List;

import org.litepal.LitePal;

public class ClassifyStore {

    public static ClassifyStore instance;

    public static ClassifyStore getInstance() {
        if (instance == null) {
            instance = new ClassifyStore();
        }
        return instance;
    }

    public List<ClassifyBean> getClassifies() {
        if (ClassifyDao.instance == null) {
            ClassifyDao.instance = new ClassifyDao();
        }
        // order("position") sorts ascending, SQL's default direction.
        return LitePal.where("id >= 0")
                .order("position")
                .find(ClassifyBean.class);
    }
}
