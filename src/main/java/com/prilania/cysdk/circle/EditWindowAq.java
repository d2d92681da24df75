/*
 * Shows a full-screen dialog where a tracking definition is named and saved, either for the
 * current page or for a selected on-screen element, next to a trend chart and counters for that
 * target. Callers pick the mode with showForPage, showForNodes or showForNodesSimple, plus setters
 * such as setStatsKey and setPresetText, before the dialog is shown, because onCreateView reads
 * that state. onCreateView binds the widgets and builds the chart. It then binds either the page
 * or the first ViewNode, and for an element it builds a list of that node and its ancestors with
 * snapshots. Choosing a list entry or flipping the content-limit toggle recomputes selectedValue
 * and starts SelectEventTask, gated by the querying flag. Saving checks the network and the name,
 * then posts EditWindowRefreshTask; saveEdit and onSaveResult do the upload and handle its result,
 * gated by saving.
 */
package com.prilania.cysdk.circle;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.prilania.cysdk.beans.EventCondition;
import com.prilania.cysdk.beans.RenameLog;
import com.prilania.cysdk.beans.RequestPayload;
import com.prilania.cysdk.beans.TagStore;
import com.prilania.cysdk.beans.TrackingEvent;
import com.prilania.cysdk.beans.ViewNodeShotInfo;
import com.prilania.cysdk.beans.WidgetLog;
import com.prilania.cysdk.chart.ChartBuilder;
import com.prilania.cysdk.collection.ActivityLifecycleListener;
import com.prilania.cysdk.collection.DeviceInfo2;
import com.prilania.cysdk.collection.ImpressionHelper;
import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.collection.ViewNode;
import com.prilania.cysdk.config.Config;
import com.prilania.cysdk.event.ViewInfo;
import com.prilania.cysdk.resource.MainLooperHolder;
import com.prilania.cysdk.resource.MetaDataReader;
import com.prilania.cysdk.resource.PackageResources;
import com.prilania.cysdk.resource.ViewNameResolver;
import com.prilania.cysdk.utils.CollectionUtils;
import com.prilania.cysdk.utils.EmptyHolder;
import com.prilania.cysdk.utils.Logger2;
import com.prilania.cysdk.utils.Md5Util;
import com.prilania.cysdk.utils.NameValidator;
import com.prilania.cysdk.utils.StringUtils2;
import com.prilania.cysdk.utils.MessageDialog;
import com.github.mikephil.charting.charts.LineChart;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener: onClick handles the save button, the back layout and the clear-name
 * icon; onCheckedChanged handles the content-limit toggle; onConfirm receives MessageDialog
 * confirmations and does nothing.
 */
