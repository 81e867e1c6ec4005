/*
 * Collects up to four document photos for a driver, uploads each one, and then goes on to the main
 * tabs screen. Tapping a grid cell records which slot is being filled and opens LoadImageActivity
 * for one image. The chosen image arrives through a broadcast callback rather than through
 * onActivityResult, and is stored in maps under that cell's position. Commit sends one multipart
 * POST per stored slot whose file exists. loadCount is shared by those requests, and the last
 * success saves the driver to preferences and leaves the screen. onDestroy deletes the scaled
 * copies of every stored image.
 */
package com.selvevia.android.callmed.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.selvevia.android.callmed.bean.ServerResult;
import com.selvevia.android.callmed.broadcast.CustomBroadcastReceiver;
import com.selvevia.android.callmed.listener.BroadcastReceiverListener;
import com.selvevia.android.callmed.util.FileUtils;
import com.selvevia.android.callmed.util.ServerAPI;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Screen where a driver attaches identity and vehicle document photos before reaching
 * MainTabActivity.
 */
@SuppressWarnings({"FieldCanBeLocal", "unchecked"})
public class UploadPicsActivity extends Activity implements View.OnClickListener{
    private View top_bar_left;                  //返回
    private TextView commit;                    //确定注册
    private GridView mGrid;                     //四个证件照
    private DocumentImageAdapter imageAdapter;  //证件照Adapter
    private View loading;

