/*
 * Stores one search entry, both as a Realm row for local search history and as the shape of search
 * results and hot words. Both constructors stamp primaryKey and time with the current time in
 * milliseconds and fill uid and searchWordDb. The no-argument one takes uid from
 * UserBean.getInstance() and leaves the history word empty. toString prints the identity and
 * search fields but not goto_url, hot_word or hot_word_type.
 */
package com.prilania.mobile.leju.finance.home.bean;

import com.prilania.mobile.leju.finance.mine.bean.UserBean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class SearchBean extends RealmObject implements Serializable {
    @PrimaryKey
    public long primaryKey;
    public long time;

    //用户id
    public String uid;

    //数据库用的字段 历史搜索条目
    public String searchWordDb;

    public String id;

    public String keyword_id;   //搜索的话题id
    public String appid;
    public String type;         //搜索内容  话题-topic   寄语-jiyu
    public String year;         //寄语用
    public String count;        //下面结果条目数量
    public String word;         //搜索词
    public String topic_id;
    public String words;        //最新接口返回搜索词

    public String goto_url;
    public String hot_word;            //热门搜索词
    public int hot_word_type;           // 热门搜索类型：1：跳转h5，2：跳转帖子

    /**
     * Realm needs a public no-argument constructor on RealmObject subclasses; this one also fills
     * the time, user and empty history word.
     */
    public SearchBean() {
        this.primaryKey = System.currentTimeMillis();
        this.time = System.currentTimeMillis();
        this.uid = UserBean.getInstance().userid;

        this.searchWordDb = "";
    }

    /**
     * The first four assignments match the no-argument constructor; the uid and searchWordDb given
     * then replace them, so the UserBean lookup still runs but its value does not survive.
     */
    public SearchBean(String uid, String searchWordDb) {
        this.primaryKey = System.currentTimeMillis();
        this.time = System.currentTimeMillis();
        this.uid = UserBean.getInstance().userid;
        this.searchWordDb = "";

        this.uid = uid;
        this.searchWordDb = searchWordDb;
    }

    @Override
    public String toString() {
        return "SearchBean{" +
                "primaryKey=" + primaryKey +
                ", time=" + time +
                ", uid='" + uid + '\'' +
                ", searchWordDb='" + searchWordDb + '\'' +
                ", id='" + id + '\'' +
                ", keyword_id='" + keyword_id + '\'' +
                ", appid='" + appid + '\'' +
                ", type='" + type + '\'' +
                ", year='" + year + '\'' +
                ", count='" + count + '\'' +
                ", word='" + word + '\'' +
                ", topic_id='" + topic_id + '\'' +
                ", words='" + words + '\'' +
                '}';
    }
}
