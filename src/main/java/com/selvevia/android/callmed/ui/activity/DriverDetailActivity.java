/*
 * Edits the signed-in driver's personal and vehicle profile, held in
 * CallMeDApplication.base.driver, and submits it to the server. onCreate fills the form from that
 * shared driver object and starts loading the first page of companies for a bottom dialog.
 * Pictures picked in LoadImageActivity come back through a broadcast receiver into the four
 * document slots or the head icon. On submit the form is validated and copied into the driver
 * object, each document file is uploaded, and the last successful upload starts RegDetailTask.
 * Once the driver is marked passed, most inputs are locked.
 */
package com.selvevia.android.callmed.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.selvevia.android.callmed.bean.Department;
import com.selvevia.android.callmed.bean.HttpResponse;
import com.selvevia.android.callmed.bean.ServerResult;
import com.selvevia.android.callmed.broadcast.CustomBroadcastReceiver;
import com.selvevia.android.callmed.listener.BroadcastReceiverListener;
import com.selvevia.android.callmed.util.FileUtils;
import com.selvevia.android.callmed.util.ServerAPI;
import com.selvevia.android.callmed.util.Utils;
import com.selvevia.android.callmed.view.GlideCircleTransform;
import com.xlf.nrl.NsRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements the refresh-layout controller and listener so the company dialog's list can page
 * through results, and handles the clicks of the top bar, head icon, licence type, company and
 * submit views.
 */
public class DriverDetailActivity extends Activity implements NsRefreshLayout.NsRefreshLayoutController, NsRefreshLayout.NsRefreshLayoutListener,View.OnClickListener{

	private View top_bar_left;
	private View top_bar_right;
	private TextView top_bar_title;
	private TextView regDate;
	private RadioGroup rg1;
	private View upload_image;
	private View departmentArea;
	private ImageView profile_image;
	private GridView  mGrid;
	private View loading;
	private DocumentImageAdapter imageAdapter;
	private EditText realName;
	private EditText regCity;
	private TextView licenseType;
	private EditText identifierNo;
	private EditText description;
	private EditText no;
	private EditText carDescription;
	private EditText color;
	private EditText owner;
	private View     licenseTypeArea;
	private TextView licenseDate;
	private View     licenseDateArea;
	private View     regDateArea;
	private Button commit;
	private RelativeLayout frameLayout;
	private View mPopView;
	private EditText carRegCity;
	private EditText gender;
	
