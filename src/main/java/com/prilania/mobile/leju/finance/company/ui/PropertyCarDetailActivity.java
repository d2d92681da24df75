/*
 * Shows one detail record, fetched by the id passed in the "parameter_key" extra, with its comment
 * thread below it in a single ListView whose header is the inflated detail view. initData wires
 * the views in a fixed order and then starts two independent requests. onStatusChanged loads the
 * record into detailBean and bindDetail fills the header, while loadComments and fetchComments
 * page through comments and finishCommentLoad passes each page to showComments. commentListBean is
 * the shared in-memory comment list: sending, replying, praising and deleting all edit it locally
 * and redraw it through showComments with REFRESHLOAD. replyToType and replyCommentId decide
 * whether the next send is a top-level comment or a reply, and replyToType goes back to top-level
 * when a send completes.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.CommentDataBean;
import com.prilania.mobile.leju.finance.common.bean.CommentListBean;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.company.bean.ComplaintDetailBean;
import com.prilania.mobile.leju.finance.company.view.ComplaintCompanyLinearLayout;
import com.prilania.mobile.leju.finance.company.view.PropertyDetailRelevantLinearLayout;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.view.AlertViewDialog;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.ui.LoginActivity;
import com.prilania.mobile.leju.finance.mine.ui.PropertyUserActivity;
import com.prilania.mobile.leju.finance.news.NewsDetailActivity.BottomOperate;
import com.prilania.mobile.leju.finance.news.adapter.NewsDetialCommentAdapter;
import com.prilania.mobile.leju.finance.news.bean.CommentBean;
import com.prilania.mobile.leju.finance.news.bean.CommentSaveBean;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.KeyBoard;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.SoftHideKeyBoardUtil;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.util.TimeUtils;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.prilania.mobile.leju.finance.view.KeyboardLayout;
import com.prilania.mobile.leju.finance.view.assninegridview.AssNineGridView;
import com.prilania.mobile.leju.finance.view.assninegridview.AssNineGridViewClickAdapter;
import com.prilania.mobile.leju.finance.view.assninegridview.ImageInfo;
import com.prilania.mobile.leju.finance.view.dialog.LoadingDialog;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.widget.link.CommentView;
import com.widget.link.PraiseView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * <p>
 * 类功能及描述：投诉详情及评论
 */
