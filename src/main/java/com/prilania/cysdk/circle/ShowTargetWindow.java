/*
 * Dialog fragment that lists widget rules already defined for a selection, parsed from a JSON
 * array. loadTargets() must run before the view is created: it stores the query text and rule
 * nodes, and it turns each complete JSON entry into an ElementNode for the list adapter. The
 * continue button starts one SelectEventTask2 at a time, guarded by the querying flag.
 * openEditWindow() and showQueryError() reset that flag. Dismissing clears the target list and the
 * adapter, and asks CircleManager to show the tip window.
 */
package com.prilania.cysdk.circle;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.prilania.cysdk.beans.ElementNode;
import com.prilania.cysdk.beans.SelectionState;
import com.prilania.cysdk.beans.WidgetLog;
import com.prilania.cysdk.collection.DeviceInfo2;
import com.prilania.cysdk.collection.ViewNode;
import com.prilania.cysdk.resource.PackageResources;

public class ShowTargetWindow extends DialogFragment implements View.OnClickListener {

	/**
	 * True while a query is running. Repeated continue clicks are ignored until openEditWindow or
	 * showQueryError resets it.
	 */
	private boolean querying = false;
	/**
	 * These hold values from parsed strategy objects. Each entry overwrites them, so after loading
	 * they hold the values of the last entry that had each key.
	 */
	private int level = -1;
	private boolean charOpen = false;
	private String value;

	private Context context;
	/**
	 * Parsed targets, shared with the adapter. On dismiss the list is cleared and the field is set
	 * to null.
	 */
	private List<ElementNode> targets;
	private DefineRuleAdapter adapter;

	private Button continueButton;
	private ListView listView;
	private TextView titleView;

	// 返回
	private LinearLayout backLayout;

	// ruleList 专为发送请求
	private List<ViewNode> ruleList;
	/**
	 * Index id that is sent with the continue query.
	 */
	private String queryText;

	public ShowTargetWindow() {
		super();
		// Normal style with a no-title-bar theme, so the dialog shows no title bar.
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		Window window = dialog.getWindow();
		// The window pans rather than resizes when the soft keyboard opens.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		View decorView = window.getDecorView();
		decorView.setTag("DO_NOT_DRAW");
		dialog.getWindow();
		return dialog;
	}