	/**
	 * Document slots keyed 0 to 3, one per label; each value's zoom path is the local image for
	 * that slot, and slot i uploads as type i + 1.
	 */
	private Map<Integer, BitmapInfo> maps;
	private List<String> labels;
	private List<BitmapInfo> selectBms;
	private TextView department;
	private CustomBroadcastReceiver receiver;
	/**
	 * Request code of the picker launched last: 4372 for a document slot, 4373 for the head icon.
	 * The broadcast callback reads it to decide where the picked image goes.
	 */
	private int requestCode;
	/**
	 * False from the moment a picker is launched until the broadcast with its result arrives;
	 * submit waits on it.
	 */
	private boolean isReceivered;
	/**
	 * Grid slot the picker was opened for, or -1 when the head icon is being picked.
	 */
	private int currentPosition = -1;
	/**
	 * Number of document uploads still awaited in the current submit; reaching zero triggers the
	 * profile upload.
	 */
	private int loadCount;
	/**
	 * Backs the licence date picker; calendar1 backs the vehicle registration date picker, so the
	 * two dates never share state.
	 */
	private Calendar calendar;
	private Calendar calendar1;
	private String birth;
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private boolean hasNewHeadIcon;
	private DepartmentAdapter departmentAdapter;
	private List<Department> departments;
	/**
	 * Page of the company list to request next; the task reads it when it runs, so it must be set
	 * before execute.
	 */
	private int page = 1;
	private NsRefreshLayout refreshLayout;
	private ListView listView;
	private View search;
	private EditText departmentSearch;
	private boolean loadMoreEnable = true;
	private View no_record;
	private Dialog dialogDepartment ;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initview must run before initData, which writes into the found views; initListener comes
		// last because its callbacks use the maps and labels built in initData.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_done);
		CallMeDApplication.app.addActivity(this);
		initview();
		initData();
		initListener();
	}
	
	private void initview() {
		top_bar_left = findViewById(R.id.top_bar_left);
		top_bar_right = findViewById(R.id.top_bar_right);
		top_bar_title = (TextView) findViewById(R.id.top_bar_title);
		rg1 = (RadioGroup) findViewById(R.id.radioGroup1);
		upload_image=findViewById(R.id.upload_image);
		department = (TextView) findViewById(R.id.department);
		departmentArea = findViewById(R.id.departmentArea);
		profile_image = (ImageView) findViewById(R.id.profile_image);
		loading = findViewById(R.id.loading);
		frameLayout = (RelativeLayout) findViewById(R.id.self);
		licenseTypeArea = findViewById(R.id.licenseTypeArea);
		realName  = (EditText) findViewById(R.id.realName);
		regCity = (EditText) findViewById(R.id.regCity);
		licenseType = (TextView) findViewById(R.id.licenseType);
		identifierNo  = (EditText) findViewById(R.id.identifierNo);
		description  = (EditText) findViewById(R.id.description);
		no = (EditText) findViewById(R.id.no);
		carDescription = (EditText) findViewById(R.id.carDescription);
		color  = (EditText) findViewById(R.id.color);
		owner  = (EditText) findViewById(R.id.owner);
		regDate  = (TextView) findViewById(R.id.regDate);
		licenseDate  = (TextView) findViewById(R.id.licenseDate);
		licenseDateArea = findViewById(R.id.licenseDateArea);
		regDateArea = findViewById(R.id.regDateArea);
		carRegCity = (EditText) findViewById(R.id.carRegCity);
		commit  = (Button) findViewById(R.id.commit);
		mGrid  = (GridView) findViewById(R.id.pic_grid);
	}
	
	
	/**
	 * Fills every field from the shared driver object, leaving a field blank where the stored
	 * value is null.
	 */
	private void initData() {
		departments = new ArrayList<Department>();
		top_bar_right.setVisibility(View.GONE);
		top_bar_title.setText("个人资料");
		// Gender 1 checks radio0 and 0 checks radio1; any other value leaves both unchecked.
		if(CallMeDApplication.base.driver.gender==1){
			RadioButton  radio0=(RadioButton) findViewById(R.id.radio0);
			radio0.setChecked(true);
		}else if(CallMeDApplication.base.driver.gender==0){
			RadioButton  radio1=(RadioButton) findViewById(R.id.radio1);
			radio1.setChecked(true);
		}
		
		// Gender edits go straight into the shared driver object rather than waiting for submit.
		rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int id) {
				//获取变更后的选中项的ID
				if(R.id.radio0 == id){
					CallMeDApplication.base.driver.gender=1;
				}else if(R.id.radio1 == id){
					CallMeDApplication.base.driver.gender=0;
				}
			}
		});
		// The head icon URL is loaded as a circle, with the default user icon shown while loading
		// and on failure.
		Glide.with(getApplication())
		.load(CallMeDApplication.base.driver.headIcon)
        .transform(new GlideCircleTransform(this))
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
		.placeholder(R.mipmap.icon_user)
		.error(R.mipmap.icon_user)
		.into(profile_image);
		
		calendar = Calendar.getInstance();
		calendar1  = Calendar.getInstance();
		
		if(CallMeDApplication.base.driver.realName!=null){
			realName.setText(CallMeDApplication.base.driver.realName);
		}
		
		if(CallMeDApplication.base.driver.regCity!=null){
			regCity.setText(CallMeDApplication.base.driver.regCity);
		}
		
		if(CallMeDApplication.base.driver.licenseType!=null){
			licenseType.setText(CallMeDApplication.base.driver.licenseType);
		}
		
		if(CallMeDApplication.base.driver.identifierNo!=null){
			identifierNo.setText(CallMeDApplication.base.driver.identifierNo);
		}
		
		if(CallMeDApplication.base.driver.description!=null){
			description.setText(CallMeDApplication.base.driver.description);
		}
		if(CallMeDApplication.base.driver.car.no!=null){
			no.setText(CallMeDApplication.base.driver.car.no);
		}
		
		if(CallMeDApplication.base.driver.department!=null){
			department.setText(CallMeDApplication.base.driver.department);
		}
		
		if(CallMeDApplication.base.driver.car.carDescription!=null){
			carDescription.setText(CallMeDApplication.base.driver.car.carDescription);
		}
		if(CallMeDApplication.base.driver.car.color!=null){
			color.setText(CallMeDApplication.base.driver.car.color);
		}
		if(CallMeDApplication.base.driver.car.owner!=null){
			owner.setText(CallMeDApplication.base.driver.car.owner);
		}
		
		if(CallMeDApplication.base.driver.car.regDate!=null){
			regDate.setText(CallMeDApplication.base.driver.car.regDate);
		}
		if(CallMeDApplication.base.driver.licenseDate!=null){
			licenseDate.setText(CallMeDApplication.base.driver.licenseDate);
		}
		
		// Date pickers are only attached while the driver is not yet passed.
		if(!CallMeDApplication.base.driver.passed){
			licenseDateArea.setOnClickListener(new TextView_persinal_birth_onClick());
		}
		
		if(!CallMeDApplication.base.driver.passed){
			regDateArea.setOnClickListener(new TextView_persinal_birth_onClick1());
		}
		
		// A known current city overrides the stored registration cities, both on screen and in the
		// driver object.
		if(CallMeDApplication.base.city!=null){
			regCity.setText(CallMeDApplication.base.city);
			carRegCity.setText(CallMeDApplication.base.city);
			
			CallMeDApplication.base.driver.regCity=CallMeDApplication.base.city;
			CallMeDApplication.base.driver.car.carRegCity=CallMeDApplication.base.city;
		}
		
		if(CallMeDApplication.base.driver.passed){
			commit.setVisibility(View.GONE);
		}
		
		maps = new HashMap<Integer, BitmapInfo>();
		labels = new ArrayList<String>();
		labels.add("身份证正面");
		labels.add("身份证背面");
		labels.add("驾驶证正副本");
		labels.add("行车证正副本");
		// Slot i gets the local path Utils.getDPicutre(i + 1), for example slot 2 uses
		// getDPicutre(3); the slot number and the upload type therefore match.
		for(int i=0;i<labels.size();i++){
			String path = null;
			if(i == 0){
				path = Utils.getDPicutre(1);
			}else if(i == 1){
				path = Utils.getDPicutre(2);
			}else if(i == 2){
				path = Utils.getDPicutre(3);
			}else if(i == 3){
				path = Utils.getDPicutre(4);
			}
			BitmapInfo bitmapInfo = new BitmapInfo();
			bitmapInfo.setZoomPath(path);
			maps.put(i, bitmapInfo);
		}
		imageAdapter = new DocumentImageAdapter(this,maps,labels);
		mGrid.setAdapter(imageAdapter);
		// onPostExecute of this task runs later on the UI thread, after the next line has already
		// created refreshLayout and departmentAdapter, which it uses.
		new GetDepartmentTask().execute("");
		dialogDepartment = showDepartmentDialog(this);
	
		
	}

	/**
	 * Grid clicks are only wired while the driver is not passed, so a passed driver cannot replace
	 * documents.
	 */
	private void initListener() {
		top_bar_left.setOnClickListener(this);
		upload_image.setOnClickListener(this);
		departmentArea.setOnClickListener(this);
		licenseTypeArea.setOnClickListener(this);
		commit.setOnClickListener(this);
		if(!CallMeDApplication.base.driver.passed){
			mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Remembers the slot and clears isReceivered before the picker opens, so
					// submit blocks until this pick's broadcast arrives.
					currentPosition  = position;
					isReceivered = false;
					Intent intent = new Intent(getBaseContext(), LoadImageActivity.class);
					intent.putExtra("title", labels.get(position));
					intent.putExtra("maxImageCount", 1);
					startActivityForResult(intent, requestCode = 4372);
				}
			});	
		}
		receiver = new CustomBroadcastReceiver();
		receiver.registerReceiver(this);
		// Routes the broadcast result using requestCode: 4372 puts the first picked image into
		// slot currentPosition and refreshes the grid, 4373 uploads it at once as the head icon
		// (type 9) if the file exists. isReceivered is set even when the list is empty.
		receiver.setOnBroadcastReceiverListener(new BroadcastReceiverListener<List<BitmapInfo>>() {
			@Override
			public void callBack(List<BitmapInfo> bitmapInfos) {
				selectBms = bitmapInfos;
				if(bitmapInfos!=null&&bitmapInfos.size()>0){
					if(requestCode == 4372 && imageAdapter!=null){
						maps.put(currentPosition, bitmapInfos.get(0));
						imageAdapter.setDatas(maps);
						imageAdapter.notifyDataSetChanged();
					}
					if(requestCode == 4373){
						 String zoomPath = bitmapInfos.get(0).getZoomPath();
						 File file = new File(zoomPath);
						 if(file.exists()&&file.isFile()){
							 dUploadPicture(file, 9); 
						 }
					}
				}
				isReceivered = true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_left://返回
			finish();
			break;
		case R.id.upload_image://选头像
			// -1 keeps a later document broadcast from writing into a slot, since this pick is for
			// the head icon.
			currentPosition = -1;
			int maxImageCount = 1;
			Intent intent = new Intent(getBaseContext(), LoadImageActivity.class);
			intent.putExtra("title", "选择头像");
			intent.putExtra("maxImageCount", maxImageCount);
			startActivityForResult(intent, requestCode = 4373);
			break;
		// Checks run in order and stop at the first empty or invalid field, each showing its own
		// toast.
		case R.id.commit://完成
			if(realName!=null&&TextUtils.isEmpty(realName.getText())){
				Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
				break;
			}
			
			if(regCity!=null&&TextUtils.isEmpty(regCity.getText())){
				Toast.makeText(this, "请输入城市", Toast.LENGTH_SHORT).show();
				break;
			}
			if(licenseDate!=null&&TextUtils.isEmpty(licenseDate.getText())){
				Toast.makeText(this, "请设置初次领证日期", Toast.LENGTH_SHORT).show();
				break;
			}
			// Licence type is checked on the driver object, because it is only set by choosing
			// from the licence type list, not by typing.
			if(licenseType!=null&&CallMeDApplication.base.driver.licenseType==null){
				Toast.makeText(this, "请选择准驾车型类型", Toast.LENGTH_SHORT).show();
				break;
			}
			if(identifierNo!=null){
				String cardId = identifierNo.getText().toString();
				if(TextUtils.isEmpty(cardId)){
					Toast.makeText(this, "请输入身份证号码", Toast.LENGTH_SHORT).show();
					break;
				}
			// The ID number must pass Utils.isCard after the emptiness check.
			if(!Utils.isCard(cardId)){
				Toast.makeText(this, "身份证号码输入有误!", Toast.LENGTH_SHORT).show();
				break;
				}
			}	
			
			if(no!=null&&TextUtils.isEmpty(no.getText())){
				Toast.makeText(this, "请输入车牌号", Toast.LENGTH_SHORT).show();
				break;
			}
			if(carDescription!=null&&TextUtils.isEmpty(carDescription.getText())){
				Toast.makeText(this, "请输入车型", Toast.LENGTH_SHORT).show();
				break;
			}
			if(color!=null&&TextUtils.isEmpty(color.getText())){
				Toast.makeText(this, "请输入车辆颜色", Toast.LENGTH_SHORT).show();
				break;
			}
			if(owner!=null&&TextUtils.isEmpty(owner.getText())){
				Toast.makeText(this, "请输入车辆所有人", Toast.LENGTH_SHORT).show();
				break;
			}
			if(regDate!=null&&TextUtils.isEmpty(regDate.getText())){
				Toast.makeText(this, "请选择车辆注册日期", Toast.LENGTH_SHORT).show();
				break;
			}
			
			if(carRegCity!=null&&TextUtils.isEmpty(carRegCity.getText())){
				Toast.makeText(this, "请选择车辆注册城市", Toast.LENGTH_SHORT).show();
				break;
			}
					// Form values are copied into the shared driver object before uploading, so
					// RegDetailTask sends them even if an upload fails first.
					CallMeDApplication.base.driver.car.no = no.getText().toString();
					CallMeDApplication.base.driver.realName = realName.getText().toString();
					CallMeDApplication.base.driver.regCity = regCity.getText().toString();
					CallMeDApplication.base.driver.identifierNo = identifierNo.getText().toString();
					if(!Utils.isEmptyOrNullString(description)){
						CallMeDApplication.base.driver.description = description.getText().toString();
					}
					CallMeDApplication.base.driver.car.carDescription = carDescription.getText().toString();
					CallMeDApplication.base.driver.car.color = color.getText().toString();
					CallMeDApplication.base.driver.car.owner = owner.getText().toString();
					CallMeDApplication.base.driver.car.regDate = regDate.getText().toString();
					CallMeDApplication.base.driver.car.carRegCity = carRegCity.getText().toString();
					// When a pick is pending and its broadcast has not arrived, submit stops so an
					// incomplete image is not sent.
					if(selectBms!=null&&selectBms.size()>0){
						 if(!isReceivered){
							 Toast.makeText(this, "正在加载,请稍后提交!", Toast.LENGTH_SHORT).show();
							 break;
						 }
					 }
					 boolean hasPic = false;
					 // loadCount is reset and fully counted before any upload starts, so each
					 // callback decrements from the full total.
					 loadCount = 0;
					 if(maps!=null&&maps.size()>0){
						 List<File> files = new ArrayList<File>();
						 List<Integer> types = new ArrayList<Integer>();
						 // Keys 0 to 3 are read in order; a slot counts only if its file exists.
						 // Example: files in slots 0 and 2 give types [1, 3] and loadCount 2; the
						 // second success brings it to 0 and starts RegDetailTask.
						 for(int i = 0;i<maps.size();i++){
							 File file = new File(maps.get(i).getZoomPath());
							 if(file.exists()&&file.isFile()&&isReceivered){
								hasPic = true;
								files.add(file);
								types.add(i + 1);
								loadCount++;
							 }
						 }
						 
						for(int i=0;i<files.size();i++){
							// Each file keeps the type number of the grid slot it came
							// from.
							dUploadPicture(files.get(i), types.get(i));
						}
							// With no document file on disk there is nothing to wait for, so the
							// profile is sent at once.
							if(!hasPic){
							new RegDetailTask().execute();
							}

				     }else{
					   Toast.makeText(this, "请选择证件图片!", Toast.LENGTH_SHORT).show();
					break;
			    }
			break;
		case R.id.licenseTypeArea://驾照类型
			popCancelReasonDialog();
			break;
		case R.id.departmentArea://公司区域
			Intent departmentIntent = new Intent(this,ChoiceActivity.class);
			startActivityForResult(departmentIntent, 4374);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Uploads one image as a multipart POST with the token, driver id, type and file name. Type 9
	 * is the head icon and 1 to 4 are document slots; only document successes count down
	 * loadCount.
	 */
	private void dUploadPicture(File file, final int type){
		loading.setVisibility(View.VISIBLE);
		OkHttpUtils.post()
		.url(CallmeApi.SERVER + "dUploadPicture")
		.addParams("token", CallMeDApplication.base.token)
		.addParams("id", CallMeDApplication.base.id + "")
		.addParams("type", type + "")
		.addParams("pictureName", file.getName())
		.addFile("driverPic", file.getName(), file)
		.build().execute(new Callback<HttpResponse>(){
			@Override
			public HttpResponse parseNetworkResponse(Response response, int id) throws Exception {
				HttpResponse res = null;
				if(response.isSuccessful()){
					String respStr = response.body().string();
					res = new Gson().fromJson(respStr, new TypeToken<HttpResponse>(){}.getType());
		    	}
				return res;
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				e.printStackTrace();
				// Sends errors down the same null-response path, so failures share one toast and
				// spinner handling.
				onResponse(null, id);
			}

			@Override
			public void onResponse(HttpResponse response, int id) {
				if(response!=null&&response.getError()==0&&response.isSuccess()){
					if(type == 9){
						hasNewHeadIcon = true;
						// The time parameter makes each head-icon URL unique, so the new picture
						// is not mistaken for a cached older one.
						CallMeDApplication.base.driver.headIcon = CallmeApi.SERVER + "getDPicture?id=" + CallMeDApplication.base.id + "&type=" + type + "&token=" + CallMeDApplication.base.token + "&time=" + System.currentTimeMillis();
						// The circle preview is drawn from the local picked file rather than
						// downloaded again.
						if(selectBms!=null&&selectBms.size()>0){
							Glide.with(getApplication())
					        .load(selectBms.get(0).getZoomPath())
					        .transform(new GlideCircleTransform(getBaseContext()))
							.placeholder(R.mipmap.icon_user)
							.error(R.mipmap.icon_user)
							.into(profile_image);
						}
					}else{
						loadCount--;
						if(loadCount == 0){
							new RegDetailTask().execute();
						}
					}
				}else{
					hasNewHeadIcon = false;
					String message = "";
					// Builds the toast prefix naming which picture failed; an unknown type gives
					// an empty prefix.
					switch (type) {
					case 1:
						message = "身份证正面,";
						break;
					case 2:
						message = "身份证背面,";
						break;
					case 3:
						message = "驾驶证正副本,";
						break;
					case 4:
						message = "行车证正副本,";
						break;
					case 9:
						message = "用户头像,";
						break;
					}
					Toast.makeText(getBaseContext(), message + "上传失败!", Toast.LENGTH_SHORT).show();
					loading.setVisibility(View.GONE);
				}
				// The spinner is hidden after a failed upload, a head-icon reply, or once no
				// document uploads are awaited.
				if(type == 9 || loadCount == 0){
					loading.setVisibility(View.GONE);
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results with data are handled; 4372 stores the picked list and 4374
		// shows the company name returned by ChoiceActivity.
		if(data!=null&&resultCode==RESULT_OK){
		if(requestCode==4372){
			 selectBms = (List<BitmapInfo>) data.getSerializableExtra("selectList");
		}
		if(requestCode == 4374){
			department.setText(data.getExtras().getString("department"));
		}
		
		}
	}
	

	//驾驶证类型
	private void popCancelReasonDialog() {
		 // Shows the licence type list as an overlay view added to the root layout; while mPopView
		 // is non-null, back removes the overlay instead of leaving the screen.
		 mPopView = LayoutInflater.from(CallMeDApplication.app).inflate(R.layout.get_license_type, null);
		 ListView  listView = (ListView) mPopView.findViewById(R.id.list);
		 CancelReasonAdapter lineAdapter = new CancelReasonAdapter(this);
		 listView.setAdapter(lineAdapter);
		 frameLayout.addView(mPopView);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume so a driver who became passed meanwhile gets a locked form.
		checkStatus();
	}

	public void checkStatus(){
		// A passed driver can no longer edit identity, licence or vehicle fields; the company area
		// stays clickable.
		if(CallMeDApplication.base.driver.passed){
			realName.setEnabled(false);
			regCity.setEnabled(false);
			licenseDateArea.setOnClickListener(null);
			licenseDate.setEnabled(false);
			licenseTypeArea.setOnClickListener(null);
			departmentArea.setOnClickListener(this);
			identifierNo.setEnabled(false);
			no.setEnabled(false);
			carDescription.setEnabled(false);
			color.setEnabled(false);
			color.setHint("");
			owner.setEnabled(false);
			carRegCity.setEnabled(false);//不能修改车辆注册城市
		}
	}
	
	//所属公司
	private Dialog showDepartmentDialog(Activity activity){
		// Built once in initData; it also stores the list, search field, empty view and refresh
		// layout in fields that GetDepartmentTask and onLoadMore read.
		final  Dialog dialog = new Dialog(activity, R.style.DialogStyle);
		dialog.setContentView(R.layout.get_department);
		dialog.setCanceledOnTouchOutside(true);
		listView = (ListView) dialog.findViewById(R.id.list);
		search=dialog.findViewById(R.id.search);
		departmentSearch = (EditText) dialog.findViewById(R.id.name);
		no_record = dialog.findViewById(R.id.no_record);
		refreshLayout = (NsRefreshLayout) dialog.findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setRefreshLayoutController(this);
		refreshLayout.setRefreshLayoutListener(this);
		departmentAdapter = new DepartmentAdapter(this, departments);
		listView.setAdapter(departmentAdapter);
		// Picking a company stores its name and id in the driver object and closes the dialog.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,int position, long id) {
					Department selectedDepartment = (Department) (adapterView.getAdapter().getItem(position));
					CallMeDApplication.base.driver.department = selectedDepartment.name;
					CallMeDApplication.base.driver.departmentId = selectedDepartment.id;
					department.setText(selectedDepartment.name);
					dialog.dismiss();
				}
		});
		
		
		departmentSearch.setFocusable(true);
		departmentSearch.setFocusableInTouchMode(true);
		departmentSearch.requestFocus();
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 String keyword = departmentSearch.getText().toString().trim();
				 // A new search starts again from page 1 with the trimmed keyword.
				 page = 1;
				 new GetDepartmentTask().execute(keyword);
				
			}
		});  
        // 设置弹出框
        Point outSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(outSize); // 获得屏幕尺寸
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = outSize.x;// 设置宽度
        // Full screen width and 65 percent of its height, for example 1920 pixels tall gives 1248.
        params.height =(int) (outSize.y * 0.65);// 设置高度
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomPopupAnimation);
        return dialog;
    }
	
	@Override 
	public boolean isPullRefreshEnable() { 
	 // Pull-down refresh is off; only pull-up loading of further pages is offered.
	 return false; 
	 } 
	 
	 @Override 
	 public boolean isPullLoadEnable() { 
	 return true; 
	 } 
	 
	 @Override 
	public void onRefresh() { 
	page = 1;
	 } 
	 
	 @Override 
	 public void onLoadMore() { 
	// The page is increased before the task runs, because the task reads page when it executes;
	// the current search text, or an empty string, keeps paging within the same search.
	page++;
	if(!TextUtils.isEmpty(departmentSearch.getText().toString())){
	 new GetDepartmentTask().execute(departmentSearch.getText().toString());
	}else{
		 new GetDepartmentTask().execute("");
	}
	

	 } 
	 
	 
	

	@Override
    public void onBackPressed() {
        // Closes the licence type overlay first if it is showing; only otherwise does back leave
        // the screen.
        if (mPopView != null) {
        	frameLayout.removeView(mPopView);
        	mPopView = null;
        }else{
          super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Consumes the back key when it only closes the overlay, returning true so no
                // further handling runs.
                if (mPopView != null) {
                	frameLayout.removeView(mPopView);
                	mPopView = null;
                    result = true;
                }
            else{
                    result = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }
	
	@Override
	protected void onDestroy() {
		// Deletes the local image files of the last pick and of every document slot when the
		// screen goes away.
		if(selectBms!=null){
			for(int i=0;i<selectBms.size();i++){
				FileUtils.deleteFile(selectBms.get(i).getZoomPath());
			}
		}
		if(maps!=null){
			for(int i=0;i<maps.size();i++){
				FileUtils.deleteFile(maps.get(i).getZoomPath());
			}
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		// Every exit, including the one after a successful submit, returns RESULT_OK with whether
		// the head icon changed, so the caller can reload it.
		Intent data = new Intent();
		data.putExtra("hasNewHeadIcon", hasNewHeadIcon);
		setResult(RESULT_OK, data);
		super.finish();
	}

	
	private class ActivityViewBinder {
		private class ViewHolder {
			public View self;
			public TextView name;
		}

		/**
		 * Binds a row only when it has no holder yet; since getView inflates a new row each time,
		 * every row gets bound. Tapping a row stores that licence type in the driver object, shows
		 * it and closes the overlay.
		 */
		private void bindActivityView(View rootView, final String reason,final  Activity activity) {
			ViewHolder holder = (ViewHolder) rootView.getTag();
			Context context = rootView.getContext();
			if (holder == null) {
				ViewHolder views = new ViewHolder();
				rootView.setTag(views);
				views.self = rootView.findViewById(R.id.self);
				views.name = (TextView) rootView.findViewById(R.id.name);
				views.name.setText(reason);
				views.self.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CallMeDApplication.base.driver.licenseType = reason;
						frameLayout.removeView(mPopView);
						licenseType.setText(reason);
						mPopView = null;
					}
				});
				
			}
		}
	}
	
	private class CancelReasonAdapter extends BaseAdapter {

		private ActivityViewBinder activityViewBinder;
		private LayoutInflater mInflater = null;
		private Activity activity;

		public CancelReasonAdapter(Activity activity) {
			super();
			this.activity = activity;
			this.mInflater = (LayoutInflater) CallMeDApplication.getApp().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			// Rows come from the fixed Constants.licenseTypes array, one per entry.
			return Constants.licenseTypes.length;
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
			String reason = (String) getItem(position);
			View rootView;
			// A new row is inflated for every position rather than reusing convertView.
			rootView = ((LayoutInflater) CallMeDApplication.getApp().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.license_type_item, parent, false);

			if (activityViewBinder == null) {
				activityViewBinder = new ActivityViewBinder();
			}
			activityViewBinder.bindActivityView(rootView, reason,activity);
			return rootView;
		}
	}
	
	private class TextView_persinal_birth_onClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The picked day is formatted and parsed again, which drops the time of day: a moment
			// in the afternoon becomes midnight of that day. Only when Utils.beforeCurrentTime
			// accepts it is the date shown and stored as the licence date.
			DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					calendar.set(Calendar.YEAR, year);
					calendar.set(Calendar.MONTH, monthOfYear);
					calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					SimpleDateFormat dateFormat;
					Date date;
					try {
						dateFormat = simpleDateFormat;
						date = dateFormat.parse(dateFormat.format(calendar.getTime()));
						if(Utils.beforeCurrentTime(date, "驾照注册日期不能大于当前日期！")){
							 birth =  simpleDateFormat.format(calendar.getTime());
							 licenseDate.setText(birth);
							 CallMeDApplication.base.driver.licenseDate = birth;
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			};
			// The dialog opens on the last chosen date, or today before any choice.
			new DatePickerDialog(DriverDetailActivity.this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
		}
    }
	
