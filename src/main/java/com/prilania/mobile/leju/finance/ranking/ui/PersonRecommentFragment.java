/*
 * Shows a recommended-people page. One POST request to v32/personLibrary/recommend returns a
 * single RecommentPersonBean, which fills four areas: a row of type titles with a scroll
 * indicator, a ranking list, interview cards, and a person list mixed with box cards. initView
 * shows the loading state and calls initTitle; pull-to-refresh and the error-retry click call
 * initTitle again. onSuccess clears personList and rebuilds each area after removing its old child
 * views, so a repeated response replaces content rather than appending to it. renderTypeTitles
 * computes totalWidth, viewportWidth and indicatorMaxMargin, and updateCurrentIndicator reads them
 * while the title row scrolls.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.channel.adapter.CardViewHolder;
import com.prilania.mobile.leju.finance.channel.adapter.VerticalBoxViewHolder;
import com.prilania.mobile.leju.finance.channel.bean.BoxBean;
import com.prilania.mobile.leju.finance.channel.box.ArticleListMerger;
import com.prilania.mobile.leju.finance.channel.box.BoxViewHolder;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.personage.PersonIndexActivity;
import com.prilania.mobile.leju.finance.ranking.bean.RecommentPersonBean;
import com.prilania.mobile.leju.finance.util.CyioUtils;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.widget.SlideListenerHorizontalScrollView;
import com.widget.link.FollowView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class PersonRecommentFragment extends BaseFragment2 {

  @BindView(R.id.title_content)
  LinearLayout titleContent;
  @BindView(R.id.horizontal_scroll)
  SlideListenerHorizontalScrollView horizontalScroll;
  @BindView(R.id.interview)
  View interview;
  @BindView(R.id.interview_ll)
  LinearLayout interview_ll;
  @BindView(R.id.fl_all)
  View fl_all;
  @BindView(R.id.view_curr)
  View view_curr;
  @BindView(R.id.ranking_tips)
  LinearLayout rankingTip;
  @BindView(R.id.ranking_more)
  View rankingMore;
  @BindView(R.id.ranking_content)
  LinearLayout rankingContent;
  @BindView(R.id.content)
  LinearLayout mContent;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  /**
   * Set only by renderTypeTitles when there are more than five titles: totalWidth is the summed
   * width of all title slots and viewportWidth is the screen width. Both stay 0 otherwise, which
   * keeps updateCurrentIndicator from moving the indicator.
   */
  private int totalWidth;
  private int viewportWidth;

  /**
   * Sent as the page parameter. In this class it is only ever set to 1, and initView disables
   * load-more, so every request asks for the first page of pageSize items.
   */
  private int pageIndex = 1;
  private int pageSize = 10;
  /**
   * Holds the call of the latest request. Each initTitle overwrites it, so cancelRequest reaches
   * only the most recent one.
   */
  private Call httpCall;
  @BindView(R.id.load_layout)
  LoadLayout loadLayout;
  @BindView(R.id.ll_empty_layout)
  LinearLayout emptyLl;
  @BindView(R.id.shadow)
  View shadow;
  /**
   * Rows that renderContent draws, as person beans and box beans in display order. onSuccess
   * clears this list and may replace it with the merged list, so a reference taken before a
   * response can go stale.
   */
  private List<Object> personList;
  /**
   * Largest left margin of the scroll indicator, in pixels, reached when the title row is scrolled
   * to its end. renderTypeTitles computes it.
   */
  private int indicatorMaxMargin = 0;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_person_recomment, container, false);
    // Binding has to come before initView, because initView uses the bound views and starts the
    // first request.
    ButterKnife.bind(this, view);
    initView();
    return view;
  }

  @Override
  protected void initView() {
    horizontalScroll.setHorizontalScrollBarEnabled(false);
    refreshLayout.setEnableLoadMore(false);
    personList = new ArrayList<>();
    // The loading state stays until onSuccess hides it or onFailure replaces it with an error
    // view.
    loadLayout.showLoading();

    initListener();
    initTitle();
  }

  @Override
  protected void initData() {

  }

  /**
   * Pull-to-refresh handler. It ignores its RefreshLayout argument and reissues the same request;
   * onSuccess calls finishRefresh.
   */
  private void refreshData(RefreshLayout refreshLayout) {
    initTitle();
  }

  @Override
  protected void initListener() {
    // Refresh and retry both lead into initTitle, and scroll events of the title row drive the
    // indicator.
    refreshLayout.setOnRefreshListener(this::refreshData);
    loadLayout.setErrorClickListener(this::retryLoad);
    horizontalScroll.setScrollViewListener(this::updateCurrentIndicator);

  }

  /**
   * Error-view click handler: it resets the page, shows loading again and repeats the request.
   */
  private void retryLoad(View v) {
    pageIndex = 1;
    loadLayout.showLoading();
    initTitle();
  }

  /**
   * Moves the indicator in proportion to the horizontal scroll x, using leftMargin =
   * indicatorMaxMargin * x / (totalWidth - viewportWidth). The division is done in integers, so
   * the 0.5f added afterwards does not round. With indicatorMaxMargin 24 and a scrollable range of
   * 432, x 216 gives 12 and x 432 gives 24. The guard skips the update when the row fits the
   * screen, which also avoids a zero or negative divisor.
   */
  private void updateCurrentIndicator(SlideListenerHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
    if (totalWidth > viewportWidth) {
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view_curr.getLayoutParams();
      params.leftMargin = (int) (indicatorMaxMargin * x / (totalWidth - viewportWidth) + 0.5f);
      view_curr.setLayoutParams(params);
    }
  }

  /**
   * Clears interview_ll and builds one card per visit, or hides the whole interview block when the
   * list is null or empty. Every card, including the first, gets a 10dp left margin.
   */
  private void renderInterviews(List<RecommentPersonBean.VisitBean> visits) {
    if (visits != null && visits.size() != 0) {
      interview_ll.removeAllViews();
      interview.setVisibility(View.VISIBLE);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.leftMargin = (int) (LejuApplication.density * 10);
      int i = 0;
      int length = visits.size();
      for (; i < length; i++) {
        RecommentPersonBean.VisitBean visitBean = visits.get(i);
        View interviewView = View.inflate(appContext, R.layout.item_interview, null);
        ImageView imageView = interviewView.findViewById(R.id.image_view);
        TextView title = interviewView.findViewById(R.id.name);
        TextView subTitle = interviewView.findViewById(R.id.position);
        title.setText(visitBean.title);
        subTitle.setText(visitBean.position);
        Glide.with(this)
        .load(visitBean.pic_url)
        .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
        .into(imageView);
        // Each listener captures its own visitBean, so a click opens that card's jump_url.
        interviewView.setOnClickListener(v -> onInterviewClick(visitBean, v));

        // A lone card is stretched to the screen width minus 30dp, with the height at a 345:194
        // ratio. At screen width 1080 and density 3 the image is 990 by 990*194/345 = 556 pixels,
        // and the shadow and text area take the same width.
        if (length == 1) {
          View shadow = interviewView.findViewById(R.id.view_shadow);
          View content = interviewView.findViewById(R.id.ll_content);
          ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
          imageParams.width = (int) (LejuApplication.screenWidth - 30 * LejuApplication.density);
          imageParams.height = imageParams.width * 194 / 345;
          shadow.getLayoutParams().width = imageParams.width;
          content.getLayoutParams().width = imageParams.width;
        }
        interview_ll.addView(interviewView, params);
      }
    } else {
      interview.setVisibility(View.GONE);
    }
  }

  private void onInterviewClick(RecommentPersonBean.VisitBean clickData, View v) {
    IntentUtils.uriRedirectOperate(activity, clickData.jump_url);
  }

  @Override
  protected void initTitle() {
    // The response can arrive after the fragment's activity is gone, so onSuccess and onFailure
    // check getActivity before touching views.
    NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {
      @Override
      public void onSuccess(JSONObject jsonObject) {
        if (getActivity() == null || getActivity().isFinishing()) {
          return;
        }
        // The loading and refresh indicators end before any parsing, so they stop even when the
        // body turns out to be empty or unparsable.
        loadLayout.hide();
        refreshLayout.finishRefresh();
        // personList is emptied ahead of the early returns below. If the method returns there, the
        // views rendered earlier stay on screen.
        personList.clear();
        LinkedList<Object> results = new LinkedList<>();
        results.clear();
        // Returns when the response is empty; parsing only goes on when it holds something.
        if (DataUtils.isEmpty(jsonObject)) {
          return;
        }
        JSONObject object = GsonUtil.parseDataObject(jsonObject);
        RecommentPersonBean bean = GsonUtil.parseDataByGson(object, RecommentPersonBean.class);
        if (bean == null) {
          return;
        }

        //1.type setting
        if (bean.type_setting != null && bean.type_setting.size() > 0) {
          // The title row is rebuilt only when titles are present; otherwise the previous titles
          // and indicator state remain.
          renderTypeTitles(bean.type_setting);
        }
        //2.ranking
        if (bean.exclusive_list != null && bean.exclusive_list.list != null && bean.exclusive_list.list.size() > 0) {
          // The ranking tip, shadow and content are shown or hidden together as one block.
          rankingTip.setVisibility(View.VISIBLE);
          shadow.setVisibility(View.VISIBLE);
          rankingContent.setVisibility(View.VISIBLE);
          renderRanking(bean.exclusive_list);
        } else {
          rankingTip.setVisibility(View.GONE);
          shadow.setVisibility(View.GONE);
          rankingContent.setVisibility(View.GONE);
        }

        //3.visit
        renderInterviews(bean.visit);
        //4.personList + box
        if (bean.person_list != null && bean.person_list.list != null && bean.person_list.list.size() > 0) {
          // The empty-state view appears whenever there are no people, even if boxes follow.
          emptyLl.setVisibility(View.GONE);
          for (int i = 0; i < bean.person_list.list.size(); i++) {
            results.add(bean.person_list.list.get(i));
          }
        } else {
          emptyLl.setVisibility(View.VISIBLE);
        }
        if (bean.box != null && bean.box.size() > 0) {
          LinkedList<Object> boxlist = new LinkedList<>();
          for (int i = 0; i < bean.box.size(); i++) {
            boxlist.add(bean.box.get(i));
          }
          // ArticleListMerger merges the box beans into the person sequence with an interval
          // argument of 3, and personList is replaced by the returned list. Without boxes, the
          // people are copied in unchanged.
          personList = ArticleListMerger.insertEveryInterval(results, boxlist, 3);
        } else {
          personList.addAll(results);
        }

        renderContent(personList);
      }

      @Override
      public boolean onFailure(String errorCode, String msg) {
        // The error text is shown only while the activity is still alive.
        if (getActivity() != null && !getActivity().isFinishing())
          loadLayout.showError(msg);
        return true;
      }

      @Override
      public void onComplete() {

      }
    });

    // The request sends the current user's id, the page number and the page size, and the call
    // handle is kept for cancelRequest.
    request.putParam("uid", UserBean.getInstance().getUserid());
    request.putParam("page", pageIndex);
    request.putParam("pagesize", pageSize);
    httpCall = request.post("v32/personLibrary/recommend");
  }

  /**
   * 取消请求
   */
  public void cancelRequest() {
    // Cancels, through BaseHttpClient, the call stored by the latest initTitle.
    BaseHttpClient.cancelCall(httpCall);
  }

  /**
   * Clears the ranking list, shows the more link only when more_link is non-empty, and adds one
   * clickable title row per entry. A 0.5dp divider inset 15dp on each side goes between rows, so n
   * entries get n-1 dividers. onSuccess calls this only with a non-null, non-empty list.
   */
  public void renderRanking(RecommentPersonBean.ExclusiveList bean) {
    rankingContent.removeAllViews();
    if (TextUtils.isEmpty(bean.more_link)) {
      rankingMore.setVisibility(View.GONE);
    } else {
      rankingMore.setVisibility(View.VISIBLE);
    }
    // The more listener is attached even when the view is hidden, and it reads more_link from the
    // bean at click time.
    rankingMore.setOnClickListener(v -> onRankingMoreClick(bean, v));
    for (int i = 0; i < bean.list.size(); i++) {
      View view = LayoutInflater.from(appContext).inflate(R.layout.item_ranking_sole, null);
      TextView textView = view.findViewById(R.id.ranking_sole);
      RecommentPersonBean.ExclusiveList.ExclusiveData exclusiveData = bean.list.get(i);
      textView.setText(exclusiveData.title);
      view.setOnClickListener(v -> onRankingItemClick(exclusiveData, v));
      rankingContent.addView(view);
      if (i < bean.list.size() - 1) {
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (LejuApplication.density * 0.5));
        p.leftMargin = (int) (LejuApplication.density * 15);
        p.rightMargin = (int) (LejuApplication.density * 15);
        View line = new View(appContext);
        line.setBackgroundColor(getResources().getColor(R.color.color_faeddd));
        rankingContent.addView(line, p);
      }

    }
  }

  private void onRankingMoreClick(RecommentPersonBean.ExclusiveList bean, View v) {
    IntentUtils.uriRedirectOperate(activity, bean.more_link);
  }

  private void onRankingItemClick(RecommentPersonBean.ExclusiveList.ExclusiveData data, View v) {
    HonorRankActivity.start(activity, data.id, -1, 2);
  }

  /**
   * Rebuilds mContent from a mixed list. Person beans become person rows, box beans become one of
   * three box layouts chosen by show_type, and any other object is skipped. The index i passed to
   * each holder's bind is the position in lists, which the card click handler later uses to look
   * the box up again.
   */
  public void renderContent(List<Object> lists) {
    mContent.removeAllViews();
    for (int i = 0; i < lists.size(); i++) {
      if (lists.get(i) instanceof RecommentPersonBean.PersonListBean.ListBean) {
        View itemView = LayoutInflater.from(appContext).inflate(R.layout.layout_person_lib_item, null);
        ImageView userIcon = itemView.findViewById(R.id.user_icon);
        TextView userName = itemView.findViewById(R.id.user_name);
        ImageView userLeju = itemView.findViewById(R.id.user_leju);
        TextView userPos = itemView.findViewById(R.id.user_position);
        TextView userInfo = itemView.findViewById(R.id.user_info);
        FollowView followView = itemView.findViewById(R.id.user_follow);

        RecommentPersonBean.PersonListBean.ListBean userData = (RecommentPersonBean.PersonListBean.ListBean) lists.get(i);
        itemView.setOnClickListener(v -> onPersonItemClick(userData, v));
        Glide.with(appContext)
        .load(userData.avatar)
        .apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue))
        .into(userIcon);
        userName.setText(userData.title);
        // With a position line present, the description is limited to one line; without it, to two
        // lines. Either way it is ellipsized at the end.
        if (!TextUtils.isEmpty(userData.position)) {
          userPos.setVisibility(View.VISIBLE);
          userInfo.setMaxLines(1);
        } else {
          userPos.setVisibility(View.GONE);
          userInfo.setMaxLines(2);
        }
        userPos.setText(userData.position);
        userInfo.setEllipsize(TextUtils.TruncateAt.END);
        userInfo.setText(userData.desc);
        // The badge shows only when is_mvp_flag is non-empty and parses to a positive integer; for
        // example "1" shows it and "0" hides it.
        userLeju.setVisibility(!TextUtils.isEmpty(userData.is_mvp_flag) && Integer.parseInt(userData.is_mvp_flag) > 0 ? View.VISIBLE : View.GONE);
        followView.setData(userData.is_follow, userData.id, "2");
        mContent.addView(itemView);
      } else if (lists.get(i) instanceof BoxBean) {
        if (lists.get(i) == null) {
          return;
        }
        // show_type picks the holder: "20" uses BoxViewHolder, "18" uses VerticalBoxViewHolder
        // with its own click handlers, and every other value falls back to CardViewHolder.
        if ("20".equals(((BoxBean) lists.get(i)).show_type)) {
          View boxView = LayoutInflater.from(appContext).inflate(R.layout.box_luyan_layout, null);
          BoxViewHolder viewholder = new BoxViewHolder(activity, Glide.with(PersonRecommentFragment.this), boxView);
          viewholder.bind((BoxBean) lists.get(i), i);
          mContent.addView(boxView);
        } else if ("18".equals(((BoxBean) lists.get(i)).show_type)) {
          View boxView = LayoutInflater.from(appContext).inflate(R.layout.box_item_vertical_layout, null);
          VerticalBoxViewHolder viewHolder = new VerticalBoxViewHolder(appContext, Glide.with(PersonRecommentFragment.this), boxView);
          BoxBean boxBean = (BoxBean) lists.get(i);
          viewHolder.bind(boxBean, i);
          viewHolder.setItemClickListener((itemPosition, inBoxPosition) -> onBoxItemClick2(boxBean, lists, itemPosition, inBoxPosition));
          viewHolder.setMoreClickListener((b, position) -> onBoxMoreClick(boxBean, b, position));
          mContent.addView(boxView);
        } else {
          View boxView = LayoutInflater.from(appContext).inflate(R.layout.card_common_layout, null);
          CardViewHolder cardViewHolder = new CardViewHolder(appContext, Glide.with(PersonRecommentFragment.this), boxView);
          cardViewHolder.bind((BoxBean) lists.get(i), i);
          cardViewHolder.setItemClickListener(new HomeHotAdapter.OnBoxItemClickListener() {
            @Override
            public void onBoxItemClick(int position, int inBoxPosition) {
              // The box and item are looked up again from lists by the reported position. For
              // show_type "17", the item id and both positions are appended to the URL as extra
              // parameters before the redirect. Analytics run after navigation, and any exception
              // there is printed rather than thrown.
              String url = ((BoxBean) lists.get(position)).list.get(inBoxPosition).url;
              if (((BoxBean) lists.get(position)).show_type.equals("17")) {
                url += ("&id=" + ((BoxBean) lists.get(position)).list.get(inBoxPosition).id + "&itemPosition=" + position + "&inBoxPosition=" + inBoxPosition);
              }
              IntentUtils.uriRedirectOperate(activity, url);
              try {
                String boxid = ((BoxBean) lists.get(position)).id;
                String boxTitle = ((BoxBean) lists.get(position)).title;
                BoxBean bean = ((BoxBean) lists.get(position));
                String type = bean.list.get(inBoxPosition).type;
                String contentId = bean.list.get(inBoxPosition).id;
                String contentTitle = bean.list.get(inBoxPosition).title;
                CyioUtils.getInstance().setEventObject("BOXContent", "BOXID", boxid, "BOXName", boxTitle, "ContentType", type, "ContentID", contentId, "ContentName", contentTitle);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          });
          cardViewHolder.setMoreClickListener((b, position) -> onBoxLinkClick(lists, b, position));
          mContent.addView(boxView);
        }
      }
    }
  }

  private void onPersonItemClick(RecommentPersonBean.PersonListBean.ListBean data, View v) {
    PersonIndexActivity.start2(activity, data.id);
  }

  /**
   * Logs a BOXMore event for the box at position in lists, then redirects to link b. A failure in
   * the analytics step is printed and does not stop the redirect.
   */
  private void onBoxLinkClick(List lists, String b, int position) {
    try {
      String boxid = ((BoxBean) lists.get(position)).id;
      String boxTitle = ((BoxBean) lists.get(position)).title;
      CyioUtils.getInstance().setEventObject("BOXMore", "BOXID", boxid, "BOXName", boxTitle);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Only a link that starts with neither "http" nor "https" finishes the activity.
    if (!b.startsWith("http") && !b.startsWith("https")) {
      activity.finish();
    }
    IntentUtils.uriRedirectOperate(activity, b);
  }

  /**
   * Navigates with the captured boxBean but logs analytics with the box fetched from lists at
   * position. Navigation happens only for a non-null item with a non-empty url, and the event is
   * skipped when the fetched box has no items.
   */
  private void onBoxItemClick2(BoxBean boxBean, List lists, int position, int inBoxPosition) {
    if (boxBean.list == null) {
      return;
    }
    BoxBean.BoxItemBean bean = boxBean.list.get(inBoxPosition);
    if (bean != null && !TextUtils.isEmpty(bean.url)) {
      String url = bean.url;
      IntentUtils.uriRedirectOperate(activity, url);
    }
    try {
      BoxBean clickedBox = (BoxBean) lists.get(position);
      String boxid = clickedBox.id;
      String boxTitle = clickedBox.title;
      if (clickedBox.list == null) {
        return;
      }
      BoxBean.BoxItemBean itemBean = clickedBox.list.get(inBoxPosition);
      String type = itemBean.type;
      String contentId = itemBean.id;
      String contentTitle = itemBean.title;
      CyioUtils.getInstance().setEventObject("BOXContent", "BOXID", boxid, "BOXName", boxTitle, "ContentType", type, "ContentID", contentId, "ContentName", contentTitle);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Does the same BOXMore logging as onBoxLinkClick but reads from the captured bean, and it never
   * finishes the activity.
   */
  private void onBoxMoreClick(BoxBean bean, String b, int position) {
    try {
      String boxid = bean.id;
      String boxTitle = bean.title;
      CyioUtils.getInstance().setEventObject("BOXMore", "BOXID", boxid, "BOXName", boxTitle);
    } catch (Exception e) {
      e.printStackTrace();
    }
    IntentUtils.uriRedirectOperate(activity, b);
  }

  /**
   * Lays out one title view per type setting in titleContent. Every title gets the same width,
   * measured once from the first title's text paint for a fixed reference string.
   */
  public void renderTypeTitles(List<RecommentPersonBean.TypeSetting> typeSetting) {
    titleContent.removeAllViews();

    int width = 0;
    int size = typeSetting.size();
    int leftDefaultMargin = (int) (15 * LejuApplication.density);
    int leftRightSplit = 0;
    for (int i = 0, settingSize = size; i < settingSize; i++) {
      View titleView = LayoutInflater.from(appContext).inflate(R.layout.item_comlib_title, null);
      ImageView icon = titleView.findViewById(R.id.com_icon);
      TextView title = titleView.findViewById(R.id.com_category);
      RecommentPersonBean.TypeSetting data = typeSetting.get(i);
      Glide.with(appContext)
      .load(data.header)
      .into(icon);
      title.setText(data.title);
      titleView.setOnClickListener(v -> onTypeClick(data, v));
      if (width == 0) {
        width = (int) (title.getPaint().measureText("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d") + 0.5f);
      }

      LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
      //整四个的情况，分隔线分为8份
      if (settingSize > 4) {
        // With more than four titles, the margins are sized so that exactly five slots fill the
        // screen. At screen width 1080 and title width 180, split = (1080 - 900) / 10 = 18, so
        // each slot is 180 + 2*18 = 216 and five of them make 1080; further titles overflow and
        // scroll. Four titles use /8 in the same way: (1080 - 720) / 8 = 45, giving slots of 270.
        leftRightSplit = (LejuApplication.screenWidth - width * 5) / 10; //剩余的距离除以10份
        p.leftMargin = leftRightSplit;
        p.rightMargin = leftRightSplit;
      } else if (settingSize == 4) {
        leftRightSplit = (LejuApplication.screenWidth - width * 4) / 8;
        p.leftMargin = leftRightSplit;
        p.rightMargin = leftRightSplit;
      } else {
        // Up to three titles get a fixed 15dp margin on each side and are centred below.
        p.leftMargin = leftDefaultMargin;
        p.rightMargin = leftDefaultMargin;
      }
      titleContent.addView(titleView, p);
    }

    FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) titleContent.getLayoutParams();
    // Up to five titles are centred and the indicator frame is hidden; with more titles the row is
    // left-aligned and gets a scroll indicator.
    if (size <= 5) {
      titleParams.gravity = Gravity.CENTER_HORIZONTAL;
      fl_all.setVisibility(View.GONE);
    } else {
      fl_all.setVisibility(View.VISIBLE);
      titleParams.gravity = Gravity.LEFT;
      viewportWidth = LejuApplication.screenWidth;
      int spaceWidth = width + 2 * leftRightSplit;  //an item width
      totalWidth = spaceWidth * size; //sum of view

      // indicator width follows the visible share of the title row
      ViewGroup.LayoutParams layoutParams = view_curr.getLayoutParams();
      layoutParams.width = (int) (22 * LejuApplication.density * viewportWidth / (totalWidth + width) + 0.5f);
      view_curr.setLayoutParams(layoutParams);
      // The indicator width plus this maximum margin totals 22dp, so at full scroll the
      // indicator's right edge meets the end of that span. Example with seven titles at density 3,
      // slots of 216 and title width 180: totalWidth is 1512, the indicator width is 66*1080/1692
      // + 0.5 = 42, and indicatorMaxMargin is 66 - 42 + 0.5 = 24.
      indicatorMaxMargin = (int) (22 * LejuApplication.density - layoutParams.width + 0.5f);
    }
  }

  private void onTypeClick(RecommentPersonBean.TypeSetting data, View v) {
    // Opens the classify screen with the clicked type's title and id.
    startActivity(PersonLibraryClassifyActivity.createIntent(appContext, data.title, data.id));
  }


}