	/**
	 * Rebuilds targets from the array. Only objects that have all of name, image and strategy are
	 * kept, so an array of three where one entry lacks image yields two nodes. The indexid becomes
	 * the node text. In strategy, charopen "1" marks the node selected and any other number
	 * unselected, while value and level are copied. A JSONException stops the loop, and nodes
	 * built so far are kept. A non-numeric charopen or level throws NumberFormatException, which
	 * is not caught here.
	 */
	public void loadTargets(Context context, JSONArray array, List<ViewNode> ruleList, String queryText){
		this.ruleList = ruleList;
		this.queryText = queryText;
		this.context = context;
		try {
			targets = new ArrayList<ElementNode>();
			for(int i = 0; i < array.length(); i++){
				ElementNode node = new ElementNode();
				JSONObject widgetObj = array.getJSONObject(i);
				if (widgetObj.has("name") && widgetObj.has("image") && widgetObj.has("strategy")) {
					if(widgetObj.has("name")){
						node.setName(widgetObj.getString("name"));
					}
					if(widgetObj.has("image")){
						node.setPath(widgetObj.getString("image"));
					}
					if(widgetObj.has("indexid")){
						node.setText(widgetObj.getString("indexid"));
					}

					if(widgetObj.has("strategy")){
						SelectionState state = new SelectionState();
						JSONObject stateJson = widgetObj.getJSONObject("strategy");
						if(stateJson.has("charopen")){
							int flag = Integer.parseInt(stateJson.getString("charopen"));
							charOpen = flag == 1 ? true : false;
							state.setSelected(charOpen);
						}
						if(stateJson.has("value")){
							value = stateJson.getString("value");
							state.setValue(value);
						}
						if(stateJson.has("level")){
							level = Integer.parseInt(stateJson.getString("level"));
							state.setIndex(level);
						}
						node.setState(state);
					}
					targets.add(node);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ruleListView = PackageResources.inflateLayout("cydata_widget_has_defined", container, false);
		// A null or empty list shows the error toast and a bare layout with only the back control
		// wired. This includes a showing after dismiss has set targets to null.
		if (targets == null || targets.size() <= 0) {
			if (ruleListView == null) {
				ruleListView = new View(inflater.getContext());
			}
			backLayout = (LinearLayout) ruleListView.findViewById(PackageResources.getId("ll_cydata_main_back"));
			if (backLayout != null) {
				backLayout.setOnClickListener(this);
			}
            Toast.makeText(inflater.getContext(), " 系统异常，请稍后再试", Toast.LENGTH_SHORT).show();
			return ruleListView;
		}
		bindViews(ruleListView);
		refreshList();
        // The count replaces {0} in the title template. With three targets, "{0}" becomes "3".
        String format = PackageResources.getString("has_defined_targets", new Object[0]);
		titleView.setText(format.replace("{0}", "" + targets.size()));

		CYCircleRootPanel rootPanel = new CYCircleRootPanel(context);
		rootPanel.addView(ruleListView);
		return rootPanel;
	}

	private void refreshList(){
		// The adapter is made once per showing and reused after that. Later calls only tell it the
		// shared targets list has changed.
		if(adapter == null){
			adapter = new DefineRuleAdapter(context, targets, PackageResources.getId("iv_defined_icon"));
			listView.setAdapter(adapter);
		} else{
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * The list, button, back control and title are looked up by resource name. The back control
	 * and the button throw if the layout lacks them.
	 */
	private void bindViews(View ruleListView){
		listView = (ListView) ruleListView.findViewById(PackageResources.getId("lv_defined_rules"));
		continueButton = (Button) ruleListView.findViewById(PackageResources.getId("btn_continue_define"));

		// 处理返回
        backLayout = (LinearLayout) ruleListView.findViewById(PackageResources.getId("ll_cydata_main_back"));
		backLayout.setOnClickListener(this);
		continueButton.setOnClickListener(this);
        titleView = (TextView) ruleListView.findViewById(PackageResources.getId("tv_title"));
	}

	@Override
	public void onClick(View v) {
		// 处理返回
        if (v.getId() == PackageResources.getId("ll_cydata_main_back")) {
			dismiss();
        } else if (v.getId() == PackageResources.getId("btn_continue_define")) {
			// While a query is running the click is ignored, so rapid clicks start only one task.
			if(!querying) {
				querying = true;
				queryTargets(queryText);
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Clearing the list also empties it for the adapter, since both share it. The adapter is
		// dropped so that refreshList builds a new one on the next showing.
		if (targets != null) {
			targets.clear();
			targets = null;
		}
		adapter = null;
		CircleManager.getInstance().showTipWindow();
	}

	/**
	 * Builds a WidgetLog for the current activity with mode 2 and the given index id. It runs
	 * SelectEventTask2 with the log's JSON string on the thread pool executor, so it does not wait
	 * behind other serial AsyncTasks.
	 */
	private void queryTargets(String indexid){
		WidgetLog log = new WidgetLog(CircleManager.getInstance().getActivity());
		log.setMode(2);
		log.setIndexId(indexid);
		JSONObject jsonObject = log.toJsonObject();
		SelectEventTask2 selectEventTask = new SelectEventTask2(this, ruleList);
		selectEventTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonObject.toString());
	}

	/**
	 * Ends the query state and opens an EditWindowAq for the given nodes, using the current page
	 * name, the package and the image. It attaches the stats key and a link back to this window
	 * before CircleManager shows it.
	 */
	public void openEditWindow(String image, List<ViewNode> nodes, String statsKey){
		querying = false;
		EditWindowAq dialog = new EditWindowAq();
		String pageName = DeviceInfo2.getInstance().getCurrentPageName();
		dialog.showForNodes(CircleManager.getInstance().getActivity(), nodes, pageName, image, false, DeviceInfo2.getInstance().getPackageName());
		dialog.setStatsKey(statsKey);
		dialog.setTargetWindow(this);
		CircleManager.getInstance().showDialog(dialog, EditWindowAq.class.getName());
	}

	/**
	 * Resets the query flag so the continue button works again, then shows a fixed failure toast
	 * on the current activity.
	 */
	public void showQueryError(String msg){
		querying = false;
		Toast.makeText(CircleManager.getInstance().getActivity(), "查询失败，请稍后", Toast.LENGTH_SHORT).show();
	}
}
