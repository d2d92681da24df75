/*
 * Event with an action type, a timestamp and a clicked flag on top of BaseEvent's name and params.
 * The constructor is private, so instances come only from createClick or from copying another
 * instance.
 */
package com.prilania.cysdk.event;

public class ActionEvent extends BaseEvent {

    public long timestamp;

    private String actionType;
    private boolean clicked; // 是否被点击过

    private ActionEvent(String actionType) {
        super();
        this.actionType = actionType;
    }

    public static ActionEvent createClick() {
        ActionEvent ae = new ActionEvent("click");
        ae.clicked = true;
        return ae;
    }

    public ActionEvent copy() {
        // The copy carries the action type, timestamp, clicked flag and name, but params stays at
        // its default of null.
        ActionEvent ae = new ActionEvent(this.actionType);
        ae.timestamp = this.timestamp;
        ae.clicked = this.clicked;
        ae.name = this.name;
        return ae;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

    @Override
    public String getEventType() {
        return params.toJsonString();
    }

    private static String typeName = "ActionEvent";
}
