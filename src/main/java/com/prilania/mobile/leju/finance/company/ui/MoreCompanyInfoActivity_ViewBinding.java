/*
 * Wires the views of MoreCompanyInfoActivity's layout into the activity's fields, and later
 * releases them. The constructor looks up each view by resource id inside the given source view
 * and assigns it to the matching field on the target. unbind then sets those same 46 fields back
 * to null and drops the link to the activity. The object holds the target between the two calls,
 * so unbind must follow construction and may run only once; a second call throws.
 */
package com.prilania.mobile.leju.finance.company.ui;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.personage.util.DetailStretchyTextView;
import com.prilania.mobile.leju.finance.personage.util.StretchyLinearLayout;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.prilania.mobile.leju.finance.view.widget.TabIndicatorTitleLayout1;

/**
 * Acts as the butterknife Unbinder for one activity instance: the constructor takes a single
 * target, and unbind releases that same target.
 */
public class MoreCompanyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value is what marks the bindings as already
   * cleared.
   */
  private MoreCompanyInfoActivity target;

  /**
   * Each lookup goes through Utils.findRequiredViewAsType, which searches source for the id and
   * casts the view to the given class. It throws IllegalStateException if the view is absent or of
   * another type, and the quoted field text is what that error message names. So source must
   * contain all 46 ids, or construction stops at the first missing one and the fields after it
   * stay unset.
   */
  public MoreCompanyInfoActivity_ViewBinding(MoreCompanyInfoActivity target, View source) {
    this.target = target;

    // The header, load layout, horizontal scroll view, tab strip and scroll container use the same
    // id names that MoreFinanceDataActivity's binding looks up for its own top area.
    target.mLlDetailHeaderLayout = Utils.findRequiredViewAsType(source, R.id.ll_detail_header_layout, "field 'mLlDetailHeaderLayout'", LinearLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", LoadLayout.class);
    target.h_scroll_view = Utils.findRequiredViewAsType(source, R.id.h_scroll_view, "field 'h_scroll_view'", HorizontalScrollView.class);
    // Cast to TabIndicatorTitleLayout1 here, while the finance data binding casts the same id name
    // to TabIndicatorTitleLayout, so each layout must declare the class its own binding expects.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_indicator_layout, "field 'mTabLayout'", TabIndicatorTitleLayout1.class);
    target.mSlContainer = Utils.findRequiredViewAsType(source, R.id.sl_container, "field 'mSlContainer'", NestedScrollView.class);
    // From here on, the fields cover section containers and the views inside them. Field names mix
    // camel case, snake case and all lower case, and each quoted string repeats its field name
    // exactly so that a lookup error points at the right field.
    target.stretchyTextView = Utils.findRequiredViewAsType(source, R.id.stretchy_text_view, "field 'stretchyTextView'", DetailStretchyTextView.class);
    target.company_introduction = Utils.findRequiredViewAsType(source, R.id.company_introduction, "field 'company_introduction'", LinearLayout.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.companyName, "field 'companyName'", TextView.class);
    target.companyProvince = Utils.findRequiredViewAsType(source, R.id.companyProvince, "field 'companyProvince'", TextView.class);
    target.suoShuHangYe = Utils.findRequiredViewAsType(source, R.id.suoShuHangYe, "field 'suoShuHangYe'", TextView.class);
    target.companyPartyNature = Utils.findRequiredViewAsType(source, R.id.companyPartyNature, "field 'companyPartyNature'", TextView.class);
    target.companyChairman = Utils.findRequiredViewAsType(source, R.id.companyChairman, "field 'companyChairman'", TextView.class);
    target.companyChairmanSecretary = Utils.findRequiredViewAsType(source, R.id.companyChairmanSecretary, "field 'companyChairmanSecretary'", TextView.class);
    target.farendaibiao = Utils.findRequiredViewAsType(source, R.id.farendaibiao, "field 'farendaibiao'", TextView.class);
    target.companyGenMana = Utils.findRequiredViewAsType(source, R.id.companyGenMana, "field 'companyGenMana'", TextView.class);
    target.yuangongNum = Utils.findRequiredViewAsType(source, R.id.yuangongNum, "field 'yuangongNum'", TextView.class);
    target.gaoguanNum = Utils.findRequiredViewAsType(source, R.id.gaoguanNum, "field 'gaoguanNum'", TextView.class);
    target.register_date = Utils.findRequiredViewAsType(source, R.id.register_date, "field 'register_date'", TextView.class);
    target.register_capital = Utils.findRequiredViewAsType(source, R.id.register_capital, "field 'register_capital'", TextView.class);
    // Section containers are cast to LinearLayout and the list-like parts next to them to
    // StretchyLinearLayout; for every id, the class passed must match the widget declared in the
    // layout, or the cast check throws.
    target.company_honor_layout = Utils.findRequiredViewAsType(source, R.id.company_honor_layout, "field 'company_honor_layout'", LinearLayout.class);
    target.stretchy_ll_honor = Utils.findRequiredViewAsType(source, R.id.stretchy_ll_honor, "field 'stretchy_ll_honor'", StretchyLinearLayout.class);
    target.company_rank_layout = Utils.findRequiredViewAsType(source, R.id.company_rank_layout, "field 'company_rank_layout'", LinearLayout.class);
    target.stretchy_ll_honor_rank = Utils.findRequiredViewAsType(source, R.id.stretchy_ll_honor_rank, "field 'stretchy_ll_honor_rank'", StretchyLinearLayout.class);
    target.company_base_info = Utils.findRequiredViewAsType(source, R.id.company_base_info, "field 'company_base_info'", LinearLayout.class);
    target.publish_date = Utils.findRequiredViewAsType(source, R.id.publish_date, "field 'publish_date'", TextView.class);
    target.shiYingLv = Utils.findRequiredViewAsType(source, R.id.shiYingLv, "field 'shiYingLv'", TextView.class);
    target.faXingLiang = Utils.findRequiredViewAsType(source, R.id.faXingLiang, "field 'faXingLiang'", TextView.class);
    target.muJiZiJin = Utils.findRequiredViewAsType(source, R.id.muJiZiJin, "field 'muJiZiJin'", TextView.class);
    target.publish_price = Utils.findRequiredViewAsType(source, R.id.publish_price, "field 'publish_price'", TextView.class);
    target.zongQianLv = Utils.findRequiredViewAsType(source, R.id.zongQianLv, "field 'zongQianLv'", TextView.class);
    target.companytelephone = Utils.findRequiredViewAsType(source, R.id.companytelephone, "field 'companytelephone'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    target.homepage = Utils.findRequiredViewAsType(source, R.id.homepage, "field 'homepage'", TextView.class);
    target.bangangaddr = Utils.findRequiredViewAsType(source, R.id.bangangaddr, "field 'bangangaddr'", TextView.class);
    target.zhuceaddr = Utils.findRequiredViewAsType(source, R.id.zhuceaddr, "field 'zhuceaddr'", TextView.class);
    // This section binds a LinearLayout, a StretchyLinearLayout and a TextView, one more view than
    // the honor and rank sections above.
    target.person_relation = Utils.findRequiredViewAsType(source, R.id.person_relation, "field 'person_relation'", LinearLayout.class);
    target.stretchy_person_relation = Utils.findRequiredViewAsType(source, R.id.stretchy_person_relation, "field 'stretchy_person_relation'", StretchyLinearLayout.class);
    target.person_info_text = Utils.findRequiredViewAsType(source, R.id.person_info_text, "field 'person_info_text'", TextView.class);
    target.manager_hold_layout = Utils.findRequiredViewAsType(source, R.id.manager_hold_layout, "field 'manager_hold_layout'", LinearLayout.class);
    target.stretchy_manager_hold = Utils.findRequiredViewAsType(source, R.id.stretchy_manager_hold, "field 'stretchy_manager_hold'", StretchyLinearLayout.class);
    target.manager_hold_change_layout = Utils.findRequiredViewAsType(source, R.id.manager_hold_change_layout, "field 'manager_hold_change_layout'", LinearLayout.class);
    target.stretchy_manager_hold_change = Utils.findRequiredViewAsType(source, R.id.stretchy_manager_hold_change, "field 'stretchy_manager_hold_change'", StretchyLinearLayout.class);
    // The last two sections each pair a LinearLayout with an ImageView, bound container first and
    // image second.
    target.company_zuzhi = Utils.findRequiredViewAsType(source, R.id.company_zuzhi, "field 'company_zuzhi'", LinearLayout.class);
    target.iv_zuzhi = Utils.findRequiredViewAsType(source, R.id.iv_zuzhi, "field 'iv_zuzhi'", ImageView.class);
    target.company_yewu = Utils.findRequiredViewAsType(source, R.id.company_yewu, "field 'company_yewu'", LinearLayout.class);
    target.iv_yewu = Utils.findRequiredViewAsType(source, R.id.iv_yewu, "field 'iv_yewu'", ImageView.class);
  }

  /**
   * Releases the activity's view references so the activity no longer holds the views after they
   * are torn down; call it once, when the activity's views go away.
   */
  @Override
  public void unbind() {
    // Reads the field into a local so the clearing below still reaches the activity after
    // this.target is set to null.
    MoreCompanyInfoActivity target = this.target;
    // A repeated unbind fails fast here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the check above.
    this.target = null;

    // Nulls the same 46 fields the constructor set, in the same order. A field added to the
    // constructor needs a matching line here, or the activity keeps holding that view.
    target.mLlDetailHeaderLayout = null;
    target.mLoadLayout = null;
    target.h_scroll_view = null;
    target.mTabLayout = null;
    target.mSlContainer = null;
    target.stretchyTextView = null;
    target.company_introduction = null;
    target.companyName = null;
    target.companyProvince = null;
    target.suoShuHangYe = null;
    target.companyPartyNature = null;
    target.companyChairman = null;
    target.companyChairmanSecretary = null;
    target.farendaibiao = null;
    target.companyGenMana = null;
    target.yuangongNum = null;
    target.gaoguanNum = null;
    target.register_date = null;
    target.register_capital = null;
    target.company_honor_layout = null;
    target.stretchy_ll_honor = null;
    target.company_rank_layout = null;
    target.stretchy_ll_honor_rank = null;
    target.company_base_info = null;
    target.publish_date = null;
    target.shiYingLv = null;
    target.faXingLiang = null;
    target.muJiZiJin = null;
    target.publish_price = null;
    target.zongQianLv = null;
    target.companytelephone = null;
    target.email = null;
    target.homepage = null;
    target.bangangaddr = null;
    target.zhuceaddr = null;
    target.person_relation = null;
    target.stretchy_person_relation = null;
    target.person_info_text = null;
    target.manager_hold_layout = null;
    target.stretchy_manager_hold = null;
    target.manager_hold_change_layout = null;
    target.stretchy_manager_hold_change = null;
    target.company_zuzhi = null;
    target.iv_zuzhi = null;
    target.company_yewu = null;
    target.iv_yewu = null;
  }
}