public class EditWindowAq extends DialogFragment
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, MessageDialog.ConfirmListener {
    private ViewGroup chartContainer;
    private View chartLoadingProgress;
    private TextView labelSureView;
    private TextView rulesText;
    private LinearLayout statisticsRuleLayout;
    private LinearLayout mainBackLayout;

    private TextView pageViewValue;
    private TextView browserUsersNumber;
    private TextView browserAccountNumber;

    private TextView pageViewDesc;
    private TextView browserUsersNumberDesc;
    private TextView browserAccountDesc;
    private ToggleButton limitContentToggle;
    private TextView limitContentDetail;
    private ImageView clearNameButton;

    private android.os.AsyncTask queryTask;// 查询网络任务
    /**
     * Set only by showForNodes; loadNodeScreenshot uses it to choose between a "列表第N位" name for a
     * single list item and a type-based name.
     */
    private boolean multiSelect = false; // 多选模式
    /**
     * Set to true by loadNodeScreenshot when a multi-select target is a wide scrollable container
     * with more than one collected child.
     */
    private boolean autoSelectChildren = false; // 自动选择子元素（列表专用功能）
    private boolean autoSelectPending = false; // 自动选择子元素复选框
    private LinearLayout backLayout;// 返回按钮

    // 大数字格式处理
    final DecimalFormat numberFormat = new DecimalFormat("#,###.##");
    /**
     * Used only by formatNumber for values above 999; the digit after "E" in its output picks the
     * suffix.
     */
    final DecimalFormat scientificFormat = new DecimalFormat("###E0");
    /**
     * Derived from the screenshot height and clamped between minPreviewHeight and 400dp in
     * bindPage and loadNodeScreenshot.
     */
    private int maxPreviewHeight;
    /**
     * 100dp in pixels; the screenshot preview is enabled only when the snapshot is taller than
     * this.
     */
    private int minPreviewHeight;
    private boolean flagW = false;
    List<ViewNode> viewNodes; // 选中View节点的集合
    private ViewNodeAdapter nodeAdapter;
    /**
     * Built once per dialog: entry 0 is the selected element, and later entries are its enclosing
     * layers. Both builders return at once when it is already non-null.
     */
    private List<ViewNodeShotInfo> nodeList;// 截屏控件集合
    private TrackingEvent pageInfo;// 当前选中View节点的标签信息
    private TrackingEvent pageEvent;// 当前可视页面的标签信息
    private List pageRecords; // 当前页面指标列表
    private ViewNode pageNode; // 页面节点
    /**
     * The list entry whose type, content and class name saveEdit sends; saveEdit stops without
     * uploading when it is null.
     */
    private ViewNodeShotInfo currentNode;// 当前阅读内容控件
    private boolean isPageMode;// 页面编辑模式
    private TextView cancelView;// 返回按钮
    private ListView screenshotList;// 截图列表
    private ListView nodeListView;// 节点列表
    private ScrollView editScrollView;// 采集主页面
    private ImageView screenshotView;// View的原始快照
    private TextView classNameText;// class名称
    private TextView titleView;// 标题
    private Button saveButton;// 保存按钮
    /**
     * Starts at -2, which differs from SCREEN_ORIENTATION_UNSPECIFIED (-1), so onDismiss changes
     * orientation only if lockOrientation recorded an unspecified orientation.
     */
    private int savedOrientation = -2;// 编辑前的屏幕方向
    private ShowTargetWindow targetWindow;
    private ShowPageTargetWindow pageTargetWindow;
    private Bitmap screenshot;// 快照
    private View nameContainer;// 元素名称容器
    private EditText nameInput;// 元素名称编辑框
    private String presetText;
    private boolean presetEnabled = false;
    private Context context;// Context
    /**
     * Passed to ChartBuilder.loadData by initChart, so it must be set before the view is created.
     */
    private String statsKey; // 看板访问key
    /**
     * Reset to true whenever a default name is filled in; buildFailureReport writes it as "yes" or
     * "no".
     */
    private boolean consisteWithDefault = true; // 用户定义的名称是否与默认名称一致
    private String nodeKey;
    /**
     * Index id sent both by requestStatistics and by saveEdit: the node id, the base node id, or
     * the MD5 of a list entry's path, depending on the toggle and the chosen entry.
     */
    private String selectedValue;
    /**
     * True when the element's text content is part of its identity; saveEdit sends it as charOpen
     * "1" or "0".
     */
    private boolean useNodeText = true;
    private String pageType;
    private ViewNode selectedNode; // 当前节点
    private ViewNode lastNode; // 上一个节点
    private List childNodes; // 当前节点的子元素列表
    private boolean hasTextNode; // 是否包含text子元素或可显示的字符串
    private JSONArray trendData;// 最近一次请求的趋势数据
    /**
     * Position in nodeList of the chosen entry; saveEdit sends it as the level and
     * captureNodeScreenshot indexes nodeList with it.
     */
    private int selectedPosition = 0;// 当前选中控件的位置
    private int selectedIndex = 0; // 当前选中View的位置
    private ChartBuilder chartManager;
    /**
     * Set by requestStatistics and cleared by refreshChart or resetSaveState; while set, new
     * queries are refused with a toast.
     */
    private boolean querying = false;// 正在请求Event数据中
    /**
     * Set when a save starts and cleared by onSaveResult, resetSaveState or an early return in
     * saveEdit; it blocks a second save while one is running.
     */
    private boolean saving;// 正在保存Event中
    private boolean saveRequested; // 已请求保存
    private boolean fieldsLoaded = false; // 输入框初始化完毕
    private boolean nodeReady = false; // 当前选中节点初始化完毕
    /**
     * True for cell views; only then does onTrendDataLoaded fill the user count and the
     * user-to-view ratio.
     */
    private boolean showSecondary;// 是否显示用户数及占比
    /**
     * Index that collectChildNodes swaps into position 0 when more than one child is collected.
     */
    private int swapIndex;
    private boolean useClassName = false;

    /**
     * Uses a full-screen black theme without a title bar, and initializes DisplayUtils before any
     * snapshot is taken.
     */
    public EditWindowAq() {
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        DisplayUtils.init();
    }

    ActivityLifecycleListener getCollection() {
        return ActivityLifecycleListener.getInstance();
    }

    TagStore getDataManager() {
        return TagStore.getInstance();
    }

    /**
     * In page mode, when the flag is true, the name field starts with text. saveEdit then sends
     * flag "1" and reports text as the old name.
     */
    public void setPresetText(boolean flag, String text) {
        this.presetEnabled = flag;
        this.presetText = text;
    }

    /**
     * SOFT_INPUT_ADJUST_PAN pans the window instead of resizing it when the keyboard opens over
     * the name field. The decor view is tagged with a marker string, and the window is kept in
     * dialogWindow.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mD = super.onCreateDialog(savedInstanceState);
        mD.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mD.getWindow().getDecorView().setTag("DO_NOT_DRAW");

        dialogWindow = mD.getWindow();

        return mD;
    }

    private Window dialogWindow;

    /**
     * The order matters: bindViews fills every widget field, initChart needs chartContainer and
     * the counters, and updateStatisticsVisibility reads selectedNode set by bindSelectedNode. In
     * element mode with no nodes, a bare view is returned and EditWindowDismissRunnable is posted
     * to it, so dismissal runs on the UI thread after the view is attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate and return the layout
        View view = PackageResources.inflateLayout("cydata_dialog_event_detail_v2", container, false);
        // 没有接收的数据
        if (!isPageMode) {
            if (viewNodes == null || viewNodes.size() <= 0) {
                if (view == null) {
                    view = new View(inflater.getContext());
                }
                view.post(new EditWindowDismissRunnable(this));
                return view;
            }
        }

        maxPreviewHeight = MetaDataReader.dpToPx(view.getContext(), 400f);
        minPreviewHeight = MetaDataReader.dpToPx(view.getContext(), 100f);
        bindViews(view);
        initChart();
        if (this.isPageMode) {
            this.bindPage();
            this.bindBackButton();
            this.getNameInput().setText(presetEnabled ? presetText : "");
        } else {
            bindSelectedNode(this.viewNodes.get(0));
        }
        updateStatisticsVisibility();
        // The inflated layout is wrapped in CYCircleRootPanel, and that wrapper is what the
        // fragment returns.
        CYCircleRootPanel cyRootPanel = new CYCircleRootPanel(context);
        cyRootPanel.addView(view);
        // Web nodes take their ancestor entries from viewNodes and screen regions; native views
        // walk the real parent chain.
        if (!this.isPageMode) {
            if (!selectedNode.isWebNode) {
                buildNodeListFromViews();
            } else {
                buildNodeList();
            }
        }
        clearNameButton.setVisibility(this.nameInput.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
        return cyRootPanel;
    }

    /**
     * Builds the ancestor list for a web element. Entry 0 is selectedNode with the dialog's
     * screenshot, and entry i uses viewNodes.get(i) with a capture of its bounds. nodeView climbs
     * the real view parents only to decide when to stop. The loop ends at the configured maximum
     * level, at the end of viewNodes, or once android.R.id.content has been reached.
     */
    private void buildNodeList() {
        if (nodeList != null) return;
        nodeList = new ArrayList<ViewNodeShotInfo>();
        int mViewNodeFloor = SdkSettings.getInstance().getMaxNodeLevel();
        View nodeView = null;
        int delet = 0;
        for (int i = 0; i < mViewNodeFloor; i++) {

            if (nodeList.size() > SdkSettings.getInstance().getMaxNodeLevel() || i >= viewNodes.size()) { // 若超过设置，则跳出

                break;
            }

            ViewNodeShotInfo shotInfo = new ViewNodeShotInfo();
            if (i == 0) {
                nodeView = selectedNode.view;
                shotInfo.setDescription("当前元素");
                shotInfo.setBitmap(screenshot);
                shotInfo.setNodeId(selectedNode.getNodeId());
                shotInfo.setContent(selectedNode.getContent());
                shotInfo.setPath(selectedNode.getPath());
                shotInfo.setType(selectedNode.viewInfo.widgetType);
                if (selectedIndex == i) {
                    shotInfo.setSelected(true);
                    selectedValue = selectedNode.getNodeId();
                } else {
                    shotInfo.setSelected(false);
                }
                shotInfo.setClazzName(selectedNode.getBaseNodeId());
                currentNode = shotInfo;
                selectedNode.getPath();
                nodeList.add(shotInfo);
            } else {
                // The check runs before climbing, so the content view itself can still become the
                // last entry. If level 2's parent is the content view, level 3 adds it and level 4
                // stops.
                if (nodeView.getId() == android.R.id.content) {
                    break;
                }
                nodeView = (View) nodeView.getParent();

                ViewNode viewNode = viewNodes.get(i);

                Bitmap bit = DisplayUtils.captureRegion(ActivityLifecycleListener.getInstance().getCurrentActivity(), viewNode.bounds);
                if (screenshot != null) {
                    shotInfo.setDescription("当前元素外部第" + (i - delet) + "层");
                    shotInfo.setBitmap(bit);
                    shotInfo.setContent(viewNode.getContent());
                    if (selectedIndex == i) {
                        shotInfo.setSelected(true);
                    } else {
                        shotInfo.setSelected(false);
                    }
                    shotInfo.setPath(viewNode.xpath);
                    shotInfo.setNodeId(viewNode.getBaseNodeId());
                    shotInfo.setClazzName(viewNode.getBaseNodeId());
                    shotInfo.setType(viewNode.viewInfo.widgetType);
                    nodeList.add(shotInfo);
                } else {
                    mViewNodeFloor++;
                    delet++;
                }
            }
        }
        // Clamps a stale index to the last entry: with selectedIndex 5 and three entries it
        // becomes 2.
        selectedIndex = selectedIndex >= nodeList.size() ? nodeList.size() - 1 : selectedIndex;
        if (nodeAdapter == null) {
            nodeAdapter = new ViewNodeAdapter(context, nodeList);
            nodeListView.setAdapter(nodeAdapter);
            nodeListView.setOnItemClickListener(new PageItemClickListener(this, nodeList));
            nodeAdapter.setSelectedIndex(selectedIndex);
            // Runs after setAdapter, because adjustListViewHeight measures every row the adapter
            // produces, so the list is sized to show all entries.
            adjustListViewHeight(nodeListView);
        } else {
            nodeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * In page mode the rule text, label and content-limit section are hidden. For an element, the
     * content-limit section and useNodeText both follow whether the selected node has text
     * content.
     */
    private void updateStatisticsVisibility() {// 指标统计显示隐藏
        if (this.isPageMode) {
            rulesText.setVisibility(View.GONE);
            labelSureView.setVisibility(View.GONE);
            statisticsRuleLayout.setVisibility(View.GONE);
        } else {
            if (!isPageMode) {
                rulesText.setVisibility(View.VISIBLE);
                this.useNodeText = !TextUtils.isEmpty(selectedNode.getContent());
                this.statisticsRuleLayout
                        .setVisibility(!TextUtils.isEmpty(selectedNode.getContent()) ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Releases what the dialog holds: the screenshot, recycled unless it is DisplayUtils' empty
     * bitmap, the requested orientation, the context and any query task. Orientation is restored
     * before context is cleared, because the restore needs it. The tip window comes back only when
     * no target window was attached.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (pageNode != null) pageNode = null;

        if (this.screenshot != null && this.screenshot != DisplayUtils.getEmptyBitmap()) {
            this.screenshot.recycle();
            this.screenshot = null;
        }
        if (savedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            if (context instanceof Activity) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
        if (targetWindow == null && pageTargetWindow == null) {
            com.prilania.cysdk.circle.CircleManager.getInstance().showTipWindow();
        }
        context = null;
        if (queryTask != null) {
            queryTask.cancel(true);
            queryTask = null;
        }

        if (null != currentNode) {
            currentNode = null;
        }
        System.gc();
    }

    /**
     * Builds the page-level template that buildPageBean reads appInfo, activityName and buttonName
     * from. Path, content, index and link are blank, so the template describes the page rather
     * than an element.
     */
    private void setPageInfo(String appInfo, String activityName, String btnName) {
        pageEvent = new TrackingEvent();
        pageEvent.name = "当前页面";
        pageEvent.eventType = "page";
        pageEvent.attrs = new EventCondition();
        pageEvent.attrs.appInfo = appInfo;
        pageEvent.attrs.activityName = activityName;
        pageEvent.attrs.buttonName = btnName;
        pageEvent.attrs.viewPath = "";
        pageEvent.attrs.viewContent = "";
        pageEvent.attrs.viewIndex = "";
        pageEvent.attrs.link = "";
    }

    /**
     * Loads the initial data from statsKey and adds the chart as the first child of
     * chartContainer, so children added later draw above it. It then copies the values and labels
     * that ChartBuilder derived into the counter views.
     */
    public void initChart() {
        setLoadingVisible(false);
        this.chartManager = new ChartBuilder(context, pageType);
        this.chartManager.loadData(statsKey);

        LineChart chart = chartManager.getChart();

        chartContainer.addView(chart, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        pageViewValue.setText(chartManager.getLastSecondValue() + "");
        browserUsersNumber.setText(chartManager.getLastThirdValue() + "");
        browserAccountNumber.setText(chartManager.getLastFirstValue() + "");
        pageViewDesc.setText(chartManager.getCountLabel());
        browserUsersNumberDesc.setText(chartManager.getAccountLabel());
        browserAccountDesc.setText(chartManager.getUserLabel());
    }

    /**
     * Clears querying and the spinner first, so a new query can start even if loading the data
     * fails. The chart builder is created if missing, and invalidate redraws the chart with the
     * new data.
     */
    public void refreshChart(String result) {
        querying = false;
        setLoadingVisible(false);
        if (chartManager == null) {
            chartManager = new ChartBuilder(context, pageType);
        }
        chartManager.loadData(result);
        chartManager.getChart().invalidate();
        pageViewValue.setText(chartManager.getLastSecondValue() + "");
        browserUsersNumber.setText(chartManager.getLastThirdValue() + "");
        browserAccountNumber.setText(chartManager.getLastFirstValue() + "");
    }

    /**
     * 节点集合
     */
    private void buildNodeListFromViews() {
        if (nodeList != null) return;
        nodeList = new ArrayList<ViewNodeShotInfo>();
        int mViewNodeFloor = SdkSettings.getInstance().getMaxNodeLevel();
        View nodeView = null;
        String path = "";
        int delet = 0;
        for (int i = 0; i < mViewNodeFloor; i++) {

            if (nodeList.size() > SdkSettings.getInstance().getMaxNodeLevel()) { // 若超过设置，则跳出

                break;
            }

            ViewNodeShotInfo shotInfo = new ViewNodeShotInfo();
            if (i == 0) {
                nodeView = selectedNode.view;
                shotInfo.setDescription("当前元素");
                shotInfo.setBitmap(screenshot);
                shotInfo.setNodeId(selectedNode.getNodeId());
                shotInfo.setContent(selectedNode.getContent());
                shotInfo.setPath(selectedNode.getPath());
                shotInfo.setType(MetaDataReader.getWidgetType(selectedNode.view));
                if (selectedIndex == i) {
                    shotInfo.setSelected(true);
                    selectedValue = selectedNode.getNodeId();
                } else {
                    shotInfo.setSelected(false);
                }
                currentNode = shotInfo;
                shotInfo.setClazzName(nodeView.getClass().getSimpleName());
                path = selectedNode.getPath();
                nodeList.add(shotInfo);
            } else {
                if (nodeView.getId() == android.R.id.content) {
                    break;
                }
                nodeView = (View) nodeView.getParent();
                Bitmap bit = this.captureViewBitmap(nodeView);
                if (bit != null) {
                    shotInfo.setDescription("当前元素外部第" + (i - delet) + "层");
                    shotInfo.setBitmap(bit);
                    if (selectedIndex == i) {
                        shotInfo.setSelected(true);
                    } else {
                        shotInfo.setSelected(false);
                    }
                    // The parent path is derived by cutting i trailing segments off the
                    // selected node's path, and the node id is its MD5. For example, "/a/b/c" with
                    // floor 1 gives "/a/b".
                    String realPath = getParentPath(path, i);
                    shotInfo.setPath(realPath);
                    shotInfo.setNodeId(Md5Util.toMd5(realPath));
                    shotInfo.setContent("");
                    shotInfo.setClazzName(nodeView.getClass().getSimpleName());
                    shotInfo.setType(MetaDataReader.getWidgetType(nodeView));
                    nodeList.add(shotInfo);
                } else {
                    mViewNodeFloor++;
                    delet++;
                }
            }
        }
        selectedIndex = selectedIndex >= nodeList.size() ? nodeList.size() - 1 : selectedIndex;
        if (nodeAdapter == null) {
            nodeAdapter = new ViewNodeAdapter(context, nodeList);
            nodeListView.setAdapter(nodeAdapter);
            nodeListView.setOnItemClickListener(new PageItemClickListener(this, nodeList));
            nodeAdapter.setSelectedIndex(selectedIndex);
            adjustListViewHeight(nodeListView);
        } else {
            nodeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes one trailing "/segment" per floor. A path without "/" is returned unchanged. For
     * "/a/b/c" with floor 3 the steps are "/a/b", "/a" and then "", because the slash at index 0
     * is removed too. Further floors leave "" as it is.
     */
    private String getParentPath(String path, int floor) {
        Logger2.info("", "=========================getViewParentPath -- path = " + path);
        if (path.lastIndexOf("/") == -1) {
            return path;
        }
        StringBuffer stringBuffer = new StringBuffer(path);
        for (int i = 0; i < floor; i++) {
            int lastIndex = stringBuffer.lastIndexOf("/") == -1 ? 0 : stringBuffer.lastIndexOf("/");
            stringBuffer.delete(lastIndex, stringBuffer.length());
        }
        Logger2.info("", "=========================getViewParentPath----- update -- path = " + stringBuffer.toString());
        return stringBuffer.toString();
    }

    /**
     * 快照
     */
    private Bitmap captureViewBitmap(View view) {
        return DisplayUtils.captureView(view);
    }

    /**
     * position drives selectedPosition and selectedIndex, while originPosition is what the adapter
     * highlights. For an entry with a description, selectedValue uses useNodeText as left by the
     * previous selection or toggle. useNodeText is recomputed for the new entry only afterwards.
     * The statistics query restarts unless one is already running.
     */
    public void onNodeSelected(int position, ViewNodeShotInfo node, int originPosition) {
        this.selectedPosition = position;
        this.selectedIndex = position;
        if (!TextUtils.isEmpty(node.getDescription())) {
            if (useNodeText) {
                selectedValue = node.getNodeId();
            } else {
                selectedValue = Md5Util.toMd5(node.getPath());
            }
        } else {
            selectedValue = node.getNodeId();
        }
        bindNode(node);
        this.currentNode = node;
        this.useNodeText = !TextUtils.isEmpty(node.getContent());
        nodeAdapter.setSelectedIndex(originPosition);
        nodeAdapter.notifyDataSetChanged();
        if (!querying) {
            requestStatistics();
        } else {
            Toast.makeText(getCollection().getAppContext(), "正在查询，请稍后", Toast.LENGTH_SHORT).show();
        }
        statisticsRuleLayout.setVisibility(TextUtils.isEmpty(node.getContent()) ? View.GONE : View.VISIBLE);
    }

    /**
     * An empty type counts as 0; a type that is not numeric makes Integer.parseInt throw
     * NumberFormatException. The name is the type's label, then "_" and the content if there is
     * any, then "_" and the month and day as four digits.
     */
    private void bindNode(ViewNodeShotInfo nodeBean) {
        screenshotView.setImageBitmap(nodeBean.getBitmap());
        int widgetType = StringUtils2.isEmpty(nodeBean.getType())
                ? 0
                : Integer.parseInt(nodeBean.getType());

        nameInput.setText(
                MetaDataReader.getElementTypeName(widgetType)
                        + this.buildDefaultNameFromText(nodeBean.getContent()));
    }

    public void setTargetWindow(ShowTargetWindow targetWindow) {
        this.targetWindow = targetWindow;
    }

    public void setPageTargetWindow(ShowPageTargetWindow targetWindow) {
        this.pageTargetWindow = targetWindow;
    }

    /**
     * 按所有条目的高度设置listView的高度
     */
    public static void adjustListViewHeight(ListView listView) {
        if (listView == null) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();

        if (adapter == null) {
            return;
        }

        int totalHeight = 0;

        for (int i = 0; i < adapter.getCount(); i++) {

            View vi = adapter.getView(i, null, listView);

            vi.measure(0, 0);

            totalHeight += vi.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * 统计页面
     */
    public void showForPage(TrackingEvent pageEvent, Activity activity, ViewNode pageNode) {
        this.isPageMode = true;
        this.pageType = pageEvent.eventType;
        this.pageInfo = pageEvent;
        this.pageNode = pageNode;
        this.context = activity;
        if (pageNode != null) {
            setPageInfo(DeviceInfo2.getInstance().getPackageName() + "::",
                    DeviceInfo2.getInstance().getPageName(activity) + "::", pageEvent.attrs.buttonName);
        }
        lockOrientation(activity);
    }

    /**
     * The first node's viewInfo supplies the button name, and only when it exists are existing
     * page tags looked up with the new pageEvent. buildPageBean later depends on the pageEvent
     * built here.
     */
    public void showForNodes(Context context, List<ViewNode> mViewNodes, String pageKey, String pageType,
                             boolean multiSelect, String name) {
        this.isPageMode = false;
        this.context = context;
        this.viewNodes = mViewNodes;
        this.pageType = pageType;
        this.multiSelect = multiSelect;
        ViewInfo data = null;
        if (this.viewNodes != null && !this.viewNodes.isEmpty() && this.viewNodes.get(0).viewInfo != null) {
            data = this.viewNodes.get(0).viewInfo;
        }
        setPageInfo(name, pageKey, data != null ? data.buttonName : "");
        if (data != null) {
            pageRecords = getDataManager().findMatchingPageTags(pageEvent);
        }
        lockOrientation(context);
    }

    /**
     * Same as showForNodes without setting multiSelect or looking up page tags, so multiSelect
     * keeps whatever value it had, false by default.
     */
    public void showForNodesSimple(Context context, List<ViewNode> mViewNodes, String pageKey, String pageType,
                                   String name) {
        this.isPageMode = false;
        this.context = context;
        this.viewNodes = mViewNodes;
        this.pageType = pageType;
        ViewInfo data = null;
        if (this.viewNodes != null && !this.viewNodes.isEmpty() && this.viewNodes.get(0).viewInfo != null) {
            data = this.viewNodes.get(0).viewInfo;
        }
        setPageInfo(name, pageKey, data != null ? data.buttonName : "");
        lockOrientation(context);
    }

    void setSwapIndex(int swapIndex) {
        this.swapIndex = swapIndex;
    }

    /**
     * Read by initChart during view creation, so it has to be set before the dialog is shown.
     */
    public void setStatsKey(String result) {
        this.statsKey = result;
    }

    /**
     * When set, page mode shows Config.resumedPage instead of the activity class name, and saves
     * send that page name: plain for a page and as MD5 for an element.
     */
    public void setUseClassName(boolean use) {
        this.useClassName = use;
    }

    /**
     * Must run before any other method touches the widget fields. classNameText's visibility uses
     * isPageMode, so the mode must already be set. backLayout and mainBackLayout look up the same
     * id, and bindBackButton later replaces the click listener set here.
     */
    private void bindViews(View view) {
        editScrollView = view.findViewById(PackageResources.getId("sv_edit_panel"));
        saveButton = view.findViewById(PackageResources.getId("btn_save"));
        saveButton.setOnClickListener(this);
        titleView = view.findViewById(PackageResources.getId("tv_title"));
        cancelView = view.findViewById(PackageResources.getId("tv_cancel"));
        screenshotList = view.findViewById(PackageResources.getId("lv_screenshots"));
        mainBackLayout = view.findViewById(PackageResources.getId("ll_cydata_main_back"));
        classNameText = view.findViewById(PackageResources.getId("tv_page_control_name"));
        classNameText.setVisibility(isPageMode ? View.VISIBLE : View.GONE);
        limitContentToggle = view.findViewById(PackageResources.getId("togbtn_limit_content_check"));
        limitContentToggle.setOnCheckedChangeListener(this);
        limitContentDetail = view.findViewById(PackageResources.getId("tv_limit_content_detail_desc"));
        backLayout = view.findViewById(PackageResources.getId("ll_cydata_main_back"));
        backLayout.setOnClickListener(this);
        nodeListView = view.findViewById(PackageResources.getId("lv_view_nodes"));
        labelSureView = view.findViewById(PackageResources.getId("tv_label_sure_view"));
        statisticsRuleLayout = view.findViewById(PackageResources.getId("ll_context_statistics_rule"));
        rulesText = view.findViewById(PackageResources.getId("txt_rules"));
        screenshotView = view.findViewById(PackageResources.getId("iv_screenshot"));
        nameContainer = view.findViewById(PackageResources.getId("ll_name_container"));
        nameInput = view.findViewById(PackageResources.getId("et_name"));
        clearNameButton = view.findViewById(PackageResources.getId("iv_clear_name"));

        pageViewValue = view.findViewById(PackageResources.getId("tv_page_view_value"));
        browserUsersNumber = view.findViewById(PackageResources.getId("tv_browser_users_number"));
        browserAccountNumber = view.findViewById(PackageResources.getId("tv_browser_account_number"));

        pageViewDesc = view.findViewById(PackageResources.getId("tv_page_view_desc"));
        browserUsersNumberDesc = view.findViewById(PackageResources.getId("tv_browser_users_number_desc"));
        browserAccountDesc = view.findViewById(PackageResources.getId("tv_browser_account_desc"));

        chartContainer = view.findViewById(PackageResources.getId("chart_container"));
        chartLoadingProgress = view.findViewById(PackageResources.getId("chart_loading_progress"));

        int taggedCount = this.pageRecords != null ? this.pageRecords.size() : 0;

        // Only onTextChanged does work: it shows the clear icon while the field has text,
        // including text set in code after this point.
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearNameButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        clearNameButton.setOnClickListener(this);
    }

    /**
     * Save first checks connectivity with CollectionUtils.isWap. When connected it records the
     * request, and the saving flag lets only one save run at a time. The clear icon empties the
     * field only when its trimmed text is non-empty, so whitespace alone is left in place.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == PackageResources.getId("btn_save")) {
            if (!CollectionUtils.isWap(context)) {// 判断是否联网
                new MessageDialog(context, "提示", "指标保存失败\n请检查网络", this).show();
            } else {
                saveRequested = true;
                if (!saving) {
                    saving = true;
                    validateAndSave();
                }
            }
        } else if (view.getId() == PackageResources.getId("ll_cydata_main_back")) {
            new EditWindowDismissListener(this);

        } else if (view.getId() == PackageResources.getId("iv_clear_name")) {
            if (!StringUtils2.isEmpty(nameInput.getText().toString().trim())) {
                nameInput.setText("");
                clearNameButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both rejection branches call resetSaveState so the next tap on save can try again. On
     * success, editing is disabled and EditWindowRefreshTask is posted with a 500 ms delay, while
     * saving stays true.
     */
    private void validateAndSave() {
        EmptyHolder emptyHolder = new EmptyHolder();
        if (TextUtils.isEmpty(getNameInput().getText().toString().trim())) {
            Logger2.debug("请为该" + getTypeLabel() + "命名", "输出的内容是神马");
            new MessageDialog(this.context, "提示", "请为该" + getTypeLabel() + "命名", "我知道了", true).show();
            resetSaveState();
        } else if (!NameValidator.isValid(getNameInput().getText().toString().trim())) {
            new MessageDialog(this.context, "提示", "指标名称只能使用数字、英文字母、汉字及下划线", "我知道了", true).show();
            resetSaveState();
        } else {
            setEditEnabled(false);
            EditWindowRefreshTask task = new EditWindowRefreshTask(this);
            MainLooperHolder.postDelayed(task, 500);
        }
    }

    private String getTypeLabel() {
        return isPageMode ? "页面" : "元素";
    }

    /**
     * The order matters: collectChildNodes runs before refreshNode because loadNodeScreenshot
     * reads childNodes. nodeReady turns true only before updateNodeBean, which returns early while
     * it is false. prepare runs on native nodes before the node id and key are read. The
     * content-limit text substitutes the node's content for "{0}", or uses the closed-toggle text
     * when there is no content.
     */
    private void bindSelectedNode(ViewNode nodeInfo) {
        selectedNode = nodeInfo;
        lastNode = nodeInfo;
        fieldsLoaded = true;
        screenshotList.setVisibility(View.GONE);
        editScrollView.setVisibility(View.VISIBLE);
        nameContainer.setVisibility(View.VISIBLE);
        childNodes = collectChildNodes(nodeInfo);
        showSecondary = nodeInfo.isCell || MetaDataReader.isCellView(nodeInfo.view);
        nodeReady = false;
        this.refreshNode();
        nodeReady = true;
        updateNodeBean();
        this.updateTitle();
        this.bindBackButton();
        if (!selectedNode.isWebNode) selectedNode.prepare();
        selectedValue = selectedNode.getNodeId();
        nodeKey = selectedNode.getNodeKey();
        updateLimitDesc(!TextUtils.isEmpty(selectedNode.getContent()));
        String desc = PackageResources.getString("limit_content_detail_desc");
        desc = (selectedNode == null || StringUtils2.isEmpty(selectedNode.getContent())) ? PackageResources.getString("close_content_limit_toggle_desc") : desc.replace("{0}", selectedNode.getContent());
        limitContentDetail.setText(desc);
    }

    /**
     * Fills the page form: the name comes from the page tag, with the cursor at its end. The
     * snapshot is of pageNode, or of the current activity's whole decor view. If the conversions
     * give 200 px and 800 px, a 1600 px snapshot sets maxPreviewHeight to 800. A 150 px snapshot
     * sets it to 200 and leaves the preview disabled.
     */
    private void bindPage() {
        fieldsLoaded = true;
        screenshotList.setVisibility(View.GONE);
        editScrollView.setVisibility(View.VISIBLE);
        nameContainer.setVisibility(View.VISIBLE);
        nameInput.setText(pageInfo.name);
        nameInput.setSelection(nameInput.getText().length());
        if (pageNode != null) {
            screenshot = DisplayUtils.captureNode(pageNode);
        } else {
            screenshot = DisplayUtils.captureView(ActivityLifecycleListener.getInstance().getCurrentActivity().getWindow().getDecorView());
        }

        Activity activity = getCollection().getCurrentActivity();
        if (activity != null) {
            if (!useClassName)
                classNameText.setText("类名：" + activity.getClass().getName());
            else
                classNameText.setText(Config.resumedPage);
        }
        screenshotView.setImageBitmap(screenshot);
        screenshotView.setEnabled(screenshot.getHeight() > minPreviewHeight);
        maxPreviewHeight = Math.max(minPreviewHeight, screenshot.getHeight());
        maxPreviewHeight = Math.min(maxPreviewHeight, MetaDataReader.dpToPx(context, 400f));
        consisteWithDefault = true;
        updateTitle();
    }

    /**
     * listPosition -1 means the node is not in a list, so no offset is sent. An empty nodeType
     * becomes null. The page fields come from pageEvent, so one of the showForNodes methods must
     * have run first.
     */
    private TrackingEvent buildPageBean(ViewNode nodeInfo) {
        String offset = nodeInfo.listPosition == -1 ? null : String.valueOf(nodeInfo.listPosition);
        String type = nodeInfo.viewInfo != null && !TextUtils.isEmpty(nodeInfo.viewInfo.nodeType)
                ? nodeInfo.viewInfo.nodeType
                : null;
        EventCondition ec = pageEvent.attrs;
        return TagStore.buildTag(ec.appInfo, pageType, ec.activityName, nodeInfo.xpath, 0, nodeInfo.textValue, offset, ec.buttonName, type, pageEvent.filter);
    }

    /**
     * A node with its own text returns an empty list and sets hasTextNode. A WebView sets
     * hasTextNode from the same, here empty, text. A ViewGroup is traversed through
     * ChildNodeCollector, and with two or more results the entry at swapIndex is moved to the
     * front. Other views return an empty list and leave hasTextNode unchanged.
     */
    private List<ViewNode> collectChildNodes(final ViewNode targetNode) {
        final List<ViewNode> results = new ArrayList<ViewNode>();
        // 存在文本样式，不去检测其它元素类型
        if (!TextUtils.isEmpty(targetNode.textValue)) {
            hasTextNode = true;
            return results;
        }
        // WebView不检测
        if (targetNode.view instanceof WebView) {
            hasTextNode = !TextUtils.isEmpty(targetNode.textValue);
        } else if (targetNode.view instanceof ViewGroup) {
            targetNode.setChildVisitor(new ChildNodeCollector(this, targetNode, results));
            targetNode.traverseChildren();
            if (results.size() > 1) Collections.swap(results, 0, swapIndex);
            hasTextNode = false;
        }

        return results;
    }

    /**
     * 更新趋势数据
     */
    public void onTrendDataLoaded(JSONArray result) {
        setLoadingVisible(false);
        if (result == null) {
            this.trendData = null;
            this.onNoData();
        } else {
            try {
                int count = result.length();
                int maxCount = -1;
                if (count > 0) {
                    JSONArray pv = result.getJSONObject(0).getJSONArray("data");
                    if (pv.length() > 2) {
                        maxCount = pv.getJSONObject(pv.length() - 2).getInt("y");
                        pageViewValue.setText(buildUnitSpan(formatNumber(maxCount)));
                    }

                    // The ratio needs a positive view count, which also avoids dividing by zero.
                    // DecimalFormat's percent pattern multiplies by 100: 250 users over 1000 views
                    // shows "25.0%", and 1 over 3 shows "33.33%".
                    if (count > 1) {
                        JSONArray uv = result.getJSONObject(1).getJSONArray("data");
                        if (showSecondary) {
                            if (uv.length() > 2) {
                                int currentCount = uv.getJSONObject(uv.length() - 2).getInt("y");
                                browserUsersNumber.setText(buildUnitSpan(formatNumber(currentCount)));
                                if (currentCount >= 0 && maxCount > 0) {
                                    DecimalFormat df = new DecimalFormat("#0.0#%");
                                    browserAccountNumber.setText(buildUnitSpan(df.format((float) currentCount / (float) maxCount)));
                                }
                            }
                        }
                    }

                    this.trendData = result;
                } else {
                    this.trendData = null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.onNoData();
        }
    }

    private void onNoData() {
    }

    /**
     * 更新当前节点的标签信息
     */
    private void updateNodeBean() {
        // 生成标签详情视图时不更新标签属性
        if (selectedNode == null || !nodeReady) {
            return;
        }
        pageInfo = buildPageBean(selectedNode);
        if (childNodes.size() > 0) {
            pageInfo = buildPageBean(selectedNode);
        }
        pageInfo.setName(this.nameInput.getText().toString().trim());
    }

    /**
     * Page mode sends a RenameLog with a full-screen snapshot. Its flag is "1" when a preset name
     * was given, with that preset as the old name; otherwise the current name is also the old
     * name. Element mode sends a mode-3 WidgetLog carrying the chosen entry's type, content,
     * level, index id and node key, with that entry's snapshot. The upload starts only after
     * onClick has set saveRequested, and runs on the thread pool.
     */
    public void saveEdit() {
        RequestPayload requestPayload = new RequestPayload();
        if (getCollection().getCurrentActivity() == null) {
            return;
        }
        String url;
        String eventType;
        Activity activity = getCollection().getCurrentActivity();
        if (isPageMode) {
            RenameLog pageLog = new RenameLog(activity);
            pageLog.setEnabled(true);
            pageLog.setName(this.getNameInput().getText().toString().trim());
            pageLog.setFlag(!presetEnabled ? "0" : "1");
            pageLog.setOldName(presetEnabled ?
                    presetText :
                    this.getNameInput().getText().toString().trim());
            if (useClassName && !StringUtils2.isEmpty(Config.resumedPage)) {
                pageLog.setClassName(Config.resumedPage);
            }
            requestPayload.setParams(pageLog.toMap());
            requestPayload.setData(captureScreenshot());

            url = activity.getClass().getName();
            eventType = "selectPageSave";

        } else {
            if (currentNode == null) {
                saving = false;
                return;
            }
            Logger2.info("", "==============================保存h5元素 curNodeInfo = " + currentNode);
            WidgetLog pageLog = new WidgetLog(activity);
            pageLog.setMode(3);
            pageLog.setName(this.getNameInput().getText().toString().trim());
            pageLog.setType(currentNode.getType());
            pageLog.setCharOpen(!useNodeText ? "0" : "1");
            pageLog.setValue(currentNode.getContent());
            pageLog.setLevel(selectedPosition + "");
            pageLog.setIndexId(selectedValue);
            pageLog.setPath(nodeKey);
            if (useClassName) pageLog.setClassName(Md5Util.toMd5(StringUtils2.nullToEmpty(Config.resumedPage)));
            requestPayload.setParams(pageLog.toMap());

            requestPayload.setData(captureNodeScreenshot());
            url = currentNode.getClazzName();
            eventType = "selectEventSave";
        }
        this.titleView.setText(PackageResources.getString("cydata_title_saving"));
        if (saveRequested) {
            new UploadScreenshotTask(this, url, eventType)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestPayload);
        }
    }

    /**
     * 截图
     */
    private byte[] captureScreenshot() {
        if (getCollection().getCurrentActivity() == null) return new byte[0];
        Bitmap bmp = DisplayUtils.captureView(getCollection().getCurrentActivity().getWindow().getDecorView());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        bmp.recycle();
        return baos.toByteArray();
    }

    /**
     * Encodes the chosen entry's bitmap without recycling it, because nodeList still holds that
     * bitmap for display. It returns an empty array when there is no list or no bitmap.
     */
    private byte[] captureNodeScreenshot() {
        if (nodeList == null) return new byte[0];
        Bitmap bmp = nodeList.get(selectedPosition).getBitmap();
        if (bmp == null) {
            Logger2.info("", "======================没有获取的数据bitmap");
            return new byte[0];
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        return baos.toByteArray();
    }

    /**
     * 处理指标保存结果
     */
    public void onSaveResult(Pair resultData) {
        saving = false;
        updateTitle();
        setEditEnabled(true);
        if (((Integer) resultData.first).intValue() == 200) {
            new MessageDialog(context, "提示", "指标定义成功", this).show();
            this.buildFailureReport(null);
            if (targetWindow != null)
                targetWindow.dismiss();
            if (pageTargetWindow != null)
                pageTargetWindow.dismiss();
            dismiss();
            try {
                TrackingEvent record = new TrackingEvent(new JSONObject("" + resultData.second));
                if (isPageMode) {
                    getDataManager().removeTag(record.id);
                }
                getDataManager().addTag(record);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            JSONObject resp;
            try {
                resp = new JSONObject("" + resultData.second);
                int status = Integer.parseInt(resp.getString("status"));
                switch (status) {
                    case 1013:
                        new MessageDialog(context, "提示", "名称重复", this).show();
                        break;
                    case 1014:
                        String msg = isPageMode ? "此页面" : "该指标";
                        msg += "已经定义过 无需重复定义";
                        new MessageDialog(context, "提示", msg, "我知道了", true).show();
                        break;
                    case 1001:
                    case 1031:
                    case 1021:
                    case 1022:
                        new MessageDialog(context, "提示", "请求超时\n服务器异常", this).show();
                        break;
                    default:
                        new MessageDialog(context, "提示", "指标保存失败\n请检查网络", this).show();
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears both request flags so that querying and saving can start again.
     */
    public void resetSaveState() {
        querying = false;
        saving = false;
    }

    /**
     * 编辑框是否可用
     */
    public void setEditEnabled(boolean enabled) {
        this.cancelView.setEnabled(enabled);
        this.nameInput.setEnabled(enabled);
    }

    /**
     * 构造埋点数据
     */
    private void buildFailureReport(String reason) {
        JSONObject data = new JSONObject();
        try {
            data.put("consistent_with_default_rule", consisteWithDefault ? "yes" : "no");
            if (!TextUtils.isEmpty(reason)) {
                data.put("failure_reason", reason);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Records the activity's requested orientation for onDismiss, then pins it to the orientation
     * MetaDataReader reports. A context that is not an Activity is ignored, and savedOrientation
     * stays -2.
     */
    private void lockOrientation(Context activity) {
        if (activity instanceof Activity) {
            savedOrientation = ((Activity) activity).getRequestedOrientation();
            ((Activity) activity).setRequestedOrientation(MetaDataReader.getScreenOrientation((Activity) activity));
        }
    }

    private void updateTitle() {
        String ts = PackageResources.getString("cydata_title_new_tag") + (isPageMode ? "-页面" : "-元素");
        titleView.setText(ts);
    }

    /**
     * Both the cancel text and the main back layout dismiss through EditWindowDismissListener;
     * this replaces the onClick listener that bindViews put on the back layout.
     */
    private void bindBackButton() {
        cancelView.setText("返回");
        cancelView.setOnClickListener(new EditWindowDismissListener(this));
        mainBackLayout.setOnClickListener(new EditWindowDismissListener(this));
    }

    private void refreshNode() {
        this.loadNodeScreenshot();
    }

    /**
     * Empty content gives only "_" plus the month and day. Content "Buy" gives "_Buy_" followed by
     * the four-digit month and day.
     */
    private String buildDefaultNameFromText(String targetText) {
        return (TextUtils.isEmpty(targetText) ? "" : "_" + targetText) + "_"
                + dateFormat.format(new Date());
    }

    private String buildDefaultName(ViewNode node) {
        return (TextUtils.isEmpty(node.getContent()) ? "" : "_" + node.getContent()) + "_"
                + dateFormat.format(new Date());
    }

    /**
     * node.viewInfo must be non-null. An empty widgetType counts as 0. The cursor is moved to the
     * end so typing appends to the default name.
     */
    private void fillDefaultName(ViewNode node) {
        int type = StringUtils2.isEmpty(node.viewInfo.widgetType) ? 0 : Integer.parseInt(node.viewInfo.widgetType);
        nameInput.setText(MetaDataReader.getElementTypeName(type) + buildDefaultName(node));
        nameInput.setSelection(nameInput.getText().length());
    }

    /**
     * Web nodes are captured by their screen bounds; native nodes are captured through
     * captureNode. The default name depends on list membership. Outside a list, the name is
     * type-based. A single list item gets a 1-based position, plus one more when viewInfo is null:
     * listPosition 2 gives "列表第3位", or "列表第4位" without viewInfo.
     */
    private void loadNodeScreenshot() {
        if (selectedNode.isWebNode) {
            screenshot = DisplayUtils.captureRegion(ActivityLifecycleListener.getInstance().getCurrentActivity(),
                    selectedNode.bounds);
        } else
            screenshot = DisplayUtils.captureNode(selectedNode);

        screenshotView.setImageBitmap(screenshot);
        screenshotView.setEnabled(screenshot.getHeight() > minPreviewHeight);
        maxPreviewHeight = Math.max(minPreviewHeight, screenshot.getHeight());
        maxPreviewHeight = Math.min(maxPreviewHeight, MetaDataReader.dpToPx(context, 400f));
        if (!selectedNode.inListView) {
            fillDefaultName(selectedNode);
        } else if (!this.multiSelect) {
            nameInput.setText("列表第"
                    + (selectedNode.listPosition + (selectedNode.viewInfo == null ? 1 : 0) + 1)
                    + "位"
                    + buildDefaultName(selectedNode));
            nameInput.setSelection(nameInput.getText().length());
        } else {
            fillDefaultName(selectedNode);
            if (isScrollableView() && this.childNodes != null && !this.childNodes.isEmpty()
                    && this.childNodes.size() != 1) {
                if (this.childNodes.size() > 1) {
                    autoSelectChildren = true;
                    setAutoSelectState(false);
                }
            }
        }
        consisteWithDefault = true;
    }

    private void setAutoSelectState(boolean enabled) {
        boolean selected = this.autoSelectPending;
    }

    /**
     * A list container counts only when it is wider than half the screen: on a 1080 px wide
     * display it must exceed 540 px. A recycler container counts at any width.
     */
    private boolean isScrollableView() {
        // 宽度过窄可能是按钮等非主视图容器
        return (ImpressionHelper.isListContainer(selectedNode.view) && selectedNode.view.getWidth() > context.getResources().getDisplayMetrics().widthPixels / 2)
                || ImpressionHelper.isRecyclerContainer(selectedNode.view);
    }

    /**
     * 大数字转格式化文本
     */
    private static String[] abbreviationSuffixes = new String[]{"", "k", "m", "b", "t"};

    /**
     * Values up to 999 use the grouping pattern: 3.456 gives "3.46". Larger values become an
     * exponent string whose "E" digit is swapped for a suffix. The loop then drops the character
     * before the suffix until the result fits in four characters and does not end in ".": a string
     * like "12.34k" becomes "12.3k", then "12.k", then "12k".
     */
    private String formatNumber(double number) {
        if (number <= 999) {
            return numberFormat.format(number);
        }

        String counter = scientificFormat.format(number);
        counter = counter.replaceAll("E[0-9]",
                abbreviationSuffixes[Character.getNumericValue(counter.charAt(counter.length() - 1)) / 3]);

        while (counter.length() > 4 || counter.matches("[0-9]+\\.[a-z]")) {
            counter = counter.substring(0, counter.length() - 2) + counter.substring(counter.length() - 1);
        }

        return counter;
    }

    /**
     * 数字后单位格式化
     */
    private SpannableString buildUnitSpan(String src) {
        if (TextUtils.isEmpty(src)) return new SpannableString("");

        int len = src.length();
        SpannableString spanString = new SpannableString(src);
        String ch = src.substring(len - 1, len);
        String[] be = new String[]{"%", "k", "m", "b", "t"};

        for (String item : be) {
            if (ch.equals(item)) {
                spanString.setSpan(new AbsoluteSizeSpan(16, true), len - 1,
                        len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spanString;
    }

    /**
     * Two-digit month followed by two-digit day; every default element name ends with it.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MMdd", Locale.CHINESE);

    public EditText getNameInput() {
        return nameInput;
    }

    /**
     * Checked uses the node id, which includes the content; unchecked uses the base node id. Both
     * use selectedNode, the node bound at creation, whichever list entry is chosen. The statistics
     * query restarts unless one is already running.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (selectedNode == null) {
            return;
        }
        if (isChecked) {
            useNodeText = true;
            selectedValue = selectedNode.getNodeId();
        } else {
            useNodeText = false;
            selectedValue = selectedNode.getBaseNodeId();
        }
        updateLimitDesc(isChecked);

        if (!querying) {
            requestStatistics();
        } else {
            Toast.makeText(getCollection().getAppContext(), "正在查询，请稍后", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When isChecked is true, selectedNode's content must be non-null, since String.replace
     * rejects a null replacement.
     */
    private void updateLimitDesc(boolean isChecked) {
        if (isChecked) {
            String desc = PackageResources.getString("limit_content_detail_desc");
            desc = desc.replace("{0}", selectedNode.getContent());
            limitContentDetail.setText(desc);
        } else {
            limitContentDetail.setText(PackageResources.getString("close_content_limit_toggle_desc"));
        }
    }

    /**
     * querying is set before the task starts, so taps during the request only show a toast. The
     * request is a mode-2 WidgetLog carrying selectedValue, serialized to JSON and run on the
     * thread pool.
     */
    private void requestStatistics() {
        querying = true;
        setLoadingVisible(true);
        WidgetLog bean = new WidgetLog(CircleManager.getInstance().getActivity());
        bean.setMode(2);
        bean.setIndexId(selectedValue);
        SelectEventTask eventTask = new SelectEventTask(this);
        eventTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bean.toJsonObject().toString());
    }

    public void setLoadingVisible(boolean visible) {
        chartLoadingProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onConfirm() {

    }
}
