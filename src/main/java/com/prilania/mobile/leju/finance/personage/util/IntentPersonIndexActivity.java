/*
 * Launches PersonIndexActivity through a builder. Callers pass the required context and news id to
 * Builder, chain any optional setters, then call builder(). That call constructs this class, and
 * the constructor starts the activity at once. The returned object keeps no state.
 */
package com.prilania.mobile.leju.finance.personage.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.prilania.mobile.leju.finance.personage.PersonIndexActivity;

public class IntentPersonIndexActivity {
    /**
     * Private, so the builder is the only way to launch. news_id is always put, even when null or
     * empty. uid, down, id and count are put only when non-empty, so the receiving activity sees
     * them as absent rather than "".
     */
    private IntentPersonIndexActivity(Context context,String news_id,String uid,String down,String id,String count){
        Intent intent=new Intent(context, PersonIndexActivity.class);
        intent.putExtra("news_id",news_id);
        if(!TextUtils.isEmpty(uid))
            intent.putExtra("uid",uid);
        if(!TextUtils.isEmpty(down)){
            intent.putExtra("down",down);
        }
        if(!TextUtils.isEmpty(id))
            intent.putExtra("id",id);
        if(!TextUtils.isEmpty(count))
            intent.putExtra("count",count);
        context.startActivity(intent);

    }

    public static class Builder {

        private String id;
        private String count;

        /**
         * The context is used for both the Intent and startActivity, so it must be able to start
         * activities.
         */
        public Builder(Context mContext,String news_id) {
            this.context = mContext;
            this.news_id=news_id;
        }

        private Context context;
        private String news_id;

        private String uid;

        private String down;

        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder setDown(String down) {
            this.down = down;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setCount(String count) {
            this.count = count;
            return this;
        }

        /**
         * Calling this launches the activity each time. Calling it twice on one Builder opens two
         * PersonIndexActivity instances.
         */
        public IntentPersonIndexActivity builder() {
            return new IntentPersonIndexActivity(context, news_id, uid, down,id,count);
        }
    }
}
