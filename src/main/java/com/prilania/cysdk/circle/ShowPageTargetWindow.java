/*
 * Dialog fragment that shows a page rule which is already defined: its rule name, its controller
 * name and a screenshot loaded from an image reference. init() must run before the view is
 * created, because it builds the DefinedPageInfo that onCreateView reads. Without it, the view
 * falls back to an error toast and a back control. The continue button opens an EditWindowAq for
 * the page tag of the current activity, preset with the rule name. The back control dismisses the
 * fragment. On every dismissal, CircleManager is asked to show its tip window again.
 */
package com.prilania.cysdk.circle;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilania.cysdk.beans.DefinedPageInfo;
import com.prilania.cysdk.beans.TagStore;
import com.prilania.cysdk.beans.TrackingEvent;
import com.prilania.cysdk.callback.ImageLoadTask;
import com.prilania.cysdk.collection.DeviceInfo2;
import com.prilania.cysdk.resource.PackageResources;

public class ShowPageTargetWindow extends DialogFragment implements View.OnClickListener {

	private boolean pending = false;
	private int selectedIndex = -1;

	/**
	 * Context from init(). openEditWindow casts it to Activity, so it must be an Activity
	 * instance.
	 */
	private Context context;
	/**
	 * Built by init(). If it is null, init() was not called, and onCreateView treats that as the
	 * error case.
	 */
	private DefinedPageInfo definedPage;
	private TextView ruleNameView, controllerNameView;
	private ImageView screenshotView;
	private Button continueButton;

	// 返回上一页面
	private LinearLayout backPage;

	private boolean clicked = false;
	/**
	 * Page name from init(). It is handed to the edit window as its stats key.
	 */
	private String pageName;

	public ShowPageTargetWindow() {
		super();
		// Normal style with a no-title-bar theme, so the dialog shows no title bar.
		setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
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
	 * Stores the context and page name. It wraps the rule name, image and controller name in a
	 * fresh DefinedPageInfo, which replaces any earlier one.
	 */
	public void init(Context context, String pageName, String ruleName, String image, String controllerName, boolean isFatherPage){
		this.context = context;
		definedPage = new DefinedPageInfo();
		definedPage.setControllerName(controllerName);
		definedPage.setImage(image);
		definedPage.setRuleName(ruleName);
		this.pageName = pageName;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflateLayout can return null. Only the error branch below replaces a null result, using
        // an empty View.
        View ruleListView = PackageResources.inflateLayout("cydata_page_has_defined", container, false);
		if (definedPage == null) {
			if (ruleListView == null) {
				ruleListView = new View(inflater.getContext());
			}
			// The back control is wired only if it is found. A bare fallback View has no such
			// child.
			backPage = (LinearLayout) ruleListView.findViewById(PackageResources.getId("ll_cydata_main_back_page"));
            if (backPage != null) {
                backPage.setOnClickListener(this);
            }
            Toast.makeText(inflater.getContext(), " 系统异常，请稍后再试", Toast.LENGTH_SHORT).show();
			return ruleListView;
		}
		// bindViews must come first, because bindPageInfo writes into the view fields that
		// bindViews sets.
		bindViews(ruleListView);
		bindPageInfo();

		// The layout is returned inside a CYCircleRootPanel built on the init() context.
		CYCircleRootPanel rootPanel = new CYCircleRootPanel(context);
		rootPanel.addView(ruleListView);
		return rootPanel;
	}

	/**
	 * Each title is filled by replacing the literal {0} in a resource string with the stored
	 * value. For example, a template "Rule: {0}" and the rule name "Home" give "Rule: Home". A
	 * null rule name or controller name makes String.replace throw.
	 */
	private void bindPageInfo(){
        String ruleName = PackageResources.getString("cydata_title_page_rule_name", new Object[0]);
		ruleName = ruleName.replace("{0}", definedPage.getRuleName());
		ruleNameView.setText(ruleName);
        String controllerName = PackageResources.getString("cydata_title_page_controller_name", new Object[0]);
		controllerName = controllerName.replace("{0}", definedPage.getControllerName());
		controllerNameView.setText(controllerName);

        // ImageLoadTask loads the stored image reference into the screenshot view, and the icon
        // resource id is passed along with it.
        ImageLoadTask loadTask = new ImageLoadTask(context, screenshotView, PackageResources.getId("iv_defined_icon"));
		loadTask.execute(definedPage.getImage());
	}

	/**
	 * Views are looked up by resource name through PackageResources. The continue button and the
	 * back control get this fragment as their click listener, so a layout missing either id throws
	 * here.
	 */
	private void bindViews(View ruleListView){
		continueButton = (Button) ruleListView.findViewById(PackageResources.getId("btn_continue_define"));
		continueButton.setOnClickListener(this);

		ruleNameView = (TextView) ruleListView.findViewById(PackageResources.getId("tv_define_rule_name"));
		controllerNameView = (TextView) ruleListView.findViewById(PackageResources.getId("tv_defined_page_controller_name"));
		screenshotView = (ImageView) ruleListView.findViewById(PackageResources.getId("iv_screenshot_defined_page"));

		// 返回上一页面
        backPage = (LinearLayout) ruleListView.findViewById(PackageResources.getId("ll_cydata_main_back_page"));
		backPage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
        // Views are told apart by comparing against ids that are resolved by name at click time.
        if (v.getId() == PackageResources.getId("ll_cydata_main_back_page")) {
			dismiss();
        } else if (v.getId() == PackageResources.getId("btn_continue_define")) {
			openEditWindow();
		}
	}

	private void openEditWindow(){
		EditWindowAq dialog = new EditWindowAq();
		DeviceInfo2 deviceInfo = DeviceInfo2.getInstance();
		Activity activity = (Activity) context;
		TrackingEvent tag = TagStore.getInstance().findOrCreatePageTag(deviceInfo.getPackageName(), deviceInfo.getPageName(activity), null);
		// A stored tag with an id is swapped for tag.copy() before it is handed to the edit
		// window.
		if(tag.id != null) {
			tag = tag.copy();
		}
		// The edit window is set up and shown only when there is an activity. The preset text
		// comes from the rule name, then showForPage runs, and then the stats key and a link back
		// to this fragment are attached before CircleManager shows it.
		if(activity != null){
			dialog.setPresetText(true, definedPage.getRuleName());
			dialog.showForPage(tag, activity, null);
			dialog.setStatsKey(pageName);
			dialog.setPageTargetWindow(this);
			CircleManager.getInstance().showDialog(dialog, EditWindowAq.class.getName());
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		CircleManager.getInstance().showTipWindow();
	}
}
