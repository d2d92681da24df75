/*
 * Lets the user manage their optional groups: a fixed set of default groups shown as on/off rows,
 * and the enabled groups shown in a list that can be swiped and dragged. The OptionalChannelsBean
 * passed in is split by initListener into those rows and the optionalItems list. Each toggle, drag
 * drop and delete posts a request to the server and ignores the reply. Add and rename go through
 * dialog activities, whose results onActivityResult merges into optionalItems. On leaving, through
 * the back icon or a back press, optionalItems is written into the bean, and the bean is returned
 * as the activity result.
 */
package com.prilania.mobile.leju.finance.optional.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.prilania.mobile.leju.finance.BaseActivity
import com.prilania.mobile.leju.finance.http.HttpResponseHandler
import com.prilania.mobile.leju.finance.http.NewsHttpRequest
import com.prilania.mobile.leju.finance.lib.R
import com.prilania.mobile.leju.finance.optional.adapter.OptionalChannelManageAdapter
import com.prilania.mobile.leju.finance.optional.bean.OptionalChannelsBean
import com.google.gson.Gson
import com.yydcdut.sdlv.DragListView
import com.yydcdut.sdlv.SlideAndDragListView
import com.yydcdut.sdlv.Menu
import com.yydcdut.sdlv.MenuItem
import org.json.JSONObject

class OptionalManageActivity : BaseActivity(), DragListView.OnDragListener, SlideAndDragListView.OnListItemLongClickListener, SlideAndDragListView.OnMenuItemClickListener, SlideAndDragListView.OnItemDeleteListener {

    /**
     * Null when the "parameter_key" extra is missing or is not this type. In that case the default
     * rows are hidden and the list starts empty.
     */
    private var channelsBean: OptionalChannelsBean? = null
    private var menuItems: ArrayList<Menu>? = null
    private var listView: SlideAndDragListView<OptionalChannelsBean.OptionalChannelItem>? = null
    private var adapter: OptionalChannelManageAdapter<OptionalChannelsBean.OptionalChannelItem>? = null
    /**
     * Holds the latest sort request so that a newer drag can cancel one still in flight.
     */
    private var sortCall: okhttp3.Call? = null
    /**
     * The adapter and the drag listener share this list. A drag reorders it in place, so
     * sortOptionalGroups reads the new order straight from it.
     */
    val optionalItems = ArrayList<OptionalChannelsBean.OptionalChannelItem>()

    /**
     * Request codes 999 (add) and 1000 (edit) tell onActivityResult which dialog returned.
     */
    val addGroupRequestCode = 999
    val editGroupRequestCode = addGroupRequestCode + 1

    override fun getLayoutId(): Int {
        return com.prilania.mobile.leju.finance.R.layout.activity_optional_manage_layout
    }

    override fun initData() {
        channelsBean = intent.getSerializableExtra("parameter_key") as? OptionalChannelsBean
        // The order matters: initPresenter sets a listener on the adapter, and initListener
        // creates that adapter.
        initListener()
        initPresenter()
    }

    override fun initListener() {
        listView = findViewById<View>(R.id.listView) as SlideAndDragListView<OptionalChannelsBean.OptionalChannelItem>
        // Builds one menu holding a single delete button, revealed from the right side of an item.
        menuItems = ArrayList(1)
        val deleteMenu = Menu(false, true, 0)
        deleteMenu.addItem(MenuItem.Builder()
                .setWidth(resources.getDimension(com.prilania.mobile.leju.finance.R.dimen.slv_item_bg_btn2_width).toInt()).setBackground(ColorDrawable(Color.parseColor("#F63C39")))
                .setText("删除").setDirection(MenuItem.DIRECTION_RIGHT).setTextColor(Color.WHITE).setTextSize(14)

                .build())
        menuItems?.add(deleteMenu)
        listView?.setMenu(menuItems)

        adapter = OptionalChannelManageAdapter(context, optionalItems)
        listView?.setAdapter(adapter)
        // Passing optionalItems lets the list reorder this same list while the user drags.
        listView?.setOnDragListener(this, optionalItems)
        listView?.setOnMenuItemClickListener(this)
        listView?.setOnListItemLongClickListener(this)
        listView?.setOnItemDeleteListener(this)
        listView?.setDivider(null)
        listView?.setDividerHeight(1)

        if (channelsBean != null) {
            findViewById<LinearLayout>(com.prilania.mobile.leju.finance.R.id.default_item_layout)!!.visibility = View.VISIBLE
            // Removes any rows already in the layout before they are rebuilt from the bean.
            findViewById<LinearLayout>(com.prilania.mobile.leju.finance.R.id.default_item_layout)!!.removeAllViews()

            channelsBean?.run {
                default_list?.forEach { item ->
                    if ("0" != item.id) {
                        val view = LayoutInflater.from(context).inflate(com.prilania.mobile.leju.finance.R.layout.optional_manage_default_item, null)
                        val item_name = view.findViewById<TextView>(com.prilania.mobile.leju.finance.R.id.name)!!
                        val cb_switch = view.findViewById<CheckBox>(com.prilania.mobile.leju.finance.R.id.cb_switch)!!
                        item_name.text = item.name
                        // Only status "1" starts checked; any other value, null included, starts
                        // unchecked.
                        if ("1" == item.status) {
                            cb_switch.isChecked = true
                        } else {
                            cb_switch.isChecked = false
                        }

                        // The listener is set after the initial state, so setting isChecked above
                        // sends no request to the server.
                        cb_switch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                                if (isChecked) {
                                    // Changes the bean's own entry, so the bean returned on exit
                                    // carries the new status.
                                    item.status = "1"
                                } else {
                                    item.status = "0"
                                }
                                updateGroupStatus(isChecked, item.id)
                            }
                        })
                        findViewById<LinearLayout>(com.prilania.mobile.leju.finance.R.id.default_item_layout)!!.addView(view)
                    }
                }

