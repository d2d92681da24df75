/*
 * Checks how NewsSaveBean stores an article's collect and praise marks for a user in the local
 * database, and how it finds and deletes them for the current user. setUp opens the database and
 * sets UserBean's user id to "u1". The mark helper writes that same id as each bean's uid, so the
 * one-argument getItem and delItem calls are expected to reach those rows.
 */
package com.prilania.mobile.leju.finance.news.bean;

import android.app.Application;

import com.prilania.mobile.leju.finance.lib.db.DatabaseManager;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The article page keeps the user's collect and praise marks in the local database through NewsSaveBean. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsSaveBeanTest {
    @Before
    public void setUp() {
        // The database must be initialised before any NewsSaveBean call, because every test saves
        // and reads rows.
        DatabaseManager.init(RuntimeEnvironment.getApplication());
        UserBean.getInstance().userid = "u1";
    }

    private static NewsSaveBean mark(String newsId, String flag, String flag2) {
        NewsSaveBean bean = new NewsSaveBean();
        bean.newsid = newsId;
        bean.uid = "u1";
        bean.flag = flag;
        bean.flag2 = flag2;
        return bean;
    }

    @Test
    public void savingTheSameArticleAgainUpdatesItsOneRow() {
        // The second save has the same newsid and uid but flag "del" and flag2 "zan". It is
        // expected to replace the first row rather than add one, which turns favourites off and
        // praise on.
        NewsSaveBean.saveBean(mark("saved-1", "add", ""));
        NewsSaveBean.saveBean(mark("saved-1", "del", "zan"));

        // queryBean takes a raw where clause, so the article id is quoted here by hand.
        assertEquals(1, NewsSaveBean.queryBean(" newsid = 'saved-1'").size());
        NewsSaveBean stored = NewsSaveBean.getItem("saved-1");
        assertFalse(stored.isFavorites());
        assertTrue(stored.isPraise());
    }

    @Test
    public void marksBelongToTheCurrentUserAndAreDeletedForThem() {
        // The id holds a single quote, so saving and looking it up must cope with that character.
        NewsSaveBean.saveBean(mark("it's", "add", ""));
        assertTrue(NewsSaveBean.getItem("it's").isFavorites());
        assertNull(NewsSaveBean.getItem("it's", "someone else"));

        // The second argument is not expected to matter: the current user's row is removed anyway.
        NewsSaveBean.delItem("it's", "ignored");
        assertNull(NewsSaveBean.getItem("it's"));
    }
}
