/*
 * Uploads stored event records in batches. execute holds the class lock and calls uploadHistory
 * only while Config.isCollectEnabled is false. uploadHistory reads a batch from DBAdapter, groups
 * the values by label into one JSON object through buildHistoryJson and POSTs it gzipped through
 * RequestBuilder. On HTTP 200 it deletes the sent rows by the ids that buildHistoryJson stored in
 * recordIds, then calls itself again, so batches keep going until one of them stops the chain.
 */
package com.prilania.cysdk.task;

import android.util.Pair;

import com.prilania.cysdk.beans.EventParam;
import com.prilania.cysdk.collection.DBAdapter;
import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.collection.Tracker;
import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.net.RequestBuilder;
import com.prilania.cysdk.utils.Logger2;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryUploadTask extends CrashGuardTask
{
	/**
	 * When false, a batch smaller than SdkSettings' ext value is held back as long as the event
	 * type setting is 2; when true, whatever is stored is sent.
	 */
	private boolean forceUpload = false;
	/**
	 * buildHistoryJson fills this array and the delete after the upload reads it, which ties the
	 * delete to exactly the batch that was serialized.
	 */
	private String[] recordIds;

	public HistoryUploadTask(boolean forceUpload)
	{
		this.forceUpload = forceUpload;
	}

	private void uploadHistory()
	{
		// pair.first holds a count as text and pair.second holds the records; a null pair means
		// nothing is stored.
		Pair<String, LinkedList<EventParam>> pair = getHistoryStore().queryInstantRecords();
		if(null == pair){
			Logger2.info("","==================没有查询到历史数据");
			return;
		}
		int count = Integer.parseInt(String.valueOf(pair.first));
		LinkedList<EventParam> data = pair.second;
		int size = data.size();
		Logger2.info("", "==================查询到历史数据条数 == " + size);
		// Example: with ext value 50, event type 2 and 30 rows, a task that is not forced returns
		// here and leaves the rows for later. With any other event type, the batch is uploaded
		// whatever its size.
		if (forceUpload == false && data.size() < SdkSettings.getInstance().getExtValue()
				&& SdkSettings.getInstance().getEventType() == 2)
		{
			return;
		}

		// A JSON error and an empty batch both leave this null, and then nothing is sent.
		JSONObject jsonObject = null;
		try
		{
			jsonObject = buildHistoryJson(data);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		if (null == jsonObject)
		{
			return;
		}
		RequestBuilder builder = new RequestBuilder();
		Logger2.info("", "================上传的历史日志= " + jsonObject.toString());
		builder.setBody(jsonObject.toString().getBytes());
		builder.setMethod("POST");
		builder.setGzip(true);
		// response.first is the HTTP status and response.second is the body bytes.
		Pair<Integer, byte[]> response = builder.build().execute();
		String result = new String(response.second);
		Logger2.info("*******","===========response.first = " + response.first + "----- response.second = " + result);
		if (response.first == 200)
		{
			Logger2.info("","====================要删除的id  = ( " + recordIds.toString() + ")");
			long deleteCount = getHistoryStore().deleteByIds(recordIds);
			// The static record counter drops by the batch size and is floored at zero; for
			// example, a counter of 20 minus a batch of 30 becomes 0, not -10.
			SdkSettings.recordCount = SdkSettings.recordCount - size;
			if(SdkSettings.recordCount < 0){
				SdkSettings.recordCount = 0;
			}
			Logger2.info("","=================删除的数据量 = " + deleteCount);
			// The next batch is queried under the same forceUpload rule; an empty store, a
			// held-back batch or a non-200 answer ends the chain.
			uploadHistory();
		}

	}

	/**
	 * Returns null for null or empty data. Otherwise it returns one object whose keys are the
	 * labels found, each mapped to an array of values in input order.
	 */
	private JSONObject buildHistoryJson(LinkedList<EventParam> data) throws JSONException
	{
		if (null == data || data.size() == 0)
		{
			return null;
		}
		// Every record's code is collected here whatever its label, so after a successful upload
		// all of them are deleted, including records whose label has no array below.
		recordIds = new String[data.size()];
		JSONObject jsonObject = new JSONObject();
		JSONArray clientStart = null;
		JSONArray pageViewArray = null;
		JSONArray appLifecycleArray = null;
		JSONArray appClientEvenuArray = null;
		JSONArray appAbnormalArray = null;
		JSONArray appdalogArray = null;
		for (int i = 0; i < data.size(); i++)
		{
			recordIds[i] = data.get(i).getCode() + "";
			if ("client_start".equals(data.get(i).getLabel()))
			{
				if (null == clientStart)
				{
					clientStart = new JSONArray();
					// Each array is created on the first record with its label, so a label that is
					// absent from the batch produces no key at all.
					jsonObject.put(data.get(i).getLabel(), clientStart);
				}
				clientStart.put(data.get(i).getValue());
			}
			else if ("pagepath".equals(data.get(i).getLabel()))
			{
				if (null == pageViewArray)
				{
					pageViewArray = new JSONArray();
					jsonObject.put(data.get(i).getLabel(), pageViewArray);
				}
				pageViewArray.put(data.get(i).getValue());
			}
			else if ("client_event".equals(data.get(i).getLabel()))
			{
				if (null == appLifecycleArray)
				{
					appLifecycleArray = new JSONArray();
					jsonObject.put(data.get(i).getLabel(), appLifecycleArray);
				}
				appLifecycleArray.put(data.get(i).getValue());
			}
			else if ("client_eventu".equals(data.get(i).getLabel()))
			{
				if (null == appClientEvenuArray)
				{
					appClientEvenuArray = new JSONArray();
					jsonObject.put(data.get(i).getLabel(), appClientEvenuArray);
				}
				appClientEvenuArray.put(data.get(i).getValue());
			}
			else if ("abnormal".equals(data.get(i).getLabel()))
			{
				if (null == appAbnormalArray)
				{
					appAbnormalArray = new JSONArray();
					jsonObject.put(data.get(i).getLabel(), appAbnormalArray);
				}
				appAbnormalArray.put(data.get(i).getValue());
			}
			else if ("aidalog".equals(data.get(i).getLabel()))
			{
				if (null == appdalogArray)
				{
					appdalogArray = new JSONArray();
					jsonObject.put(data.get(i).getLabel(), appdalogArray);
				}
				appdalogArray.put(data.get(i).getValue());
			}
		}
		return jsonObject;
	}

	/**
	 * Initializes DBAdapter from Tracker's app context when no instance exists yet, so the task
	 * can run before the store has been set up elsewhere.
	 */
	private DBAdapter getHistoryStore()
	{
		//保存中获取保存实体
		DBAdapter instance = DBAdapter.getInstance();
		if (null == instance)
		{
			DBAdapter.initialize(Tracker.getInstance().getAppContext());
			instance = DBAdapter.getInstance();
		}
		return instance;
	}

	@Override
	public void execute()
	{
		// only one upload can run at a time.
		synchronized (HistoryUploadTask.class)
		{
			//如果停止上传，则上传剩余日志
			if (!Config.isCollectEnabled)
			{
				uploadHistory();
			}
		}
	}
}