    private List<String> labels;                    //证件名
    private List<BitmapInfo> selectBms;             //选中的照片
    private CustomBroadcastReceiver receiver;       //广播
    // Holds 4372 from a grid tap until the broadcast callback checks it; images are accepted only
    // while it has that value.
    private int requestCode;                        //选择请求
    // Keyed by grid position 0 to 3, the same order as labels; a new pick for a slot replaces the
    // earlier one.
    private Map<Integer, BitmapInfo> maps;          //证件Map
    // Stays -1 until a grid cell is tapped, and is then the key under which the next broadcast
    // image is stored.
    private int currentPosition = -1;               //当前选择证件位置
    // Set to the number of files sent on commit, and reduced by one on each successful upload;
    // zero after a decrement means every upload succeeded.
    private int loadCount ;                         //上传计数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_pics);
        CallMeDApplication.app.addActivity(this);
        // The order matters: initData needs mGrid from initView, and initListener needs the views
        // and the maps and labels that initData builds.
        initView();
        initData();
        initListener();
    }

    private void initView(){
        top_bar_left = findViewById(R.id.top_bar_left);
        findViewById(R.id.top_bar_right).setVisibility(View.GONE);
        loading = findViewById(R.id.loading);
        TextView top_bar_title = (TextView) findViewById(R.id.top_bar_title);
        ImageView top_bar_left_image = (ImageView) findViewById(R.id.top_bar_left_image);
        top_bar_left_image.setImageResource(R.drawable.top_back);
        top_bar_title.setText("上传照片");
        commit = (TextView) findViewById(R.id.commit);
        mGrid = (GridView) findViewById(R.id.pic_grid);
    }

    private void initData(){
        // 适配6.0及以上动态申请权限
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
            // Runs only on API 23 and above, where runtime permissions exist; the result comes
            // back through onRequestPermissionsResult under code 103.
            PermissionGen.with(this)
                    .addRequestCode(103)
                    .permissions(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_PHONE_STATE)
                    .request();
        }
        // The list order fixes the upload type: label index i is sent as type i + 1, so the ID
        // card front is 1 and the vehicle licence is 4.
        maps = new HashMap<>();
        labels = new ArrayList<>();
        labels.add("身份证正面");
        labels.add("身份证背面");
        labels.add("驾驶证正副本");
        labels.add("行车证正副本");
        imageAdapter = new DocumentImageAdapter(this, maps, labels);
        mGrid.setAdapter(imageAdapter);
    }

    private void initListener(){
        top_bar_left.setOnClickListener(this);
        commit.setOnClickListener(this);
        // Registered here and unregistered in onDestroy; LoadImageActivity's picks are delivered
        // to the callback below.
        receiver = new CustomBroadcastReceiver<>();
        receiver.registerReceiver(this);
        receiver.setOnBroadcastReceiverListener(new BroadcastReceiverListener<List<BitmapInfo>>() {
            @Override
            public void callBack(List<BitmapInfo> object) {
                selectBms = object;
                if (selectBms != null && selectBms.size() > 0) {         //回调处理
                    // Only the first image is used because the picker is opened with maxImageCount
                    // 1; an empty or null list leaves maps unchanged.
                    if(requestCode == 4372){
                        maps.put(currentPosition, selectBms.get(0));
                        if(maps != null && maps.size() > 0){
                            imageAdapter.setDatas(maps);
                            imageAdapter.notifyDataSetChanged();
                            commit.setClickable(true);
                        }
                    }
                }
            }
        });
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Commit stays unclickable while the picker is open, and is made clickable again
                // in onActivityResult or in the broadcast callback.
                commit.setClickable(false);
                currentPosition = position;
                Intent intent = new Intent(getBaseContext(), LoadImageActivity.class);
                intent.putExtra("title", labels.get(position));
                intent.putExtra("maxImageCount", 1);
                requestCode = 4372;
                startActivityForResult(intent, requestCode);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only re-enables commit; the image itself is stored by the broadcast callback, not read
        // from data.
        if (requestCode == 4372) {
            commit.setClickable(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_left:
                finish();
                break;
            case R.id.commit:
                // An empty map shows a toast and sends nothing.
                if (maps != null && maps.size() > 0) {
                    loadCount = 0;
                    List<File> files = new ArrayList<>();
                    List<Integer> types = new ArrayList<>();
                    // 按证件位置取图片，未选择的位置跳过
                    for (int i = 0; i < labels.size(); i++) {
                        // Walks slots in label order so that each file's type lines up with its
                        // position; unfilled slots and missing files are skipped. Example: slots 0
                        // and 2 filled gives files [f0, f2], types [1, 3] and loadCount 2.
                        BitmapInfo info = maps.get(i);
                        if (info == null) continue;
                        File f = new File(info.getZoomPath());
                        if(f.exists() && f.isFile()){
                            ++loadCount;
                            files.add(f);
                            types.add(i + 1);
                        }
                    }
                    // Starts every upload at once, with no waiting between them; the requests
                    // finish in any order and each one reduces loadCount on its own.
                    for(int i=0; i<files.size(); ++i){
                        dUploadPicture(files.get(i), types.get(i));
                    }
                    // Disabled until a failure re-enables it; pressing commit again recounts
                    // loadCount from zero and resends every stored slot.
                    commit.setEnabled(false);
                }else{
                    Toast.makeText(this, "请选择证件图片!", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }

    /**
     * requestPermissions 回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // PermissionGen sends the result to the method annotated with the matching request code,
        // 103 here.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 103)
    public void doSomething() {

    }

    // Only a missing camera grant shows a message; the other denied permissions pass silently.
    @PermissionFail(requestCode = 103)
    public void doFailSomething() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "未授权使用相机，无法拍照", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the scaled image files of every stored slot, including after a successful upload
        // and finish().
        if(receiver != null) unregisterReceiver(receiver);
        if(maps != null){
            for(BitmapInfo info : maps.values()){
                FileUtils.deleteFile(info.getZoomPath());
            }
        }
    }


    // Posts one image as multipart field driverPic, together with the session token, the driver
    // id, the slot type (1 to 4) and the file name. Each call shows the loading overlay again.
    private void dUploadPicture(final File file, final int type){
        loading.setVisibility(View.VISIBLE);
        OkHttpUtils.post()
                .url(CallmeApi.SERVER + "dUploadPicture")
                .addParams("token", CallMeDApplication.base.token)
                .addParams("id", CallMeDApplication.base.id + "")
                .addParams("type", type + "")
                .addParams("pictureName", file.getName())
                .addFile("driverPic", file.getName(), file)
                .build()
                .execute(new Callback<HttpResponse>() {
                    @Override
                    public HttpResponse parseNetworkResponse(Response response, int id) throws Exception {
                        HttpResponse httpResponse = null;
                        // A non-2xx reply returns null, and onResponse then treats it as a failed
                        // upload.
                        if(response.isSuccessful()){
                            String data = response.body().string();
                            Gson gson = new Gson();
                            httpResponse = gson.fromJson(data, new TypeToken<HttpResponse>() {}.getType());
                        }
                        return httpResponse;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Toast.makeText(getBaseContext(), "上传失败!", Toast.LENGTH_SHORT).show();
                        loading.setVisibility(View.GONE);
                        commit.setEnabled(true);
                    }

                    @Override
                    public void onResponse(HttpResponse response, int id) {

                        // Success requires error 0 and isSuccess together. Example: with loadCount
                        // 2, the first success leaves 1 and the second leaves 0, which saves the
                        // driver and opens MainTabActivity with sign "1".
                        if(response != null && response.getError() == 0 && response.isSuccess()){
                            --loadCount;
                            if(loadCount == 0){
                                //保存司机信息到本地
                                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("callmed_driver", CallMeDApplication.base.driver.toString());
                                editor.commit();

                                Intent intent = new Intent(UploadPicsActivity.this, MainTabActivity.class);
                                intent.putExtra("sign", "1");
                                startActivity(intent);
                                finish();
                            }
                        }else{
                            // Maps the type back to the same label text as the grid slot, so the
                            // toast names the document that failed; an unknown type gives a bare
                            // failure message.
                            String testStr = "";
                            switch (type){
                                case 1:
                                    testStr = "身份证正面,";
                                    break;
                                case 2:
                                    testStr = "身份证背面,";
                                    break;
                                case 3:
                                    testStr = "驾驶证正副本,";
                                    break;
                                case 4:
                                    testStr = "行车证正副本,";
                                    break;
                                default:
                                    break;
                            }
                            Toast.makeText(getBaseContext(), testStr + "上传失败!", Toast.LENGTH_SHORT).show();
                            loading.setVisibility(View.GONE);
                            commit.setEnabled(true);
                        }
                        // Hides the overlay once the last upload has succeeded; a failure has
                        // already hidden it above.
                        if(loadCount == 0){
                            loading.setVisibility(View.GONE);
                        }
                    }
                });
    }

    // Sends the edited driver to the server and, on status 1, saves the driver and goes to the
    // main tabs in the same way as the last successful upload.
    private class RegDetailTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected void onPreExecute() {
            loading.setVisibility(View.VISIBLE);
            loading.bringToFront();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            // Runs on a background thread; onPostExecute reads the result on the UI thread.
            ServerResult result = ServerAPI.dEdit(CallMeDApplication.base.driver);
            return result;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            // Any status other than 1 re-enables commit so the user can try again.
            if (result.status == 1) {
                //保存司机信息到本地
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("callmed_driver", CallMeDApplication.base.driver.toString());
                editor.commit();
                Intent intent = new Intent(UploadPicsActivity.this, MainTabActivity.class);
                intent.putExtra("sign", "1");
                startActivity(intent);
                finish();
            } else {
                commit.setEnabled(true);
                // The message can be null, in which case the failure shows no toast.
                if (result.message != null) {
                    Toast.makeText(UploadPicsActivity.this, result.message, Toast.LENGTH_SHORT).show();
                }
            }
            loading.setVisibility(View.GONE);
        }
    }
}
