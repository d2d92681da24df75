/*
 * Turns one user event into a UserEventLog, wraps it in an anonymous BaseEvent and sends it as
 * message 0 to the handler of the given ActivityLifecycleListener. The event is then processed by
 * that handler, not by this task.
 */
package com.prilania.cysdk.task;

import com.prilania.cysdk.beans.UserEventLog;
import com.prilania.cysdk.collection.ActivityLifecycleListener;
import com.prilania.cysdk.event.BaseEvent;

public class EventReportTask extends CrashGuardTask
{
	private String eventName;
	private String eventValue;
	private String eventType;
	private String eventExtra;
	private ActivityLifecycleListener lifecycleListener;

	/**
	 * lifecycleListener must be non-null by the time execute runs, because execute calls
	 * getHandler on it.
	 */
	public EventReportTask(String eventName, String eventValue, String eventType, String eventExtra, ActivityLifecycleListener lifecycleListener)
	{
		super();
		this.eventName = eventName;
		this.eventValue = eventValue;
		this.lifecycleListener = lifecycleListener;
		this.eventType = eventType;
		this.eventExtra = eventExtra;
	}

	@Override
	public void execute()
	{

		UserEventLog log = new UserEventLog();
		log.setPageName(eventName);
		log.setElementId(eventValue);
		log.setEventType(eventType);
		log.setUrl(eventExtra);
		// getEventType returns the log serialized by toJsonString rather than a type name, so
		// anything that reads the event type gets the whole JSON payload.
		BaseEvent baseEvent = new BaseEvent()
		{
			@Override
			public String getEventType()
			{
				return params.toJsonString();
			}
		};
		baseEvent.params  = log;
		lifecycleListener.getHandler().obtainMessage(0,baseEvent).sendToTarget();

	}
}