                // Only entries with status "1" enter the list. The bean's optional list is
                // replaced by optionalItems on exit, so the other entries are not in the result.
                optional?.forEach { item ->
                    if ("1" == item.status)
                        optionalItems.add(item)
                }

            }
        } else {
            findViewById<LinearLayout>(com.prilania.mobile.leju.finance.R.id.default_item_layout)!!.visibility = View.GONE
        }
    }

    /**
     * Turns the checkbox state into "1" or "0" and passes an empty name, so editGroup sends only
     * the status.
     */
    private fun updateGroupStatus(status: Boolean, id: String) {
        if (status) {
            editGroup(id, "1", "")
        } else {
            editGroup(id, "0", "")
        }
    }

    override fun initPresenter() {
        findViewById<ImageView>(com.prilania.mobile.leju.finance.R.id.back)!!.setOnClickListener {
            val intent = Intent()
            // Replacing the list makes the result include every reorder, add, delete and rename
            // made here.
            channelsBean?.optional = optionalItems
            intent.putExtra("parameter_key", channelsBean)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        findViewById<TextView>(com.prilania.mobile.leju.finance.R.id.add_group)!!.setOnClickListener {
            val intent = Intent(context, AddGroupDialogActivity::class.java)
            startActivityForResult(intent, addGroupRequestCode)
        }

        adapter?.setListener(object : OptionalChannelManageAdapter.ItemActionListener {
            override fun onEdit(itemId: String, name: String?) {
                val intent = Intent(context, EditGroupDialogActivity::class.java)
                intent.putExtra("parameter_key", itemId)
                // The group_name extra is added only when a name exists.
                if (name != null) {
                    intent.putExtra("group_name", name)
                }
                startActivityForResult(intent, editGroupRequestCode)
            }

            override fun onDelete(position: Int) {
                // Sends deletion through the list view, which is expected to call back into
                // onItemDelete(view, position), where the item is removed and the server is told.
                listView?.deleteSlideItem(position)
            }

        })
    }


    /**
     * A non-empty status sends only status and id; an empty status sends name instead. For
     * example, ("5", "1", "") posts status=1 and id=5, while ("5", "", "A") posts name=A and id=5.
     * The reply is not used.
     */
    private fun editGroup(id: String, status: String, name: String) {
        val httpRequest = NewsHttpRequest(context, object : HttpResponseHandler {
            override fun onFailure(errorCode: String, errorMessage: String): Boolean {
                return false
            }

            override fun onComplete() {
            }

            override fun onSuccess(obj: JSONObject) {
            }

        })
        if (!TextUtils.isEmpty(status)) {
            httpRequest.putParam("status", status)
        } else {
            httpRequest.putParam("name", name)
        }

        httpRequest.putParam("id", id)
        httpRequest.post("v32/optional/editGroup")

    }


    private fun sortOptionalGroups() {
        // Cancels the previous sort request so that only the newest order is sent.
        if (sortCall != null) {
            sortCall?.cancel()
        }

        val httpRequest = NewsHttpRequest(applicationContext, object : HttpResponseHandler {
            override fun onFailure(errorCode: String, errorMessage: String): Boolean {
                return false
            }

            override fun onComplete() {
            }

            override fun onSuccess(obj: JSONObject) {
            }

        })
        // The ids follow the current list order. For example, items 3, 7 and 2 become the JSON
        // array ["3","7","2"], which is sent as one string parameter.
        val ids = ArrayList<String>()
        for (item in optionalItems) {
            ids.add(item.id)
        }
        val json = Gson().toJson(ids)

        httpRequest.putParam("optional_group", json?.toString())
        // The Call returned by post is kept so the next sort can cancel it.
        sortCall = httpRequest.post("v32/optional/optionalGroupSort")
    }

    /**
     * Asks the server to delete one group. Nothing is done with the reply.
     */
    private fun deleteGroup(id: String) {
        val httpRequest = NewsHttpRequest(applicationContext, object : HttpResponseHandler {
            override fun onFailure(errorCode: String, errorMessage: String): Boolean {
                return false
            }

            override fun onComplete() {
            }

            override fun onSuccess(obj: JSONObject) {
            }

        })

        httpRequest.putParam("id", id)
        httpRequest.post("v32/optional/delGroup")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, such as a cancelled dialog, leave the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == addGroupRequestCode) {
                // The add dialog returns the new group as a Serializable under "parameter_key".
                val item: OptionalChannelsBean.OptionalChannelItem = data?.getSerializableExtra("parameter_key") as OptionalChannelsBean.OptionalChannelItem
                // The new group is appended at the end of the list.
                optionalItems.add(item)
                channelsBean?.optional = optionalItems
                adapter?.notifyDataSetChanged()
            } else if (requestCode == editGroupRequestCode) {
                val item: OptionalChannelsBean.OptionalChannelItem = data?.getSerializableExtra("parameter_key") as OptionalChannelsBean.OptionalChannelItem

                // Matches by id and copies only the name. Every entry with that id is renamed.
                for (optionItem in optionalItems) {
                    if (optionItem.id == item.id) {
                        optionItem.name = item.name
                    }
                }
                channelsBean?.optional = optionalItems
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onStatusChanged(status: Int) {

    }

    override fun onDragViewStart(position: Int) {

    }

    /**
     * The sort is sent once, when the dragged item is dropped, and not on each move.
     */
    override fun onDragViewDown(position: Int) {
        sortOptionalGroups()
    }

    override fun onMenuItemClick(view: View?, position: Int, buttonPosition: Int, direction: Int): Int {
        // The item's view type chooses the mapping. A null adapter or a type other than 0 or 1
        // returns 0.
        val type: Int? = adapter?.getItemViewType(position)
        if (null != type && type == 0) {
            return getMenuType(buttonPosition, direction)
        } else if (null != type && type == 1) {
            return getSecondaryMenuType(buttonPosition, direction)
        }

        return 0
    }

    override fun onItemDelete(view: View?, position: Int) {
        // The server is told only when the position is inside the list.
        if (position < optionalItems.size) {
            val id: String = optionalItems.get(position).id
            deleteGroup(id)
        }
        optionalItems.removeAt(position)
        adapter?.notifyDataSetChanged()
    }

    override fun onDragViewMoving(position: Int) {
    }

    override fun onListItemLongClick(view: View?, position: Int) {
    }

    override fun onBackPressed() {
        // Returns the same result as the back icon, so both ways out report the edited list.
        val intent = Intent()
        channelsBean?.optional = optionalItems
        intent.putExtra("parameter_key", channelsBean)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // Maps the clicked menu button and swipe direction to the action the list performs
    private fun getMenuType(buttonPosition: Int, direction: Int): Int {
        // Direction 1 with button 0 returns 1. Direction -1 returns 2 for button 0, 0 for button 1
        // and 1 for button 2. Every other combination returns 0.
        when (direction) {
            1 -> when (buttonPosition) {
                0 -> return 1
            }
            -1 -> when (buttonPosition) {
                0 -> return 2
                1 -> return 0
                2 -> return 1
            }
        }
        return 0
    }

    // Same mapping for items of the second view type
    private fun getSecondaryMenuType(buttonPosition: Int, direction: Int): Int {
        // Differs from getMenuType only for direction -1: button 1 returns 1, and button 2 falls
        // through to 0.
        when (direction) {
            1 -> when (buttonPosition) {
                0 -> return 1
            }
            -1 -> when (buttonPosition) {
                0 -> return 2
                1 -> return 1
            }
        }
        return 0
    }
}
