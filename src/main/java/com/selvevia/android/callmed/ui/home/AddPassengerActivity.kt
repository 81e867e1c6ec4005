/*
 * Lets the user add one passenger, either an adult typed into three fields or a child with a
 * guardian, and saves it as a driver contact through OrderApi2. Guardian chips are built in a
 * FlowLayout from the order and guardian params in the intent, followed by an add chip that
 * reveals fields for a typed-in guardian. onTextChanged and the two mode toggles enable the save
 * button only when the current mode's required fields are filled. save() then rechecks the input,
 * rejects names already in the order and fills the shared saveParam, and on success it posts a
 * ContactRecord on EventBus and finishes.
 */
package com.selvevia.android.callmed.ui.home

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evriza.base.ui.AppThemeActivity
import com.evriza.network.callback.ResultBean
import com.evriza.platform.util.ToastUtils2
import com.google.gson.Gson
import com.selvevia.android.callmed.R
import com.selvevia.android.callmed.data.api.beans.DriverContactsUpdateOrSaveBean
import com.selvevia.android.callmed.data.api.params.DriverContactsUpdateOrSaveParam
import com.selvevia.android.callmed.data.api.params.DriverCreateOrderParam
import com.selvevia.android.callmed.data.holders.ContactRecord
import com.selvevia.android.callmed.data.repository.OrderApi2
import com.selvevia.android.callmed.util.LogUtils
import com.nex3z.flowlayout.FlowLayout
import app.net.callback.ResultCallback
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

/**
 * Implements TextWatcher itself, so one onTextChanged handles all seven watched input fields.
 */
class AddPassengerActivity : AppThemeActivity(), TextWatcher {
    /**
     * True while the children form is shown. Only the two toggle listeners set it, and save() and
     * onTextChanged read it to pick which fields to validate and send.
     */
    private var childrenMode = false
    /**
     * Set to true when the add chip is tapped, so the guardian comes from the typed guardian
     * fields. A contact chip tap sets it back to false, so that chip's identityCard, memberName
     * and memberPhone are used instead.
     */
    private var adultByChildren = false
    /**
     * Order from the "bean" extra. Its adult contacts become chips, and its contacts are searched
     * for duplicates on save.
     */
    private var orderParam: DriverCreateOrderParam? = null
    /**
     * Every contact of this param becomes a chip, whatever its ridingType. It is not searched for
     * duplicates.
     */
    private var guardianParam: DriverCreateOrderParam? = null
    /**
     * Created on first use by findViewCached.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Every chip in the flow layout, in insertion order. Contact chips come first, and the add
     * chip is appended last by onContentAdded.
     */
    private val memberViews = mutableListOf<TextView>()
    /**
     * Guardian details of the selected chip. addMemberView fills them for the default chip and
     * each chip tap replaces them; save() sends them in children mode when adultByChildren is
     * false.
     */
    private var identityCard: String = ""
    private var memberName: String = ""
    private var memberPhone: String = ""
    /**
     * Chip whose contact first filled the three guardian fields; populateMembers highlights it.
     */
    private var defaultMemberView: TextView? = null
    /**
     * Single request object reused across save attempts. Each branch of save() overwrites every
     * field it sends, and onSuccess reads it back through contactParam().
     */
    private val saveParam = DriverContactsUpdateOrSaveParam()

    override fun getContentView(): View = inflate(R.layout.activity_add_passenger)

