/*
 * Collects a new driver's personal and vehicle details, checks them and sends them to the server,
 * then opens the picture upload screen. onCreate binds the views and creates a fresh Driver with
 * an attached Car, which it publishes as CallMeDApplication.base.driver. It also starts a one-shot
 * location fix that fills the city field and requests the first page of departments. The date
 * pickers, the license-type overlay and the gender radio group write straight into that shared
 * driver, while the text fields are copied into it only when commit passes every check.
 * RegDetailTask posts the driver through ServerAPI.dEdit and, on success, stores driver.toString()
 * in the default shared preferences before moving on.
 */
package com.selvevia.android.callmed.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.Constants;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.bean.Car;
import com.selvevia.android.callmed.bean.Department;
import com.selvevia.android.callmed.bean.Driver;
import com.selvevia.android.callmed.bean.ServerResult;
import com.selvevia.android.callmed.util.ServerAPI;
import com.selvevia.android.callmed.util.Utils;
import com.xlf.nrl.NsRefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RegDetailActivity extends  Activity
				implements View.OnClickListener,AMapLocationListener,NsRefreshLayout.NsRefreshLayoutListener,NsRefreshLayout.NsRefreshLayoutController{
	private View top_bar_left, top_bar_right;
	private TextView top_bar_title,licenseType;
	private ImageView top_bar_left_image;
	/**
	 * calendar1 keeps the last picked vehicle registration date and seeds its picker, just as
	 * calendar does for the first license date.
	 */
	private Calendar calendar1;
	/**
	 * Pattern yyyy-MM-dd, so the fifth of March 2020 becomes 2020-03-05; it is used only from the
	 * pickers' callbacks on the UI thread.
	 */
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private EditText realName,identifierNo, et_referee, et_nativePlace, color,owner,carDescription,no,regCity, carRegCity;
	private Button commit;
	private TextView tv_protocol,department,licenseDate,regDate;
	private ImageView iv_clause;
	private RadioGroup rg1;
	private Calendar calendar;
	private Driver driver;
	private Car car;
	private EditText gender;
	/**
	 * Holds the last accepted first-license date string.
	 */
	private String birth;
	private FrameLayout frameLayout;

	/**
	 * Set when the license-type overlay is added to frameLayout and cleared when it is removed;
	 * onKeyDown and onBackPressed check it to close the overlay instead of leaving the screen.
	 */
	private View mPopView;
	private View licenseTypeArea;
	private View departmentArea;

	private View licenseDateArea;
	private View regDateArea;
	private AMapLocationClient mLocationClient;
	private Dialog dialogDepartment;
	private View selectLineDesc;
	private ListView listView;
	private DepartmentAdapter departmentAdapter;
	private EditText departmentSearch;
	private View search;

	/**
	 * Collects department pages across GetDepartmentTask runs and is cleared when a page 1 result
	 * arrives; the adapter is given this same list.
	 */
	private List<Department> departments;
	private View loading;
	/**
	 * Last requested department page; GetDepartmentTask increments it before each request, so 0
	 * means the next request asks for page 1.
	 */
	private int page = 0;
	/**
	 * Set false when a department page returns fewer than 20 entries.
	 */
	private boolean loadMoreEnable = true;
	private NsRefreshLayout refreshLayout;
	private View no_record;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_detail);
		// initview must run first because initData reads views such as top_bar_right and
		// carRegCity; the location callback uses loading, which initData assigns.
		initview();
		initData();
		initLocation();
		initListener();
	}

	/**
	 * Binds the layout's views to fields, so it must run before any method that touches them.
	 */
	private void initview() {
		frameLayout = (FrameLayout) findViewById(R.id.self);
		departmentArea = findViewById(R.id.departmentArea);
		licenseTypeArea = findViewById(R.id.licenseTypeArea);
		top_bar_left = findViewById(R.id.top_bar_left);
		top_bar_right = findViewById(R.id.top_bar_right);
		rg1 = (RadioGroup) findViewById(R.id.radioGroup1);
		realName = (EditText) findViewById(R.id.realName);
		regCity = (EditText) findViewById(R.id.regCity);
		licenseType = (TextView) findViewById(R.id.licenseType);
		department = (TextView) findViewById(R.id.department);
		identifierNo  = (EditText) findViewById(R.id.identifierNo);
		et_referee  = (EditText) findViewById(R.id.et_referee);
		tv_protocol= (TextView) findViewById(R.id.tv_protocol);
		color  = (EditText) findViewById(R.id.color);
		iv_clause  = (ImageView) findViewById(R.id.iv_clause);
		top_bar_title = (TextView) findViewById(R.id.top_bar_title);
		top_bar_left_image = (ImageView) findViewById(R.id.top_bar_left_image);
		et_nativePlace = (EditText) findViewById(R.id.et_nativePlace);
		commit = (Button) findViewById(R.id.commit);
		carRegCity= (EditText)findViewById(R.id.carRegCity);
		no = (EditText)findViewById(R.id.no);
		licenseDateArea = findViewById(R.id.licenseDateArea);
		regDateArea = findViewById(R.id.regDateArea);
		carDescription = (EditText)findViewById(R.id.carDescription);
		owner = (EditText)findViewById(R.id.owner);
		regDate= (TextView)findViewById(R.id.regDate);
		licenseDate= (TextView)findViewById(R.id.licenseDate);

	}

	/**
	 * Requests a single high-accuracy fix with address data; onLocationChanged receives it and
	 * then stops and releases the client.
	 */
	private void initLocation() {
		mLocationClient = new AMapLocationClient(this);
		mLocationClient.setLocationListener(this);
		AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		mLocationOption.setNeedAddress(true);
		mLocationOption.setOnceLocation(true);
		mLocationClient.setLocationOption(mLocationOption);
		mLocationClient.startLocation();
	}

	private void initData() {
		CallMeDApplication.app.addActivity(this);
		departments = new ArrayList<>();
		calendar = Calendar.getInstance();
		calendar1 = Calendar.getInstance();
		// A fresh Driver replaces whatever base.driver held, so the gender checks below read this
		// new object, and a radio button is preselected only when its gender is 1 or 0.
		driver = new Driver();
		CallMeDApplication.base.driver = driver;
		car = new Car();
		driver.car = car;
		top_bar_right.setVisibility(View.GONE);
		top_bar_left_image.setImageResource(R.drawable.top_back);
		top_bar_title.setText("填写详细信息");


		loading = findViewById(R.id.loading);
		loading.setVisibility(View.VISIBLE);

		if(CallMeDApplication.base.driver.gender == 1 ) { // male
			RadioButton rb = (RadioButton) findViewById(R.id.radio0);
			rb.setChecked(true);
		}else if(CallMeDApplication.base.driver.gender == 0 ) { // female
			RadioButton rb = (RadioButton) findViewById(R.id.radio1);
			rb.setChecked(true);
		}

		// Gender changes go straight to the shared driver, mapping radio0 to 1 and radio1 to 0.
		rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(R.id.radio0 == checkedId) { // 男
					CallMeDApplication.base.driver.gender = 1;
				}else if(R.id.radio1 == checkedId) { // 女
					CallMeDApplication.base.driver.gender = 0;
				}
			}
		});

		// Default license type, so the commit check on licenseType passes even if the overlay is
		// never opened.
		driver.licenseType = "C1";

		tv_protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // underline

		// When the application already knows a city, it prefills the vehicle registration city and
		// sets both city fields; commit later overwrites them from the text fields.
		if(CallMeDApplication.base.city != null){
			carRegCity.setText(CallMeDApplication.base.city);
			driver.regCity= CallMeDApplication.base.city;
			driver.car.carRegCity=CallMeDApplication.base.city;
		}
		// First department request: page goes from 0 to 1, with an empty name filter.
		new GetDepartmentTask().execute("");

		// The task's onPostExecute runs on the UI thread only after initData returns, so
		// refreshLayout and departmentAdapter, assigned inside this dialog builder, exist by then.
		dialogDepartment = showDepartmentDialog(this);
	}

	/**
	 * The two date areas get their own listeners; every other clickable view goes through the
	 * onClick switch.
	 */
	private void initListener() {
		top_bar_left.setOnClickListener(this);
		licenseTypeArea.setOnClickListener(this);
		departmentArea.setOnClickListener(this);
		iv_clause.setOnClickListener(this);
		tv_protocol.setOnClickListener(this);
		commit.setOnClickListener(this);
		licenseDateArea.setOnClickListener(new TextView_persinal_birth_onClick());
		regDateArea.setOnClickListener(new TextView_persinal_birth_onClick1());

	}
	//Picker
	private class TextView_persinal_birth_onClick implements View.OnClickListener {
		public void onClick(View v) {
			DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener(){
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// calendar is updated before the check, so a rejected date still becomes the
					// picker's starting date next time.
					calendar.set(Calendar.YEAR,year);
					calendar.set(Calendar.MONTH,monthOfYear);
					calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
					try {
						// Formatting then parsing drops the time of day, so today picked at 15:30
						// is compared as today at 00:00.
						Date date =  simpleDateFormat.parse(simpleDateFormat.format(calendar.getTime()));
						if (Utils.beforeCurrentTime(date,"初次领驾照日期不能大于当前日期！")) {
							birth = simpleDateFormat.format(calendar.getTime());
							licenseDate.setText(birth);
							driver.licenseDate=birth;
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			};
			new DatePickerDialog(RegDetailActivity.this, dateSetListener,
					calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH)).show();
		}
	};
	/**
	 * Same flow as the license date picker, but it uses calendar1 and stores the accepted date in
	 * driver.car.regDate.
	 */
	private class TextView_persinal_birth_onClick1 implements View.OnClickListener {
		public void onClick(View v) {
			DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener(){
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					calendar1.set(Calendar.YEAR,year);
					calendar1.set(Calendar.MONTH,monthOfYear);
					calendar1.set(Calendar.DAY_OF_MONTH,dayOfMonth);
					try {
						Date date =  simpleDateFormat.parse(simpleDateFormat.format(calendar1.getTime()));
						if (Utils.beforeCurrentTime(date,"车辆落户日期不能大于当前日期！")) {
							String ttt = simpleDateFormat.format(calendar1.getTime());
							regDate.setText(ttt);
							driver.car.regDate=ttt;
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			};
			new DatePickerDialog(RegDetailActivity.this, dateSetListener,
					calendar1.get(Calendar.YEAR),
					calendar1.get(Calendar.MONTH),
					calendar1.get(Calendar.DAY_OF_MONTH)).show();
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			// The top bar back button opens MainTabActivity with sign "0" and finishes this
			// screen.
			case R.id.top_bar_left:
				Intent intent = new Intent();
				intent.setClass(RegDetailActivity.this, MainTabActivity.class);
				intent.putExtra("sign", "0");
				startActivity(intent);
				finish();
				break;
			case R.id.commit:
				// Checks run in order and stop at the first failure, showing one toast; each null
				// guard means a view missing from the layout skips its check.
				if(realName!= null&&TextUtils.isEmpty(realName.getText())){
					Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
				}else if(regCity != null&&TextUtils.isEmpty(regCity.getText())){
					Toast.makeText(this, "请输入城市", Toast.LENGTH_SHORT).show();
				}else if(licenseDate != null&&TextUtils.isEmpty(licenseDate.getText())){
					Toast.makeText(this, "请设置初次领证日期", Toast.LENGTH_SHORT).show();
				}else if(licenseType != null&&CallMeDApplication.base.driver.licenseType == null){
					Toast.makeText(this, "请选择准驾车型类型", Toast.LENGTH_SHORT).show();
				}else if(et_nativePlace != null&&TextUtils.isEmpty(et_nativePlace.getText())){
					Toast.makeText(this, "请输入户籍所在地", Toast.LENGTH_SHORT).show();
				}else if(identifierNo != null&&TextUtils.isEmpty(identifierNo.getText())){
					Toast.makeText(this, "请输入身份证号码", Toast.LENGTH_SHORT).show();
				}else if(no != null&&TextUtils.isEmpty(no.getText())){
					Toast.makeText(this, "请输入车牌号", Toast.LENGTH_SHORT).show();
				}else if(carDescription != null&&TextUtils.isEmpty(carDescription.getText())){
					Toast.makeText(this, "请输入车型", Toast.LENGTH_SHORT).show();
				}else if(color != null&&TextUtils.isEmpty(color.getText())){
					Toast.makeText(this, "请输入车辆描颜色", Toast.LENGTH_SHORT).show();
				}else if(owner != null&&TextUtils.isEmpty(owner.getText())){
					Toast.makeText(this, "请输入车辆所有人", Toast.LENGTH_SHORT).show();
				}else if(regDate != null&&TextUtils.isEmpty(regDate.getText())){
					Toast.makeText(this, "请选择车辆注册日期", Toast.LENGTH_SHORT).show();
				}else if(carRegCity != null&&TextUtils.isEmpty(carRegCity.getText())){
					Toast.makeText(this, "请选择车辆注册城市", Toast.LENGTH_SHORT).show();
				}else if (!iv_clause.isSelected()){
					Toast.makeText(this, "请勾选服务条款", Toast.LENGTH_SHORT).show();
				}else if(et_referee != null&&(!TextUtils.isEmpty(et_referee.getText()) && et_referee.getText().length() != 11) ){
					Toast.makeText(this,getText(R.string.input_valid_phone_tip), Toast.LENGTH_SHORT).show();
				}else{
					// Text fields are copied into driver and car only after every check passes;
					// the dates, license type and gender were already written when they were
					// picked.
					car.no = no.getText().toString();
					car.color = color.getText().toString();
					driver.realName = realName.getText().toString();
					driver.regCity=regCity.getText().toString();
					driver.nativePlace = et_nativePlace.getText().toString(); //户籍所在地
					driver.identifierNo = identifierNo.getText().toString();
					driver.referee = et_referee.getText().toString();
					driver.description = "";
					car.carDescription = carDescription.getText().toString();
					car.owner=owner.getText().toString();
					car.regDate=regDate.getText().toString();
					car.carRegCity=carRegCity.getText().toString();
					// Disabling commit blocks a second submission while the task runs;
					// RegDetailTask enables it again only on a failure other than status 2.
					commit.setEnabled(false);
					new RegDetailTask().execute();
				}
				break;
			case R.id.licenseTypeArea:
				// Shows the license type list as a view added to frameLayout, not as a dialog.
				popLicenseTypeDialog();
				break;
			case R.id.departmentArea:
				// Request code 0x1116 is the one onActivityResult checks for.
				Intent intent1 = new Intent(this, ChoiceActivity.class);
				startActivityForResult(intent1, 0x1116);
				break;
			case R.id.iv_clause://服务条款
				// Flips the selected state on each tap.
				v.setSelected(! v.isSelected()?true:false);
				break;
			case R.id.tv_protocol:
				Intent itserprotocol = new Intent();
				itserprotocol.setClass(RegDetailActivity.this, CommonWebviewActivity.class);
				itserprotocol.putExtra("title", "呼我服务条款");
				itserprotocol.putExtra("url", Utils.getWebViewURL("5"));
				startActivity(itserprotocol);
				break;
		}
	}

	/**
	 * Hides loading whether or not the fix succeeded, and on error code 0 writes city and district
	 * joined together into regCity. The client is then stopped, destroyed and set to null so that
	 * onDestroy skips it.
	 */
	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		loading.setVisibility(View.GONE);
		if (aMapLocation != null
				&& aMapLocation.getErrorCode() == 0) {
			regCity.setText(aMapLocation.getCity()+aMapLocation.getDistrict());
		}
		if(mLocationClient!=null){
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
			mLocationClient=null;
		}
	}


	/**
	 * Sends the driver through ServerAPI.dEdit off the UI thread. Status 1 saves the driver and
	 * opens UploadPicsActivity, status 2 starts another identical task, and any other status
	 * enables commit again and shows the server message if one was sent.
	 */
	private class RegDetailTask extends AsyncTask<Void, Void, ServerResult>{

		@Override
		protected void onPreExecute() {
			loading.setVisibility(View.VISIBLE);
			// bringToFront raises the loading view above its siblings in the same parent.
			loading.bringToFront();
		}

		@Override
		protected ServerResult doInBackground(Void... param) {
			return ServerAPI.dEdit(driver);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			if(result.status == 1){
				// Saves driver.toString() under "callmed_driver"; commit() writes synchronously on
				// the UI thread before the next screen starts.
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RegDetailActivity.this.getBaseContext());
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("callmed_driver", driver.toString());
				editor.commit();

				CallMeDApplication.base.driver = driver;
					Intent intent = new Intent();
					intent.setClass(RegDetailActivity.this, UploadPicsActivity.class);
					startActivity(intent);
					finish();

			}else{
				if(result.status == 2){
					new RegDetailTask().execute();
				}else {
					commit.setEnabled(true);
					if(result.message != null)
						Toast.makeText(RegDetailActivity.this, result.message, Toast.LENGTH_SHORT).show();
				}
			}
			loading.setVisibility(View.GONE);
		}
	}

	//Picker
	private void popLicenseTypeDialog()
	{
		// Inflated with the application context; mPopView stays set until a type is picked or back
		// is pressed.
		mPopView = LayoutInflater.from(CallMeDApplication.app).inflate(R.layout.get_license_type, null);
		ListView listView = (ListView) mPopView.findViewById(R.id.list);
		CancelReasonAdapter lineAdapter = new CancelReasonAdapter(RegDetailActivity.this);
		listView.setAdapter(lineAdapter);

		frameLayout.addView(mPopView);
	}
	/**
	 * Builds a bottom dialog as wide as the screen and 65% as tall, so a 1920 pixel tall screen
	 * gives 1248 pixels. It shares listView, departmentSearch and refreshLayout through fields
	 * with the loading code.
	 */
	private Dialog showDepartmentDialog(final Activity activity) {
		final Dialog dialog = new Dialog(activity,R.style.DialogStyle);
		dialog.setContentView(R.layout.get_department);
		dialog.setCanceledOnTouchOutside(true);
		listView = (ListView)dialog.findViewById(R.id.list);
		search = dialog.findViewById(R.id.search);
		departmentSearch = (EditText) dialog.findViewById(R.id.name);
		no_record = dialog.findViewById(R.id.no_record);
		refreshLayout = (NsRefreshLayout) dialog.findViewById(R.id.swipeRefreshLayout);
		// The activity is both controller and listener: pull refresh is off and pull load is on,
		// which leads to onLoadMore.
		refreshLayout.setRefreshLayoutController(this);
		refreshLayout.setRefreshLayoutListener(this);
		departmentAdapter = new DepartmentAdapter(this,departments);
		listView.setAdapter(departmentAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Picking a department writes its name and id to the shared driver, shows the name
				// and closes the dialog.
				Department item = (Department)parent.getAdapter().getItem(position);
				CallMeDApplication.base.driver.department = item.name;
				CallMeDApplication.base.driver.departmentId=item.id;
				department.setText(item.name);
				dialog.dismiss();
			}
		});
		departmentSearch.setFocusable(true);
		departmentSearch.setFocusableInTouchMode(true);
		departmentSearch.requestFocus();
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String start = departmentSearch.getText().toString().trim();
				// the task increments page before loading, so the search starts at page 1
				page = 0;
				new GetDepartmentTask().execute(start);
			}
		});
		// 根据屏幕设置 Dialog
		Point outSize = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(outSize);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = outSize.x;
		params.height = (int)(outSize.y * 0.65);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.BottomPopupAnimation);
		return dialog;
	}
	/**
	 * Only a successful result with data for request code 0x1116 updates the department label; the
	 * driver's department fields are not touched here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null){
			if(resultCode == RESULT_OK){
				if(requestCode == 0x1116){
					department.setText(data.getExtras().getString("department"));
				}
			}
		}
	}

	@Override
	public boolean isPullRefreshEnable() {
		return false;
	}

	@Override
	public boolean isPullLoadEnable() {
		return true;
	}

	@Override
	public void onRefresh() {

	}

	/**
	 * Requests the next page with the current search text, or with an empty name when the box is
	 * empty; page is not reset, so paging continues from the last page loaded.
	 */
	@Override
	public void onLoadMore() {
		if(!TextUtils.isEmpty(departmentSearch.getText().toString())){
			new GetDepartmentTask().execute(departmentSearch.getText().toString());
		}else{
			new GetDepartmentTask().execute("");
		}
	}

	/**
	 * Loads one page of departments matching name and merges it into departments.
	 */
	private class GetDepartmentTask extends AsyncTask<String, Void, ServerResult>{
		String name = null;
		@Override
		protected ServerResult doInBackground(String... param) {
			name = param[0];
			// page is incremented here, so each run asks for the page after the last one
			// requested.
			return ServerAPI.listDepartment(++page,name);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(ServerResult result) {
			// Both finish calls stop the layout's loading indicators whatever the result.
			refreshLayout.finishPullLoad();
			refreshLayout.finishPullRefresh();

			if(result.status == 1 && result.entity != null) {
				List<Department> temp = (ArrayList<Department>)result.entity;
				// A page with fewer than 20 entries is taken as the last one.
				if(temp == null || temp.size() < 20) {
					loadMoreEnable = false;
				}
				// A page 1 result clears the list before adding, so a new search replaces earlier
				// results: with three full pages (60 items) loaded, a search resets page and its
				// page 1 replaces all 60.
				if(page == 1) {
					departmentAdapter.setItems(temp);
					departments.clear();
				}
				if(temp != null && temp.size() > 0 ){
					departments.addAll(temp);
					departmentAdapter.setItems(departments);
				}
				departmentAdapter.notifyDataSetChanged();
			}

			// The toast appears when page 1 leaves the list empty, which includes a failed first
			// load when nothing was loaded before.
			if(page == 1 && departments != null && departments.size() == 0) {
				Toast.makeText(getBaseContext(), "未获取到公司信息", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Counts and draws rows from datas; setItems only swaps the list reference, so callers then
	 * call notifyDataSetChanged, as GetDepartmentTask does.
	 */
	private class DepartmentAdapter extends BaseAdapter {
		private List<Department> datas;
		private Context context;

		public DepartmentAdapter(Context context,List<Department> datas){
			this.context = context;
			this.datas = datas;
		}
		public void setItems(List<Department> datas){
			this.datas = datas;
		}
		@Override
		public int getCount() {
			return datas != null ? datas.size() : 0;
		}

		@Override
		public Department getItem(int position) {
			return departments.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates a row only when no recycled view is given, and otherwise reuses the holder
			// stored in its tag.
			if(convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.department_item,parent, false);
				holder.name =  (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			holder.name.setText(datas.get(position).name);
			return convertView;
		}
		class ViewHolder {
			private TextView name;
		}
	}

	/**
	 * Lists Constants.licenseTypes. Each row is inflated anew, ignoring convertView, and bound by
	 * one shared ActivityViewBinder that attaches the click handler.
	 */
	private class CancelReasonAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater = null;
		private ActivityViewBinder activityViewBinder ;
		private Activity activity;
		public CancelReasonAdapter(Activity activity) {
			this.activity = activity;
			mInflater = (LayoutInflater) CallMeDApplication.getApp().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return 	Constants.licenseTypes.length;
		}

		@Override
		public Object getItem(int position) {
			return Constants.licenseTypes[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final String reason = (String)getItem(position);
			// Because a new view is inflated on each call, the binder always gets an untagged view
			// and sets its label and listener.
			View view = ((LayoutInflater)CallMeDApplication.getApp().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.license_type_item, parent, false);
			if(activityViewBinder == null)
				activityViewBinder = new ActivityViewBinder();
			activityViewBinder.bindActivityView(view, reason, activity);
			return view;
		}
	}

	/**
	 * On the first bind of a row it tags the view with a holder, then sets the label and a click
	 * handler that applies the chosen license type.
	 */
	private class ActivityViewBinder {

		private void bindActivityView(View rootView, final String reason, Activity activity) {
			ViewHolder temp = (ViewHolder) rootView.getTag();
			Context context =rootView.getContext();
			if (temp == null) {
				final ViewHolder views = new ViewHolder();
				rootView.setTag(views);
				views.self= rootView.findViewById(R.id.self);
				views.name = (TextView) rootView.findViewById(R.id.name);
				views.name.setText(reason);
				views.self.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Picking a type updates the driver and the label, removes the overlay and
						// clears mPopView so back works normally again.
						driver.licenseType=reason;
						frameLayout.removeView(mPopView);
						licenseType.setText(reason);
						mPopView = null;
					}
				});
			}
		}

		private class ViewHolder {
			public View self;
			public TextView name;
		}
	}
	/**
	 * Back closes the license-type overlay and consumes the event while it is shown; every other
	 * key, or back with no overlay, gets the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == android.view.KeyEvent.KEYCODE_BACK)
		{
			if(mPopView != null){
				frameLayout.removeView(mPopView);
				mPopView = null;
				return true;
			}else {
				return super.onKeyDown(keyCode, event);
			}
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the location client if the one-shot fix never arrived; onLocationChanged sets
		// it to null once a fix does arrive.
		if(mLocationClient!=null){
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
			mLocationClient=null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Same rule as onKeyDown: close the overlay if there is one, otherwise use the default
		// back behaviour.
		if (mPopView != null) {
			frameLayout.removeView(mPopView);
			mPopView = null;
		}else {
			super.onBackPressed();
		}
	}
}