private class TextView_persinal_birth_onClick1 implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					calendar1.set(Calendar.YEAR, year);
					calendar1.set(Calendar.MONTH, monthOfYear);
					calendar1.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					SimpleDateFormat dateFormat;
					Date date;
					try {
						dateFormat = simpleDateFormat;
						date = dateFormat.parse(dateFormat.format(calendar1.getTime()));
						// Same round trip as the licence date; an accepted date is stored as the
						// vehicle's registration date.
						if(Utils.beforeCurrentTime(date, "车辆落户日期不能大于当前日期！")){
							 String formattedDate =  simpleDateFormat.format(calendar1.getTime());
							 regDate.setText(formattedDate);
							 CallMeDApplication.base.driver.car.regDate = formattedDate;
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			};
			new DatePickerDialog(DriverDetailActivity.this, dateSetListener, calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH)).show();
		}
    }

	
	//完善个人资料
	private class RegDetailTask extends AsyncTask<Void, Void, ServerResult> {
		@Override
		protected ServerResult doInBackground(Void... param) {
			// Sends the whole shared driver object to the server off the UI thread.
			ServerResult resp = ServerAPI.dEdit(CallMeDApplication.base.driver);
			return resp;
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			// Status 1 saves the driver's string form in default preferences under
			// "callmed_driver", opens MainTabActivity with sign "2" and closes this screen; any
			// other status shows the server message when there is one.
			if (result.status == 1) {
					SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("callmed_driver", CallMeDApplication.base.driver.toString());
					editor.commit();
					Intent intent = new Intent(DriverDetailActivity.this, MainTabActivity.class);
					intent.putExtra("sign","2");
					startActivity(intent);
					finish();
					Toast.makeText(getBaseContext(), "数据上传成功!", Toast.LENGTH_SHORT).show();
			} else {
				if(result.message != null){
					Toast.makeText(DriverDetailActivity.this, result.message, Toast.LENGTH_SHORT).show();
				}
			}
		    // The spinner is hidden whatever the result.
		    loading.setVisibility(View.GONE);
		}
	}
	
	
	private class GetDepartmentTask extends AsyncTask<String, Void, ServerResult> {
		String name = null;
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected ServerResult doInBackground(String... params) {
			// The first argument is the search keyword, where an empty string means no filter; the
			// page is read here, on the background thread.
			name = params[0];
			return ServerAPI.listDepartment(page,name);
		}
		@Override
		protected void onPostExecute(ServerResult result){
			// Both pull indicators are stopped before the result is looked at, so a failed call
			// does not leave them spinning.
			refreshLayout.finishPullLoad();
			refreshLayout.finishPullRefresh();
		if (result.status == 1 && result.entity != null) {
		       List<Department> pageItems = (ArrayList<Department>) result.entity;
		       // A page with fewer than 20 items marks the end of the list.
		       if (pageItems == null || pageItems.size() < 20) {
		         loadMoreEnable = false;
		       }
		 	  // Page 1 replaces the list: it is cleared before the new items are appended.
		 	  // Example: page 1 returns 20 items, giving 20; page 2 returns 7, giving 27 and
		 	  // ending the list.
		 	  if(page ==1){
				departmentAdapter.setItems(pageItems);
				departments.clear();
			   }
		     if(pageItems!=null && pageItems.size()>0){
		    	departments.addAll(pageItems);
		    	departmentAdapter.setItems(departments);
		       }
		       departmentAdapter.notifyDataSetChanged();
	     }
		    // After a first page the user is told when no company came back.
		    if(page ==1 ){
		    	if(departments!=null&&departments.size()==0){
		    		Toast.makeText(getBaseContext(), "未获取到公司信息", Toast.LENGTH_SHORT).show();
		    	}
		    }
		}
	 }
	
	private class DepartmentAdapter extends BaseAdapter {
		private List<Department> datas;
		private Context context;

		public DepartmentAdapter(Context context, List<Department> datas) {
			this.context = context;
			this.datas = datas;
		}

		/**
		 * Swaps the list the count and rows are read from; callers must call notifyDataSetChanged
		 * afterwards.
		 */
		public void setItems(List<Department> datas) {
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas != null ? datas.size() : 0;
		}

		@Override
		public Department getItem(int position) {
			// Reads the activity's departments list, which the adapter also points to after any
			// load that returned items.
			return departments.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder viewHolder;
			// Rows are inflated once and reused through a holder kept in the view's tag.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(R.layout.department_item, parent, false);
				viewHolder.name = (TextView) view.findViewById(R.id.name);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			viewHolder.name.setText(datas.get(position).name);
			return view;
		}

		class ViewHolder {
			private TextView name;
		}
	}

	


}