    override fun onContentAdded() {
        setTitle("添加乘车人")
        intent?.let {
            // The "type" extra defaults to 1, and only 2 replaces the tips text. The same extra
            // becomes the saved record's travelType.
            val type = it.getIntExtra("type", 1)
            if (type == 2) {
                val tvTips: TextView = findViewCached(R.id.tv_tips) as TextView
                tvTips.text = "1、限身高1.2米以下儿童（含婴儿）购买\n" + "2、乘车人本人持有中华人民共和国残疾军人证、中华人民共和国伤残人民警察证、残疾消防救援人员证及其所载明的居民身份证等有效身份证件。\n"
            }
        }

        //切儿童
        val llChildren = findViewCached(R.id.ll_children) as LinearLayout
        // Switches to the children form and re-evaluates the save button with the rules of the
        // children branch of onTextChanged, because switching mode fires no text change.
        llChildren.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewCached(R.id.include_adult)!!.setVisibility(View.GONE)
                findViewCached(R.id.include_children)!!.setVisibility(View.VISIBLE)
                (findViewCached(R.id.iv_check_box_children) as ImageView).setImageResource(R.drawable.ic_categray_selected)
                (findViewCached(R.id.iv_check_box_adult) as ImageView).setImageResource(R.drawable.ic_categray)
                childrenMode = true
                val etChildren = findViewCached(R.id.et_children_name) as EditText
                val name = etChildren.text.toString()
                if (name.isEmpty()) {
                    (findViewCached(R.id.btn_save) as TextView).setBackgroundResource(R.drawable.bg_gray_20radius)
                    (findViewCached(R.id.btn_save) as TextView).isEnabled = false
                    return
                }

                //是否要添加驭童人
                if (adultByChildren) {
                    // Despite its name, et_children_adult_name here holds the guardian card
                    // field's text. Card, name and phone are checked in that order, and the first
                    // empty one disables save.
                    val etCardId = findViewCached(R.id.et_children_adult_card) as EditText
                    val et_children_adult_name = etCardId.text.toString()
                    //监护人 身份证
                    var isCardValid = et_children_adult_name.isNotEmpty()
                    if (isCardValid) {
                        //监护人 姓名
                        val etName = findViewCached(R.id.et_children_adult_name) as EditText
                        val chileName = etName.text.toString()
                        isCardValid = chileName.isNotEmpty()
                        if (isCardValid) {
                            //手机号
                            val etPhone = findViewCached(R.id.et_children_adult_phone) as EditText
                            val childPhone = etPhone.text.toString()
                            isCardValid = childPhone.isNotEmpty()
                        }
                    }
                    if (!isCardValid) {
                        (findViewCached(R.id.btn_save) as TextView).setBackgroundResource(R.drawable.bg_gray_20radius)
                        (findViewCached(R.id.btn_save) as TextView).isEnabled = false
                        return
                    }
                }
                // memberViews also counts the add chip appended in onContentAdded.
                if (memberViews.size <= 0 && !adultByChildren) {
                    (findViewCached(R.id.btn_save) as TextView).setBackgroundResource(R.drawable.bg_gray_20radius)
                    (findViewCached(R.id.btn_save) as TextView).isEnabled = false
                    return
                }
                (findViewCached(R.id.btn_save) as TextView).setBackgroundResource(R.drawable.bg_btn_enabled_20radius)
                (findViewCached(R.id.btn_save) as TextView).isEnabled = true
            }
        })

        //切成年
        val llAdult = findViewCached(R.id.ll_adult) as LinearLayout
        // Shows the adult form and enables save only when card, name and phone are all non-empty,
        // the same check as the adult branch of onTextChanged.
        llAdult.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                findViewCached(R.id.include_adult)!!.visibility = View.VISIBLE
                findViewCached(R.id.include_children)!!.visibility = View.GONE
                (findViewCached(R.id.iv_check_box_children) as ImageView).setImageResource(R.drawable.ic_categray)
                (findViewCached(R.id.iv_check_box_adult) as ImageView).setImageResource(R.drawable.ic_categray_selected)
                childrenMode = false

                val etAdultCard = findViewCached(R.id.et_adult_card) as EditText
                val adultCard = etAdultCard.text.toString()
                if (adultCard.isNotEmpty()) {
                    val etAdultName = findViewCached(R.id.et_adult_name) as EditText
                    val adultName = etAdultName.text.toString()
                    if (adultName.isNotEmpty()) {
                        val etAdultPhone = findViewCached(R.id.et_adult_phone) as EditText
                        val adultPhone = etAdultPhone.text.toString()
                        if (adultPhone.isNotEmpty()) {
                            (findViewCached(R.id.btn_save) as TextView).setBackgroundResource(R.drawable.bg_btn_enabled_20radius)
                            (findViewCached(R.id.btn_save) as TextView).isEnabled = true
                            return
                        }
                    }
                }
                (findViewCached(R.id.btn_save) as TextView).setBackgroundResource(R.drawable.bg_gray_20radius)
                (findViewCached(R.id.btn_save) as TextView).isEnabled = false
            }
        })

        (findViewCached(R.id.btn_save) as TextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                save()
            }
        })

        // Both extras are optional; with neither, the flow layout holds only the add chip.
        // orderParam chips are added first, so the order's first adult, if any, becomes the
        // default guardian.
        orderParam = intent?.getSerializableExtra("bean") as DriverCreateOrderParam?
        guardianParam = intent.getSerializableExtra("guardianParam") as DriverCreateOrderParam?
        LogUtils.logDebug("driverCreateOrderParam:${Gson().toJson(orderParam)}")
        LogUtils.logDebug("guardianParam:${Gson().toJson(guardianParam)}")
        orderParam?.let {
            populateMembers(it, false)
        }
        guardianParam?.let {
            populateMembers(it, true)
        }
        //添加一个模板项
        val view = View.inflate(this, R.layout.item_flow_textview_add, null) as TextView
        // The add chip is created after populateMembers, so it sits last in memberViews and the
        // flow layout. Its listener highlights memberViews[size - 1], which depends on that
        // position.
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Greys every chip, including the add chip, before the last entry is highlighted.
                var size = memberViews.size
                for (i in 0 until size) {
                    memberViews[i].setBackgroundResource(R.drawable.bg_gray_20radius_light)
                    memberViews[i].setTextColor(resources.getColor(R.color.black_66))
                }
                size = memberViews.size
                memberViews[size - 1].setBackgroundResource(R.drawable.bg_app_theme_20radius)
                memberViews[size - 1].setTextColor(resources.getColor(R.color.white))
                // Reveals the typed guardian fields; from now on save() and onTextChanged read the
                // guardian from them instead of the selected chip's fields.
                val llAdult = findViewCached(R.id.ll_add_adult_by_children) as LinearLayout
                llAdult.visibility = View.VISIBLE
                adultByChildren = true
            }
        })
        memberViews.add(view)
        val flowLayout = findViewCached(R.id.flow_layout) as FlowLayout
        flowLayout.addView(view)

        (findViewCached(R.id.et_adult_name) as EditText).addTextChangedListener(this)
        (findViewCached(R.id.et_adult_card) as EditText).addTextChangedListener(this)
        (findViewCached(R.id.et_adult_phone) as EditText).addTextChangedListener(this)
        (findViewCached(R.id.et_children_name) as EditText).addTextChangedListener(this)
        (findViewCached(R.id.et_children_adult_card) as EditText).addTextChangedListener(this)
        (findViewCached(R.id.et_children_adult_name) as EditText).addTextChangedListener(this)
        (findViewCached(R.id.et_children_adult_phone) as EditText).addTextChangedListener(this)

    }

    /**
     * Adds chips for a param's contacts: every contact when isGuardian is true, otherwise only
     * those whose ridingType is "adult". A null or empty list adds nothing and leaves the styling
     * untouched. Example: an order list [A adult, B children, C adult] with the guardian fields
     * still empty yields chips A and C, with A as the default.
     */
    private fun populateMembers(param: DriverCreateOrderParam, isGuardian: Boolean) {
        val list = param.orderMemberContactList
        if (list == null || list.size <= 0) {
            return
        }
        if (isGuardian) {
            for (i in list.indices) {
                addMemberView(list[i], i)
            }
        } else {
            for (i in list.indices) {
                if (list[i].ridingType.equals("adult")) {
                    addMemberView(list[i], i)
                }
            }
        }
        // Highlighting defaultMemberView matches the default guardian chosen in addMemberView.
        // When both params are present, the guardianParam call highlights it again.
        if (memberViews.size > 0) {
            // Resets every chip in memberViews, not only those added by this call, before the
            // default is highlighted.
            for (chip in memberViews) {
                chip.setBackgroundResource(R.drawable.bg_gray_b3_20radius)
                chip.setTextColor(resources.getColor(R.color.black_66))
            }
            defaultMemberView?.setBackgroundResource(R.drawable.bg_app_theme_20radius)
            defaultMemberView?.setTextColor(resources.getColor(R.color.white))
        }
    }

    /**
     * Builds a chip showing the contact's name and appends it to both the flow layout and
     * memberViews. A null contact is skipped.
     */
    private fun addMemberView(contact: DriverCreateOrderParam.OrderMemberContactListDTO?, i: Int) {
        if (contact == null) {
            return
        }
        //添加模板项
        val memberView = View.inflate(this, R.layout.item_flow_textview, null) as TextView
        memberView.setBackgroundResource(R.drawable.bg_gray_b3_20radius)
        memberView.setTextColor(resources.getColor(R.color.black_66))
        memberView.text = contact.name
        // Selecting a chip makes its contact the guardian: it greys all chips, highlights this
        // one, hides the typed guardian fields, copies the contact's card, name and phone and
        // clears adultByChildren. It then calls onTextChanged with placeholder arguments, which
        // that method ignores, to refresh the save button.
        memberView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var size = memberViews.size
                for (i in 0 until size) {
                    memberViews[i].setBackgroundResource(R.drawable.bg_gray_b3_20radius)
                    memberViews[i].setTextColor(resources.getColor(R.color.black_66))
                }
                memberView.setBackgroundResource(R.drawable.bg_app_theme_20radius)
                memberView.setTextColor(resources.getColor(R.color.white))
                val llAdult = findViewCached(R.id.ll_add_adult_by_children) as LinearLayout
                llAdult.visibility = View.GONE
                identityCard = contact.identityCard
                memberName = contact.name
                memberPhone = contact.phoneNumber
                adultByChildren = false
                onTextChanged(null, 0, 0, 0)
            }
        })
        // While any of the three guardian fields is still empty, this contact becomes the default
        // and fills them; once all three are set, later contacts only add chips. A contact with an
        // empty phone leaves the fields incomplete, so the next contact takes over as the default.
        if (identityCard.isNotEmpty()
                && memberName.isNotEmpty()
                && memberPhone.isNotEmpty()
        ) {
            val flowLayout = findViewCached(R.id.flow_layout) as FlowLayout
            flowLayout.addView(memberView)
            memberViews.add(memberView)
        } else {
            identityCard = contact.identityCard
            memberName = contact.name
            memberPhone = contact.phoneNumber
            defaultMemberView = memberView
            val flowLayout = findViewCached(R.id.flow_layout) as FlowLayout
            flowLayout.addView(memberView)
            memberViews.add(memberView)
        }
    }

    /**
     * Returns false only when an adult contact in orderParam matches both the typed name and the
     * typed identity card. Phone is not compared and guardianParam is not searched. A null order
     * or null list counts as no duplicate.
     */
    private fun isAdultNotDuplicate(): Boolean {
        if (orderParam == null) {
            return java.lang.Boolean.TRUE
        }
        if (orderParam?.orderMemberContactList == null) {
            return java.lang.Boolean.TRUE
        }
        val orderMemberContactList = orderParam?.orderMemberContactList
        if (orderMemberContactList != null) {
            if (orderMemberContactList!!.size > 0) {
                for (i in 0 until orderParam!!.orderMemberContactList!!.size) {
                    val dto = orderParam!!.orderMemberContactList!!.get(i)
                    if (dto!!.ridingType.equals("adult")) {
                        val name = dto.name
                        val etAdultName = findViewCached(R.id.et_adult_name) as EditText
                        val et_adult_name = etAdultName.text.toString()
                        if (name.equals(et_adult_name)) {
                            val identityCard = dto.identityCard
                            val etCard = findViewCached(R.id.et_adult_card) as EditText
                            val et_adult_identityCard = etCard.text.toString()
                            if (identityCard.equals(et_adult_identityCard)) {
                                //说明身份证及姓名都相同,不予添加
                                LogUtils.logInfo("身份证及姓名都相同,不予添加")
                                return java.lang.Boolean.FALSE
                            }
                        }
                    }
                }
            }
        }
        return java.lang.Boolean.TRUE
    }

    /**
     * Returns false when a "children" contact in orderParam has the same childrenName as the typed
     * child name. Only the name is compared, so two children with the same name cannot both be
     * added.
     */
    private fun isChildNotDuplicate(): Boolean {
        if (orderParam == null) {
            return java.lang.Boolean.TRUE
        }
        if (orderParam?.orderMemberContactList == null) {
            return java.lang.Boolean.TRUE
        }
        val orderMemberContactList = orderParam?.orderMemberContactList
        if (orderMemberContactList != null) {
            if (orderMemberContactList!!.size > 0) {
                for (i in 0 until orderParam!!.orderMemberContactList!!.size) {
                    val dto = orderParam!!.orderMemberContactList!!.get(i)
                    if (dto!!.ridingType.equals("children")) {
                        val childrenName = dto.childrenName
                        val etChildren = findViewCached(R.id.et_children_name) as EditText
                        val et_children_name = etChildren.text.toString()
                        if (childrenName.equals(et_children_name)) {
                            //说明儿童姓名相同,不予添加
                            LogUtils.logInfo("儿童姓名都相同,不予添加")
                            return java.lang.Boolean.FALSE
                        }
                    }
                }
            }
        }
        return java.lang.Boolean.TRUE
    }

    /**
     * Reads the form for the current mode into saveParam and submits it. Each validation failure
     * shows a toast and returns before any request is made.
     */
    private fun save() {
        if (childrenMode) {
            val childrenDuplicate = isChildNotDuplicate()
            if (!childrenDuplicate) {
                ToastUtils2.showText(this, "改儿童乘客已添加")
                return

            }

            val etChildren = findViewCached(R.id.et_children_name) as EditText
            val childrenName = etChildren.text.toString()
            saveParam.childrenName = childrenName
            saveParam.type = "children"
            saveParam.membershipID = intent.getStringExtra("memberShipId")
            //如果说不需要添加驭童人；则取选中的乘车人；
            if (!adultByChildren) {
                // The guardian is the chip contact stored by addMemberView or a chip tap; any
                // empty field means no fully set contact was chosen.
                if (identityCard.isEmpty()) {
                    ToastUtils2.showText(this, "请添加监护人信息")
                    return
                }
                if (memberName.isEmpty()) {
                    ToastUtils2.showText(this, "请添加监护人信息")
                    return
                }
                if (memberPhone.isEmpty()) {
                    ToastUtils2.showText(this, "请添加监护人信息")
                    return
                }
                saveParam.identityCard = identityCard
                saveParam.commomPhone = memberPhone
                saveParam.membershipName = memberName
            } else {
                // The typed guardian needs card, name and phone, each checked separately with the
                // same toast.
                val etCard = findViewCached(R.id.et_children_adult_card) as EditText
                val et_children_adult_identityCard = etCard.text.toString()
                if (et_children_adult_identityCard.isEmpty()) {
                    ToastUtils2.showText(this, "请完整填写监护人信息")
                    return
                }
                val etName = findViewCached(R.id.et_children_adult_name) as EditText
                val et_children_adult_name = etName.text.toString()
                if (et_children_adult_name.isEmpty()) {
                    ToastUtils2.showText(this, "请完整填写监护人信息")
                    return
                }
                val etPhone = findViewCached(R.id.et_children_adult_phone) as EditText
                val et_children_adult_phone = etPhone.text.toString()
                if (et_children_adult_phone.isEmpty()) {
                    ToastUtils2.showText(this, "请完整填写监护人信息")
                    return
                }
                // The three fields are read again to fill saveParam.
                val etChildrenAdultCard = findViewCached(R.id.et_children_adult_card) as EditText
                saveParam.identityCard = etChildrenAdultCard.text.toString()
                val etChildrenAdultPhone = findViewCached(R.id.et_children_adult_phone) as EditText
                saveParam.commomPhone = etChildrenAdultPhone.text.toString()

                val etChildrenAdultName = findViewCached(R.id.et_children_adult_name) as EditText
                saveParam.membershipName = etChildrenAdultName.text.toString()
            }
        } else {
            val adultDuplicate = isAdultNotDuplicate()
            if (!adultDuplicate) {
                ToastUtils2.showText(this, "该成人乘客已添加")
                return

            }
            // Adult fields are not rechecked for emptiness here; the button state kept by
            // onTextChanged and the adult toggle is what blocks empty input.
            val etAdultCard = findViewCached(R.id.et_adult_card) as EditText
            saveParam.identityCard = etAdultCard.text.toString()
            val etAdultPhone = findViewCached(R.id.et_adult_phone) as EditText
            saveParam.commomPhone = etAdultPhone.text.toString()
            saveParam.membershipID = intent.getStringExtra("memberShipId")
            val etAdultName = findViewCached(R.id.et_adult_name) as EditText
            saveParam.membershipName = etAdultName.text.toString()
            // Cleared because saveParam is shared and may still hold a child name set by an
            // earlier children-mode attempt that stopped at a guardian check.
            saveParam.childrenName = null
            saveParam.type = "adult"
        }
        OrderApi2.saveDriverContacts(this, saveParam, object : ResultCallback<ResultBean<DriverContactsUpdateOrSaveBean>>() {
            override fun onPreStart() {
                showProgressDialog(true)
            }

            // A null or empty message falls back to the generic network error string.
            override fun onFailure(code: Int, msg: String?) {
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils2.showShortRes(this@AddPassengerActivity, R.string.network_error)
                } else {
                    ToastUtils2.showText(this@AddPassengerActivity, msg)
                }
            }

            // A response without data is treated as a load error, and the screen stays open.
            override fun onSuccess(result: ResultBean<DriverContactsUpdateOrSaveBean>?) {
                if (result?.data != null) {
                    val record = ContactRecord()
                    // The record is built from saveParam as it was sent; only the id comes from
                    // the response, converted with toInt and then to a string.
                    record.childrenName = contactParam().childrenName
                    record.phoneNumber = contactParam().commomPhone
                    record.name = contactParam().membershipName
                    record.identityCard = contactParam().identityCard
                    record.id = result.data.id.toInt().toString()
                    record.ridingType = contactParam().type
                    // travelType repeats the intent's "type" extra, defaulting to 1 as in
                    // onContentAdded.
                    record.travelType = intent.getIntExtra("type", 1)
                    // guardian receives adultByChildren, which is true only when the
                    // guardian was typed in through the add chip rather than picked from an
                    // existing chip.
                    record.guardian = adultByChildren
                    // Posted before finish() so that subscribers receive the new contact.
                    EventBus.getDefault().post(record)
                    ToastUtils2.showText(this@AddPassengerActivity, "保存成功")
                    finish()
                } else {
                    ToastUtils2.showShortRes(this@AddPassengerActivity, R.string.load_error)
                }
            }
        })
    }

    /**
     * Returns the shared saveParam, so its values reflect the most recent save() call.
     */
    fun contactParam(): DriverContactsUpdateOrSaveParam = saveParam

    /**
     * Looks up views through a map keyed by id and created on first use. A null result is stored
     * as well, but get returns null for it just as for a missing key, so such ids are looked up
     * again on every call.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v: View? = viewCache!!.get(id)
        if (v == null) {
            v = findViewById(id)
            viewCache!!.put(id, v)
        }
        return v
    }

    /**
     * Required by TextWatcher; only onTextChanged does any work.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Ignores its arguments and rechecks the whole form for the current mode, so any watched field
     * or a chip tap refreshes the save button. Children mode needs a child name, plus the typed
     * guardian's card, name and phone when adultByChildren is set. A guardian chosen by chip is
     * not checked here but in save().
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (childrenMode) {
            val etChildren = findViewCached(R.id.et_children_name) as EditText
            val name = etChildren.text.toString()
            if (name.isEmpty()) {
                (findViewCached(R.id.btn_save) as TextView).setBackgroundResource(R.drawable.bg_gray_20radius)
                (findViewCached(R.id.btn_save) as TextView).isEnabled = false
                return
            }

            if (adultByChildren) {
                val etCardId = findViewCached(R.id.et_children_adult_card) as EditText
                val et_children_adult_identityCard = etCardId.text.toString()
                //监护人 身份证
                var isCardValid = et_children_adult_identityCard.isNotEmpty()
                if (isCardValid) {
                    //监护人 姓名
                    val etName = findViewCached(R.id.et_children_adult_name) as EditText
                    val chileName = etName.text.toString()
                    isCardValid = chileName.isNotEmpty()
                    if (isCardValid) {
                        //手机号
                        val etPhone = findViewCached(R.id.et_children_adult_phone) as EditText
                        val childPhone = etPhone.text.toString()
                        isCardValid = childPhone.isNotEmpty()
                    }
                }
                if (!isCardValid) {
                    (findViewCached(R.id.btn_save) as TextView).setBackgroundResource(R.drawable.bg_gray_20radius)
                    (findViewCached(R.id.btn_save) as TextView).isEnabled = false
                    return
                }
            }
            // memberViews includes the add chip, so this counts it as well.
            if (memberViews.size <= 0 && !adultByChildren) {
                (findViewCached(R.id.btn_save) as TextView).setBackgroundResource(R.drawable.bg_gray_20radius)
                (findViewCached(R.id.btn_save) as TextView).isEnabled = false
                return
            }
            (findViewCached(R.id.btn_save) as TextView).setBackgroundResource(R.drawable.bg_btn_enabled_20radius)
            (findViewCached(R.id.btn_save) as TextView).isEnabled = true

        } else {
            // Requires card, name and phone in that order; the first empty one greys and disables
            // the button.
            val etAdultCard = findViewCached(R.id.et_adult_card) as EditText
            val adultCard = etAdultCard.text.toString()
            if (adultCard.isNotEmpty()) {
                val etAdultName = findViewCached(R.id.et_adult_name) as EditText
                val adultName = etAdultName.text.toString()
                if (adultName.isNotEmpty()) {
                    val etAdultPhone = findViewCached(R.id.et_adult_phone) as EditText
                    val adultPhone = etAdultPhone.text.toString()
                    if (adultPhone.isNotEmpty()) {
                        (findViewCached(R.id.btn_save) as TextView).setBackgroundResource(R.drawable.bg_btn_enabled_20radius)
                        (findViewCached(R.id.btn_save) as TextView).isEnabled = true
                        return
                    }
                }
            }
            (findViewCached(R.id.btn_save) as TextView).setBackgroundResource(R.drawable.bg_gray_20radius)
            (findViewCached(R.id.btn_save) as TextView).isEnabled = false
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
