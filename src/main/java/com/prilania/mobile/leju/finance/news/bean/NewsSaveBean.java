/*
 * Keeps per-user article state (a favorite flag and a praise flag, keyed by newsid and uid) in a
 * local table through DatabaseManager. getItem builds an escaped WHERE clause and returns the
 * first matching row or null. saveBean relies on getItem to update an existing row or insert a new
 * one. isFavorites and isPraise turn the stored flag text into booleans.
 */
package com.prilania.mobile.leju.finance.news.bean;

import com.prilania.mobile.leju.finance.lib.db.DatabaseManager;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * The annotations map the class to the NewsSaveBean table, with id as its key column.
 */
@Table(name = "NewsSaveBean")
public class NewsSaveBean implements Serializable {

    @Id(column = "id")
    public int id;

    public String newsid;// 文章id
    public String uid;// 用户id
    public String flag = "";// 收藏 标志
    public String flag2 = "";// 点赞 标志

    /**
     * -------------------------------------------------------------------------
     * setter and getter method -------------------------------------
     * -------------------------------------------------------------------------
     */

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFlag2() {
        return flag2;
    }

    public void setFlag2(String flag2) {
        this.flag2 = flag2;
    }

    /**
     * -------------------------------------------------------------------------
     * setter and getter method ended-----------------------------
     * -------------------------------------------------------------------------
     */

    public boolean isFavorites() {
        /**
         * 收藏flag状态
         */
        if ("add".equals(flag)) {
            // Only "add" means favorited; "del", empty, null or any other value ends in false.
            return true;
        } else if ("del".equals(flag)) {
            return false;
        }


        return false;
    }

    public boolean isPraise() {
        // Only the exact text "zan" counts as praised.
        if ("zan".equals(flag2)) {
            return true;
        }
        return false;
    }

    /**
     * -------------------------------------------------------------------------
     * quote database opeartion -------------------------------------
     * -------------------------------------------------------------------------
     */

    public static NewsSaveBean getItem(String newsid) {
        // Fills in the signed-in user's id from the UserBean singleton.
        return getItem(newsid, UserBean.getInstance().userid);
    }

    /**
     * Example: newsid 12 and uid o'k give " newsid = '12' and uid = 'o''k'". A null argument
     * becomes the text null inside the quotes, since string concatenation renders null that way.
     */
    public static NewsSaveBean getItem(String newsid, String uid) {
        List<NewsSaveBean> list =
                queryBean(" newsid = '" + escapeSql(newsid) + "' and uid = '" + escapeSql(uid) + "'");
        return list.size() > 0 ? list.get(0) : null;
    }

    public static void delItem(String newsid, String uid) {
        delBean(" newsid = '" + escapeSql(newsid) + "' and uid = '" + escapeSql(UserBean.getInstance().userid) + "'");
    }

    /**
     * Null input is ignored. The lookup uses newsid and the current user's id. On a hit, both
     * flags are copied onto the stored row, which keeps its table id, and that row is updated. On
     * a miss, the bean is inserted as is.
     */
    public static void saveBean(NewsSaveBean bean) {
        if (bean != null) {
            NewsSaveBean mSaveBean = getItem(bean.newsid);
            if (mSaveBean != null) {
                mSaveBean.flag = bean.flag;
                mSaveBean.flag2 = bean.flag2;
                updateBean(mSaveBean);
            } else {
                DatabaseManager.getInstance().save(bean);
            }
        }
    }

    /**
     * The saved id identifies which row the update targets, so pass an object read from the table.
     */
    public static void updateBean(NewsSaveBean bean) {
        DatabaseManager.getInstance().update(bean);
    }

    /**
     * Passes the where text unchanged; build it with escaped values, as getItem does.
     */
    public static void delBean(String where) {
        DatabaseManager.getInstance().deleteWhere(NewsSaveBean.class, where);
    }

    public static List<NewsSaveBean> queryBean(String where) {
        return DatabaseManager.getInstance().queryWhere(NewsSaveBean.class, where);
    }

    // doubles single quotes so a value cannot break out of its SQL string literal
    private static String escapeSql(String value) {
        // Example: a'b becomes a''b; null stays null.
        return value == null ? null : value.replace("'", "''");
    }

}
