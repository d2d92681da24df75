/*
 * Acts as the process-wide hub between the network side and the UI. Callers hand it incoming or
 * changed messages, it writes them to the database when EIMInit.isUseDb is set, and most changes
 * then reach every registered java.util.Observer; delMsg is the exception. Observers tell events
 * apart by the runtime type of the argument. With the database off, the database reads return an
 * empty list, false or zero, but notifications still go out.
 */
package com.ralratra.chat.business;

import android.content.ContentValues;

import com.ralratra.chat.EIMInit;
import com.ralratra.chat.bean.MessageEntity;
import com.ralratra.chat.bean.MsgSendResultEntity;
import com.ralratra.chat.bean.NotificationEntity;
import com.ralratra.chat.bean.OrderEntity;
import com.ralratra.chat.bean.PushMessageEntity;
import com.ralratra.chat.bean.ReadStateEntity;
import com.ralratra.chat.bean.RelationBodyEntity;
import com.ralratra.chat.bean.RelationListEntity;
import com.ralratra.chat.db.DBManager;
import com.ralratra.chat.http.HttpRequestManager;
import com.ralratra.chat.utils.EIMMsgStatus;
import com.ralratra.chat.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 消息的存取与分发: 收到或改变的消息存入数据库(EIMInit.isUseDb 时), 再通知所有观察者.
 * 观察者收到的对象: MessageEntity(聊天及关系消息), PushMessageEntity(推送), NotificationEntity(推送被点击),
 * OrderEntity, ReadStateEntity, RelationListEntity, MsgSendResultEntity(发送结果), Integer(未读总数).
 */
public class MessageObserver extends Observable {

    /**
     * Declared volatile so the double-checked lock in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile MessageObserver instance;

    /**
     * Set only by notificationGetRelation and read by findItemByArgs. It is null until the first
     * relation list arrives.
     */
    private RelationListEntity relationList;

    private MessageObserver() {
    }

    public static MessageObserver getInstance() {
        if (instance == null) {
            synchronized (MessageObserver.class) {
                if (instance == null) {
                    instance = new MessageObserver();
                }
            }
        }
        return instance;
    }

    public void addObservers(Observer observer) {
        addObserver(observer);
    }

    public void removeObservers(Observer observer) {
        deleteObserver(observer);
    }

    /**
     * java.util.Observable ignores notifyObservers unless setChanged was called first, so every
     * notification goes through here. Observers run synchronously on the calling thread.
     */
    private void notifyAll(Object data) {
        setChanged();
        notifyObservers(data);
    }

    public void insertMsg(MessageEntity messageEntity) {
        if (EIMInit.isUseDb) {
            DBManager.getInstance().insert(messageEntity);
        }
        notifyAll(messageEntity);
    }

    public void insertPushMsg(PushMessageEntity pushMessageEntity) {
        // Overwrites whatever status came in, so every stored push starts as unread and counts
        // toward sumNum.
        pushMessageEntity.status = EIMMsgStatus.unRead.ordinal();
        if (EIMInit.isUseDb) {
            DBManager.getInstance().insert(pushMessageEntity);
        }
        notifyAll(pushMessageEntity);
    }

    public boolean isHasPushMsg(String msgId) {
        if (!EIMInit.isUseDb) {
            return false;
        }
        return DBManager.getInstance().findItemByArgs(PushMessageEntity.class, null, "msgId=?", new String[]{msgId}) != null;
    }

    /**
     * 删除本地消息; 已发出的消息也在服务端删除
     */
    public void delMsg(String msgId, int status) {
        if (EIMInit.isUseDb) {
            DBManager.getInstance().deleteByArgs(MessageEntity.class, "msgId=?", new String[]{msgId});
        }
        // The server delete is skipped only for the send and sendFail ordinals. Any other status
        // triggers HttpRequestManager.delMsg with a null callback, so its result is only logged.
        if (status != EIMMsgStatus.send.ordinal() && status != EIMMsgStatus.sendFail.ordinal()) {
            HttpRequestManager.delMsg(msgId, null);
        }
    }

    /**
     * 与 peerId 的会话中 createTime 早于 time 的最近 limit 条消息, 新的在前
     */
    public <T> List<T> getLimitMessage(Class<T> clazz, String time, int limit, String peerId) {
        if (!EIMInit.isUseDb) {
            return new ArrayList<>();
        }
        if ("0".equals(time)) {
            // The first page is asked with time 0: the newest messages.
            time = String.valueOf(Long.MAX_VALUE);
        }
        // peerId is bound twice so messages in both directions match. Example: passing the
        // createTime of the oldest message already shown fetches the next older page, and because
        // the comparison is a strict <, the message with exactly that createTime is excluded.
        return DBManager.getInstance().findByArgs(clazz, "createTime<? and (fromId=? or toId=?)",
                new String[]{time, peerId, peerId}, "createTime desc", String.valueOf(limit));
    }

