/*
 * Shows and edits the driver's car record held in CallMeDApplication.base.driver.car, plus a grid
 * of four document photos. Tapping a grid cell opens LoadImageActivity, and the picked image
 * arrives through the CustomBroadcastReceiver callback, which replaces the grid entry at
 * currentPosition. On commit the text fields are validated, and each picture file that exists is
 * uploaded by dUploadPicture. Each upload reply counts loadCount down, and when it reaches zero
 * RegDetail posts the car data to dEdit, saves the driver to shared preferences and opens
 * MainTabActivity. When driver.passed is true, editing, date picking, image picking and the commit
 * button are switched off.
 */
package com.selvevia.android.callmed.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.evriza.base.config.CallmeApi;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.adapter.DocumentImageAdapter;
import com.selvevia.android.callmed.bean.BitmapInfo;
import com.selvevia.android.callmed.bean.HttpResponse;
import com.selvevia.android.callmed.broadcast.CustomBroadcastReceiver;
import com.selvevia.android.callmed.listener.BroadcastReceiverListener;
import com.selvevia.android.callmed.util.FileUtils;
import com.selvevia.android.callmed.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 车辆信息
 */
public class VehicleActivity extends Activity implements View.OnClickListener {
    private View top_bar_left;
    private View top_bar_right;
    private TextView top_bar_title;
    private EditText no;
    private EditText carDescription;
    private EditText color;
    private EditText owner;
    private TextView regDate;
    /**
     * Overlay made visible while uploads or the dEdit request are running.
     */
    private View loading; // 提示
    /**
     * Holds the last picked registration date and seeds the date dialog, so the dialog reopens at
     * that date (today at first).
     */
    private Calendar calendar1;  // 用来装日期
    private EditText carRegCity;
    private Button commit;
    private GridView mGrid;
    /**
     * Grid captions; the caption at index i belongs to upload type i + 1.
     */
    private List<String> labels;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private CustomBroadcastReceiver receiver;
    /**
     * Set to 4372 when the image picker is launched; until then it is 0, so the broadcast callback
     * leaves the grid alone before any cell is tapped.
     */
    private int requestCode;
    /**
     * Passed back to the caller by finish(); in this class it is only ever assigned false, after a
     * failed upload.
     */
    private boolean hasNewHeadIcon;
    /**
     * Reset to false when the picker opens and set true by the broadcast callback; commit waits on
     * it, and it also gates which files are uploaded.
     */
    private boolean isReceivered;
    private DocumentImageAdapter imageAdapter;
    /**
     * Grid position (0 to 3) to image info; the loops read it with maps.get(i), so keys must stay
     * dense from 0 to size - 1.
     */
    private Map<Integer, BitmapInfo> maps;
    /**
     * Latest image list from the broadcast or activity result; its files are deleted in onDestroy.
     */
    private List<BitmapInfo> selectBms;
    /**
     * Grid cell last tapped; -1 until a cell is tapped.
     */
    private int currentPosition = -1;
    /**
     * Number of uploads still awaiting a reply; each reply decrements it, and reaching zero
     * triggers RegDetail.
     */
    private  int loadCount ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle);
        CallMeDApplication.app.addActivity(this);
        // Order matters: initData needs the views found here, and the listeners set up next use
        // the adapter created in initData.
        initview();
        initData();
        initListener();
    }

    private void initview() {
        top_bar_left = findViewById(R.id.top_bar_left);
        top_bar_right = findViewById(R.id.top_bar_right);
        top_bar_right = findViewById(R.id.top_bar_right);
        top_bar_title = (TextView) findViewById(R.id.top_bar_title);
        no = (EditText) findViewById(R.id.no);
        carDescription = (EditText) findViewById(R.id.carDescription);
        color = (EditText) findViewById(R.id.color);
        owner = (EditText) findViewById(R.id.owner);
        regDate = (TextView) findViewById(R.id.regDate);
        loading = findViewById(R.id.loading);
        carRegCity = (EditText) findViewById(R.id.carRegCity);
        commit = (Button) findViewById(R.id.commit);
        mGrid = (GridView) findViewById(R.id.pic_grid);
    }

    private void initData() {
        top_bar_right.setVisibility(View.GONE);
        top_bar_title.setText("车辆信息");
        calendar1 = Calendar.getInstance();
        // Each field is copied from the stored car only when it is non-null, so a null value keeps
        // whatever the layout shows.
        if (CallMeDApplication.base.driver.car.no != null) {
            no.setText(CallMeDApplication.base.driver.car.no);
        }

        if (CallMeDApplication.base.driver.car.carDescription != null) {
            carDescription.setText(CallMeDApplication.base.driver.car.carDescription);
        }

        if (CallMeDApplication.base.driver.car.color != null) {
            color.setText(CallMeDApplication.base.driver.car.color);
        }

        if (CallMeDApplication.base.driver.car.owner != null) {
            owner.setText(CallMeDApplication.base.driver.car.owner);
        }

        if (CallMeDApplication.base.driver.car.regDate != null) {
            regDate.setText(CallMeDApplication.base.driver.car.regDate);
        }

        if (CallMeDApplication.base.driver.car.carRegCity != null) {
            carRegCity.setText(CallMeDApplication.base.driver.car.carRegCity);
        }

        // The date dialog can only be opened by drivers not yet passed; for passed drivers the
        // date text is read-only.
        if (!CallMeDApplication.base.driver.passed) {
            regDate.setOnClickListener(new RegDateClickListener());
        }

        if (CallMeDApplication.base.driver.passed) {
            commit.setVisibility(View.GONE);
        }

        maps = new HashMap<>();
        labels = new ArrayList<>();
        labels.add("身份证正面");
        labels.add("身份证背面");
        labels.add("驾驶证正副本");
        labels.add("行车证正副本");
        // Builds one entry per label, with the path from Utils.getDPicutre(i + 1): index 0 gets 1
        // and index 3 gets 4, the same numbers later sent as the upload type.
        for (int i = 0; i < labels.size(); i++) {
            String path = null;
            if (i == 0) {
                path = Utils.getDPicutre(1);
            } else if (i == 1) {
                path = Utils.getDPicutre(2);
            } else if (i == 2) {
                path = Utils.getDPicutre(3);
            }else if (i == 3) {
                path = Utils.getDPicutre(4);
            }
            BitmapInfo bi = new BitmapInfo();
            bi.setZoomPath(path);
            maps.put(i, bi);
        }
        imageAdapter = new DocumentImageAdapter(this, maps, labels);
        mGrid.setAdapter(imageAdapter);
        imageAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        top_bar_left.setOnClickListener(this);
        commit.setOnClickListener(this);
        if (!CallMeDApplication.base.driver.passed) {
            // Image picking is offered only to drivers not yet passed.
            mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    currentPosition = position;
                    isReceivered = false;
                    Intent intent = new Intent(getBaseContext(), LoadImageActivity.class);
                    intent.putExtra("title", labels.get(position));
                    // Only one image is requested, and the broadcast callback uses only the first
                    // element of the list it receives.
                    intent.putExtra("maxImageCount", 1);
                    // requestCode is assigned inside the call, so it already holds 4372 when the
                    // picker's broadcast or result comes back.
                    startActivityForResult(intent, requestCode = 4372);
                }
            });
        }
        receiver = new CustomBroadcastReceiver();
        receiver.registerReceiver(this);
        receiver.setOnBroadcastReceiverListener(new BroadcastReceiverListener<List<BitmapInfo>>() {
            @Override
            public void callBack(List<BitmapInfo> bitmapInfos) {
                // isReceivered becomes true even for an empty or null list, which ends the wait in
                // commit. A non-empty list replaces the tapped cell's entry, but only once a
                // picker launch has set requestCode to 4372.
                selectBms = bitmapInfos;
                if (bitmapInfos != null && bitmapInfos.size() > 0 && requestCode == 4372) {
                    if (imageAdapter != null) {
                        maps.put(currentPosition, bitmapInfos.get(0));
                        imageAdapter.setDatas(maps);
                        imageAdapter.notifyDataSetChanged();
                    }
                }
                isReceivered = true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_left:
                finish();
                break;
            case R.id.commit:

                // Fields are checked in form order; the first empty one shows a toast and stops
                // the commit.
                if (no != null && TextUtils.isEmpty(no.getText())) {
                    Toast.makeText(this, "请输入车牌号", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (carDescription != null && TextUtils.isEmpty(carDescription.getText())) {
                    Toast.makeText(this, "请输入车型", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (color != null && TextUtils.isEmpty(color.getText())) {
                    Toast.makeText(this, "请输入车辆颜色", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (owner != null && TextUtils.isEmpty(owner.getText())) {
                    Toast.makeText(this, "请输入车辆所有人", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (regDate != null && TextUtils.isEmpty(regDate.getText())) {
                    Toast.makeText(this, "请选择车辆注册日期", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (carRegCity != null && TextUtils.isEmpty(carRegCity.getText())) {
                    Toast.makeText(this, "请选择车辆注册城市", Toast.LENGTH_SHORT).show();
                    return;
                }

                // If the picker's result has arrived but the broadcast has not yet set
                // isReceivered, the commit is refused until it does.
                if (selectBms != null && selectBms.size() > 0 && !isReceivered) {
                    Toast.makeText(this, "正在加载,请稍后提交!", Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean hasPic = false;
                loadCount =  0;
                // Two passes: the first counts the qualifying files, so loadCount holds the full
                // total before any upload is issued.
                if (maps != null && maps.size() > 0) {
                    Map<Integer,BitmapInfo> tempMap = new HashMap<>();
                    for (int i = 0; i < maps.size(); i++) {
                        File file = new File(maps.get(i).getZoomPath());
                        // A file counts only if it exists and a broadcast has arrived since the
                        // last picker launch. For example, after picking images for cells 0 and 3,
                        // loadCount is 2 and uploads go out with types 1 and 4.
                        if (file.exists() && file.isFile() && isReceivered) {
                            hasPic = true;
                            loadCount++ ;
                            tempMap.put(i,maps.get(i));
                        }
                    }

                    for (Map.Entry<Integer,BitmapInfo> entry: tempMap.entrySet()){
                        File file = new File(entry.getValue().getZoomPath());
                        // The type is the grid position plus one, so position 0 is sent as type 1.
                        dUploadPicture(file,entry.getKey()+1);
                    }

                    // With nothing to upload, the car data is submitted straight away.
                    if(!hasPic){
                        RegDetail();
                    }
                } else {
                    Toast.makeText(this, "请选择证件图片!", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
        }
    }

    /**
     * 文档上传图片
     */
    private void dUploadPicture(final  File file, final int type) {
        // Sends one file as a multipart POST to dUploadPicture with the token, the driver id, the
        // type number and the file name. Whether the reply succeeds or fails, it decrements
        // loadCount, and the reply that brings it to zero calls RegDetail.
        loading.setVisibility(View.VISIBLE);
        OkHttpUtils.post()
                .url(CallmeApi.SERVER + "dUploadPicture")
                .addParams("token", CallMeDApplication.base.token)
                .addParams("id", CallMeDApplication.base.id + "")
                .addParams("type", type  + "")
                .addParams("pictureName", file.getName())
                .addFile("driverPic", file.getName(), file)
                .build()
                .execute(new Callback<HttpResponse>() {
                    @Override
                    public HttpResponse parseNetworkResponse(Response response, int id) throws Exception {
                        // Only a successful HTTP status is parsed as JSON; any other status
                        // returns null, which onResponse handles as a failed upload.
                        HttpResponse result = null;
                        if (response.isSuccessful()) {
                            String string = response.body().string();
                            Gson gson = new Gson();
                            result = gson.fromJson(string, new TypeToken<HttpResponse>() {
                            }.getType());
                        }
                        return result;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // A network failure still counts down, so the car data is submitted once
                        // the last upload has answered, even if some failed.
                        loadCount--;
                        Toast.makeText(getBaseContext(), "图片上传失败!", Toast.LENGTH_SHORT).show();
                        if (loadCount == 0) {
                            RegDetail();
                        }
                    }

                    @Override
                    public void onResponse(HttpResponse response, int id) {
                        // An upload counts as done only when the reply exists, has error 0 and
                        // reports success.
                        if (response != null && response.getError() == 0 && response.isSuccess()) {
                            loadCount--;
                            if(loadCount == 0){
                                RegDetail();
                            }
                        } else {
                            hasNewHeadIcon = false;
                            String message = "" ;
                            // Maps the type number to a document label for the failure toast; for
                            // an unlisted type only the generic text is shown.
                            switch (type){
                                case 1 :
                                    message = "身份证正面,";
                                    break;
                                case 2 :
                                    message = "身份证背面,";
                                    break;
                                case 3 :
                                    message = "驾驶证正副本,";
                                    break;
                                case 4 :
                                    message = "行车证正副本,";
                                    break;
                                case 9 :
                                    message = "用户头像,";
                                    break;
                            }
                            Toast.makeText(getBaseContext(), message + "上传失败!", Toast.LENGTH_SHORT).show();
                            loadCount--;
                            if (loadCount == 0) {
                                RegDetail();
                            }
                        }
                        // The overlay is hidden once no uploads remain outstanding.
                        if(loadCount == 0)
                            loading.setVisibility(View.GONE);
                    }

                });
    }

    private void RegDetail() {
        loading.setVisibility(View.VISIBLE);

        // The form text is written into the shared car object before the request, so
        // car.toString() carries the edits; the object keeps them even if the request fails.
        CallMeDApplication.base.driver.car.no = no.getText().toString();

        CallMeDApplication.base.driver.car.carDescription = carDescription.getText().toString();

        CallMeDApplication.base.driver.car.color = color.getText().toString();

        CallMeDApplication.base.driver.car.owner = owner.getText().toString();

        CallMeDApplication.base.driver.car.regDate = regDate.getText().toString();

        CallMeDApplication.base.driver.car.carRegCity = carRegCity.getText().toString();

        // The whole car is sent as its toString() form in the car parameter, next to the token and
        // the driver id.
        OkHttpUtils.post()
                .url(CallmeApi.SERVER + "dEdit")
                .addParams("token", CallMeDApplication.base.token)
                .addParams("id", Long.toString(CallMeDApplication.base.id))
                .addParams("car", CallMeDApplication.base.driver.car.toString())
                .build()
                .execute(new Callback<HttpResponse>() {
                    @Override
                    public HttpResponse parseNetworkResponse(Response response, int id) throws Exception {
                        // Same parsing as the upload call: only a successful HTTP status yields a
                        // parsed reply; otherwise null.
                        HttpResponse result = null;
                        if (response.isSuccessful()) {
                            String string = response.body().string();
                            Gson gson = new Gson();
                            result = gson.fromJson(string, new TypeToken<HttpResponse>() {
                            }.getType());
                        }
                        return result;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        loading.setVisibility(View.GONE);
                        Toast.makeText(getBaseContext(), "数据上传失败!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(HttpResponse response, int id) {
                        // Here error 0 alone counts as success, unlike the upload reply, which
                        // also needs isSuccess().
                        if (response != null && response.getError() == 0) {
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                            SharedPreferences.Editor editor = prefs.edit();
                            // Saves the updated driver under the key callmed_driver, and commit()
                            // writes it before the activity moves on.
                            editor.putString("callmed_driver", CallMeDApplication.base.driver.toString());
                            editor.commit();

                            Intent intent = new Intent(VehicleActivity.this, MainTabActivity.class);
                            // Opens the main tabs with sign set to "2" and closes this screen.
                            intent.putExtra("sign", "2");
                            startActivity(intent);
                            finish();
                            Toast.makeText(getBaseContext(), "数据上传成功!", Toast.LENGTH_SHORT).show();
                        } else {
                            // On failure a toast appears only when the server supplied a message;
                            // a null reply just hides the overlay.
                            if (response != null && response.getMessage() != null)
                                Toast.makeText(VehicleActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        loading.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 选择车辆注册日期
     */
    private class RegDateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            DatePickerDialog.OnDateSetListener dateSetListener1 = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    // calendar1 is updated before the date is checked, so even a rejected date
                    // becomes the dialog's starting date next time; monthOfYear is zero-based, as
                    // Calendar expects.
                    calendar1.set(calendar1.YEAR, year);
                    calendar1.set(calendar1.MONTH, monthOfYear);
                    calendar1.set(calendar1.DAY_OF_MONTH, dayOfMonth);
                    try {
                        // Formatting and then re-parsing drops the time of day, so the check
                        // compares the picked day at midnight. Only when Utils.beforeCurrentTime
                        // returns true is the text shown and stored in the car.
                        if (Utils.beforeCurrentTime(simpleDateFormat.parse(simpleDateFormat.format(calendar1.getTime())), "车辆落户日期不能大于当前日期！")) {
                            // Formats as yyyy-MM-dd; a monthOfYear of 0 comes out as 01.
                            String ttt = simpleDateFormat.format(calendar1.getTime());
                            regDate.setText(ttt);
                            CallMeDApplication.base.driver.car.regDate = ttt;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            };
            // The dialog opens at calendar1's current year, month and day.
            DatePickerDialog dialog = new DatePickerDialog(VehicleActivity.this, dateSetListener1, calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH),
                    calendar1.get(Calendar.DAY_OF_MONTH));
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stores the picked list; the grid itself is refreshed by the broadcast callback, not
        // here.
        if (data != null && resultCode == RESULT_OK && requestCode == 4372) {
            selectBms = (List<BitmapInfo>) data.getSerializableExtra("selectList");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkStatus();
    }

    public void checkStatus() {
        // For passed drivers the text fields are disabled each time the screen resumes.
        if (CallMeDApplication.base.driver.passed) {
            no.setEnabled(false);
            carDescription.setEnabled(false);
            color.setEnabled(false);
            color.setHint("");
            owner.setEnabled(false);
            carRegCity.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Deletes the image file at each path in the selection and in the grid, including the
        // paths loaded through Utils.getDPicutre.
        if (selectBms != null) {
            for (int i = 0; i < selectBms.size(); i++) {
                FileUtils.deleteFile(selectBms.get(i).getZoomPath());
            }
        }
        if (maps != null) {
            for (int i = 0; i < maps.size(); i++) {
                FileUtils.deleteFile(maps.get(i).getZoomPath());
            }
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Every exit through finish(), including the back arrow, returns RESULT_OK with the
        // hasNewHeadIcon flag.
        Intent data = new Intent();
        data.putExtra("hasNewHeadIcon", hasNewHeadIcon);
        setResult(RESULT_OK ,data);
        super.finish();
    }
}
