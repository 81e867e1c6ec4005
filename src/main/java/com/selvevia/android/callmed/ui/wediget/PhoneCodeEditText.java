/*
 * Shows a four-box verification code input. An EditText collects keystrokes, and afterTextChanged
 * moves each typed digit, or each digit of a four-character paste, into codeList before clearing
 * the field. refreshDigits then copies codeList into the four TextViews and restyles them. The
 * delete key removes the last entry through handleKeyDelete, but entries stay once only one or two
 * are held. setInitCode seeds the first two entries from a phone string, and the listener gets the
 * joined code whenever a keystroke or paste brings codeList to four entries.
 */
package com.selvevia.android.callmed.ui.wediget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证码输入框
 */
public class PhoneCodeEditText extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect; // 修复补丁时使用的变量

    @BindView(R.id.num1)
    TextView tvNumOne;
    @BindView(R.id.num2)
    TextView tvNumTwo;
    @BindView(R.id.num3)
    TextView tvNumThree;
    @BindView(R.id.num4)
    TextView tvNumFour;
    @BindView(R.id.et_code)
    EditText etCode;

    private View rootView;//布局文件
    /**
     * Digits entered so far, one single-character string per box in box order; it never holds more
     * than four, because every add is guarded by size < 4.
     */
    private List<String> codeList;

    /**
     * Notified when codeList reaches four entries; may be null, in which case completion goes
     * unreported.
     */
    private OnPhoneCodeListener listener;

    public PhoneCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public PhoneCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private void initListeners() {
        // Robust patch check: when a loaded patch handles this method, the body below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8155, new Class[0], Void.TYPE).isSupported) { // 方法头插桩开始
            return;
        }
        etCode.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect; // 修复补丁时使用的变量

            /**
             * @param s
             * @param start
             * @param count
             * @param after
             *            在text改变之前会进入这个方法
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            /**
             * @param s
             * @param start
             * @param before
             * @param count
             *            在text正在改变时会进入这个方法
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            /**
             * @param editable
             *            在text改变之后会进入这个方法
             */
            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 8162, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A single typed character is moved into codeList, and the field is cleared so the
                // next keystroke arrives on its own.
                if (!TextUtils.isEmpty(editable.toString()) && editable.length() == 1) {
                    // Clearing re-enters afterTextChanged with empty text, which matches neither
                    // branch and does nothing.
                    etCode.setText("");
                    // Once four digits are held, further input is still cleared from the field but
                    // dropped.
                    if (codeList.size() < 4) {
                        codeList.add(editable.toString());//添加至数据源
                        refreshDigits();//刷新显示数据框
                        if (codeList.size() == 4) {//达到4位
                            if (listener != null) {
                                listener.onCodeComplete(getPhoneCode());
                            }
                        }
                    }
                } else if (!TextUtils.isEmpty(editable.toString()) && editable.length() == 4) {
                    // A four-character paste is split into one entry per character. For example,
                    // with one digit held and "5678" pasted, 5, 6 and 7 are added, the listener
                    // fires with four digits, and 8 is dropped. Text of any other length stays in
                    // the field.
                    for (int i = 0; i < editable.length(); i++) {
                        etCode.setText("");
                        if (codeList.size() < 4) {
                            codeList.add(String.valueOf(editable.charAt(i)));//添加至数据源
                            refreshDigits();//刷新显示数据框
                            if (codeList.size() == 4) {//达到4位
                                if (listener != null) {
                                    listener.onCodeComplete(getPhoneCode());
                                }
                            }
                        }
                    }

                }
            }
        });
        // The field itself is kept empty, so the delete key here edits codeList instead.
        etCode.setOnKeyListener((v, keyCode, event) -> {
            return handleKeyDelete(v, keyCode, event);
        });
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8154, new Class[]{Context.class}, Void.TYPE).isSupported) { // 方法头插桩开始
            return;
        }
        this.rootView = LayoutInflater.from(context).inflate(R.layout.code_input_layout, this);
        // Fills the num1–num4 and et_code fields that initListeners and refreshDigits rely on, so
        // it must run before them.
        ButterKnife.bind(this);
        // Created before initListeners, whose callbacks read and change it.
        codeList = new ArrayList<>();
        initListeners();
    }

    /**
     * 处理删除键
     */
    private boolean handleKeyDelete(View v, int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 8160, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE); // 方法头插桩开始
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the ACTION_DOWN of a delete key is handled; the key-up and all other keys return
        // false and pass on to the EditText.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (codeList.size() > 0) {
                // With one or two entries the delete is consumed but nothing is removed, so those
                // first digits (such as the two set by setInitCode) stay. With three entries, one
                // delete leaves two.
                if (codeList.size() <= 2) {
                    return true;
                }

                codeList.remove(codeList.size() - 1);//删除数据源的最后一项
                refreshDigits();//刷新显示数据项
                return true;
            }
            // On an empty list the key is not consumed, and the EditText handles it normally.
            return false;
        }
        return false;
    }

    /**
     * 根据已输入的验证码长度刷新显示框
     */
    private void refreshDigits() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8157, new Class[0], Void.TYPE).isSupported) { // 方法头插桩开始
            return;
        }
        // Boxes beyond codeList's size get empty text, so the box of a removed digit is cleared.
        String one = "", two = "", three = "", four = "";
        if (codeList.size() >= 1) {
            one = codeList.get(0);
        }
        if (codeList.size() >= 2) {
            two = codeList.get(1);
        }
        if (codeList.size() >= 3) {
            three = codeList.get(2);
        }
        if (codeList.size() >= 4) {
            four = codeList.get(3);
        }
        //设置显示框的数字
        tvNumOne.setText(one);
        tvNumTwo.setText(two);
        tvNumThree.setText(three);
        tvNumFour.setText(four);
        updateDigitBackgrounds();
    }

    private void updateDigitBackgrounds() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<TextView> views = new ArrayList<>();
        views.add(tvNumOne);
        views.add(tvNumTwo);
        views.add(tvNumThree);
        views.add(tvNumFour);

        // Boxes before index codeList.size() get the filled style, the box at that index gets the
        // focus style, and later ones are idle. With two digits, boxes 0–1 are filled, 2 is
        // focused and 3 is idle; with four, all are filled and none is focused.
        for (int i = 0; i < views.size(); i++) {
            if (i < codeList.size()) {
                views.get(i).setBackgroundResource(R.drawable.bg_code_num);
            } else if (i == codeList.size()) {
                views.get(i).setBackgroundResource(R.drawable.bg_code_num_focus);
            } else {
                views.get(i).setBackgroundResource(R.drawable.bg_code_num_idle);
            }
        }
    }

    /**
     * Returns the same EditText that feeds codeList, so text set on it goes through
     * afterTextChanged.
     */
    public EditText getEditText() {
        return etCode;
    }

    public String getPhoneCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8159, new Class[0], String.class); // 方法头插桩开始
        if (result.isSupported) {
            return (String) result.result;
        }
        // Joins the entries in order; with none held, the result is an empty string.
        StringBuilder sb = new StringBuilder();
        for (String s : codeList) {
            sb.append(s);
        }
        return sb.toString();
    }

    public void setInitCode(String phone) {
        if (PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 8156, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input leaves the current digits unchanged.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        codeList.clear();
        // Takes the two characters just before the last two, so "abcdef" gives "cd". The input
        // must have at least four characters, or substring throws.
        String code = phone.substring(phone.length() - 4, phone.length() - 2);
        for (int i = 0; i < code.length(); i++) {
            codeList.add(String.valueOf(code.charAt(i)));
        }
        // The listener is not called here, since at most two digits are set.
        refreshDigits();
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnPhoneCodeListener(OnPhoneCodeListener listener) {
        this.listener = listener;
    }

    public interface OnPhoneCodeListener {
        void onCodeComplete(String code);
    }
}
