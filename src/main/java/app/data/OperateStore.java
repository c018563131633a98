/*
 * Singleton, created on first use, whose getOperates makes sure OperateDao.instance exists and
 * returns all OperateBean rows in LitePal's default order.
 */
package app.data;

import app.holder.OperateDao;

import cn.valnetec.days.database.litepal.OperateBean;

import java.util.List;

import org.litepal.LitePal;

public class OperateStore {

    public static OperateStore instance;

    public static OperateStore getInstance() {
        if (instance == null) {
            instance = new OperateStore();
        }
        return instance;
    }

    public List<OperateBean> getOperates() {
        if (OperateDao.instance == null) {
            OperateDao.instance = new OperateDao();
        }
        return LitePal.findAll(OperateBean.class);
    }
}
