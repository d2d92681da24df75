/*
 * Keeps per-user comment state in a local table through DatabaseManager, keyed by commentId and
 * uid. getItem builds a WHERE clause from values passed through escapeSql and returns the first
 * match or null. saveBean uses getItem to choose between updating the stored row and inserting a
 * new one.
 */
package com.prilania.mobile.leju.finance.news.bean;

import com.prilania.mobile.leju.finance.lib.db.DatabaseManager;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * The annotations map the class to the CommentSaveBean table, with id as its key column.
 */
@Table(name = "CommentSaveBean")
public class CommentSaveBean implements Serializable {

    @Id(column = "id")
    public int id;

    public String commentId;// 评论id
    public String uid;
    public String flag = "";
    public String praise = "";

    /**
     * setter and getter method
     */

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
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

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    /**
     * Only the exact flag "zan" counts as praised; empty, null or any other value gives false.
     */
    public boolean isPraise() {
        if ("zan".equals(flag)) {
            return true;
        }
        return false;
    }

    /**
     * quote database opeartion
     */

    public static CommentSaveBean getItem(String commentId) {
        // Fills in the signed-in user's id from the UserBean singleton.
        return getItem(commentId, UserBean.getInstance().userid);
    }

    /**
     * Example: id 5 and uid a'b give " commentId = '5' and uid = 'a''b'". A null argument becomes
     * the text null inside the quotes, because string concatenation renders null that way.
     */
    public static CommentSaveBean getItem(String id, String uid) {
        List<CommentSaveBean> list =
                queryBean(" commentId = '" + escapeSql(id) + "' and uid = '" + escapeSql(uid) + "'");
        return list.size() > 0 ? list.get(0) : null;
    }

    public static void delItem(String commentId, String uid) {
        delBean(" commentId = '" + escapeSql(commentId) + "' and uid = '" + escapeSql(UserBean.getInstance().userid) + "'");
    }

    /**
     * Null input is ignored. If a row exists for this commentId and the current user, only its
     * flag is replaced and its praise stays as stored; otherwise the whole bean is inserted. The
     * fetched object is updated so the id read from the table is kept.
     */
    public static void saveBean(CommentSaveBean bean) {
        if (bean != null) {
            CommentSaveBean mSaveBean = getItem(bean.commentId);
            if (mSaveBean != null) {
                mSaveBean.flag = bean.flag;
                updateBean(mSaveBean);
            } else {
                DatabaseManager.getInstance().save(bean);
            }
        }
    }

    public static void updateBean(CommentSaveBean bean) {
        DatabaseManager.getInstance().update(bean);
    }

    public static void delBean(String where) {
        DatabaseManager.getInstance().deleteWhere(CommentSaveBean.class, where);
    }

    public static List<CommentSaveBean> queryBean(String where) {
        return DatabaseManager.getInstance().queryWhere(CommentSaveBean.class, where);
    }

    // doubles single quotes so a value cannot break out of its SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

}
