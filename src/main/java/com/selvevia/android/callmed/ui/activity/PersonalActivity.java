/*
 * Shows and edits the logged-in driver's profile, which lives in the shared
 * CallMeDApplication.base.driver object. initData copies that object into the views, and the
 * listeners write gender and picked values back. A head image chosen in LoadImageActivity arrives
 * through a broadcast callback and is uploaded at once with dUploadPicture. The commit button
 * validates the form and posts it with RegDetail; on success the driver object is updated, saved
 * to default SharedPreferences and the screen closes. When driver.passed is true, the commit
 * button is hidden and checkStatus locks the fields on every resume.
 */
package com.selvevia.android.callmed.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.evriza.base.config.CallmeApi;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.Constants;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.adapter.DocumentImageAdapter;
import com.selvevia.android.callmed.bean.BitmapInfo;
import com.selvevia.android.callmed.bean.HttpResponse;
import com.selvevia.android.callmed.broadcast.CustomBroadcastReceiver;
import com.selvevia.android.callmed.listener.BroadcastReceiverListener;
import com.selvevia.android.callmed.util.Utils;
import com.selvevia.android.callmed.view.GlideCircleTransform;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * One onClick switches on the view id to serve the title bar back button, the image picker, the
 * department and license type pickers, and commit.
 */
public class PersonalActivity extends Activity implements OnClickListener {

	private TextView tv_bar_left;
	private TextView tv_bar_title;

	private View upload_image;
	private ImageView profile_image;
	private View loading;
	private Button commit;
	private RadioGroup rg1;
	private RadioButton radio0, radio1;
	private EditText realName, regCity, identifierNo;
	private TextView department;
	private TextView licenseDate;
	private TextView licenseType;
	private Calendar calendar;

	/**
	 * Records which picker was launched last (onClick sets 4373 before opening the head image
	 * picker). The broadcast callback branches on it, because the picked images come through the
	 * broadcast and not through onActivityResult.
	 */
	private int requestCode;
	private Map<Integer, BitmapInfo> maps;
	private DocumentImageAdapter imageAdapter;
	private View mPopView;
	/**
	 * -1 means no document slot is targeted; the head image flow resets it to -1.
	 */
	private int currentPosition = -1;

	private CustomBroadcastReceiver receiver;
	/**
	 * Latest picked image list. dUploadPicture reads its first entry's zoom path to show the new
	 * avatar without fetching it from the server.
	 */
	private List<BitmapInfo> selectBms;
	private boolean isReceivered;
	/**
	 * Year-month-day pattern used both to display the license date and to reparse it, which drops
	 * the time of day.
	 */
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");

	/**
	 * Set true after a successful head image upload (type 9) and false after any failed upload;
	 * finish() returns it to the caller as the "hasNewHeadIcon" extra.
	 */
	private boolean hasNewHeadIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initview must run before initData and initListener, since both use the view fields it
		// assigns.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal);
		CallMeDApplication.app.addActivity(this);

