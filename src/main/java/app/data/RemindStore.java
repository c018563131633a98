/*
 * Read-only LitePal queries over RemindBean rows, each preceded by a RemindDao.getInstance() call.
 * rstate = 0 selects the rows the file's comments call unfinished, and ispin 1 or 0 picks pinned
 * or unpinned ones. classify is matched either loosely with LIKE or exactly against the empty
 * string for unclassified rows.
 */
package app.data;

import app.holder.RemindDao;

import cn.valnetec.days.database.litepal.RemindBean;

import java.util.List;

import org.litepal.LitePal;
import app.base.Snippets;

public class RemindStore {

    public static RemindStore instance;

    public static RemindStore getInstance() {
        if (instance == null) {
            instance = new RemindStore();
        }
        return instance;
    }

    /**
     * Returns the first row whose num equals the argument, or null when findFirst finds none.
     */
    public RemindBean findByNum(String num) {
        RemindDao.getInstance();
        return LitePal.where("num = ?", num)
                .findFirst(RemindBean.class);
    }

    public int getMaxPosition() {
        RemindDao.getInstance();
        // Highest position over all rows, with no pin, state or classify filter.
        return LitePal.max(RemindBean.class, "position", int.class);
    }

    public List<RemindBean> getAll() {
        RemindDao.getInstance();
        return LitePal.findAll(RemindBean.class);
    }

    public List<RemindBean> getUnpinnedActive() {
        RemindDao.getInstance();
        // LitePal takes placeholder values as strings, hence String.valueOf(0).
        return LitePal.where("ispin = ? AND rstate = ?", String.valueOf(0), String.valueOf(0))
                .find(RemindBean.class);
    }

    public List<RemindBean> getActive() {
        RemindDao.getInstance();
        return LitePal.where("rstate = ?", String.valueOf(0))
                .find(RemindBean.class);
    }


    public List<RemindBean> getPinned() {
        RemindDao.getInstance();
        return LitePal.where("ispin = ? AND rstate = ?", String.valueOf(1), String.valueOf(0))
                .find(RemindBean.class);
    }


    // 获取未置顶且未完成的
    public List<RemindBean> getUnpinnedByClassify(String classify) {
        RemindDao.getInstance();
        // Uses LIKE with classify between % wildcards, so partial matches count: "a" also selects
        // rows whose classify is "ab".
        return LitePal.where("ispin = ? AND classify like ? AND rstate = ?", String.valueOf(0),
                        Snippets.concat("%", classify, "%"), String.valueOf(0))
                .find(RemindBean.class);
    }

    // 获取置顶且未完成的
    public List<RemindBean> getPinnedByClassify(String classify) {
        RemindDao.getInstance();
        return LitePal.where("ispin = ? AND classify like ? AND rstate = ?", String.valueOf(1),
                        Snippets.concat("%", classify, "%"), String.valueOf(0))
                .find(RemindBean.class);
    }

    public List<RemindBean> getUnpinnedUnclassified() {
        RemindDao.getInstance();
        // Unclassified means classify is exactly the empty string; a NULL classify does not
        // satisfy = '' in SQL.
        return LitePal.where("ispin = ? AND classify = ? AND rstate = ?", String.valueOf(0), "", String.valueOf(0))
                .find(RemindBean.class);
    }

    public List<RemindBean> getPinnedUnclassified() {
        RemindDao.getInstance();
        return LitePal.where("ispin = ? AND classify = ? AND rstate = ?", String.valueOf(1), "", String.valueOf(0))
                .find(RemindBean.class);
    }
}
