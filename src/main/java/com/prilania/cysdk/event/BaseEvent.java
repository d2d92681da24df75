/*
 * Base for events: a public name and a BaseLog of params, with each subclass defining
 * getEventType.
 */
package com.prilania.cysdk.event;

import com.prilania.cysdk.beans.BaseLog;

/**
 * EventObject基类
 */

public abstract class BaseEvent {
    public String name;
    public BaseLog params;

    public abstract String getEventType();
}