    public void updateMessageStatus(String msgId, EIMMsgStatus status) {
        if (EIMInit.isUseDb) {
            ContentValues values = new ContentValues();
            values.put("status", status.ordinal());
            DBManager.getInstance().updateByArgs(MessageEntity.class, values, "msgId=?", new String[]{msgId});
        }
        // The status reaches the database only when isUseDb is set, but observers get a
        // MsgSendResultEntity with the same ordinal either way.
        MsgSendResultEntity result = new MsgSendResultEntity();
        result.msgId = msgId;
        result.eimMsgStatus = status.ordinal();
        notifyAll(result);
    }

    /**
     * 与 peerId 的未读消息标为已读并上报服务端
     */
    public void reportMsgRead(String peerId) {
        if (EIMInit.isUseDb) {
            ContentValues values = new ContentValues();
            values.put("status", EIMMsgStatus.Read.ordinal());
            // Only rows sent by peerId are marked, since the filter is on fromId. The server
            // report and a fresh unread total still follow with the database off, and that total
            // is then 0.
            DBManager.getInstance().updateByArgs(MessageEntity.class, values, "fromId=? and status=?",
                    new String[]{peerId, String.valueOf(EIMMsgStatus.unRead.ordinal())});
        }
        HttpRequestManager.reportMsgRead(peerId, null);
        sumNum();
    }

    public void reportPushRead() {
        // Marks every unread push as read. Unlike reportMsgRead, nothing is reported to the
        // server.
        if (EIMInit.isUseDb) {
            ContentValues values = new ContentValues();
            values.put("status", EIMMsgStatus.Read.ordinal());
            DBManager.getInstance().updateByArgs(PushMessageEntity.class, values, "status=?",
                    new String[]{String.valueOf(EIMMsgStatus.unRead.ordinal())});
        }
        sumNum();
    }

    public int getUnReadPushNum() {
        if (!EIMInit.isUseDb) {
            return 0;
        }
        return DBManager.getInstance().findByArgs(PushMessageEntity.class, "status=?",
                new String[]{String.valueOf(EIMMsgStatus.unRead.ordinal())}, null, null).size();
    }

    /**
     * 未读聊天消息与未读推送的总数, 通知给观察者
     */
    public void sumNum() {
        // Example: 3 unread chat messages and 2 unread pushes give 5; with the database off,
        // observers receive 0. The total is sent as an Integer so observers can tell it apart from
        // the entity types.
        int sum = 0;
        if (EIMInit.isUseDb) {
            sum = DBManager.getInstance().findByArgs(MessageEntity.class, "status=?",
                    new String[]{String.valueOf(EIMMsgStatus.unRead.ordinal())}, null, null).size()
                    + getUnReadPushNum();
        }
        LogUtil.i("unread sum:" + sum);
        notifyAll(Integer.valueOf(sum));
    }

    public RelationBodyEntity findItemByArgs(String imId) {
        // Scans the cached list in order and returns null when no list has arrived yet, when imId
        // is null, or when no item matches. If imIds repeat, the first match wins.
        if (relationList == null || imId == null) {
            return null;
        }
        for (RelationBodyEntity item : relationList.list) {
            if (imId.equals(item.imId)) {
                return item;
            }
        }
        return null;
    }

    public void notificationGetRelation(RelationListEntity relationListEntity) {
        this.relationList = relationListEntity;
        notifyAll(relationListEntity);
    }

    public void notificationRelation(MessageEntity messageEntity) {
        notifyAll(messageEntity);
    }

    public void notificationMsgObserver(NotificationEntity notificationEntity) {
        notifyAll(notificationEntity);
    }

    public void notificationOrderMsgObserver(OrderEntity orderEntity) {
        notifyAll(orderEntity);
    }

    public void notificationReadState(ReadStateEntity readStateEntity) {
        // Sets the readed column to 1 with one update per msgId and leaves status alone. Observers
        // get the receipt even when msgids is null or the database is off.
        if (EIMInit.isUseDb && readStateEntity.msgids != null) {
            for (String msgId : readStateEntity.msgids) {
                ContentValues values = new ContentValues();
                values.put("readed", 1);
                DBManager.getInstance().updateByArgs(MessageEntity.class, values, "msgId=?", new String[]{msgId});
            }
        }
        notifyAll(readStateEntity);
    }
}
