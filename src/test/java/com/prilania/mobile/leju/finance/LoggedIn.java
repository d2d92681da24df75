package com.prilania.mobile.leju.finance;

import com.prilania.mobile.leju.finance.mine.bean.UserBean;

import org.junit.rules.ExternalResource;

/** A test's user is logged in (user "u1", code "c1") for the test, and logged out after it. */
public class LoggedIn extends ExternalResource {
    @Override
    protected void before() {
        UserBean.getInstance().userid = "u1";
        UserBean.getInstance().ucode = "c1";
    }

    @Override
    protected void after() {
        // ExternalResource runs after() even when the test fails, so a failing test still logs
        // out.
        UserBean.getInstance().clean();
    }
}
