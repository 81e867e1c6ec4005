/*
 * Lets the user pick up to a set number of JPEG and PNG images from the device's media store, or
 * take a new photo, and returns the chosen images to the caller. After read permission is granted,
 * a background LoadImageScanTask fills bitmapList, newest first, and the grid shows a camera cell
 * followed by those images. For each selected image, toggleSelect starts a downscaled,
 * rotation-corrected JPEG copy in a temp folder. selectedCount and loadedCount track selections
 * and finished copies. After the user confirms, finishWithResult returns the selection only once
 * both counts equal maxImageCount. Copies are deleted on exit unless the user confirmed.
 */
package com.selvevia.android.callmed.ui.common;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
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

import com.bumptech.glide.Glide;
import com.evriza.base.R;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.platform.util.BitmapUtils;
import com.evriza.platform.util.FileUtil;
import com.evriza.platform.util.ImageLoaderUtil;
import com.evriza.platform.util.NetworkUtils;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.platform.util.permission.PermissionCallback;
import com.evriza.platform.util.permission.PermissionHelper;
import com.selvevia.android.callmed.data.api.beans.BitmapInfoBean;
import com.selvevia.android.callmed.util.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LoadImageActivity extends AppThemeActivity implements View.OnClickListener {


    private GridView gridView;
    /**
     * Package-visible so that LoadImageScanTask and NotifyRunnable can fill the list and refresh
     * the grid from outside this class.
     */
    GridAdapter adapter;
    List<BitmapInfoBean> bitmapList;

    /**
     * Kept in the order the user picked them. Each bean's position is its index in bitmapList, and
     * refreshSelection numbers the beans from this order.
     */
    private List<BitmapInfoBean> selectedBitmaps;
    private ContentResolver contentResolver;
    private int itemWidth;
    private int itemHeight;
    /**
     * Sets the largest width and height of the saved copy, and the caller may override it. A value
     * of zero or less means no copy is made and no zoomPath is set.
     */
    private int zoomSize = 250;
    private int maxImageCount;
    /**
     * selectedCount counts current picks. loadedCount counts picks whose copy has finished, failed
     * or was not needed. finishWithResult waits until the two are equal.
     */
    private int selectedCount;
    private int loadedCount;
    private Uri cameraImageUri;
    private String cameraImagePath;
    /**
     * Set only by the confirm button. Until it is set, finishWithResult does nothing and the
     * copies are deleted when the screen closes.
     */
    private boolean confirmed;
    private String title;
    /**
     * Maps an original image path to its copy's path. The entry is added before the background
     * save starts, so a second save of the same original is skipped.
     */
    private Map<String, String> zoomPaths;

    private CountDownTimer toastTimer;
    /**
     * Cleared by each showToast call and set again only when that call's timer runs out.
     */
    private boolean canShowToast = true;

    @Override
    public View getContentView() {
        return inflate(R.layout.activity_insurance_upload_img);
    }

    @Override
    public void onContentAdded() {
        init();
    }

    private void init() {
        initTitle();
        initView();
        initListeners();
        initData();
    }

    private void initData() {
        contentResolver = getContentResolver();
        zoomSize = getIntent().getIntExtra("zoomSize", zoomSize);
        selectedBitmaps = (List<BitmapInfoBean>) getIntent().getSerializableExtra("selectedBmps");
        zoomPaths = new HashMap<>();

        bitmapList = new LinkedList<>();
        if (null == selectedBitmaps) {
            selectedBitmaps = new ArrayList<>();
        } else {
            // Images handed in were picked and saved earlier, so they count as already loaded.
            loadedCount = selectedCount = selectedBitmaps.size();
        }
        updateRightText(selectedCount);
        adapter = new GridAdapter(this, bitmapList);
        adapter.setItemSize(itemWidth, itemHeight);
        gridView.setAdapter(adapter);

        // False, so the first scan selects nothing on its own.
        requestLoadImages(false);
    }

    private void updateRightText(int selectCount) {
        // The right text view comes from the base activity and may be absent.
        if (mRightTv != null) {
            setRightTxt(ResourceUtils.getString(R.string.selected) + selectCount + ResourceUtils.getString(R.string.select_count_separator) + maxImageCount + ResourceUtils.getString(R.string.select_count_suffix));
        }
    }

    private void initView() {
        int marginPixels = getResources().getDimensionPixelSize(R.dimen.px10);
        // the column count resource is parsed in base 20
        int column = Integer.parseInt(getResources().getString(R.string.grid_column), 20);
        // Fits column cells plus column + 1 margins into the screen width. For example, a 1080 px
        // screen, 10 px margins and 4 columns give (1080 - 50) / 4 = 257 px.
        itemWidth = (NetworkUtils.getScreenWidth(this) - marginPixels * (column + 1)) / column;
        // Cells are square.
        itemHeight = itemWidth;
        gridView = (GridView) findViewById(R.id.gridview);
    }

    /**
     * The position is an index into bitmapList, which is the grid position minus one because of
     * the camera cell. Unselecting drops the matching entry and its copy. Selecting checks that
     * the file still exists, starts the copy and appends the bean.
     */
    final void toggleSelect(int position) {
        if (null == bitmapList || bitmapList.size() <= 0)
            return;
        if (position >= bitmapList.size())
            return;

        BitmapInfoBean bitmap = bitmapList.get(position);
        if (bitmap.isSelect) {
            updateRightText(--selectedCount);
            loadedCount--;
            bitmap.isSelect = false;
            bitmap.position = position;
            // Matches by list position rather than by object. The saved copy is deleted together
            // with its map entry.
            for (int i = 0; i < selectedBitmaps.size(); i++) {
                if (selectedBitmaps.get(i).position == position) {
                    zoomPaths.remove(selectedBitmaps.get(i).imagePath);
                    FileUtil.deleteFile(selectedBitmaps.get(i).zoomPath);
                    selectedBitmaps.remove(i);
                }
            }
            // Renumbers the remaining picks so the grid badges stay 1..n.
            refreshSelection();
            adapter.notifyDataSetChanged();
        } else {
            if (selectedCount < this.maxImageCount) {
                final String largePath = bitmapList.get(position).imagePath;
                File imageFile = new File(largePath);
                // The file was deleted after the scan. The item is dropped, and every later pick's
                // position moves down by one so it still matches its bitmapList index.
                if (!imageFile.exists()) {
                    bitmapList.remove(position);
                    for (int i = 0; i < selectedBitmaps.size(); i++) {
                        if (selectedBitmaps.get(i).position > position) {
                            selectedBitmaps.get(i).position--;
                        }
                    }
                    zoomPaths.remove(largePath);
                    adapter.notifyDataSetChanged();
                    ToastUtils2.showShortRes(getBaseContext(), R.string.image_file_not_exist);
                    return;
                }
                // Counted before the copy finishes. The copy's completion raises loadedCount.
                updateRightText(++selectedCount);
                String zoomPath = createZoomPath();
                if (zoomPaths != null) {
                    // Reuses a copy already made for this original. Otherwise a save starts if
                    // zoomSize is positive. With no copy needed there is nothing to wait for, so
                    // the pick counts as loaded at once.
                    if (!TextUtils.isEmpty(zoomPaths.get(largePath))) {
                        zoomPath = zoomPaths.get(largePath);
                    } else if (this.zoomSize > 0) {
                        saveZoomedImage(largePath, zoomPath);
                    } else {
                        loadedCount++;
                    }
                }
                bitmap.isSelect = true;
                bitmap.title = title;
                bitmap.position = position;
                bitmap.zoomPath = zoomSize <= 0 ? null : zoomPath;
                selectedBitmaps.add(bitmap);
                refreshSelection();
                adapter.notifyDataSetChanged();
            } else {
                showToast(ResourceUtils.getString(R.string.max_select_toast_prefix) + this.maxImageCount + ResourceUtils.getString(R.string.max_select_toast_suffix));
            }
        }
    }

    @Override
    public void showToast(String msg) {
        // Each call restarts a 3-second timer, and a toast is shown only when no call came in the
        // previous 3 seconds. For example, with calls at 0 s, 2 s and 4 s, only the first shows,
        // because the 2 s call moves the reset to 5 s.
        if (null != toastTimer) {
            toastTimer.cancel();
            toastTimer = null;
        }

        toastTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                canShowToast = true;
            }
        }.start();
        if (canShowToast) {
            ToastUtils2.showText(getBaseContext(), msg);
        }
        canShowToast = false;
    }

    private void releaseZoomFiles() {
        // After confirmation the copies belong to the caller and are kept.
        if (!confirmed && selectedBitmaps != null) {
            for (int i = 0; i < selectedBitmaps.size(); i++) {
                FileUtil.deleteFile(selectedBitmaps.get(i).zoomPath);
            }
        }
    }

    private static File getTempDir() {
        // Without external storage there is no folder, and createZoomPath returns null.
        if (FileUtil.hasExternalStorage()) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Photo/Temp";
            File dir = new File(path);
            return dir;
        }
        return null;
    }

    private void requestLoadImages(final boolean reselect) {
        final String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
        PermissionHelper.getInstance().requestPermissions(LoadImageActivity.this, permissions, new PermissionCallback() {
            @Override
            public void onGranted(List<String> permissionGranted) {
                // The scan runs only if read permission was granted. On denial the grid keeps just
                // the camera cell.
                if (permissionGranted != null && permissionGranted.contains(permissions[0])) {
                    scanImages(reselect);
                }
            }

            @Override
            public boolean onDenied(List<String> permissionDenied) {
                return false;
            }
        });
    }

    private Cursor queryImages(Uri uri) {
        // Newest first, so index 0 is the latest image. After a capture, NotifyRunnable relies on
        // this to select the new photo.
        return contentResolver.query(uri, null, "mime_type=? or mime_type=?", new String[]{"image/jpeg", "image/png"}, "date_added DESC");
    }

    /**
     * Builds a timestamped name with millisecond precision in the temp folder and creates the
     * folder if needed. Used for both the copies and the camera output.
     */
    private static String createZoomPath() {
        if (getTempDir() == null) {
            return null;
        }
        String imageName = new SimpleDateFormat("yyyyMMdd_hhmmssSSS", Locale.CHINA).format(new Date()) + ".jpg";
        String cachePath = getTempDir().getAbsolutePath();
        File cache = new File(cachePath);
        if (!cache.exists()) {
            cache.mkdirs();
        }
        String zoomPath = cache.getAbsolutePath() + "/" + imageName;
        return zoomPath;
    }

    private void scanImages(final boolean reselect) {
        final Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor imageCursor = queryImages(imageUri);
        if (null == imageCursor) {
            return;
        }
        // The task takes over the cursor and closes it when done.
        Thread scanThread = new Thread(new LoadImageScanTask(this, imageCursor, reselect));
        scanThread.start();
    }

    /**
     * Runs after each scan and each toggle. It drops picks whose file is gone, gives each
     * remaining pick sortIndex i + 1 in pick order, and puts that same bean back into bitmapList
     * at its position, so the grid shows its selected state. For example, picks at positions 5
     * then 2 get badges 1 and 2.
     */
    final void refreshSelection() {
        for (int i = 0; i < selectedBitmaps.size(); i++) {
            String imagePath = selectedBitmaps.get(i).imagePath;
            File file = new File(imagePath);
            if (!file.exists()) {
                selectedBitmaps.remove(i);
                // Steps back so the entry that moved into slot i is not skipped.
                i--;
            } else {
                int position = selectedBitmaps.get(i).position;
                // A position of -1 means the pick is not placed in the grid list.
                if (position != -1) {
                    selectedBitmaps.get(i).sortIndex = i + 1;
                    bitmapList.remove(position);
                    bitmapList.add(position, selectedBitmaps.get(i));
                }
            }
        }
    }

    private void initTitle() {
        // Without the extra, the limit is 0, and every select attempt shows the limit toast.
        maxImageCount = getIntent().getIntExtra("maxImageCount", 0);
        title = getIntent().getStringExtra("title");
        setTitle(title);
        String rightTxt = ResourceUtils.getString(R.string.select_limit_prefix) + maxImageCount + ResourceUtils.getString(R.string.select_count_suffix);
        // Caps the "selected" text at 20 characters.
        mRightTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        setRightTxt(rightTxt);
    }

    private void initListeners() {
        mRightView.setOnClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid position 0 is the camera cell. Every other position maps to bitmapList
                // index position - 1.
                if (position == 0) {
                    final String[] permissions = {Manifest.permission.CAMERA};
                    PermissionHelper.getInstance().requestPermissions(LoadImageActivity.this, permissions, new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissionGranted) {
                            if (permissionGranted != null && permissionGranted.contains(Manifest.permission.CAMERA)) {
                                openCamera();
                            }
                        }

                        @Override
                        public boolean onDenied(List<String> permissionDenied) {
                            return false;
                        }
                    });

                } else {
                    // The preview gets every image path in grid order and opens on the tapped one.
                    if (bitmapList != null && bitmapList.size() > 0 && position - 1 < bitmapList.size()) {
                        List<String> tempList = new ArrayList<>();
                        for (int i = 0; i < bitmapList.size(); i++) {
                            if (bitmapList.get(i) != null) {
                                tempList.add(bitmapList.get(i).imagePath);
                            }
                        }
                        Intent intent = new Intent(getApplicationContext(), ImagePreviewActivity.class);
                        intent.putExtra("images", (ArrayList<String>) tempList);
                        intent.putExtra("position", position - 1);
                        startActivity(intent);
                    }
                }
            }
        });

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // During a fling (state 2), image requests are left as they are.
                switch (scrollState) {
                    //停止滑动
                    case 0:
                        Glide.with(LoadImageActivity.this.getBaseContext()).resumeRequests();
                        break;
                    //手指滑动
                    case 1:
                        Glide.with(LoadImageActivity.this.getBaseContext()).pauseRequests();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Starts a background save of a copy that fits in zoomSize by zoomSize, then updates the
     * counters on the UI thread. Skips the save if the original already has a copy registered.
     */
    private void saveZoomedImage(final String largePath, final String zoomPath) {
        if (zoomPaths == null || TextUtils.isEmpty(largePath) || TextUtils.isEmpty(zoomPath))
            return;
        if (!TextUtils.isEmpty(zoomPaths.get(largePath))) {
            return;
        }
        zoomPaths.put(largePath, zoomPath);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int[] maxSize = new int[]{zoomSize, zoomSize};
                Bitmap bitmap = BitmapUtils.loadBitmapFromPath(largePath, maxSize, 0);
                // A failed load still counts as loaded, so the counters can meet. finishWithResult
                // acts only after confirmation.
                if (bitmap == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils2.showShortRes(LoadImageActivity.this.getBaseContext(), R.string.save_photo_failed);
                            zoomPaths.remove(largePath);
                            loadedCount++;
                            finishWithResult();
                        }
                    });
                    return;
                }
                // Turns the pixels upright to match the image's EXIF orientation before
                // re-encoding.
                int rotation = BitmapUtils.getExifRotation(largePath);
                if (rotation != 0) {
                    bitmap = BitmapUtils.rotateBitmapSafely(bitmap, rotation);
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

                // Counters change only on the UI thread, where toggleSelect also runs. If the user
                // already confirmed, the last save to finish returns the result.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadedCount++;
                        finishWithResult();
                    }
                });
            }
        }).start();
    }

    /**
     * Captures to a new temp path under request code 1. Nothing happens without external storage.
     */
    public void openCamera() {
        cameraImagePath = createZoomPath();
        if (TextUtils.isEmpty(cameraImagePath)) {
            return;
        }
        File imageFile = new File(cameraImagePath);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From API 24, passing a file URI to another app throws, so a media store row at the
        // target path supplies a content URI instead.
        if (Build.VERSION.SDK_INT >= 24) {
            ContentValues contentValues = new ContentValues(2);
            contentValues.put(MediaStore.Images.Media.DATA, cameraImagePath);
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        }
        startActivityForResult(cameraIntent, 1);
    }

    /**
     * Removes the placeholder row that openCamera added. insertImage makes its own entry for the
     * photo.
     */
    private void deleteCameraRow() {
        if (cameraImageUri != null) {
            getContentResolver().delete(cameraImageUri, null, null);
            cameraImageUri = null;
        }
    }

    @Override
    public void finish() {
        releaseZoomFiles();
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, including cancelled captures and other request codes.
        MediaScannerConnection.scanFile(mContext, new String[]{cameraImagePath}, new String[]{"image/jpeg"}, null);
        if (requestCode == 1 && !TextUtils.isEmpty(cameraImagePath)) {
            try {
                LogUtils.logDebug("mImagePath:" + cameraImagePath);
                File file = new File(cameraImagePath);

                if (file.isFile() && file.exists()) {
                    LogUtils.logDebug("文件存在");
                } else {
                    LogUtils.logDebug("文件不存在");
                }
                Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // Copies the capture into the media store. A missing file, as after a cancelled
                // capture, throws FileNotFoundException, which is handled below.
                String insertPath = MediaStore.Images.Media.insertImage(
                        getContentResolver(), cameraImagePath, null, null);
                deleteCameraRow();

                // The newest row is now the inserted photo, and its stored path replaces the value
                // insertImage returned.
                Cursor imageCursor = queryImages(imageUri);
                if (imageCursor.moveToNext()) {
                    insertPath = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }

                // notify the media scanner
                Intent intent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(insertPath)));
                sendBroadcast(intent);

                // The temp capture is no longer needed once the media store has its copy.
                FileUtil.deleteFile(cameraImagePath);
                imageCursor.close();
                if (bitmapList != null) {
                    bitmapList.clear();
                } else {
                    bitmapList = new ArrayList<>();
                }

                // The new photo will take index 0 after the reload, so each earlier pick moves
                // down one slot.
                if (selectedBitmaps != null) {
                    for (int i = 0; i < selectedBitmaps.size(); i++) {
                        selectedBitmaps.get(i).position++;
                    }
                }

                // True, so the new photo at index 0 is selected when the scan ends.
                requestLoadImages(true);
            } catch (FileNotFoundException e) {
                deleteCameraRow();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_view) {
            // If copies are still being saved, their completion callbacks call finishWithResult
            // again.
            confirmed = true;
            finishWithResult();
        }
    }

    /**
     * Returns the picks only after confirmation, with at least one pick and with the number of
     * picks and finished copies both equal to maxImageCount. For example, with a limit of 3 and 3
     * picks of which 2 are saved, it waits, and the third save's callback finishes the screen.
     * With 2 picks and a limit of 3, it never finishes.
     */
    private void finishWithResult() {
        if (!confirmed) {
            return;
        }
        if (selectedBitmaps != null) {
            if (selectedBitmaps.size() == 0) {
                ToastUtils2.showShortRes(getBaseContext(), R.string.submit_fail_to_add_one_at_least);
                return;
            }

            showProgressDialog(true);
            for (int i = 0; i < selectedBitmaps.size(); i++) {
                // Drops picks whose original file has been deleted.
                File file = new File(selectedBitmaps.get(i).imagePath);
                if (!file.exists()) {
                    selectedBitmaps.remove(i);
                    i--;
                }
            }
        }
        if (selectedCount == loadedCount && loadedCount == maxImageCount) {
            Intent resultIntent = new Intent();
            // Sent both as a broadcast and as the activity result.
            resultIntent.putExtra("data", (Serializable) selectedBitmaps);
            resultIntent.setAction(getString(R.string.broadcast_action_load_image_activity));
            sendBroadcast(resultIntent);
            setResult(RESULT_OK, resultIntent);
            closeProgressDialog();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Deletes the camera temp file and, unless confirmed, the saved copies.
        FileUtil.deleteFile(cameraImagePath);
        releaseZoomFiles();
        super.onDestroy();
    }

    /**
     * Shows a camera cell at grid position 0 and each bitmapList entry at its index plus one.
     */
    class GridAdapter extends BaseAdapter {
        private Context context;
        private List<BitmapInfoBean> bitmapList;
        private int itemWidth;
        private int itemHeight;
        private Point itemSize;

        public GridAdapter(Context context, List<BitmapInfoBean> bitmapList) {
            this.context = context;
            this.bitmapList = bitmapList;
        }

        public void setItemSize(int itemWidth, int itemHeight) {
            this.itemWidth = itemWidth;
            this.itemHeight = itemHeight;
            if (itemSize == null) {
                itemSize = new Point();
            }
            itemSize.x = itemWidth;
            itemSize.y = itemHeight;
        }

        @Override
        public int getCount() {
            // The extra item is the camera cell.
            if (null != bitmapList && bitmapList.size() > 0)
                return bitmapList.size() + 1;
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return bitmapList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            ImageView thumbView;
            ImageView checkView;
            View maskView;
            TextView indexText;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_grid_image, viewGroup, false);
                holder.thumbView = (ImageView) view.findViewById(R.id.image_view);
                holder.checkView = (ImageView) view.findViewById(R.id.image_check);
                holder.indexText = (TextView) view.findViewById(R.id.image_index);
                holder.maskView = view.findViewById(R.id.image_mask);
                // Image and mask are sized to itemWidth on both sides, keeping cells square.
                ViewGroup.LayoutParams lp = holder.thumbView.getLayoutParams();
                lp.width = itemWidth;
                lp.height = itemWidth;
                lp = holder.maskView.getLayoutParams();
                lp.width = itemWidth;
                lp.height = itemWidth;
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The camera cell has no check box or mask.
            if (position == 0) {
                holder.thumbView.setImageResource(R.drawable.ic_camera_gray);
                holder.maskView.setVisibility(View.INVISIBLE);
                holder.checkView.setVisibility(View.INVISIBLE);
            } else {
                holder.checkView.setVisibility(View.VISIBLE);
                final int index = position - 1;
                String url = bitmapList.get(index).imagePath;

                ImageLoaderUtil.loadImage(this.context, url, holder.thumbView, R.drawable.banner_default, R.drawable.banner_default);
                if (bitmapList.get(index).isSelect) {
                    holder.indexText.setText(String.valueOf(bitmapList.get(index).sortIndex));
                    holder.checkView.setSelected(true);
                    holder.maskView.setVisibility(View.VISIBLE);
                } else {
                    holder.indexText.setText("");
                    holder.checkView.setSelected(false);
                    holder.maskView.setVisibility(View.INVISIBLE);
                }

                // Set again on every bind, because a recycled view would otherwise keep the old
                // index.
                holder.checkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleSelect(index);
                    }
                });

            }
            return view;
        }

    }
}