		initview();
		initData();
		initListener();
	}

	private void initview() {
		upload_image = findViewById(R.id.upload_image);
		profile_image = (ImageView) findViewById(R.id.profile_image);
		loading = findViewById(R.id.loading);
		commit = (Button) findViewById(R.id.commit);
		rg1 = (RadioGroup) findViewById(R.id.radioGroup1);
		radio0 = (RadioButton) findViewById(R.id.radio0);
		radio1 = (RadioButton) findViewById(R.id.radio1);
		realName = (EditText) findViewById(R.id.realName);
		regCity = (EditText) findViewById(R.id.regCity);
		licenseDate = (TextView) findViewById(R.id.licenseDate);
		licenseType = (TextView) findViewById(R.id.licenseType);
		department = (TextView) findViewById(R.id.department);
		identifierNo = (EditText) findViewById(R.id.identifierNo);

		// 顶部标题栏
		tv_bar_left = (TextView) findViewById(R.id.tv_bar_left);
		tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
	}

	/**
	 * Fills the views from the shared driver object. Gender 1 checks radio0 and 0 checks radio1;
	 * any other value leaves both unchecked.
	 */
	private void initData() {
		// 设置标题
		tv_bar_title.setText("个人资料");

		// 设置性别
		if (CallMeDApplication.base.driver.gender == 1) {
			radio0.setChecked(true);
		} else if (CallMeDApplication.base.driver.gender == 0) {
			radio1.setChecked(true);
		}

		// 显示头像
		Glide.with(getApplication())
				.load(CallMeDApplication.base.driver.headIcon)
				.transform(new GlideCircleTransform(this))
				.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
				.placeholder(R.mipmap.icon_user).error(R.mipmap.icon_user)
				.into(profile_image);

		// Starts at the current time; the date picker opens on it and it keeps whatever date was
		// last picked.
		calendar = Calendar.getInstance();

		// A null field leaves the view's text as the layout defines it.
		if (CallMeDApplication.base.driver.realName != null) {
			realName.setText(CallMeDApplication.base.driver.realName);
		}

		if (CallMeDApplication.base.driver.regCity != null) {
			regCity.setText(CallMeDApplication.base.driver.regCity);
		}

		if (CallMeDApplication.base.driver.licenseDate != null) {
			licenseDate.setText(CallMeDApplication.base.driver.licenseDate);
		}

		if (CallMeDApplication.base.driver.licenseType != null) {
			licenseType.setText(CallMeDApplication.base.driver.licenseType);
		}
		if (CallMeDApplication.base.driver.identifierNo != null) {
			identifierNo.setText(CallMeDApplication.base.driver.identifierNo);
		}

		if (CallMeDApplication.base.driver.department != null) {
			department.setText(CallMeDApplication.base.driver.department);
		}

		// The date picker is only attached for drivers not yet passed, so a passed driver's
		// license date cannot be changed here.
		if (!CallMeDApplication.base.driver.passed) {
			licenseDate.setOnClickListener(new TextView_persinal_birth_onClick());
		}

		if (CallMeDApplication.base.driver.passed) {
			commit.setVisibility(View.GONE);
		}
	}

	private void initListener() {
		tv_bar_left.setOnClickListener(this);
		upload_image.setOnClickListener(this);
		department.setOnClickListener(this);
		licenseType.setOnClickListener(this);
		commit.setOnClickListener(this);

		// Gender goes straight into the shared driver object on each change, and RegDetail sends
		// it from there rather than from the radio group.
		rg1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (R.id.radio0 == checkedId) {
					CallMeDApplication.base.driver.gender = 1;
				} else if (R.id.radio1 == checkedId) {
					CallMeDApplication.base.driver.gender = 0;
				}
			}
		});

		// The receiver delivers the image list chosen in the picker; registering it with this
		// activity ties it to this screen.
		receiver = new CustomBroadcastReceiver<List<BitmapInfo>>();
		receiver.registerReceiver(this);
		receiver.setOnBroadcastReceiverListener(new BroadcastReceiverListener<List<BitmapInfo>>() {
			public void callBack(List<BitmapInfo> object) {
				selectBms = object;
				if (object != null && object.size() > 0) {
					// The document slot path changes the adapter only when an adapter exists,
					// putting the first image at currentPosition.
					if (requestCode == 4372) {
						if (imageAdapter != null) {
							maps.put(currentPosition, object.get(0));
							imageAdapter.setDatas(maps);
							imageAdapter.notifyDataSetChanged();
						}
					}
					// Head image path: the zoom file must exist and be a regular file before it is
					// uploaded as type 9.
					if (requestCode == 4373) {
						String zoomPath = object.get(0).getZoomPath();
						File file = new File(zoomPath);
						if (file.exists() && file.isFile()) {
							dUploadPicture(file, 9);
						}
					}
				}
				// Set after every callback, including one with a null or empty list.
				isReceivered = true;
			};
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_bar_left:
			finish();
			break;

		case R.id.upload_image:
			// maxImageCount is 1, so the callback's object.get(0) is the single chosen image.
			// requestCode is set before starting so the callback knows which flow it serves.
			currentPosition = -1;
			Intent intent1 = new Intent(getBaseContext(),
					LoadImageActivity.class);
			intent1.putExtra("title", "选择头像");
			intent1.putExtra("maxImageCount", 1);
			requestCode = 4373;
			startActivityForResult(intent1, 4373);
			break;

		case R.id.licenseType:
			popCancelReasonDialog(PersonalActivity.this);
			break;

		case R.id.department:
			Intent intent = new Intent(this, ChoiceActivity.class);
			// The result is handled in onActivityResult, which only sets the department label
			// text.
			startActivityForResult(intent, 4374);
			break;

		case R.id.commit:
			// Checks run in form order; the first failure shows a toast and breaks out of the
			// switch, so RegDetail runs only when all pass.
			if (realName != null && TextUtils.isEmpty(realName.getText())) {
				Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
				break;
			}

			if (regCity != null && TextUtils.isEmpty(regCity.getText())) {
				Toast.makeText(this, "请输入城市", Toast.LENGTH_SHORT).show();
				break;
			}

			if (licenseDate != null && TextUtils.isEmpty(licenseDate.getText())) {
				Toast.makeText(this, "请设置初次领证日期", Toast.LENGTH_SHORT).show();
				break;
			}

			// This check reads the shared driver's licenseType field, not the label text that the
			// license type dialog sets.
			if (licenseType != null
					&& CallMeDApplication.base.driver.licenseType == null) {
				Toast.makeText(this, "请选择准驾车型类型", Toast.LENGTH_SHORT).show();
				break;
			}

			if (identifierNo != null) {
				String cardId = identifierNo.getText().toString();
				if (TextUtils.isEmpty(cardId)) {
					Toast.makeText(this, "请输入身份证号码", Toast.LENGTH_SHORT).show();
					break;
				}
				// Beyond being non-empty, the number must pass Utils.isCard.
				if (!Utils.isCard(cardId)) {
					Toast.makeText(this, "身份证号码输入有误!", Toast.LENGTH_SHORT).show();
					break;
				}
			}

			RegDetail();
			break;

		default:
			break;
		}
	}

	// 上传司机信息
	private void RegDetail() {
		// Posts every form field plus token and id as form parameters to the dEdit endpoint.
		// departmentId comes from the shared driver object, while the department label is only
		// copied into it after success.
		OkHttpUtils.post().url(CallmeApi.SERVER + "dEdit")
				.addParams("token", CallMeDApplication.base.token)
				.addParams("id", Long.toString(CallMeDApplication.base.id))
				.addParams("realName", realName.getText().toString())
				.addParams("regCity", regCity.getText().toString())
				.addParams("licenseDate", licenseDate.getText().toString())
				.addParams("licenseType", licenseType.getText().toString())
				.addParams("departmentId", CallMeDApplication.base.driver.departmentId)
				.addParams("identifierNo", identifierNo.getText().toString())
				.addParams("gender", Integer.toString(CallMeDApplication.base.driver.gender))
				.build()
				.execute(new Callback<HttpResponse>() {

					@Override
					public HttpResponse parseNetworkResponse(Response response,
							int id) throws Exception {
						// A non-2xx status yields null, which onResponse treats as a failure that
						// shows no message.
						HttpResponse result = null;
						if (response.isSuccessful()) {
							String string = response.body().string();
							Gson gson = new Gson();
							result = gson
									.fromJson(
											string,
											new TypeToken<HttpResponse>() {
											}.getType());
						}
						return result;
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						e.printStackTrace();
					}

					@Override
					public void onResponse(HttpResponse response, int id) {
						// Error code 0 means success: the view values are copied into the shared
						// driver, driver.toString() is stored under "callmed_driver" with a
						// synchronous commit, and finish() returns the result. Otherwise the
						// server message is shown if present, and the loading view is hidden in
						// all cases.
						if (response != null && response.getError() == 0) {
							Toast.makeText(getBaseContext(), "数据上传成功!",
									Toast.LENGTH_SHORT).show();
							CallMeDApplication.base.driver.realName = realName
									.getText().toString();
							CallMeDApplication.base.driver.regCity = regCity
									.getText().toString();
							CallMeDApplication.base.driver.licenseDate = licenseDate
									.getText().toString();
							CallMeDApplication.base.driver.licenseType = licenseType
									.getText().toString();
							CallMeDApplication.base.driver.department = department
									.getText().toString();
							CallMeDApplication.base.driver.identifierNo = identifierNo
									.getText().toString();

							SharedPreferences preferences = PreferenceManager
									.getDefaultSharedPreferences(getBaseContext());
							Editor editor = preferences.edit();
							editor.putString("callmed_driver",
									CallMeDApplication.base.driver.toString());
							editor.commit();
							finish();
						} else if (response != null && response.getMessage() != null) {
							Toast.makeText(PersonalActivity.this,
									response.getMessage(), Toast.LENGTH_SHORT)
									.show();
						}
						loading.setVisibility(View.GONE);
					}
				});
	}

	// 上传信息/图
	private void dUploadPicture(final File file, final int type) {
		// The loading view is shown for every upload, but onResponse hides it only for type 9.
		loading.setVisibility(View.VISIBLE);

		// Multipart upload: the type code picks the picture slot, with 9 for the head icon and 1
		// to 4 for the documents named in the failure toast.
		OkHttpUtils.post().url(CallmeApi.SERVER + "dUploadPicture")
				.addParams("token", CallMeDApplication.base.token)
				.addParams("id", "" + CallMeDApplication.base.id)
				.addParams("type", "" + type)
				.addParams("pictureName", file.getName())
				.addFile("driverPic", file.getName(), file)
				.build()
				.execute(new Callback<HttpResponse>() {

					@Override
					public HttpResponse parseNetworkResponse(Response response,
							int id) throws Exception {
						HttpResponse result = null;
						if (response.isSuccessful()) {
							String string = response.body().string();
							Gson gson = new Gson();
							result = gson
									.fromJson(
											string,
											new TypeToken<HttpResponse>() {
											}.getType());
						}
						return result;
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						e.printStackTrace();
					}

					@Override
					public void onResponse(HttpResponse response, int id) {
						// Success needs both error code 0 and isSuccess(); anything else,
						// including a null response, takes the failure branch.
						if (response != null && response.getError() == 0
								&& response.isSuccess()) {

							if (type == 9) {
								hasNewHeadIcon = true;
								// The current millis in the time parameter gives a new URL after
								// each upload, so a Glide load of headIcon is not served from a
								// cache entry for an older URL.
								CallMeDApplication.base.driver.headIcon = CallmeApi.SERVER + "getDPicture"
										+ "?id="
										+ CallMeDApplication.base.id
										+ "&type="
										+ type
										+ "&token="
										+ CallMeDApplication.base.token
										+ "&time="
										+ System.currentTimeMillis();
								// Shows the local zoomed file right away instead of downloading
								// the picture just uploaded.
								if (selectBms != null && selectBms.size() > 0) {
									Glide.with(getApplication())
											.load(selectBms.get(0)
													.getZoomPath())
											.transform(
													new GlideCircleTransform(
															getBaseContext()))
											.placeholder(R.mipmap.icon_user)
											.error(R.mipmap.icon_user)
											.into(profile_image);
								}
							}
						} else {
							hasNewHeadIcon = false;
							String name = "";
							// Picks a label for the toast by type; a type outside 1 to 4 and 9
							// leaves the prefix empty.
							switch (type) {
							case 1:
								name = "身份证正面,";
								break;
							case 2:
								name = "身份证背面,";
								break;
							case 3:
								name = "驾驶证正副本,";
								break;
							case 4:
								name = "行车证正副本,";
								break;
							case 9:
								name = "用户头像,";
								break;
							}
							Toast.makeText(getBaseContext(), name + "上传失败!",
									Toast.LENGTH_SHORT).show();
						}
						if (type == 9) {
							loading.setVisibility(View.GONE);
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results that carry data are read; a cancelled picker leaves the fields
		// unchanged.
		if (data != null && resultCode == RESULT_OK) {
			if (requestCode == 4372) {
				selectBms = (List<BitmapInfo>) data
						.getSerializableExtra("selectList");
			}
			if (requestCode == 4374) {
				department.setText(data.getExtras().getString("department"));
			}
		}
	}

	/**
	 * Opens a date picker for the first license date, seeded from calendar.
	 */
	private class TextView_persinal_birth_onClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {

					// DatePicker months are zero-based, which matches Calendar.MONTH, so the value
					// is stored unchanged.
					calendar.set(Calendar.YEAR, year);
					calendar.set(Calendar.MONTH, monthOfYear);
					calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					// 比较时间是否合理,领证日期不能晚于当前日期
					try {
						// Formatting then parsing truncates the picked time to midnight so the
						// comparison is by date only. Only when Utils.beforeCurrentTime returns
						// true are the label and the driver field updated; a rejected date still
						// stays in calendar and seeds the next picker.
						Date nowd = simpleDateFormat.parse(simpleDateFormat
								.format(calendar.getTime()));
						boolean beforeCurrentTime = Utils.beforeCurrentTime(
								nowd, "驾照注册日期不能大于当前日期！");
						if (beforeCurrentTime) {
							licenseDate.setText(simpleDateFormat
									.format(calendar.getTime()));
							CallMeDApplication.base.driver.licenseDate = simpleDateFormat
									.format(calendar.getTime());
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			};

			new DatePickerDialog(PersonalActivity.this, dateSetListener,
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH)).show();
		}
	}

	/**
	 * Adapter over a plain string array of license types for the bottom dialog's list.
	 */
	private class CancelReasonAdapter extends BaseAdapter {

		private Context context;
		private String[] datas;

		public CancelReasonAdapter(Context context, String[] datas) {
			this.context = context;
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas.length;
		}

		@Override
		public Object getItem(int position) {
			return datas[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String d = (String) getItem(position);
			ViewHolder holder = null;
			// A new row is inflated only when no recycled view is given; the holder stored as the
			// tag saves the lookup on reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.license_type_item, parent, false);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(getItem(position) + "");
			return convertView;
		}

		class ViewHolder {
			public TextView name;
		}
	}

	/**
	 * Shows the license type list as a bottom dialog that can be dismissed by touching outside.
	 * Picking a row only sets the label text and dismisses; the returned dialog is not used by the
	 * caller.
	 */
	private Dialog popCancelReasonDialog(Activity activity) {
		final Dialog dialog = new Dialog(activity, R.style.DialogStyle);
		dialog.setContentView(R.layout.get_license_type);
		dialog.setCanceledOnTouchOutside(true);

		ListView list = (ListView) dialog.findViewById(R.id.list);
		CancelReasonAdapter lineAdapter = new CancelReasonAdapter(this,
				Constants.licenseTypes);
		list.setAdapter(lineAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				licenseType.setText(Constants.licenseTypes[position]);
				dialog.dismiss();
			}

		});
		Point point = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(point);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// 限制列表长度
		p.width = point.x;
		// The height is capped at 65% of the display, e.g. a 1920 px tall display gives (int)(1920
		// * 0.65) = 1248 px.
		p.height = (int) (point.y * 0.65);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.BottomPopupAnimation);
		dialog.show();
		return dialog;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume so the lock applies whenever the screen comes back.
		checkStatus();
	}

	/** 检查状态 */
	public void checkStatus() {
		if (CallMeDApplication.base.driver.passed) {
			realName.setEnabled(false);
			regCity.setEnabled(false);
			licenseDate.setEnabled(false);
			identifierNo.setEnabled(false);
			department.setOnClickListener(null);
			licenseType.setOnClickListener(null);
		}
	}

	@Override
	public void finish() {
		Intent data = new Intent();
		data.putExtra("hasNewHeadIcon", hasNewHeadIcon);
		setResult(RESULT_OK, data);
		super.finish();
	}
}