public class PropertyCarDetailActivity extends BaseActivity implements View.OnClickListener, PropertyDetailRelevantLinearLayout.OnItemViewClickListener,
    NewsDetialCommentAdapter.DeleteListener{

    /**返回*/
    @BindView(R.id.back_fl)
    View back_fl;
    /**标题栏布局*/
    @BindView(R.id.ll_detail_header_layout)
    View ll_detail_header_layout;
    /**标题*/
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**分享*/
    @BindView(R.id.share_fl)
    ImageView share_fl;
    /**分享*/
    @BindView(R.id.iv_detail_right_share)
    ImageView iv_detail_right_share;
    /**返回*/
    @BindView(R.id.topic_iv_back)
    View topic_iv_back;
    /**订阅View layout*/
    @BindView(R.id.ll_subscribe)
    View ll_subscribe;
    /**列表*/
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.edit_float)
    ImageView edit_float;
    @BindView(R.id.send_edt)
    EditText send_edt;
    @BindView(R.id.send_btn)
    View send_btn;
    @BindView(R.id.root_layout)
    KeyboardLayout root_layout;
    @BindView(R.id.commend_edit_layout)
    View commend_edit_layout;
    @BindView(R.id.detail_bottom)
    LinearLayout detail_bottom;
    @BindView(R.id.comment_hint_text)
    View comment_hint_text;
    @BindView(R.id.commend_icon)
    ImageView commend_icon;
    @BindView(R.id.comment_btn)
    View comment_btn;
    @BindView(R.id.comment_label)
    TextView comment_label;
    @BindView(R.id.praise_count_text)
    TextView praise_count_text;
    @BindView(R.id.praise_btn)
    View praise_btn;
    @BindView(R.id.praise_icon)
    PraiseView praise_icon;
    @BindView(R.id.mStatusBarHeaderRl)
    View mStatusBarHeaderRl;

    /**下拉刷新控件*/
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**加载布局*/
    @BindView(R.id.loadLayout)
    LoadLayout loadLayout;
    private TextView titleText;
    private RelativeLayout replyLayout;
    private TextView replyText;
    private TextView disclaimerText;
    private TextView praiseNumText;
    private ImageView commendImage;
    private PraiseView praiseView;
    private CommentView commentView;
    private ImageView shareImage;
    private View headerView;
    private TextView houseDistrictText;
    private TextView editTimeText;
    private TextView userNameText;
    private ImageView userLogo;
    private TextView stateText;
    protected AssNineGridView imageGrid;
    private TextView contentText;
    private LinearLayout stateLayout;
    private ComplaintCompanyLinearLayout complainCompanyLayout;
    private LinearLayout relevantLayout;
    private PropertyDetailRelevantLinearLayout relevantItemLayout;
    private TextView relevantTitleFront;
    private TextView relevantTitleBehind;
    private LinearLayout relevantLinkMoreLayout;
    private TextView relevantLinkMoreText;
    /**
     * Id of the record, read once from the launching intent. Both the detail request ("id") and
     * the comment requests ("news_id", "article_id") use it.
     */
    String newsId;
    /**
     * Last parsed detail response, or null until onStatusChanged succeeds. The praise callbacks
     * change its is_praise and praise_count fields in place, and sendComment reads its title.
     */
    private ComplaintDetailBean detailBean;
    private ShareUtils shareUtils;
    private Sharebean shareBean;
    private Call requestCall;
    /**
     * Status bar height in pixels. adjustStatusBar uses it to size the spacer views, and the
     * scroll listener subtracts it from the header threshold.
     */
    private int statusBarHeight;
    private int titleBarHeight;
    /**
     * Scroll distance at which the fixed title bar appears. It scales with screen width, 146/375
     * of it; for a 1080 px wide screen that is 1080*146/375 = 420 after integer division.
     */
    private int headerHeight;
    private View statusBarSpacer;
    /**
     * Request code for the login screen opened from edit_float. onActivityResult matches it to
     * continue to PropertyUserActivity after a successful login.
     */
    private final int loginRequestCode = 999;


    /**-----------------------------------------------------评论所用到的变量begin---------------------------------------------------------*/
    LoadingDialog loadingDialog;
    /**
     * Comment list currently on screen. It is replaced on first or refresh loads, appended to on
     * MORELOAD, and edited locally by send, reply, praise and delete before each redraw.
     */
    private CommentListBean commentListBean;
    private NewsDetialCommentAdapter commentAdapter;
    /**
     * Decides what the next send does. TONEWS posts a top-level comment; TOCOMMENT replies to
     * replyCommentId. The send's onComplete resets it to TONEWS.
     */
    private ReplyToType replyToType = ReplyToType.TONEWS;
    /**
     * Last comment page that loaded successfully. MORELOAD asks for pageIndex + 1, and
     * fetchComments only stores the new page after a successful response with data.
     */
    private int pageIndex = 1;
    /**
     * comment_id of the comment being answered. The reply listener sets it, and it is only read
     * while replyToType is TOCOMMENT.
     */
    private String replyCommentId;
    LinearLayout commentTitleLayout;
    View commentTopLayout;
    /**-----------------------------------------------------评论所用到的变量end---------------------------------------------------------*/





    @Override
    protected int getLayoutId() {
        return R.layout.acitvity_property_car_detail_layout;
    }

    @Override
    protected void initData() {
        // The title bar text is cut to one line of at most 12 ems so long titles from bindDetail
        // cannot push the share button aside.
        tv_title.setMaxEms(12);
        tv_title.setSingleLine(true);
        // The status bar and title bar heights are read before adjustStatusBar and before the
        // scroll listener is attached, because both depend on them.
        statusBarHeight = StatusBarUtils.getStatusBarHeightByReflect(this);
        titleBarHeight = (int) getResources().getDimension(R.dimen.title_bar_height);
        //获取详情ID
        newsId = getIntent().getStringExtra("parameter_key");
        // 初始化控件
        initListener();
        //状态栏处理
        adjustStatusBar();
        // 设置监听
        initPresenter();
        // 软键盘弹出时调整布局
        SoftHideKeyBoardUtil.assistActivity(this);
        // 设置状态栏字体颜色
        StatusBarUtils.setStatusBarLightMode(this, true);
        //初始化 headerView 可见属性
        ll_detail_header_layout.setVisibility(View.VISIBLE);

        // 隐藏订阅布局
        ll_subscribe.setVisibility(View.GONE);

        // 获取网络数据
        onStatusChanged(0);
        // 加载评论
        loadComments(LoadDataType.FIRSTLOAD);
    }

    @Override
    protected void initListener() {
        // The detail layout is inflated as a ListView header, so the record and its comments
        // scroll together as one list.
        headerView = View.inflate(this, R.layout.activity_complaint_detail_header, null);
        titleText = headerView.findViewById(R.id.title);
        contentText = headerView.findViewById(R.id.content_text);
        replyText = headerView.findViewById(R.id.reply_text);
        replyLayout = headerView.findViewById(R.id.reply_layout);
        disclaimerText = headerView.findViewById(R.id.disclaimer_text);
        praiseNumText = headerView.findViewById(R.id.complaint_praise_num);
        commendImage = headerView.findViewById(R.id.complaint_commend_img);
        praiseView = headerView.findViewById(R.id.mPraise);
        commentView = headerView.findViewById(R.id.complaint_commend_num);
        shareImage = headerView.findViewById(R.id.complaint_share);
        houseDistrictText = headerView.findViewById(R.id.house_district);
        editTimeText = headerView.findViewById(R.id.edit_time);
        userNameText = headerView.findViewById(R.id.user_name);
        userLogo = headerView.findViewById(R.id.user_logo);
        stateText = headerView.findViewById(R.id.state);
        imageGrid = headerView.findViewById(R.id.mGridView);
        stateLayout = headerView.findViewById(R.id.stateLayout);
        complainCompanyLayout = headerView.findViewById(R.id.mComplainCompanytLayout);
        relevantLayout = headerView.findViewById(R.id.mRelevantLayout);
        relevantItemLayout = headerView.findViewById(R.id.mRelevant_item_layout);
        relevantTitleFront = headerView.findViewById(R.id.relevantTitleFront);
        relevantTitleBehind = headerView.findViewById(R.id.relevantTitleBehind);
        relevantLinkMoreLayout = headerView.findViewById(R.id.relevantLinkMoreLayout);
        relevantLinkMoreText = headerView.findViewById(R.id.relevantLinkMoreText);
        relevantItemLayout.setOnItemViewClickListener(this);
        statusBarSpacer = headerView.findViewById(R.id.statusBarSpacer);

        // These two header views switch between the comment title and the empty-comments
        // placeholder. showComments and finishCommentLoad toggle them in opposite directions.
        commentTitleLayout = headerView.findViewById(R.id.comment_title_Layout);
        commentTopLayout = headerView.findViewById(R.id.comment_top_Layout);
        // 设置输入框的提示
        send_edt.setHint(R.string.comment_input_hint);
        headerHeight = LejuApplication.screenWidth * 146 / 375;
        // The header is added before setAdapter. ListView on older platform versions rejects
        // addHeaderView once an adapter is set.
        list_view.addHeaderView(headerView);

        //评论列表Adapter
        commentAdapter = new NewsDetialCommentAdapter(this, Glide.with(this), null, 0);
        commentAdapter.setReplyEnabled(false);
        // Deleting needs a logged-in user, so a logged-out tap opens login instead. Otherwise a
        // confirm dialog runs deleteComment with the tapped position.
        commentAdapter.setDeleteListener(new NewsDetialCommentAdapter.DeleteListener(){
            @Override
            public void onDelete(CommentBean bean, int position){
                if (!UserBean.getInstance().isLogin()){
                    LoginActivity.start(context, null);
                    return;
                }
                AlertViewDialog.Builder dialog = new AlertViewDialog.Builder(context);
                dialog.setMessage(getString(R.string.m_del_comment))
                    .setPositiveButton(getString(R.string.m_confirm), (DialogInterface di, int which) -> {
                        deleteComment(bean.comment_id, position);
                        di.dismiss();
                    }).setNegativeButton(getString(R.string.cancel), (DialogInterface di, int which) -> {
                    di.dismiss();
                });
                dialog.create().show();
            }
        });
        // The tap becomes a toggle based on the locally saved CommentSaveBean for that comment. If
        // it is marked as praised, cancelCommentPraise runs; otherwise addCommentPraise sends a
        // request. Positions beyond the current list size are ignored.
        commentAdapter.setPraiseListener(new NewsDetialCommentAdapter.PraiseListener(){
            @Override
            public void onPraise(CommentBean bean, int position){
                if(commentListBean != null && commentListBean.list!=null && commentListBean.list.size() > position){
                    CommentBean commentBean = commentListBean.list.get(position);
                    CommentSaveBean commentSaveBean = CommentSaveBean.getItem(commentBean.comment_id);
                    if(commentSaveBean != null && commentSaveBean.isPraise()){
                        //取消点赞
                        cancelCommentPraise(commentListBean.list.get(position), BottomOperate.CANCEL_ZAN_OPERATE);
                    }else{
                        addCommentPraise(commentListBean.list.get(position), BottomOperate.ZAN_OPERATE);
                    }
                }
            }
        });
        // A reply sets the target first, so the next press of send_btn goes out as TOCOMMENT with
        // this comment's id. It also clears any half-typed text before the keyboard opens.
        commentAdapter.setReplyListener(new NewsDetialCommentAdapter.ReplyListener(){
            @Override
            public void onReply(CommentBean bean, int position){
                if (!UserBean.getInstance().isLogin()){
                    LoginActivity.start(context, null);
                    return;
                }
                replyToType = ReplyToType.TOCOMMENT;
                replyCommentId = bean.comment_id;
                send_edt.setText("");
                KeyBoard.showKeyBoard(context, send_edt);
            }
        });
        //设置 评论的ListView
        list_view.setAdapter(commentAdapter);
    }

    @Override
    public void onClick(View view){
        switch(view.getId()){
            // Both back buttons just close the screen. One sits in the fixed title bar and the
            // other is shown while that bar is hidden.
            case R.id.back_fl:
            case R.id.topic_iv_back:
                finish();
                break;
            case R.id.comment_hint_text:
            case R.id.complaint_commend_img:
                // Tapping the comment hint or the header comment icon always starts a top-level
                // comment, even right after a reply was chosen.
                replyToType = ReplyToType.TONEWS;
                //唤起键盘
                KeyBoard.showKeyBoard(context, send_edt);
                break;
            case R.id.iv_detail_right_share:
            case R.id.complaint_share:
            case R.id.share_fl:
                // Sharing does nothing until the detail response has supplied shareBean. The
                // ShareUtils instance is built lazily once and reused for later taps.
                if(shareBean!=null){
                    if(shareUtils==null){
                        shareUtils = new ShareUtils(this);
                        shareUtils.setListener((String type) -> onShareAction(type));
                    }

                    shareUtils.showShareGrid1(shareBean);
                }
                break;
            case R.id.edit_float: {
                // A logged-out user goes through login with request code 999, and onActivityResult
                // then opens PropertyUserActivity. A logged-in user goes there directly.
                if(!UserBean.getInstance().isLogin()){
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("parameter_key", "1");
                    startActivityForResult(intent, loginRequestCode);
                    return;
                }
                Intent intent = new Intent(context, PropertyUserActivity.class);
                context.startActivity(intent);
            }
            break;
            case R.id.send_btn: {
                // The current replyToType picks the reply target. For TONEWS an empty reply id is
                // passed, so only the article is targeted.
                String content = send_edt.getText().toString();
                switch(replyToType){
                    case TOCOMMENT: {
                        sendComment(content, newsId, replyCommentId, replyToType);
                    }break;
                    case TONEWS: {
                        sendComment(content, newsId, "", replyToType);
                    }break;
                    default:{
                    }break;
                }
            }
            break;
            default:
                break;
        }
    }

    private void onShareAction(String type){
        // Only the share type "8" is acted on here, by copying shareBean.share_url. Other share
        // types need nothing from this screen.
        if("8".equals(type)){// 复制链接
            StringUtils.copyClipboard(shareBean.share_url);
        }

    }

    @Override
    protected void initPresenter(){
        back_fl.setOnClickListener(this);
        topic_iv_back.setOnClickListener(this);
        share_fl.setOnClickListener(this);
        iv_detail_right_share.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        send_btn.setOnClickListener(this);
        comment_hint_text.setOnClickListener(this);
        commendImage.setOnClickListener(this);
        comment_btn.setOnClickListener(this);
        edit_float.setOnClickListener(this);
        // The send button is enabled only for 1 to 140 characters. For example, 0 characters or
        // 141 characters leave it disabled, while 140 enables it.
        send_edt.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){
                if( TextUtils.isEmpty(s) || s.length() > 140){
                    send_btn.setEnabled(false);
                }else{
                    send_btn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s){

            }
        });
        // The bottom action bar and the input bar swap with the keyboard: the input bar is visible
        // only while the keyboard is shown. On SHOW the EditText also takes focus so typing goes
        // straight into it.
        root_layout.setOnKeyboardStateListener(new KeyboardLayout.OnKeyboardStateListener(){
            @Override
            public void onKeyboardStateChanged(KeyboardLayout.KeyboardState state){
                switch(state){
                    case HIDE:{
                        if(detail_bottom!=null){
                            detail_bottom.setVisibility(View.VISIBLE);
                        }
                        if(commend_edit_layout!=null){
                            commend_edit_layout.setVisibility(View.GONE);
                        }
                    }
                    break;
                    case SHOW:{
                        if(detail_bottom!=null){
                            detail_bottom.setVisibility(View.GONE);
                        }
                        if(commend_edit_layout!=null){
                            commend_edit_layout.setVisibility(View.VISIBLE);
                        }
                        if(send_edt!=null){
                            send_edt.requestFocus();
                            send_edt.requestFocusFromTouch();
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        });
        list_view.setOnScrollListener(new AbsListView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState){
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount){
                // The fixed title bar appears once the header has scrolled past headerHeight minus
                // 5 dp, the status bar and the title bar. With headerHeight 420, density 3, a 72
                // px status bar and a 132 px title bar, that is 420 - 15 - 72 - 132 = 201 px. The
                // visibility checks make each change run only once per crossing.
                if(Math.abs(headerView.getTop()) >= headerHeight
                    - 5 * LejuApplication.density - statusBarHeight - titleBarHeight){
                    if(ll_detail_header_layout.getVisibility() == View.GONE){
                        ll_detail_header_layout.setVisibility(View.VISIBLE);
                        mStatusBarHeaderRl.setBackgroundColor(Color.WHITE);
                        // 设置状态栏字体颜色
                        StatusBarUtils.setStatusBarLightMode(PropertyCarDetailActivity.this, true);
                    }
                }else{
                    if(ll_detail_header_layout.getVisibility() == View.VISIBLE){
                        ll_detail_header_layout.setVisibility(View.GONE);
                        mStatusBarHeaderRl.setBackgroundColor(Color.TRANSPARENT);
                        // 设置状态栏字体颜色
                        StatusBarUtils.setStatusBarLightMode(PropertyCarDetailActivity.this, true);
                    }
                }
            }
        });

        list_view.setOnItemClickListener((parent, view, position, id) -> {
        });

        // Tapping the empty view or the error view both retry only the detail request. The comment
        // list is not reloaded by these taps.
        loadLayout.setEmptyClickListener((View v) -> {
            onLoadRetry(v);
        });
        // Pull-to-refresh is turned off, so REFRESHLOAD never comes from the gesture. Only
        // load-more is driven by the refresh layout.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener((RefreshLayout refreshLayout) -> {
            onLoadMore(refreshLayout);
        });
        loadLayout.setErrorClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                onStatusChanged(0);
            }
        });
    }

    private void onLoadRetry(View v){
        onStatusChanged(0);
    }

    private void onLoadMore(RefreshLayout refreshLayout){
        loadComments(LoadDataType.MORELOAD);
    }

    @Override
    protected void onStatusChanged(int status){
        // The status argument is not read. Every call shows the loading view and requests the
        // detail again for newsId.
        loadLayout.showLoading();
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler(){

            @Override
            public void onSuccess(JSONObject resp){
                if(isFinishing()){
                    return;
                }
                // An empty or unparsable data object shows the error view. The header is then left
                // as it was, and shareBean stays unset if it was never filled.
                JSONObject jsonObject = GsonUtil.parseDataObject(resp);
                if(null == jsonObject || jsonObject.length() == 0){
                    loadLayout.showError();
                    return;
                }
                detailBean = GsonUtil.parseDataByGson(jsonObject, ComplaintDetailBean.class);
                if(detailBean == null){
                    loadLayout.showError();
                    return;
                }
                // The loading cover is hidden before binding, so the header appears as soon as the
                // detail parses.
                loadLayout.hide();
                bindDetail();
            }

            @Override
            public void onComplete(){
                if(isFinishing()){
                    return;
                }
            }

            @Override
            public boolean onFailure(String code, String error){
                if(isFinishing()){
                    return true;
                }
                if(null != loadLayout){
                    loadLayout.showError(error);
                }
                return true;
            }
        });
        httpRequest.putParam("id", newsId);
        httpRequest.post("v32/zhitongche/getDetail");
    }

    private void bindDetail(){
        if(detailBean == null){
            return;
        }
        // shareBean is set from the response here, which is what makes the share buttons in
        // onClick start working.
        shareBean = detailBean.share;
        titleText.setText(detailBean.title);
        tv_title.setText(detailBean.title);
        contentText.setText(detailBean.content);
        houseDistrictText.setText(detailBean.house_district);
        // Each optional text field hides its row when empty instead of showing a blank line.
        if(TextUtils.isEmpty(detailBean.create_date)){
            editTimeText.setVisibility(View.GONE);
        }else{
            editTimeText.setVisibility(View.VISIBLE);
            editTimeText.setText(detailBean.create_date);
        }
        if(TextUtils.isEmpty(detailBean.state_desc)){
            stateLayout.setVisibility(View.GONE);
        }else{
            stateLayout.setVisibility(View.VISIBLE);
            stateText.setText(detailBean.state_desc);
            // A state value of "1" gets the color_55bfb0 text color, and every other value gets
            // color_2e447e_60.
            if(TextUtils.equals(detailBean.state, "1")){
                stateText.setTextColor(context.getResources().getColor(R.color.color_55bfb0));
            }else{
                stateText.setTextColor(context.getResources().getColor(R.color.color_2e447e_60));
            }
        }

        if(TextUtils.equals("2", detailBean.status)){//状态为2时隐藏分享
            iv_detail_right_share.setVisibility(View.GONE);
            shareImage.setVisibility(View.GONE);
            share_fl.setVisibility(View.GONE);
        }else{
            iv_detail_right_share.setVisibility(View.VISIBLE);
            shareImage.setVisibility(View.VISIBLE);
            share_fl.setVisibility(View.VISIBLE);
        }

        // Each image URL is used for both the thumbnail and the enlarged image. An empty or
        // missing list hides the grid.
        List<String> images = detailBean.image;
        if(images!=null && images.size()>0){
            imageGrid.setVisibility(View.VISIBLE);
            List<ImageInfo> infos = new ArrayList<>();
            for(String url:images) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(url);
                info.setBigImageUrl(url);
                infos.add(info);
            }
            imageGrid.setAdapter(new AssNineGridViewClickAdapter(context, infos));
        }else{
            imageGrid.setVisibility(View.GONE);
        }
        //UserInfo
        ComplaintDetailBean.UserInfoBean userInfo = detailBean.userInfo;
        if(userInfo != null){
            userNameText.setText(userInfo.realname);
            // The avatar is loaded only when headurl is non-empty; otherwise the layout's own
            // image stays in place.
            if (!TextUtils.isEmpty(userInfo.headurl)) {
                Glide.with(this).load(userInfo.headurl).apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue)).into(userLogo);
            }
        }
        //praise
        praiseView.setPraiseType(1);
        praiseView.updateFromStrings(detailBean.is_praise, detailBean.praise_count, detailBean.id);
        praiseView.setOnStateChangeListener((int state, int count, String articleId) -> {
            onPraiseChanged(state, count, articleId);
        });
        praise_icon.setPraiseType(1);
        praise_icon.updateFromStrings(detailBean.is_praise, detailBean.praise_count, detailBean.id);
        praise_icon.setOnStateChangeListener((int state, int count, String articleId) -> {
            onPraiseIconChanged(state, count, articleId);
        });
        // A praise count that is empty or exactly "0" hides both count labels. For example, "12"
        // shows "12人顶" in the header and "12" in the bottom bar.
        if(TextUtils.isEmpty(detailBean.praise_count) || TextUtils.equals("0", detailBean.praise_count)){
            praiseNumText.setVisibility(View.GONE);
            praise_count_text.setVisibility(View.GONE);
        }else{
            praiseNumText.setVisibility(View.VISIBLE);
            praiseNumText.setText(detailBean.praise_count + "人顶");
            praise_count_text.setVisibility(View.VISIBLE);
            praise_count_text.setText(detailBean.praise_count);
        }

        //reply_set
        List<ComplaintDetailBean.ReplyInfoBean> reply_set = detailBean.reply_set;
        // Only the first entry of reply_set is shown, and only when its content is non-empty.
        if(reply_set!=null && reply_set.size()>0){
            ComplaintDetailBean.ReplyInfoBean replyInfoBean = reply_set.get(0);
            if(TextUtils.isEmpty(replyInfoBean.content)){
                replyLayout.setVisibility(View.GONE);
            }else{
                replyLayout.setVisibility(View.VISIBLE);
                replyText.setText(replyInfoBean.content);
            }
        }else{
            //reply
            replyLayout.setVisibility(View.GONE);
        }

        // disclaimer
        if(TextUtils.isEmpty(detailBean.disclaimer)){
            disclaimerText.setVisibility(View.GONE);
        }else{
            disclaimerText.setVisibility(View.VISIBLE);
            disclaimerText.setText(detailBean.disclaimer);
        }

        // The company card needs a non-empty stname. Its click reads detailBean.companyInfo when
        // tapped and opens CompanyDetailActivity with company_id under "request_data".
        if(detailBean.companyInfo != null){
            if(TextUtils.isEmpty(detailBean.companyInfo.stname)){
                //隐藏 ComplainCompany
                complainCompanyLayout.setVisibility(View.GONE);
            }else{
                complainCompanyLayout.setData(detailBean.companyInfo);
                complainCompanyLayout.setVisibility(View.VISIBLE);
                complainCompanyLayout.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        ComplaintDetailBean.CompanyItemInfoBean  companyItemInfoBean = detailBean.companyInfo;
                        if(companyItemInfoBean != null){
                            context.startActivity(new Intent(context, CompanyDetailActivity.class).putExtra("request_data",
                                    companyItemInfoBean.company_id));
                        }
                    }
                });
            }

        }else{
            complainCompanyLayout.setVisibility(View.GONE);
        }


        // The related block is shown only when relevant_list has items. The front title opens
        // relevant_link, and the "more" text opens relevant_link_more.
        if(detailBean.relevant_list != null && detailBean.relevant_list.size()>0){
            relevantLayout.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(detailBean.relevant_title_front)){
                relevantTitleFront.setVisibility(View.GONE);
            }else{
                relevantTitleFront.setVisibility(View.VISIBLE);
                relevantTitleFront.setText(detailBean.relevant_title_front);
                relevantTitleFront.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        IntentUtils.uriRedirectOperate(PropertyCarDetailActivity.this.context, detailBean.relevant_link);
                    }
                });
                }
            if(TextUtils.isEmpty(detailBean.relevant_title_behind)){
                    relevantTitleBehind.setVisibility(View.GONE);
                }else{
                    relevantTitleBehind.setVisibility(View.VISIBLE);
                    relevantTitleBehind.setText(detailBean.relevant_title_behind);
                }
                if(TextUtils.isEmpty(detailBean.relevant_title_more)){
                    relevantLinkMoreLayout.setVisibility(View.GONE);
                }else{
                    relevantLinkMoreLayout.setVisibility(View.VISIBLE);
                    relevantLinkMoreText.setText(detailBean.relevant_title_more);
                }
                // This click listener is attached even when relevantLinkMoreLayout is hidden
                // because relevant_title_more is empty.
                relevantLinkMoreText.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        IntentUtils.uriRedirectOperate(PropertyCarDetailActivity.this.context, detailBean.relevant_link_more);
                    }
                });



                 // The item rows are bound last. Their clicks come back through this activity as
                 // OnItemViewClickListener.
                 relevantItemLayout.bindItems(context, detailBean.relevant_list);
            }else{
            relevantLayout.setVisibility(View.GONE);
        }

    }

    private void onPraiseChanged(int state, int count, String articleId){
        // Callbacks for any other id are ignored. The int state and count are stored back as
        // strings, so a count of 0 becomes "0" and hides both labels.
        if(TextUtils.equals(detailBean.id, articleId)){
            detailBean.is_praise = String.valueOf(state);
            detailBean.praise_count = String.valueOf(count);
            if(TextUtils.isEmpty(detailBean.praise_count) || TextUtils.equals("0", detailBean.praise_count)){
                praiseNumText.setVisibility(View.GONE);
                praise_count_text.setVisibility(View.GONE);
            }else{
                praiseNumText.setVisibility(View.VISIBLE);
                praiseNumText.setText(detailBean.praise_count + "人顶");
                praise_count_text.setVisibility(View.VISIBLE);
                praise_count_text.setText(detailBean.praise_count);
            }
        }
    }

    private void onPraiseIconChanged(int state, int count, String articleId){
        // Does the same as onPraiseChanged for the bottom-bar praise icon, so either control keeps
        // the labels and detailBean matching.
        if(TextUtils.equals(detailBean.id, articleId)){
            detailBean.is_praise = String.valueOf(state);
            detailBean.praise_count = String.valueOf(count);
            if(TextUtils.isEmpty(detailBean.praise_count) || TextUtils.equals("0", detailBean.praise_count)){
                praiseNumText.setVisibility(View.GONE);
                praise_count_text.setVisibility(View.GONE);
            }else{
                praiseNumText.setVisibility(View.VISIBLE);
                praiseNumText.setText(detailBean.praise_count + "人顶");
                praise_count_text.setVisibility(View.VISIBLE);
                praise_count_text.setText(detailBean.praise_count);
            }
        }
    }

    private void adjustStatusBar(){
        // The spacers are resized only when the status bar was actually made transparent. They are
        // set to statusBarHeight so the fixed bar and the header both start below it; otherwise
        // the layout's own heights stay.
        boolean transparent = StatusBarUtils.setStatusBarTransparent(this);
        if(transparent){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mStatusBarHeaderRl.getLayoutParams();
            params.height = statusBarHeight;
            mStatusBarHeaderRl.setLayoutParams(params);
            mStatusBarHeaderRl.setBackgroundColor(Color.TRANSPARENT);
            LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams)statusBarSpacer.getLayoutParams();
            lParams.height = statusBarHeight;
            statusBarSpacer.setLayoutParams(lParams);
            statusBarSpacer.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result continues. Cancelling the login screen leaves the user here.
        if(resultCode != Activity.RESULT_OK){
            return;
        }
        if(requestCode == loginRequestCode){
            Intent intent = new Intent(this.context, PropertyUserActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onDestroy(){
        BaseHttpClient.cancelCall(requestCall);
        super.onDestroy();
    }


    /**----------------------------------------评论所用到的方法begin-----------------------------------------*/

    /**
     * 显示评论列表
     */
    private void showComments(CommentListBean commentResult, LoadDataType loadDataType){
        // A null result or list shows the empty-comments placeholder and shrinks the load-more
        // footer to zero height.
        if(commentResult == null || commentResult.list == null){
            commentTitleLayout.setVisibility(View.GONE);
            commentTopLayout.setVisibility(View.VISIBLE);
            refreshLayout.setFooterHeight(0.0F);
            return;
        }

        commentTitleLayout.setVisibility(View.VISIBLE);
        commentTopLayout.setVisibility(View.GONE);

        List<CommentBean> datas = commentResult.list;

        //评论数
        comment_label.setText(commentResult.total + "");
        if("0".equals(commentResult.total + "")){
            comment_label.setText("");
        }

        //评论数
        String commentCount = String.valueOf(commentResult.total);
        // The comment count view is given newsId as its id. Its callback only changes whether the
        // view is visible.
        commentView.setData("0", commentCount, newsId);
        commentView.setOnStateChangeListener((int state, int count, String articleId) -> {
            updateCommentCount(state, count, articleId);
        });
        // The comment icon switches to its "has comments" image whenever total is above zero.
        if(commentResult.total > 0){
            commend_icon.setImageResource(R.mipmap.news_detial_has_commend_icon1);
        }else{
            commend_icon.setImageResource(R.mipmap.news_detial_commend_icon1);
        }

        switch(loadDataType){
            case FIRSTLOAD:
            case REFRESHLOAD:{
                // First and refresh loads replace the list reference. The local redraws pass
                // commentListBean itself, so for them this assignment changes nothing.
                commentListBean = commentResult;
                if(commentListBean == null || commentListBean.list==null || commentListBean.list.size()<1){
                    //隐藏评论标题布局
                    commentTitleLayout.setVisibility(View.GONE);
                    commentTopLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setFooterHeight(0.0F);
                }
            }
            break;
            case MORELOAD:{
                // MORELOAD appends to the list already held. If nothing is held yet, the page is
                // dropped.
                if(commentListBean!=null && commentListBean.list!=null){
                    commentListBean.list.addAll(datas);
                }
            }
            break;
            default:
                break;
        }
        if(commentListBean != null && commentListBean.list != null){
            // The adapter always receives the whole accumulated list, not just the latest page.
            commentAdapter.replaceItems(commentListBean.list);
        }
    }

    /**
     * 列表加载
     */
    enum LoadDataType{
        /**
         * Each value is one way a comment page is requested. loadComments uses it to choose the
         * page number, finishCommentLoad uses it for footer handling, and showComments uses it to
         * replace or append.
         */
        FIRSTLOAD,// 第一次加载
        REFRESHLOAD,// 下拉刷新加载
        MORELOAD// 上拉加载更多
    }

    private void updateCommentCount(int state, int count, String articleId){
        if(TextUtils.equals(articleId, articleId)){
            // A count of 0 hides the comment count view, and any other count shows it.
            if(count == 0){
                commentView.setVisibility(View.GONE);
            }else{
                commentView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadComments(LoadDataType loadDataType){
        switch(loadDataType){
            case FIRSTLOAD:{
                // First and refresh loads restart at page 1 before fetching.
                pageIndex = 1;
                fetchComments(loadDataType, pageIndex);
            }
            break;
            case REFRESHLOAD:{
                pageIndex = 1;
                fetchComments(loadDataType, pageIndex);
            }
            break;
            case MORELOAD:{
                // The next page is requested without changing pageIndex here. fetchComments
                // commits it only after a successful response, so a failed page 2 is asked for
                // again on the next load-more.
                int page = pageIndex + 1;
                fetchComments(loadDataType, page);
            }
            break;
            default:
                break;
        }
    }

    private void finishCommentLoad(CommentListBean commentResult, LoadDataType loadDataType){
        switch(loadDataType){
            // A refresh clears any earlier no-more-data state so load-more works again afterwards.
            case REFRESHLOAD:{
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);
            }
            break;
            case FIRSTLOAD:{
                refreshLayout.finishLoadMore();
                // An empty first page marks the list as finished and returns without calling
                // showComments, so commentListBean keeps whatever it held before.
                if(commentResult == null || commentResult.list == null || commentResult.list.size() == 0){
                    commentTitleLayout.setVisibility(View.GONE);
                    commentTopLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setFooterHeight(0.0F);
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                commentTitleLayout.setVisibility(View.VISIBLE);
                commentTopLayout.setVisibility(View.GONE);
            }
            break;
            case MORELOAD:{
                refreshLayout.finishLoadMore();
                // A missing or empty later page ends paging with no-more-data, and nothing is
                // appended.
                if(commentResult == null){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                if(commentResult.list == null){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    refreshLayout.setNoMoreData(true);
                    return;
                }else {
                    if (commentResult.list.size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        refreshLayout.setNoMoreData(true);
                        return;
                    }
                }
            }
            break;
            default:
                break;
        }
        // Only results that passed the checks above reach showComments.
        showComments(commentResult, loadDataType);
    }

    /**
     * 取消评论点赞
     */
    private void cancelCommentPraise(CommentBean item, BottomOperate operate){
        if(item == null){
            return;
        }
        CommentSaveBean commentSaveBean = CommentSaveBean.getItem(item.comment_id);
        // Cancelling a praise is purely local, with no request: the count drops by one but never
        // below 0. For example, "3" becomes "2", and "0" or non-numeric text becomes "0".
        if(commentSaveBean!=null && commentSaveBean.isPraise()){
            //执行取消点赞操作
            try{
                int praiseCount = Integer.valueOf(item.praise);
                if(praiseCount > 0){
                    praiseCount = praiseCount - 1;
                    item.praise = praiseCount + "";
                }else{
                    item.praise = "0";
                }

            }catch(Exception e){
                item.praise = "0";
            }
            // The saved flag is set to the cancel operation, so the next tap on this comment is
            // treated as a new praise.
            commentSaveBean.flag = operate.value;
            CommentSaveBean.saveBean(commentSaveBean);
            //刷新列表
            showComments(commentListBean, LoadDataType.REFRESHLOAD);
        }
    }

    /**
     * 评论点赞
     */
    private void addCommentPraise(CommentBean item, BottomOperate operate){
        // The sending dialog is shown before the id check below.
        showSendingDialog();
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler(){

            @Override
            public void onSuccess(JSONObject resp){
                if(isFinishing()){
                    return;
                }
                // A successful praise creates or updates the saved record for this comment and
                // raises the count by one. For example, "5" becomes "6"; a count that does not
                // parse becomes "1".
                if(item != null){
                    CommentSaveBean commentSaveBean = CommentSaveBean.getItem(item.comment_id);
                    if(commentSaveBean == null){
                        commentSaveBean = new CommentSaveBean();
                        commentSaveBean.commentId = item.comment_id;
                        commentSaveBean.uid = UserBean.getInstance().userid;
                        commentSaveBean.flag = operate.value;
                    }else{
                        commentSaveBean.flag = operate.value;
                    }
                    //点赞数加1
                    try{
                        int praiseCount = Integer.valueOf(item.praise);
                        praiseCount = praiseCount + 1;
                        commentSaveBean.praise = praiseCount + "";
                        item.praise = commentSaveBean.praise;
                    }catch(Exception e){
                        item.praise = "1";
                    }
                    CommentSaveBean.saveBean(commentSaveBean);
                }
            }

            @Override
            public boolean onFailure(String code, String error){
                return false;
            }

            @Override
            public void onComplete(){
                if(isFinishing()){
                    return;
                }
                //刷新列表
                dismissSendingDialog();
                // onComplete closes the dialog and redraws the list whether the request succeeded
                // or failed.
                showComments(commentListBean, LoadDataType.REFRESHLOAD);
            }
        });
        if(item == null || TextUtils.isEmpty(item.comment_id)){
            return;
        }
        request.putParam("comment_id", item.comment_id);
        request.post("v32/zhitongche/commentAddPraise");
    }

    @Override
    public void onShare(Sharebean sharebean){
        if(sharebean!=null){
            if(shareUtils==null){
                shareUtils = new ShareUtils(this);
                // The share grid is created once. If the header share button created it first, its
                // copy-link listener is the one from onClick.
                shareUtils.setListener((String type) -> copyShareUrl(sharebean, type));
            }
            shareUtils.showShareGrid1(sharebean);
        }
    }

    private void copyShareUrl(Sharebean shareBean, String type){
        if(TextUtils.equals(String.valueOf(8), type)){
            StringUtils.copyClipboard(shareBean.share_url);
        }
    }

    /**
     * 发送评论
     */
    public void sendComment(String content, String articleId, String replyId, final ReplyToType replyToType){
        // Empty content is never sent. The watcher normally prevents this, but the button's
        // listener does not check.
        if(TextUtils.isEmpty(content)){
            return;
        }
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler(){

            @Override
            public void onSuccess(JSONObject resp){
                if(isFinishing()){
                    return;
                }
                // The server's new comment_id is taken from the data object so the comment can be
                // added locally without reloading the list.
                JSONObject jsonObject = resp.optJSONObject("data");
                String commentId = jsonObject.optString("comment_id");
                switch(replyToType){
                    // A reply is attached to its parent comment through the replyId argument, with
                    // the current user's nickname, id and the current time.
                    case TOCOMMENT: {
                        CommentBean.Reply reply = new CommentBean.Reply();
                        reply.reply_id = commentId;
                        reply.parent_id = replyId;
                        reply.username = UserBean.getInstance().nickname;
                        reply.user_id = UserBean.getInstance().userid;
                        reply.content = content;
                        reply.time = TimeUtils.getCurrDateString();
                        addReplyToComment(reply);
                    }break;
                    case TONEWS: {
                        CommentBean commentBean = new CommentBean();
                        commentBean.comment_id = commentId;
                        commentBean.archive_id = articleId;
                        commentBean.comment_count = "0";
                        commentBean.content = content;
                        commentBean.pic_url = UserBean.getInstance().picurl;
                        // A top-level comment with no nickname is shown as "匿名网友", and its reply
                        // count starts at "0".
                        if(TextUtils.isEmpty(UserBean.getInstance().nickname)){
                            commentBean.username = "匿名网友";
                        }else{
                            commentBean.username = UserBean.getInstance().nickname;
                        }
                        commentBean.time = TimeUtils.getCurrDateString();
                        commentBean.user_id = UserBean.getInstance().userid;
                        addComment(commentBean);
                    }break;
                    default:{

                    }break;
                }
                // The input is cleared and a short success dialog is shown only after the local
                // list has been updated.
                send_edt.setText("");
                showSendSuccess();
            }

            @Override
            public boolean onFailure(String code, String error){
                // On failure the sending dialog is closed and the input is cleared as well, so the
                // typed text is lost. The server's error text is shown as a toast.
                dismissSendingDialog();
                send_edt.setText("");
                ToastUtils.getInstance().showToast(context, error);
                return false;
            }

            @Override
            public void onComplete(){
                if(isFinishing()){
                    return;
                }
                dismissSendingDialog();
                // Resetting the outer field makes the next send a top-level comment unless the
                // user picks reply again. The parameter with the same name is not changed.
                PropertyCarDetailActivity.this.replyToType = ReplyToType.TONEWS;
            }

        });
        request.putParam("body", content);
        request.putParam("ucode", UserBean.getInstance().ucode);
        switch(replyToType){
            case TOCOMMENT:{
                request.putParam("article_id", articleId);
                // For replies the request reads the field replyCommentId, while the success branch
                // uses the replyId argument. onClick passes the same value for both.
                request.putParam("comment_id", replyCommentId);
            }break;
            case TONEWS:{
                request.putParam("article_id", articleId);
            }break;
            default:{

            }
        }
        // The title is sent as "" if the detail has not loaded yet.
        request.putParam("title", detailBean != null ? detailBean.title : "");

        request.post("v32/user/addCommentztc/");
        // The sending dialog is opened after the request is posted.
        showSendingDialog();
    }

    private void addReplyToComment(CommentBean.Reply reply){
        if(commentListBean==null || commentListBean.list==null){
            return;
        }
        for(CommentBean bean:commentListBean.list){
            // Each comment whose id matches parent_id gets this reply as its single shown reply,
            // which replaces any earlier one. Its reply count goes up by one; an empty count is
            // first treated as "0", so it becomes "1".
            if(bean.comment_id.equals(reply.parent_id)){
                bean.reply = reply;
                if(TextUtils.isEmpty(bean.comment_count)){
                    bean.comment_count = "0";
                }
                int commentCount = Integer.valueOf(bean.comment_count)+1;
                bean.comment_count = ""+commentCount;
            }
        }

        //刷新列表
        showComments(commentListBean, LoadDataType.REFRESHLOAD);
    }

    private void addComment(CommentBean commentBean){
        // With no list yet, the new comment starts a one-item list with total 1, which also moves
        // the view off the empty placeholder.
        if(commentListBean==null || commentListBean.list==null){

            if(commentBean!=null){
                commentListBean = new CommentListBean();
                commentListBean.list = new ArrayList<>();
                commentListBean.list.add(commentBean);
                commentListBean.total = 1;
                //刷新列表
                showComments(commentListBean, LoadDataType.REFRESHLOAD);
            }
            return;
        }
        List<CommentBean> commentList = commentListBean.list;
        if(commentBean!=null){
            if(commentList!=null){
                try{
                    // New comments go to the top, and total goes up by one so the count labels in
                    // showComments match.
                    commentList.add(0, commentBean);
                    int total = Integer.valueOf(commentListBean.total);
                    total = total + 1;
                    commentListBean.total = total;
                }catch(Exception e){
                    e.printStackTrace();
                }
            }else{
                commentListBean.list = new ArrayList<>();
                commentListBean.list.add(commentBean);
                commentListBean.total = 1;
            }
        }

        //刷新列表
        showComments(commentListBean, LoadDataType.REFRESHLOAD);
    }

    /**
     * 发布中弹框
     */
    private void showSendingDialog(){
        // Each call builds a new dialog and keeps only the latest in loadingDialog, which is the
        // one dismissSendingDialog closes.
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(context).setType(1).setMessage("发送中").build(true);
        loadingDialog.show();
    }

    /**
     * 关闭
     */
    private void dismissSendingDialog(){
        // Calling this when no dialog exists or it is already closed does nothing.
        if(null != loadingDialog && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    /**
     * 发布成功弹框
     */
    private void showSendSuccess(){
        final LoadingDialog view = new LoadingDialog.LoadingDialogBuilder(context).setType(2).setMessage("发送成功").build(true);
        view.show();
        // The success dialog closes itself after 1000 ms through a Handler on the calling thread's
        // looper.
        Handler h = new Handler();
        Runnable r = new Runnable(){

            @Override
            public void run(){
                view.dismiss();
            }
        };
        h.postDelayed(r, 1000);
    }

    /**
     * 评论列表接口
     */
    private void fetchComments(LoadDataType loadDataType, int page){
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler(){

            // The handler keeps its own commentListBean, separate from the activity's field. It
            // holds only this page, and stays null when the response has no data or fails.
            CommentListBean commentListBean;

            @Override
            public void onSuccess(JSONObject resp){
                if(isFinishing()){
                    return;
                }
                // A response without data returns before pageIndex is updated, so the page is
                // requested again on the next load.
                if(resp.isNull("data")){
                    return;
                }
                JSONObject jsonObject = resp.optJSONObject("data");
                CommentDataBean commentBean = GsonUtil.parseDataByGson(jsonObject, CommentDataBean.class);
                if(commentBean != null){
                    commentListBean = commentBean.comment_list;
                }
                pageIndex = page;
            }

            @Override
            public boolean onFailure(String code, String error){
                return true;
            }

            @Override
            public void onComplete(){
                if(isFinishing()){
                    return;
                }
                // Whatever this page produced, including null, goes to finishCommentLoad, which
                // ends the footer's loading state.
                finishCommentLoad(commentListBean, loadDataType);
            }
        });
        request.putParam("news_id", newsId);
        request.putParam("page", page);
        request.post("v32/zhitongche/getComment/");
    }

    /**
     * 评论点击删除接口
     */
    @Override
    public void onDelete(CommentBean commentBean, int position){
        // Unlike the adapter's delete listener this does not check login first, but deleteComment
        // returns silently when logged out.
        AlertViewDialog.Builder dialog = new AlertViewDialog.Builder(context);
        dialog.setMessage(getString(R.string.m_del_comment))
                .setPositiveButton(getString(R.string.m_confirm), (DialogInterface di, int which) -> {
                    deleteComment(commentBean.comment_id, position);
                    di.dismiss();
                }).setNegativeButton(getString(R.string.cancel), (DialogInterface di, int which) -> {
            di.dismiss();
        });
        dialog.create().show();
    }

    private void deleteComment(String comment_id, int position){
        // Deletion needs a logged-in user's ucode, so it stops here otherwise.
        if(!UserBean.getInstance().isLogin()){
            return;
        }
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler(){

            @Override
            public void onSuccess(JSONObject resp){
                if(isFinishing()){
                    return;
                }
                if(commentListBean == null || commentListBean.list==null){
                    return;
                }
                // The entry at the tapped position is removed locally. The total goes down by one
                // and the label, count view and icon are updated the same way showComments does.
                commentListBean.list.remove(position);
                try{
                    int total = Integer.valueOf(commentListBean.total);
                    total = total - 1;
                    commentListBean.total = total;
                    //评论数
                    comment_label.setText(commentListBean.total + "");
                    if("0".equals(commentListBean.total + "")){
                        comment_label.setText("");
                    }

                    //评论数
                    String commentCount = String.valueOf(commentListBean.total);
                    // The count view is given the deleted comment's id. onCommentCountChanged
                    // compares it with detailBean.id to decide whether to act.
                    commentView.setData("0", commentCount, comment_id);
                    commentView.setOnStateChangeListener((int state, int count, String articleId) -> {
                        onCommentCountChanged(state, count, articleId);
                    });
                    if(commentListBean.total > 0){
                        commend_icon.setImageResource(R.mipmap.news_detial_has_commend_icon1);
                    }else{
                        commend_icon.setImageResource(R.mipmap.news_detial_commend_icon1);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                //刷新列表
                showComments(commentListBean, LoadDataType.REFRESHLOAD);
            }

            private void onCommentCountChanged(int state, int count, String articleId){
                // Visibility changes only when the reported id matches the record id. A count of 0
                // then hides the view.
                if(TextUtils.equals(detailBean.id, articleId)){
                    if(count == 0){
                        commentView.setVisibility(View.GONE);
                    }else{
                        commentView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public boolean onFailure(String code, String error){
                return false;
            }

            @Override
            public void onComplete(){

            }
        });
        request.putParam("comment_id", comment_id);
        request.putParam("ucode", UserBean.getInstance().ucode);
        request.post("v32/user/doCommentDel");
    }
    /**----------------------------------------评论所用到的方法end-----------------------------------------*/


    /**----------------------------------------区分 回复和发布评论 begin-----------------------------------------*/
    /**
     * 回复对象类型
     */
    public enum ReplyToType {
        /**
         * Each value is one target for the text in send_edt. TONEWS posts only article_id;
         * TOCOMMENT also posts comment_id and is shown as a reply under its parent comment.
         */
        TONEWS,// 对新闻
        TOCOMMENT// 对评论
    }

    /**----------------------------------------区分 回复和发布评论 end-----------------------------------------*/

}
