/*
 * Binds a list of FormItem rows to newly inflated row views. Each row shows its title and uses its
 * hint in an EditText. Rows whose clickable flag is false become tap-only fields that open a
 * choice picker, a date picker or a toast, depending on the row's position. Picked dates are shown
 * in dashed form and kept in the EditText tag in compact yyyyMMdd form, and rows 6 and 7 read each
 * other's tag to check their order. Every method except the constructors, getItemId and setItems
 * first asks PatchProxy whether a patched version handles the call, and returns that result if so.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.evriza.base.R;
import com.evriza.platform.util.CalendarUtils;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.platform.widget.datapicker.DataPicker;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RegisterInfoAdapter extends BaseAdapter{
    private Context context;
    /**
     * Null until setItems is called. getCount then reports 0, but getItem and bindItem index it
     * directly, so it must be set before the list asks for rows.
     */
    private List<FormItem> items;


    public RegisterInfoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7742, new Class[0], Integer.TYPE);
        if(result.isSupported) {
            return (Integer)result.result;
        }
        return items !=null? items.size():0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7743, new Class[]{Integer.TYPE}, Object.class);
        if(result.isSupported) {
            return result.result;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so an id names a row only while the list order stays the
        // same.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 7744, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if(result.isSupported) {
            return (View)result.result;
        } else {
            // Each call inflates a new row in place of convertView, with no parent, so no parent
            // layout parameters are applied before the list attaches it.
            convertView = LayoutInflater.from(this.context).inflate(2131493145, (ViewGroup)null);
            bindItem(new RegisterInfoAdapter.ViewHolder(convertView), position);
            return convertView;
        }
    }

    /**
     * Sets items.
     *
     * @param data the data
     */
    public void setItems(List<FormItem> data) {
        // Stores the given list as is and does not notify the list, so the caller must call
        // notifyDataSetChanged if rows are already showing.
        items = data;
    }

    /**
     * Looks up the title label and the info EditText once in a newly inflated row so that bindItem
     * can fill them.
     */
    static class ViewHolder {
        public EditText infoView;
        public TextView titleView;

        public ViewHolder(View convertView) {
            titleView = (TextView)convertView.findViewById(butterknife.R.id.title);
            infoView = (EditText)convertView.findViewById(butterknife.R.id.info);
        }
    }

    /**
     * Static redirect passed to every PatchProxy call in this class; each anonymous listener below
     * declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fills a row from the FormItem at the same position; rows with clickable true stay ordinary
     * editable fields with no click handling.
     */
    private void bindItem(RegisterInfoAdapter.ViewHolder holder, final int position) {
        if(PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 7745, new Class[]{RegisterInfoAdapter.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            FormItem item = items.get(position);
            holder.titleView.setText(item.title);
            holder.infoView.setHint(item.hint);
            // A false clickable flag turns the field into a picker row: an end arrow marks it, and
            // making it unfocusable keeps the keyboard closed so that a tap reaches the click
            // listener instead.
            if(!item.clickable) {
                holder.infoView.setCompoundDrawablePadding(12);
                holder.infoView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
                holder.infoView.setFocusable(false);
                holder.infoView.setOnClickListener(new View.OnClickListener() {
                   public static ChangeQuickRedirect changeQuickRedirect;
                   public void onClick(View view) {
                        if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7761, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        } else {
                            // The action depends on the captured adapter position, not on the
                            // FormItem: 2 picks a card type, 5 a driver licence class, 4, 6 and 7
                            // a date, and any other picker row only toasts its current text.
                            switch(position) {
                                case 2:
                                    showCardTypePicker((EditText)view);
                                    break;
                                case 4:
                                    // Position 4 takes any date. Positions 6 and 7 are checked
                                    // against each other's date in showDatePicker.
                                    showDatePicker((EditText)view, context.getString(2131755164), position);
                                    break;
                                case 5:
                                    showDriverLicensePicker((EditText)view);
                                    break;
                                case 6:
                                    showDatePicker((EditText)view, context.getString(2131755132), position);
                                    break;
                                case 7:
                                    showDatePicker((EditText)view, context.getString(2131755131), position);
                                    break;
                                default:
                                    ToastUtils2.showText(context, ((TextView)view).getText().toString());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Opens a list picker with an empty title; the chosen value's toString becomes the field text
     * and a null pick clears it. No tag is set, so these fields carry text only.
     */
    private void showPicker(final EditText text, List<String> strings) {
        if(PatchProxy.proxy(new Object[]{text, strings}, this, changeQuickRedirect, false, 7748, new Class[]{EditText.class, List.class}, Void.TYPE).isSupported) {
            return;
        } else {
            DataPicker.pickData(this.context, "", strings, new DataPicker.OnDataPickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public void onDataPicked(Object data) {
                    if(PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7762, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        if(data != null) {
                            String value = data.toString();
                            text.setText(value);
                        } else {
                            text.setText("");
                        }

                    }
                }
            });
        }
    }

    /**
     * Offers the seven licence class codes in the order listed.
     */
    private void showDriverLicensePicker(EditText text) {
        if(PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 7747, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        } else {
            ArrayList strings = new ArrayList();
            strings.add("C1");
            strings.add("C2");
            strings.add("B1");
            strings.add("B2");
            strings.add("A1");
            strings.add("A2");
            strings.add("A3");
            this.showPicker(text, strings);
        }
    }

    /**
     * Offers two card types read from string resources.
     */
    private void showCardTypePicker(EditText text) {
        if(PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 7746, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        } else {
            ArrayList strings = new ArrayList();
            strings.add(ResourceUtils.getString(2131755644));
            strings.add(ResourceUtils.getString(2131755485));

            this.showPicker(text, strings);
        }
    }

    /**
     * Gives the yyyyMMdd form that is kept in tags and compared by isDateAfter. The month goes
     * straight to Calendar.set, which counts January as 0, and only the date fields are set; the
     * time keeps its current value, which the pattern drops.
     */
    private String formatDateCompact(int year, int month, int day) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(year), new Integer(month), new Integer(day)}, this, changeQuickRedirect, false, 7750, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, String.class);
        if(result.isSupported) {
            return (String)result.result;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, day);
            return CalendarUtils.format(calendar, "yyyyMMdd");
        }
    }

    /**
     * Same date in yyyy-MM-dd form for display, with the month handled as in formatDateCompact.
     */
    private String formatDateDashed(int year, int month, int day) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(year), new Integer(month), new Integer(day)}, this, changeQuickRedirect, false, 7751, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, String.class);
        if(result.isSupported) {
            return (String)result.result;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, day);
            return CalendarUtils.format(calendar, "yyyy-MM-dd");
        }
    }

    /**
     * Returns the tag as a string, or null when no tag is set, so callers can test it with
     * TextUtils.isEmpty.
     */
    private String getViewTag(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7753, new Class[]{View.class}, String.class);
        if(result.isSupported) {
            return (String)result.result;
        } else {
            return view.getTag() == null?null:String.valueOf(view.getTag());
        }
    }

    /**
     * Opens a date picker under the given title, starting at the current date; type is the row
     * position that opened it and decides how the pick is checked and stored.
     */
    private void showDatePicker(final EditText text, String title, final int type) {
        if(PatchProxy.proxy(new Object[]{text, title, new Integer(type)}, this, changeQuickRedirect, false, 7749, new Class[]{EditText.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            Date date = new Date();
            DataPicker.pickDate(this.context, title, date, 14, 0, new DataPicker.OnDatePickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public void onDatePicked(int year, int month, int dayOfMonth, int hour, int minute, int second) {
                    if(PatchProxy.proxy(new Object[]{new Integer(year), new Integer(month), new Integer(dayOfMonth), new Integer(hour), new Integer(minute), new Integer(second)}, this, changeQuickRedirect, false, 7763, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        String pickedDate;
                        // Row 4 is stored without any check.
                        if(type == 4) {
                            pickedDate = formatDateDashed(year, month, dayOfMonth);
                            text.setText(pickedDate);
                            text.setTag(formatDateCompact(year, month, dayOfMonth));
                        } else {
                            pickedDate = formatDateCompact(year, month, dayOfMonth);
                            // The tag is the paired row's last accepted compact date (row 7's for
                            // row 6, row 6's for row 7), or null if none was picked yet. With no
                            // tag, types 6 and 7 accept any date.
                            ViewGroup rows = (ViewGroup) text.getParent().getParent();
                            // The paired row is found by child index in the EditText's
                            // grandparent, so this relies on the field sitting directly in the
                            // row's root view and on list children 6 and 7 being adapter positions
                            // 6 and 7.
                            String viewTag = getViewTag(rows.getChildAt(type == 6 ? 7 : 6).findViewById(butterknife.R.id.info));
                            // Type 6 rejects a start date later than the end date. Type 7 rejects
                            // an end date that is not later than the start date, so an equal date
                            // fails too. A rejected pick leaves the text and tag unchanged.
                            if(type == 6 && !TextUtils.isEmpty(viewTag) && isDateAfter(pickedDate, viewTag)) {
                                ToastUtils2.showShortRes(context, 2131756057);
                            } else if(type == 7 && !TextUtils.isEmpty(viewTag) && !isDateAfter(pickedDate, viewTag)) {
                                ToastUtils2.showShortRes(context, 2131756058);
                            } else {
                                // An accepted pick is shown in dashed form, while the compact form
                                // goes into the tag for the paired row to compare against.
                                text.setText(formatDateDashed(year, month, dayOfMonth));
                                text.setTag(pickedDate);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Compares two yyyyMMdd strings as integers parsed with CallmeUtils.parseIntSafely. Year
     * digits lead, then month, then day, so a larger number is a later date; equal dates give
     * false.
     */
    private boolean isDateAfter(String date1, String date2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date1, date2}, this, changeQuickRedirect, false, 7752, new Class[]{String.class, String.class}, Boolean.TYPE);
        return result.isSupported?((Boolean)result.result).booleanValue():CallmeUtils.parseIntSafely(date1) > CallmeUtils.parseIntSafely(date2);
    }
}
