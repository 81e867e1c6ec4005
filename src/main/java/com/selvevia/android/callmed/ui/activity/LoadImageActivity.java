/*
 * Lets the user pick up to maxImageCount local JPEG or PNG images from a grid whose first cell
 * opens the camera, and returns the picks to the caller. A MediaStore query, iterated on a worker
 * thread, fills datas, and the adapter renders that same list. tempList holds the chosen
 * BitmapInfo objects in selection order, and matchedData makes them the same objects as the
 * matching datas entries. Each new pick writes a scaled, rotation-corrected JPEG copy off the UI
 * thread, and writeFlag counts finished copies against count. Confirming returns tempList and
 * broadcasts it once every copy is written, either at once or from the last write to finish.
 * Leaving without confirming deletes the copies.
 */
package com.selvevia.android.callmed.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.bean.BitmapInfo;
import com.evriza.platform.util.NetworkUtils;
import com.selvevia.android.callmed.util.FileUtils;
import com.selvevia.android.callmed.util.ImageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Request codes used here: 4369 for the camera permission, 4371 for the storage permission and 1
 * for the camera capture result.
 */
public class LoadImageActivity extends Activity implements View.OnClickListener {
    /**
     * Passed as the size argument to ImageUtil.getBitmapByFilePath when the scaled copy of a pick
     * is made; it is static and not final, so a change affects every later copy.
     */
    public static int ZOOM_IMAGE_SIZE = 250;
    private ImageAdapter adapter;
    private GridView gridView;
    /**
     * The adapter is given this same list object, so changes here show after notifyDataSetChanged;
     * datas index n is grid position n + 1.
     */
    private List<BitmapInfo> datas;
    /**
     * Picks in selection order, seeded from the "selectedBmps" extra; a pick's position in this
     * list plus one is the number drawn on its cell.
     */
    private List<BitmapInfo> tempList;
    private TextView tv_left, tv_title, tv_right;
    private ContentResolver resolver;
    private int imageW, imageH;
    private int maxImageCount;
    private CountDownTimer timer;
    private boolean showToast = true;
    /**
     * Number of current picks; a new pick is accepted only while it is below maxImageCount.
     */
    private int count;
    /**
     * Picks whose scaled copy is written, counting preselected items as written. Example: 2
     * preselected gives count = writeFlag = 2; a third pick makes count 3, and writeFlag stays 2
     * until its copy is saved, then becomes 3.
     */
    private int writeFlag;
    /**
     * Set by the confirm button; it stops deleteChoiceImage from removing copies and lets a late
     * copy write send the broadcast.
     */
    private boolean isChoice;
    /**
     * Marks that confirm already broadcast the picks, so getZoomBmp does not send them a second
     * time.
     */
    private boolean isSendBroadcasted;
    /**
     * Maps a source image path to its copy path; an entry is added before the copy thread starts,
     * so one path is never copied twice at once.
     */
    private Map<String, String> pathMap;
    /**
     * Target file for the current camera capture; it is deleted in onDestroy.
     */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_image);
        // initView must run first: initData needs imageW/imageH for the adapter and tv_right for
        // the counter label.
        initView();
        initData();
        initListener();
    }

    public void initView() {
        String title = getIntent().getStringExtra("title");
        maxImageCount = getIntent().getIntExtra("maxImageCount", 0);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_title.setText(title);
        // Shows 0 until initData rewrites it with the number of preselected images.
        tv_right.setText("[" + 0 + "/" + maxImageCount + "] 确定");
        int space = getResources().getDimensionPixelSize(R.dimen.horizontal_spacing);
        int columns = Integer.parseInt(getResources().getString(R.string.num_columns), 20);
        // Square cell side in pixels: the screen width minus one spacing gap on each side of every
        // column, split across the columns. Example: 1080 px, 4 columns, spacing 10 gives (1080 -
        // 50) / 4 = 257.
        imageH = imageW = (NetworkUtils.getScreenWidth(this) - (columns + 1) * space) / columns;
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the camera tile; without the camera permission the request is made
                // and onRequestPermissionsResult launches the capture once it is granted.
                if (position == 0) {
                    if (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CAMERA) !=
                            PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(LoadImageActivity.this, new String[]{Manifest.permission.CAMERA},
                                4369);
                    } else {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        imagePath = FileUtils.getOneTempPhotoPath();
                        putCaptureOutput(intent);
                        startActivityForResult(intent, 1);
                    }
                } else if (datas != null && datas.size() > 0 && position - 1 < datas.size()) {
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < datas.size(); i++) {
                        list.add(datas.get(i).getImagePath());
                    }
                    Intent intent = new Intent(getApplicationContext(), ImagePreviewActivity.class);
                    intent.putExtra("images", (Serializable) list);
                    intent.putExtra("position", position - 1);
                    startActivity(intent);
                }
            }
        });
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    // Image loads are paused only while a finger drags the grid and resumed when
                    // it stops; a fling leaves them paused until the grid goes idle.
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://触摸后滚动
                        Glide.with(getBaseContext()).pauseRequests();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://状态为停止滑动
                        Glide.with(getBaseContext()).resumeRequests();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

    }

    /**
     * The camera writes the capture to imagePath through the app's FileProvider: a device refuses
     * to hand another app a file:// URI.
     */
    private void putCaptureOutput(Intent intent) {
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                "com.selvevia.android.callmed.fileProvider", new File(imagePath)));
        // Lets the camera app write to the content URI; FileProvider only returns one for an
        // authority declared with a provider.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    private void initListener() {
        tv_right.setOnClickListener(this);
        tv_left.setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied permission does nothing, so the user has to tap again to be asked again.
        if (requestCode == 4369 && grantResults != null && grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            imagePath = FileUtils.getOneTempPhotoPath();
            putCaptureOutput(intent);
            startActivityForResult(intent, 1);
        }
        if (requestCode == 4371 && grantResults != null && grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getImageDatas(false);
        }
    }

    public void initData() {
        resolver = this.getContentResolver();
        // Missing extra leaves tempList null, and an empty list is made below with count and
        // writeFlag left at 0.
        tempList = (List<BitmapInfo>) getIntent().getSerializableExtra("selectedBmps");
        pathMap = new HashMap<>();
        datas = new LinkedList<>();
        if (tempList == null) {
            tempList = new ArrayList<>();
        } else {
            // Preselected items count as already copied, so confirming with no new picks
            // broadcasts at once.
            writeFlag = count = tempList.size();
        }
        setRightTextCount(count);
        adapter = new ImageAdapter(this, datas);
        adapter.setImageWH(imageW, imageH);
        gridView.setAdapter(adapter);
        getImageDatas(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                isChoice = true;
                // Drops picks whose source file has gone; i is stepped back so the item shifted
                // into slot i is still checked.
                if (tempList != null) {
                    for (int i = 0; i < tempList.size(); i++) {
                        File file = new File(tempList.get(i).getImagePath());
                        if (!file.exists()) {
                            tempList.remove(i);
                            i--;
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("selectList", (Serializable) tempList);
                setResult(RESULT_OK, intent);
                // When all copies are written the broadcast goes now; otherwise the last finishing
                // copy in getZoomBmp sends it, since isChoice is now true.
                if (count == writeFlag) {
                    isSendBroadcasted = true;
                    sendBroadcast(true);
                }
                // isChoice was set first, so finish keeps the copy files. The back button
                // (tv_left) sets no result, and finish then deletes the copy of every pick,
                // preselected ones included.
                finish();
                break;
        }
    }

    /**
     * Sends tempList under the app's broadcast action only when send is true.
     */
    private void sendBroadcast(boolean send) {
        if (send) {
            Intent intent = new Intent();
            intent.putExtra("selectList", (Serializable) tempList);
            intent.setAction(getString(R.string.broadcast_action));
            sendBroadcast(intent);
        }
    }

    /**
     * Without the storage permission it only asks; onRequestPermissionsResult calls this again
     * with isPhotograph false once access is granted.
     */
    private void getImageDatas(final boolean isPhotograph) {
        if (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new
                    String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4371);
        } else {
            Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // Newest first by DATE_ADDED, so after a capture the new photo is expected at index 0.
            final Cursor cursor = resolver.query(imageUri, null, MediaStore.Images.Media.MIME_TYPE +
                            "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_ADDED + " DESC");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final List<BitmapInfo> loaded = new ArrayList<>();
                    // The cursor is read on a worker thread; rows whose file no longer exists are
                    // skipped.
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        File file = new File(path);
                        if (file.exists()) {
                            BitmapInfo myitem = new BitmapInfo();
                            myitem.setImagePath(path);

                            loaded.add(myitem);
                        }
                    }
                    cursor.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // datas is only changed on the UI thread, so the adapter never sees it
                            // mid-update.
                            datas.addAll(loaded);
                            // Re-links the picks to the reloaded objects before the optional
                            // auto-select, which then sees the correct selected state at index 0.
                            matchedData();
                            if (isPhotograph) {
                                choiceImage(0);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Throttles the limit toast: showToast stays false for 3 seconds after each toast, so repeated
     * taps in that window show nothing.
     */
    private void showToast() {
        showToast = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                showToast = true;
            }
        };
        timer.start();
        Toast.makeText(getBaseContext(), "图片总数不能超过" + maxImageCount + "张", Toast.LENGTH_SHORT).show();
    }

    private void getZoomBmp(final String path, final String zoomPath) {
        if (pathMap != null) {
            String temp = pathMap.get(path);
            // Only a path without a copy entry starts a write; the entry is stored before the
            // thread starts.
            if (TextUtils.isEmpty(temp)) {
                pathMap.put(path, zoomPath);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = ImageUtil.getBitmapByFilePath(path, ZOOM_IMAGE_SIZE);
                        int degree = ImageUtil.readPictureDegree(path);
                        // Rotates by the degree ImageUtil reads from the file, so the copy is
                        // stored upright.
                        if (degree != 0) {
                            bitmap = ImageUtil.rotaingImageView(degree, bitmap);
                        }
                        if (bitmap != null) {
                            try {
                                FileOutputStream fos = new FileOutputStream(zoomPath);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // writeFlag advances on the UI thread even when decoding or writing
                        // failed, so count == writeFlag can still be reached.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                writeFlag++;
                                // Broadcasts only when this was the last pending copy, confirm has
                                // been pressed and confirm did not already broadcast.
                                if (count == writeFlag && !isSendBroadcasted && isChoice) {
                                    Intent intent = new Intent();
                                    intent.putExtra("selectList", (Serializable) tempList);
                                    intent.setAction(getString(R.string.broadcast_action));
                                    sendBroadcast(intent);
                                }
                            }
                        });
                    }
                }).start();
            }
        }
    }

    /**
     * Prints every column name and value of each row to standard output on a worker thread; the
     * cursor is closed only when it had rows.
     */
    private void printCursor(final Cursor cursor) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        int count = cursor.getColumnCount();
                        for (int i = 0; i < count; i++) {
                            String columnName = cursor.getColumnName(i);
                            String columnValue = cursor.getString(i);
                            System.out.println("当前是第" + cursor.getPosition() + "行: " + columnName + " = " +
                                    columnValue);
                        }
                    }
                    cursor.close();
                }
            }
        }).start();
    }

    class ImageAdapter extends BaseAdapter {
        private Context context;
        /**
         * The same list object the activity holds as datas, unless setItems replaces it.
         */
        private List<BitmapInfo> datas;
        private Point point;
        private int imageW, imageH;

        public ImageAdapter(Context mContext, List<BitmapInfo> datas) {
            this.context = mContext;
            this.datas = datas;
        }

        public void setItems(List<BitmapInfo> datas) {
            this.datas = datas;
        }

        public void setImageWH(int w, int h) {
            this.imageW = w;
            this.imageH = h;
            if (point == null) {
                point = new Point();
            }
            point.x = imageW;
            point.y = imageH;
        }

        @Override
        public int getCount() {
            // One extra cell for the camera tile, so an empty list still shows the camera.
            return datas != null && datas.size() > 0 ? (datas.size() + 1) : 1;
        }

        @Override
        public Object getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, final ViewGroup viewGroup) {
            ViewHolder holder;
            // Cell sizes are set only when a view is inflated, because every cell uses the same
            // square side imageW.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_gv_load_image, viewGroup, false);
                holder.imageview = (ImageView) convertView.findViewById(R.id.imageview);
                holder.iv_choice = (ImageView) convertView.findViewById(R.id.iv_choice);
                holder.tv_choice = (TextView) convertView.findViewById(R.id.tv_choice);
                holder.v_shade = convertView.findViewById(R.id.v_shade);
                ViewGroup.LayoutParams cameraParams = holder.imageview.getLayoutParams();
                cameraParams.width = imageW;
                cameraParams.height = imageW;

                ViewGroup.LayoutParams vParams = holder.v_shade.getLayoutParams();
                vParams.width = imageW;
                vParams.height = imageW;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The camera tile hides the shade and check mark that a recycled image cell may have
            // shown.
            if (i == 0) {
                holder.imageview.setImageResource(R.mipmap.icon_camera);
                holder.v_shade.setVisibility(View.INVISIBLE);
                holder.iv_choice.setVisibility(View.INVISIBLE);
            } else {
                holder.iv_choice.setVisibility(View.VISIBLE);
                // Grid position i maps to datas index i - 1.
                final int index = i - 1;
                Glide.with(context).load(datas.get(index).getImagePath()).dontAnimate().placeholder(R
                        .mipmap.df_img).error(R.mipmap.df_img)
                        .into(holder.imageview);
                // Picked cells show their 1-based selection order and the shade; the number comes
                // from the sort index that matchedData sets.
                if (datas.get(index).isSelect()) {
                    holder.tv_choice.setText(String.valueOf(datas.get(index).getSortIndex()));
                    holder.iv_choice.setSelected(true);
                    holder.v_shade.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_choice.setText("");
                    holder.iv_choice.setSelected(false);
                    holder.v_shade.setVisibility(View.INVISIBLE);
                }
                // Tapping the check mark toggles the pick, while tapping elsewhere on the cell
                // opens the preview.
                holder.iv_choice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        choiceImage(index);
                    }
                });
            }
            return convertView;
        }

        class ViewHolder {
            ImageView imageview, iv_choice;
            TextView tv_choice;
            View v_shade;
        }
    }

    /**
     * Label format "[count/max] 确定", for example "[2/9] 确定" with 2 picks and a limit of 9.
     */
    private void setRightTextCount(int count) {
        if (tv_right != null) {
            tv_right.setText("[" + count + "/" + maxImageCount + "] 确定");
        }
    }

    /**
     * Drops selections whose file is gone and numbers the rest 1..n in selection order. It also
     * puts each selected object back into datas at its recorded position, or where its path is
     * now listed if that slot holds another image, replacing the object there. A position of -1
     * means no slot is recorded.
     */
    private void matchedData() {
        for (int i = 0; i < tempList.size(); i++) {
            String path = tempList.get(i).getImagePath();
            File file = new File(path);
            if (!file.exists()) {
                tempList.remove(i);
                // Steps back after the removal so the next pick, now at i, is not skipped.
                i--;
            } else {
                int location = tempList.get(i).getPosition();
                if (location != -1) {
                    // Numbering follows the position in tempList, so after a removal the remaining
                    // picks become 1..n again.
                    tempList.get(i).setSortIndex(i + 1);
                    // The recorded slot is trusted only if it is in range and still holds this
                    // path; otherwise the path is searched for in the list.
                    if (location >= datas.size() || !path.equals(datas.get(location).getImagePath())) {
                        location = indexOfPath(path);
                    }
                    if (location != -1) {
                        tempList.get(i).setPosition(location);
                        // Replaces the listed object with the pick itself, so the select flag and
                        // number the adapter reads live on one object.
                        datas.remove(location);
                        datas.add(location, tempList.get(i));
                    }
                }
            }
        }
    }

    /**
     * Linear search returning the first datas index with this path, or -1 when it is not listed.
     */
    private int indexOfPath(String path) {
        for (int j = 0; j < datas.size(); j++) {
            if (path.equals(datas.get(j).getImagePath())) {
                return j;
            }
        }
        return -1;
    }

    /**
     * index is a datas index, not a grid position; an out-of-range index is ignored.
     */
    private void choiceImage(final int index) {
        if (datas != null && datas.size() > 0 && index < datas.size()) {
            BitmapInfo info = datas.get(index);
            if (info.isSelect()) {
                // Deselecting lowers both counters, so count == writeFlag still holds for the
                // remaining picks.
                count--;
                writeFlag--;
                setRightTextCount(count);
                info.setSelect(false);
                info.setPosition(index);
                // Removes the pick recorded at this index together with its copy file and map
                // entry, so choosing it again writes a fresh copy.
                for (int i = 0; i < tempList.size(); i++) {
                    if (tempList.get(i).getPosition() == index) {
                        pathMap.remove(tempList.get(i).getImagePath());
                        FileUtils.deleteFile(tempList.get(i).getZoomPath());
                        tempList.remove(i);
                    }
                }
                // Renumbers the remaining picks 1..n.
                matchedData();
                adapter.notifyDataSetChanged();
            } else {
                // With the default maxImageCount of 0 no image can be picked.
                if (count < maxImageCount) {
                    String path = datas.get(index).getImagePath();
                    File file = new File(path);
                    if (!file.exists()) {
                        // A source file deleted since the list was loaded is dropped from the grid
                        // instead of being picked.
                        datas.remove(index);
                        pathMap.remove(path);
                        adapter.notifyDataSetChanged();
                        Toast.makeText(getBaseContext(), "该图片已被删除", Toast.LENGTH_SHORT).show();
                    } else {
                        count++;
                        setRightTextCount(count);
                        String zoomPath = FileUtils.getOneTempPhotoPath();
                        if (pathMap != null) {
                            // An existing map entry reuses its copy path and starts no new write;
                            // otherwise a write to the new temp path begins.
                            if (!TextUtils.isEmpty(pathMap.get(path))) {
                                zoomPath = pathMap.get(path);
                            } else {
                                getZoomBmp(path, zoomPath);
                            }
                        }
                        info.setSelect(true);
                        // The position is recorded so matchedData and a later deselect can find
                        // this pick's slot.
                        info.setPosition(index);
                        info.setZoomPath(zoomPath);
                        tempList.add(info);
                        matchedData();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (showToast) {
                        // Past the limit, the toast shows at most once every 3 seconds.
                        showToast();
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && !TextUtils.isEmpty(imagePath)) {
            try {
                Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Cursor cursor = getImagesMediaCursor(imageUri);
                // An unchanged row count is taken to mean the camera did not add the photo to the
                // media store, so it is inserted here.
                if (cursor.getCount() == datas.size()) {
                    cursor.close();
                    String loadPath = MediaStore.Images.Media.insertImage(getContentResolver(), imagePath, null,
                            null);
                    cursor = getImagesMediaCursor(imageUri);
                    // The newest row after the insert is the new image; its file path replaces the
                    // value returned by insertImage before the media scanner is notified.
                    if (cursor.moveToNext()) {
                        loadPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    }
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(new File(loadPath))));
                    // The inserted copy is now in the store, so the temp capture file is removed.
                    FileUtils.deleteFile(imagePath);
                }
                cursor.close();
                if (datas != null) {
                    // Clears the adapter's own list in place, so it stays shared until the reload
                    // refills it.
                    datas.clear();
                } else {
                    datas = new ArrayList<>();
                }
                if (tempList != null) {
                    for (int i = 0; i < tempList.size(); i++) {
                        // Shifts every pick down one slot to make room for the new photo at index
                        // 0; matchedData searches by path if a slot is still wrong.
                        tempList.get(i).setPosition(tempList.get(i).getPosition() + 1);
                    }
                }
                // Reloads with auto-select, so the newest image, expected to be the capture,
                // becomes a pick.
                getImageDatas(true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void finish() {
        // Runs before super.finish so copies of unconfirmed picks are removed while tempList is
        // still available.
        deleteChoiceImage();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the capture target file, whether or not a photo was taken.
        FileUtils.deleteFile(imagePath);
        deleteChoiceImage();
        super.onDestroy();
    }

    private void deleteChoiceImage() {
        // After confirm the copies belong to the caller and are kept.
        if (!isChoice && tempList != null) {
            for (int i = 0; i < tempList.size(); i++) {
                FileUtils.deleteFile(tempList.get(i).getZoomPath());
            }
        }
    }

    /**
     * Same JPEG/PNG, newest-first query that getImageDatas uses, so the row count matches the
     * listed images unless files are missing.
     */
    private Cursor getImagesMediaCursor(Uri imageUri) {
        Cursor cursor = resolver.query(imageUri, null, MediaStore.Images.Media.MIME_TYPE +
                        "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_ADDED + " DESC");
        return cursor;
    }
}
