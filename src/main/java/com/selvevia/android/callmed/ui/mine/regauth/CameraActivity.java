/*
 * Runs a full-screen camera screen that photographs one or more sides of a document, saves each
 * shot as a JPEG and collects the results before opening a follow-up screen. With a card list (the
 * "card" extra) the screen is landscape and steps through cardInfos one at a time, where the
 * current card's index is the number of images already in authImages, and the numbered UI steps of
 * applyUiState track the progress. Shots from the legacy Camera (used below Lollipop) come through
 * onPictureTaken, and CameraX shots come as a Uri; both end in onPhotoBytes, which decodes, crops
 * on a worker, saves, and then either uploads the file for recognition (cards marked identify) or
 * waits for the user to confirm. Without a card list the screen is portrait, saves the rotated
 * whole frame and leaves at once. Each method first asks PatchProxy whether changeQuickRedirect
 * supplies a replacement, and returns that result instead when it does.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvevia.android.callmed.R;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.BitmapUtils;
import com.evriza.platform.util.FileUtil;
import com.evriza.platform.util.NetworkUtils;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import app.core.thread.ArchTaskExecutor;
import app.core.task.AsyncTaskRunner;
import app.core.task.TaskResult;
import app.core.task.TaskCallback;
import com.evriza.platform.util.permission.PermissionCallback;
import com.evriza.platform.util.permission.PermissionHelper;
import com.selvevia.android.callmed.data.api.beans.FileUploadBean;
import com.selvevia.android.callmed.data.repository.UploadRepository;
import com.selvevia.android.callmed.ui.wediget.camera.ScannerFrameOption;
import com.selvevia.android.callmed.ui.wediget.camera.UriCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.net.callback.ResultCallback;
import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Acts as the legacy Camera.PictureCallback itself, so cameraPreview.takePicture(this) delivers
 * JPEG bytes to onPictureTaken; CancelAdapt keeps the automatic size adaptation off for this
 * screen.
 */
public class CameraActivity extends AppThemeActivity implements Camera.PictureCallback, CancelAdapt {
    /**
     * Consulted by the PatchProxy guard at the top of every method; while it stays null, each
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared folder for every saved shot; clearImageDir deletes it as a whole, so files from
     * earlier runs remain until that is called.
     */
    public static final String imageDir = FileUtil.getExternalDir() + File.separator + "auth" + File.separator;

    @BindView(R.id.corner_v)
    CameraAreaView cornerV;
    @BindView(R.id.take_btn)
    ShootingView mTakeBtn;
    @BindView(R.id.take_vertical_btn)
    ShootingView mTakeVerticalBtn;
    @BindView(R.id.root_rl)
    ViewGroup mRootRl;
    @BindView(R.id.back_iv)
    ImageView mBackIv;
    @BindView(R.id.card_name_tv)
    TextView mCardNameTv;
    @BindView(R.id.card_name_left_tv)
    TextView mCardNameLeftTv;
    @BindView(R.id.result_iv)
    ImageView mResultIv;
    @BindView(R.id.camera_scan_v)
    View mScanV;
    @BindView(R.id.result_tv)
    TextView mResultTv;
    @BindView(R.id.picture_name_tv)
    TextView mPictureNameTv;
    @BindView(R.id.tips1_tv)
    TextView mTips1Tv;
    @BindView(R.id.tips2_tv)
    TextView mTips2Tv;
    @BindView(R.id.tips3_tv)
    TextView mTips3Tv;
    @BindView(R.id.use_tv)
    TextView mUseTv;
    @BindView(R.id.write_tv)
    TextView mWriteTv;
    @BindView(R.id.loading_tv)
    TextView mLoadingTv;
    @BindView(R.id.shooting_tv)
    TextView mShootingTv;
    @BindView(R.id.tips_ll)
    View mTipLl;
    /**
     * The visibility of this container decides the rest of the controls: whenever it is shown,
     * applyUiState hides the take button and the centred card name, and dispatchTouchEvent skips
     * tap-to-focus.
     */
    @BindView(R.id.shooting_tip_ll)
    View mShootingTip;

    /**
     * Overlay that draws the recognition frame at frameOrigin with frameSize; it is only created
     * in initView, so it exists only in card-list mode.
     */
    ScannerViewNew scannerView;
    /**
     * Set only on the legacy camera path; the null checks in the lifecycle methods and in
     * dispatchTouchEvent depend on it staying null when CameraX is used.
     */
    CameraPreview cameraPreview;

    /**
     * Recognition frame size in pixels (394 by 235 dp); together with screenSize it sets the crop
     * ratios and the frame's origin.
     */
    Size frameSize;
    /**
     * Screen width plus twice the status bar height, by the screen height, as set in init; all
     * crop ratios are fractions of this size.
     */
    Size screenSize;
    //识别框坐标
    Point frameOrigin;
    /**
     * Holds the last decoded shot; decodeBitmapRegion passes it back as inBitmap, so the next
     * decode reuses its memory when it is not null.
     */
    private Bitmap photoBitmap = null;//获取到的原始图片的bitmap
    /**
     * The four crop ratios are fractions of the photo's width or height, worked out once in init
     * and applied in onPhotoBytes to whatever size the decoded photo has.
     */
    private float cropRightRatio;
    private float cropBottomRatio;
    private float cropLeftRatio;
    private float cropTopRatio;
    // 当前是第几页类型
    private int pageType;
    // 类型集合值
    private CardInfo[] cardInfos;
    // 已经识别过的图片结果集合
    private List<AuthImgInfo> authImages;
    // 截取之后图片的bitmap
    private Bitmap croppedBitmap;
    /**
     * Path of the most recently saved JPEG; uploadIdentityCard uploads this file, addAuthImage
     * records it, and a retake deletes it.
     */
    private String imagePath;
    /**
     * Recognition result of the last upload; cleared before each upload, so addAuthImage writes
     * empty strings unless the latest upload returned data.
     */
    private FileUploadBean uploadResult;
    /**
     * 预览按钮点击确定之后要跳转的ui对应界面
     */
    private Class nextActivityClass;
    private TranslateAnimation scanAnimation;
    /**
     * True when the "card" extra holds at least one entry; set in setWindowStyle and used to pick
     * orientation, layout, cropping and when to finish.
     */
    private boolean hasCardList;
    private CameraXFragment cameraXFragment;
    /**
     * Target size for sampling the decode, filled by updateCropSize just before each decode.
     */
    private int cornerWidth;
    private int cornerHeight;
    /**
     * Chosen in init by API level; it decides whether cameraPreview or cameraXFragment exists, and
     * every camera call branches on it.
     */
    private boolean useLegacyCamera;

    /**
     * Reads the extras and works out the screen geometry and crop ratios; it runs from
     * setWindowStyle, before any view exists, so it can only use measurements, not laid-out views.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7565, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        useLegacyCamera=Build.VERSION.SDK_INT< Build.VERSION_CODES.LOLLIPOP;
        authImages = new ArrayList<>();
        // A missing "page" extra falls back to page type 1, which uploadIdentityCard maps to
        // "idcard".
        pageType = getIntent().getIntExtra("page", 1);
        cardInfos = (CardInfo[]) getIntent().getSerializableExtra("card");
        int statusHeight = NetworkUtils.getStatusBarHeight(this);
        // The width gets two status bar heights added, and the crop ratios below subtract status
        // bar heights again, so both parts have to change together.
        screenSize = new Size(NetworkUtils.getScreenWidth(mContext) + statusHeight * 2, NetworkUtils.getScreenHeight(mContext));

        frameSize = new Size(com.uuzuche.lib_zxing.DisplayUtil.dip2px(mContext, 394.0F), com.uuzuche.lib_zxing.DisplayUtil.dip2px(mContext, 235.0F));
        // Centres the frame: with a 2120x1080 screen and a 1000x600 frame, the origin is
        // ((2120-1000)/2, (1080-600)/2) = (560, 240).
        frameOrigin = new Point((screenSize.getWidth() - frameSize.getWidth()) / 2, (screenSize.getHeight() - frameSize.getHeight()) / 2);
        // Chooses the left offset from the aspect ratio: 1080/2120 is about 0.51, above 0.5, so
        // the left edge subtracts one status bar height, giving (560-60)/2120 ≈ 0.236 with a 60 px
        // bar; wider screens subtract three.
        if (screenSize.getHeight() * 1.0f / screenSize.getWidth() > 0.5) {
            cropLeftRatio = (frameOrigin.x - statusHeight) * 1.0f / screenSize.getWidth();
        } else {
            cropLeftRatio = (frameOrigin.x - 3 * statusHeight) * 1.0f / screenSize.getWidth();
        }
        // Continuing the example, right = (560+1000-180)/2120 ≈ 0.651, top = 240/1080 ≈ 0.222 and
        // bottom = (240+600-180)/1080 ≈ 0.611.
        cropRightRatio = (frameOrigin.x + frameSize.getWidth() - 3 * statusHeight) * 1.0f / screenSize.getWidth();
        cropTopRatio = frameOrigin.y * 1.0f / screenSize.getHeight();
        cropBottomRatio = (frameOrigin.y + frameSize.getHeight() - 3 * statusHeight) * 1.0f / screenSize.getHeight();
    }

    /**
     * Builds the frame overlay and shows the first card's title and step; it runs only in
     * card-list mode, after initCamera has created the camera view.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7566, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        scannerView = new ScannerViewNew(mContext);
        scannerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scannerView.setFrameHeight(frameSize.getHeight());
        scannerView.setFrameWidth(frameSize.getWidth());
        ScannerFrameOption.OptionsBuilder optionsBuilder = new ScannerFrameOption.OptionsBuilder();
        optionsBuilder.setMode(3);
        optionsBuilder.setOrigin(frameOrigin);
        scannerView.setOptions(optionsBuilder.build());
        ((FrameLayout) findViewById(R.id.frame_layout)).addView(scannerView);

        mShootingTv.setSelected(true);

        // Reading the current card needs a non-null entry at index 0; a null entry closes the
        // screen before any step is shown.
        if (getCurrentCardInfo() == null) {
            finish();
            return;
        }
        // Cards marked identify open on step 0 (tips shown, take button hidden until the user
        // presses the shooting label); other cards go straight to step 4, where the take button is
        // visible.
        applyUiState(getCurrentCardInfo().identify ? 0 : 4, true);
        // On the legacy camera a non-identify card starts in shooting mode at once, so the preview
        // is restarted one second later.
        if (useLegacyCamera&&!getCurrentCardInfo().identify) {
            ArchTaskExecutor.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7597, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    cameraPreview.restartPreview();
                }
            }, 1000L);
        }
    }

    /**
     * Common end point for both camera paths. It decodes the JPEG bytes, rotates when asked, and
     * then follows one of two flows: without a card list it saves and finishes; with one it crops
     * on a worker, saves, and hands the result to onCaptureConfirmed on the main thread.
     */
    public void onPhotoBytes(byte[] datas, boolean invertWidthHeight) {
        if (PatchProxy.proxy(new Object[]{datas, new Byte(invertWidthHeight?(byte)1:(byte)0)}, this, changeQuickRedirect, false, 7576, new Class[]{byte[].class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The shutter buttons were disabled on click; they are enabled again here, before any
        // decode or save, so a failure later on still leaves them usable.
        mTakeBtn.setClickable(true);
        mTakeVerticalBtn.setClickable(true);

        // Must run before the decode, because cornerWidth and cornerHeight are the target sizes
        // for sampling.
        updateCropSize();

        photoBitmap = decodeBitmapRegion(photoBitmap, datas, cornerWidth, cornerHeight);
        // Set by the CameraX path when EXIF reports width smaller than height; the legacy path
        // always passes false.
        if (invertWidthHeight) {
            photoBitmap = BitmapUtils.rotateBitmap(photoBitmap, 270, true);
        }
        // Portrait mode without a card list keeps the whole frame uncropped, turned 90 degrees,
        // and addAuthImage then goes straight to the result page, because hasCardList is false.
        if (!hasCardList) {
            photoBitmap = BitmapUtils.rotateBitmap(photoBitmap, 90, true);
            // A millisecond timestamp names the file, so each shot gets its own path inside
            // imageDir.
            imagePath = imageDir + System.currentTimeMillis() + ".jpg";
            if (!BitmapUtils.saveBitmap(photoBitmap, imagePath)) {
                ToastUtils2.showShortRes(mContext, R.string.take_picture_failed);
                cameraPreview.restartPreview();
                return;
            }
            addAuthImage(false);
            recycleBitmap(photoBitmap);
        } else {
            // Shows the full uncropped shot right away; the worker later swaps in the cropped
            // bitmap.
            mResultIv.setImageBitmap(photoBitmap);
            // Identify cards show step 3 (scan animation, "detecting" text) while the upload is
            // pending; other cards go to step 2 for the user to confirm.
            setUiStep(getCurrentCardInfo().identify ? 3 : 2);
            AsyncTaskRunner.getInstance().execute(new AsyncTaskRunner.Job() {
                @Override
                public Object run(AsyncTaskRunner.TaskContext backgroundTaskContext) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{backgroundTaskContext}, this, changeQuickRedirect, false, 7600, new Class[]{AsyncTaskRunner.TaskContext.class}, Object.class);
                    if (result.isSupported) {
                        return result.result;
                    }
                    return doInBackground(backgroundTaskContext);
                }

                public Bitmap doInBackground(AsyncTaskRunner.TaskContext backgroundTaskContext) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{backgroundTaskContext}, this, changeQuickRedirect, false, 7599, new Class[]{AsyncTaskRunner.TaskContext.class}, Bitmap.class);
                    if (result.isSupported) {
                        return (Bitmap) result.result;
                    }
                    // Applies the ratios from init to the decoded size: with the example ratios
                    // and a 1600x1200 photo, left=377, right=1041, top=266 and bottom=733, giving
                    // a 664x467 crop.
                    int left = (int) (photoBitmap.getWidth() * cropLeftRatio);
                    int right = (int) (photoBitmap.getWidth() * cropRightRatio);
                    int top = (int) (photoBitmap.getHeight() * cropTopRatio);
                    int bottom = (int) (photoBitmap.getHeight() * cropBottomRatio);
                    croppedBitmap = Bitmap.createBitmap(photoBitmap, left, top,
                            right - left, bottom - top);
                    // The cropped preview is handed to the main thread instead of being set on the
                    // view from the worker.
                    ArchTaskExecutor.getInstance().execute2(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7601, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            mResultIv.setImageBitmap(croppedBitmap);
                        }
                    });
                    // A null return tells the callback that saving failed; a non-null bitmap means
                    // the file at imagePath is ready to upload or use.
                    imagePath = imageDir + System.currentTimeMillis() + ".jpg";
                    if (!BitmapUtils.saveBitmap(croppedBitmap, imagePath)) {
                        return null;
                    }
                    return croppedBitmap;
                }
            }, new TaskCallback<Bitmap>() {
                @Override
                public void onComplete(final TaskResult<Bitmap> future) {
                    if (PatchProxy.proxy(new Object[]{future}, this, changeQuickRedirect, false, 7602, new Class[]{TaskResult.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Skips all UI work once the activity is destroyed, since the worker can
                    // finish after the user has left.
                    if(isDestroyed()){
                        return;
                    }
                    ArchTaskExecutor.getInstance().execute2(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7603, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // A failed save goes to step 1 (retake, hand-fill and the result
                            // button are shown); a success goes on to upload or confirm.
                            if (future.get() == null) {
                                ToastUtils2.showShortRes(mContext, R.string.take_picture_failed);
                                setUiStep(1);
                            } else {
                                onCaptureConfirmed();
                            }
                        }
                    });
                }
            });
        }
    }

    //更新裁剪框大小
    private void updateCropSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7589, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cornerWidth = cornerV.getWidth();
        // Before layout the corner view measures 0, so half the screen is used instead: 1060x540
        // for a 2120x1080 screen.
        if (cornerWidth <= 0) {
            cornerWidth = screenSize.getWidth() / 2;
        }
        cornerHeight = cornerV.getHeight();
        if (cornerHeight <= 0) {
            cornerHeight = screenSize.getHeight() / 2;
        }
    }

    /**
     * Decodes the JPEG at a sampled size; when a previous bitmap exists it is passed as inBitmap
     * so its memory is reused instead of allocating a new one.
     */
    private Bitmap decodeBitmapRegion(Bitmap inBitmap, byte[] data, int reqWidth, int reqHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inBitmap, data, new Integer(reqWidth), new Integer(reqHeight)}, this, changeQuickRedirect, false, 7587, new Class[]{Bitmap.class, byte[].class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        if (inBitmap == null) {
            return BitmapFactory.decodeByteArray(data, 0, data.length, getSampledOptions(data, reqWidth, reqHeight));
        }
        // 复用已有的bitmap内存
        BitmapFactory.Options options = getSampledOptions(data, reqWidth, reqHeight);
        options.inBitmap = inBitmap;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Builds decode options in two passes over the same bytes: the first pass reads only the
     * dimensions, and from them the sample size for the requested width and height is worked out.
     */
    private BitmapFactory.Options getSampledOptions(byte[] data, int reqWidth, int reqHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, new Integer(reqWidth), new Integer(reqHeight)}, this, changeQuickRedirect, false, 7588, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, BitmapFactory.Options.class);
        if (result.isSupported) {
            return (BitmapFactory.Options) result.result;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inBitmap reuse needs a mutable bitmap, which is why the options ask for one.
        options.inMutable = true;
        // 先只读取尺寸，计算采样率
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = BitmapUtils.calculateInSampleSize(options, reqWidth, reqHeight);
        // Turned off again so that the real decode that uses these options produces pixels rather
        // than only bounds.
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * Called on the main thread once the cropped file is saved; identify cards are uploaded for
     * recognition, and the others move to step 2 to wait for the use button.
     */
    public void onCaptureConfirmed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7577, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getCurrentCardInfo().identify) {
            uploadIdentityCard();
        } else {
            setUiStep(2);
        }
    }

    /**
     * Uploads the saved file for recognition and moves to step 2 on a result or to step 1 on
     * failure; the result is kept in uploadResult for addAuthImage.
     */
    private void uploadIdentityCard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7578, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        String apiType;
        // Page types 1, 2 and 4 have a named API type; any other page type sends an empty type.
        switch (pageType) {
            case 1:
                apiType = "idcard";
                break;
            case 2:
                apiType = "driverLicense";
                break;
            case 4:
                apiType = "vehicleCard";
                break;
            default:
                apiType = "";
                break;
        }
        uploadResult = null;
        // The side sent is "face" for card type 1 and "back" for every other type.
        UploadRepository.uploadIdCard(this, apiType, getCurrentCardInfo().type == 1 ? "face" : "back",
                new File(imagePath), new ResultCallback<ResultBean<FileUploadBean>>() {
                    @Override
                    public void onSuccess(ResultBean<FileUploadBean> bean) {
                        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 7604, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (!isDestroyed()) {
                            // A success response with no data counts as unrecognised and goes to
                            // step 1; uploadResult is still set, to null in that case.
                            setUiStep(bean.data != null ? 2 : 1);
                            uploadResult = bean.data;
                        }
                    }

                    @Override
                    public void onFailure(int failCode, String message) {
                        if (PatchProxy.proxy(new Object[]{new Integer(failCode), message}, this, changeQuickRedirect, false, 7605, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (!isDestroyed()) {
                            // A message containing "463" is replaced by a fixed text, and any
                            // other message is shown as received.
                            if (message.contains("463")) {
                                showToast("未识别到身份证信息");
                            } else {
                                showToast(message);
                            }
                            setUiStep(1);
                        }
                    }
                });
    }

    public void recycleBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 7584, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Safe to call with null or an already recycled bitmap, which lets the retake and teardown
        // paths call it without checks.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Records the current image with its upload data and moves on. The true flag is passed by the
     * hand-fill button, and in that case the screen finishes at once whatever cards remain.
     */
    private void addAuthImage(boolean ocrFailureHandwriting) {
        if (PatchProxy.proxy(new Object[]{new Byte((byte) (ocrFailureHandwriting ? 1 : 0))}, this, changeQuickRedirect, false, 7579, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AuthImgInfo info = new AuthImgInfo();
        info.localPath = imagePath;
        info.pageType = pageType;
        info.ocrInfo = uploadResult == null ? "" : uploadResult.ocr;
        info.shortPath = uploadResult == null ? "" : uploadResult.path;
        info.url = uploadResult == null ? "" : uploadResult.url;
        // Without a card list the surface is always recorded as 1, because getCurrentCardInfo
        // cannot be read there.
        info.imgSurface = hasCardList ? getCurrentCardInfo().type : 1;
        info.ocrFailureHandwriting = ocrFailureHandwriting;
        authImages.add(info);
        // Example with two cards: the first add makes size 1, which is not 2, so the next card's
        // title and step 0 are shown; the second add makes size 2 and opens the result page.
        if (ocrFailureHandwriting || !hasCardList || (cardInfos != null && authImages.size() == cardInfos.length)) {
            goToResultPage();
        } else {
            applyUiState(0, true);
        }
    }

    public void goToResultPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7581, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(CameraActivity.this, nextActivityClass);
        // The whole list of collected images is passed under "result", cast to Serializable.
        intent.putExtra("result", (Serializable) authImages);
        startActivity(intent);
        // Finishing removes the camera screen from the back stack, so going back from the next
        // screen does not return here.
        CameraActivity.this.finish();
    }

    /**
     * Puts a camera into camera_wrapper: a CameraPreview view on the legacy path, or a
     * CameraXFragment whose Uri callback reads the image and passes it to onPhotoBytes.
     */
    private void initCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7564, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FrameLayout wrapper = findViewById(R.id.camera_wrapper);
        // Clears anything already in the wrapper before a new camera view or fragment is added.
        wrapper.removeAllViews();
        if (useLegacyCamera) {
            cameraPreview = new CameraPreview(this);
            wrapper.addView(cameraPreview);
        } else {
            cameraXFragment = new CameraXFragment();
            cameraXFragment.setCameraListener(new UriCallback() {
                @Override
                public void onUriReceived(Uri uri) {
                    if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 7596, new Class[]{Uri.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The path is only used to read EXIF dimensions; the image bytes themselves
                    // are read through the content resolver.
                    String path = getPathFromUri(mContext, uri);
                    InputStream fis = null;
                    try {
                        fis = getContentResolver().openInputStream(uri);
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // Copies the stream in 1 KiB chunks until read returns -1.
                        byte[] buffer = new byte[1024];
                        int bytesRead;
                        while ((bytesRead = fis.read(buffer)) != -1) {
                            bos.write(buffer, 0, bytesRead);
                        }
                        // Reads the whole image into memory. Any failure is logged, reported to the
                        // user and the shutter buttons are enabled again.
                        onPhotoBytes(bos.toByteArray(), isPortraitImage(path));
                    } catch (Exception e) {
                        // Exceptions thrown inside onPhotoBytes also land here, since it is called
                        // inside the try.
                        e.printStackTrace();
                        mTakeBtn.setClickable(true);
                        mTakeVerticalBtn.setClickable(true);
                        ToastUtils2.showShortRes(mContext, R.string.take_picture_failed);
                    } finally {
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
            });
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.camera_wrapper, cameraXFragment);
            // Allows the commit even after the state has been saved, so adding the fragment cannot
            // throw at that point.
            fragmentTransaction.commitAllowingStateLoss();
        }


    }

    /**
     * Reports portrait when the EXIF width is smaller than the length. Missing tags read as 0, so
     * 0 < 0 is false and the image counts as landscape; an IOException does the same.
     */
    private boolean isPortraitImage(String imagePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imagePath}, this, changeQuickRedirect, false, 7591, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isPortrait = false;
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            int width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
            int height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
            if (width < height) {
                isPortrait = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isPortrait;
    }

    /**
     * Returns the path of a scheme-less or file Uri directly, looks up the DATA column for a
     * content Uri, and returns null for other schemes, for a null Uri, or when the query gives no
     * row or column.
     */
    private String getPathFromUri(Context context, Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, uri}, this, changeQuickRedirect, false, 7590, new Class[]{Context.class, Uri.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String filePath = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null)
                filePath = uri.getPath();
            else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                filePath = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            filePath = cursor.getString(index);
                        }
                    }
                    // The cursor is closed whether or not a row was found.
                    cursor.close();
                }
            }
        }
        return filePath;
    }

    /**
     * Static, so other screens can delete every saved shot without an instance.
     */
    public static void clearImageDir() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7586, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FileUtil.deleteDir(new File(imageDir));
    }

    /**
     * The current card is the one at the index equal to the number of images collected so far; it
     * needs a non-null cardInfos and fewer images than cards.
     */
    private CardInfo getCurrentCardInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7567, new Class[0], CardInfo.class);
        if (result.isSupported) {
            return (CardInfo) result.result;
        }
        return cardInfos[authImages.size()];
    }

    /**
     * Sets the title labels, the sample result image and the next screen for the current card.
     * Once all cards are collected, or for a page type outside 1 to 6, stringRes stays 0 and
     * nothing is changed.
     */
    private void showCardTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7568, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int stringRes = 0;
        if (authImages.size() < cardInfos.length) {
            CardInfo cardInfo = cardInfos[authImages.size()];
            switch (pageType) {
                case 1:
                    nextActivityClass = IdentityCardActivity.class;
                    stringRes = cardInfo.type == 1 ? R.string.auth_idcard_face : R.string.auth_idcard_back;
                    mResultIv.setImageResource(cardInfo.type == 1 ? R.drawable.auth_idcard_face_result : R.drawable.auth_idcard_back_result);
                    break;
                case 2:
                    nextActivityClass = DriverLicenceActivity.class;
                    stringRes = cardInfo.type == 1 ? R.string.auth_driving_person : R.string.auth_driving_vice;
                    mResultIv.setImageResource(cardInfo.type == 1 ? R.drawable.auth_driving_person_result : R.drawable.auth_driving_vice_result);
                    break;
                // Page types 3, 5 and 6 set no sample image, so mResultIv keeps whatever it showed
                // before.
                case 3:
                    nextActivityClass = QualificationActivity.class;
                    stringRes = cardInfo.type == 1 ? R.string.auth_qualification : R.string.auth_qualification_back;
                    break;
                case 4:
                    nextActivityClass = DrivingLicenceActivity.class;
                    // Type 1 is the main side, type 2 the sub side and any other type the extended
                    // one, but the sample image only tells type 1 apart from all others.
                    stringRes = cardInfo.type == 1 ? R.string.auth_travel_card_main :
                            (cardInfo.type == 2 ? R.string.auth_travel_card_sub : R.string.auth_travel_card_extend);
                    mResultIv.setImageResource(cardInfo.type == 1 ? R.drawable.auth_travel_card_main_result : R.drawable.auth_travel_card_sub_result);
                    break;
                case 5:
                    nextActivityClass = TransportActivity.class;
                    stringRes = cardInfo.type == 1 ? R.string.auth_transport : R.string.auth_transport_back;
                    break;
                case 6:
                    nextActivityClass = GuaranteeActivity.class;
                    stringRes = cardInfo.type == 1 ? R.string.auth_guarantee : R.string.auth_guarantee_back;
                    break;
            }
        }
        // The strings are read as HTML so that markup inside them is shown formatted.
        if (stringRes > 0) {
            mCardNameTv.setText(Html.fromHtml(ResourceUtils.getString(stringRes)));
            mCardNameLeftTv.setText(Html.fromHtml(ResourceUtils.getString(stringRes)));
            mPictureNameTv.setText(Html.fromHtml(ResourceUtils.getString(stringRes)));
        }
    }

    /**
     * @param context
     * @param pageType 第几页
     * @param cards    当前页所有的类型集合
     */
    public static void start(Context context, int pageType, CardInfo... cards) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(pageType), cards}, null, changeQuickRedirect, true, 7580, new Class[]{Context.class, Integer.TYPE, CardInfo[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The screen is only opened after the permission request succeeds, so callers never start
        // it directly.
        requestPermissionAndStart(context, pageType, cards);
    }

    /**
     * Requests storage and camera permissions and starts the activity with "page" and "card"
     * extras only when the granted list covers all three.
     */
    private static void requestPermissionAndStart(final Context context, final int pageType, final CardInfo... cards) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(pageType), cards}, null, changeQuickRedirect, true, 7592, new Class[]{Context.class, Integer.TYPE, CardInfo[].class}, Void.TYPE).isSupported) {
            return;
        }
        final String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        PermissionHelper.getInstance().requestPermissions(context, permissions, new PermissionCallback() {
            @Override
            public void onGranted(List<String> grantedPermissions) {
                if (PatchProxy.proxy(new Object[]{grantedPermissions}, this, changeQuickRedirect, false, 7607, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Fewer granted permissions than requested counts as a failure: with two of three
                // granted, only the failure toast is shown.
                if (grantedPermissions == null || grantedPermissions.size() < permissions.length) {
                    ToastUtils2.showShortRes(context, R.string.base_camera_permission_failed);
                } else {
                    Intent intent = new Intent(context, CameraActivity.class);
                    intent.putExtra("page", pageType);
                    intent.putExtra("card", cards);
                    context.startActivity(intent);
                }
            }

            @Override
            public boolean onDenied(List<String> deniedPermissions) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{deniedPermissions}, this, changeQuickRedirect, false, 7608, new Class[]{List.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // A denied camera permission takes priority in the message; otherwise a storage
                // permission was the one denied.
                if (deniedPermissions != null && deniedPermissions.size() > 0) {
                    if (deniedPermissions.contains(Manifest.permission.CAMERA)) {
                        ToastUtils2.showShortRes(context, R.string.base_camera_permission_denied);
                    } else {
                        ToastUtils2.showShortRes(context, R.string.base_storage_permission_denied);
                    }
                }
                return false;
            }
        });
    }


    /**
     * Restarts the scan line from the beginning; the animation is loaded once and reused after
     * that.
     */
    private void startScanAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7582, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing first makes sure a running animation does not continue from its current point.
        mScanV.clearAnimation();
        mScanV.setVisibility(View.VISIBLE);
        if (scanAnimation == null) {
            scanAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.camera_scan_anim);

        }
        mScanV.startAnimation(scanAnimation);
    }

    /**
     * Safe to call before the animation has ever been loaded, since only the cancel depends on it.
     */
    private void stopScanAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7583, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (scanAnimation != null) {
            scanAnimation.cancel();
        }
        mScanV.clearAnimation();
        mScanV.setVisibility(View.GONE);
    }

    /**
     * Changes the step without refreshing the card title, so the title stays on the card being
     * captured.
     */
    private void setUiStep(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 7570, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        applyUiState(state, false);
    }

    /**
     * Shows the controls for a step: 0 shows the tips, 1 is the failed-recognition state, 2 waits
     * for use or retake, 3 is detecting with the scan animation, and any other value is plain
     * shooting mode. The title is refreshed only when nameChanged is true.
     */
    private void applyUiState(int step, boolean nameChanged) {
        if (PatchProxy.proxy(new Object[]{new Integer(step), new Byte(nameChanged?(byte)1:(byte)0)}, this, changeQuickRedirect, false, 7571, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (nameChanged) {
            showCardTitle();
        }
        // These two are hidden first and then shown again only by the steps that need them, so no
        // earlier step leaves them visible.
        mCardNameLeftTv.setVisibility(View.GONE);
        mWriteTv.setVisibility(View.GONE);
        stopScanAnimation();
        // Step 0 does not set mShootingTv's visibility, so it keeps what the previous step left.
        if (step == 0) {
            mPictureNameTv.setVisibility(View.VISIBLE);
            mTips1Tv.setVisibility(View.VISIBLE);
            mTips2Tv.setVisibility(View.VISIBLE);
            mTips3Tv.setVisibility(View.VISIBLE);
            mUseTv.setVisibility(View.GONE);
            mLoadingTv.setVisibility(View.GONE);
            mResultTv.setVisibility(View.GONE);
            mShootingTv.setSelected(true);
            mShootingTv.setText(ResourceUtils.getString(R.string.apply_for_auth));
            mShootingTip.setVisibility(View.VISIBLE);
        } else if (1 == step) {
            mCardNameLeftTv.setVisibility(View.VISIBLE);
            mLoadingTv.setVisibility(View.GONE);
            mResultTv.setVisibility(View.VISIBLE);
            mPictureNameTv.setVisibility(View.GONE);
            mTips1Tv.setVisibility(View.GONE);
            mTips2Tv.setVisibility(View.GONE);
            mTips3Tv.setVisibility(View.GONE);
            mUseTv.setVisibility(View.GONE);
            mWriteTv.setVisibility(View.VISIBLE);
            mShootingTv.setSelected(true);
            mShootingTv.setText(ResourceUtils.getString(R.string.retake));
            mShootingTv.setVisibility(View.VISIBLE);
            mShootingTip.setVisibility(View.VISIBLE);
        } else if (2 == step) {
            mCardNameLeftTv.setVisibility(View.VISIBLE);
            mResultTv.setVisibility(View.GONE);
            mLoadingTv.setVisibility(View.GONE);
            mPictureNameTv.setVisibility(View.GONE);
            mTips1Tv.setVisibility(View.GONE);
            mTips2Tv.setVisibility(View.GONE);
            mTips3Tv.setVisibility(View.GONE);
            mUseTv.setVisibility(View.VISIBLE);
            mUseTv.setSelected(true);
            mShootingTv.setSelected(false);
            mShootingTv.setText(ResourceUtils.getString(R.string.retake));
            mShootingTv.setVisibility(View.VISIBLE);
            mShootingTip.setVisibility(View.VISIBLE);
        } else if (step == 3) {
            mCardNameLeftTv.setVisibility(View.VISIBLE);
            mShootingTip.setVisibility(View.VISIBLE);
            mPictureNameTv.setVisibility(View.GONE);
            mTips1Tv.setVisibility(View.GONE);
            mTips2Tv.setVisibility(View.GONE);
            mTips3Tv.setVisibility(View.GONE);
            mShootingTv.setVisibility(View.GONE);
            mUseTv.setVisibility(View.GONE);
            mResultTv.setVisibility(View.GONE);
            mLoadingTv.setVisibility(View.VISIBLE);
            mLoadingTv.setText(ResourceUtils.getString(R.string.detecting));
            startScanAnimation();
        } else {
            // Only this branch hides the tip container, which through the lines below shows the
            // take button and the centred card name.
            mShootingTip.setVisibility(View.GONE);
        }

        // Both lines read the visibility set above, so they must stay after the step branches.
        mTakeBtn.setVisibility(mShootingTip.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        mCardNameTv.setVisibility(mShootingTip.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.take_btn, R.id.use_tv, R.id.shooting_tv, R.id.result_tv, R.id.back_iv, R.id.take_vertical_btn, R.id.write_tv})
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7569, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.take_vertical_btn:
            case R.id.take_btn:
                // Disabling the pressed button prevents a second capture until onPhotoBytes or the
                // error path enables it again.
                v.setClickable(false);
                if(useLegacyCamera) {
                    cameraPreview.takePicture(this);
                }else{
                    cameraXFragment.takePicture();
                }
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.shooting_tv:
                // The label reads "retake" in steps 1 and 2; only then are the last cropped bitmap
                // and its file dropped. From step 0 the same button just goes into shooting mode.
                if (TextUtils.equals(ResourceUtils.getString(R.string.retake), mShootingTv.getText().toString())) {
                    // The view is cleared on the main thread before the bitmap is recycled on the
                    // executor, so it never draws a recycled bitmap.
                    mResultIv.setImageDrawable(null);
                    mResultIv.setImageBitmap(null);
                    ArchTaskExecutor.getInstance().execute2(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7598, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            recycleBitmap(croppedBitmap);
                            FileUtil.deleteFile(imagePath);
                        }
                    });
                }
                if(useLegacyCamera) {
                    cameraPreview.restartPreview();
                }
                // Step 4 hides the tip container, which shows the take button again.
                setUiStep(4);
                break;
            case R.id.result_tv:
                // Goes back to the tips of step 0 from the failed-recognition state.
                setUiStep(0);
                break;
            case R.id.use_tv:
                // Saves the current image, including any upload result, and moves to the next card
                // or to the result page.
                addAuthImage(false);
                break;
            case R.id.write_tv:
                // Marks the image for filling in by hand, which ends capture at once.
                addAuthImage(true);
                break;
        }
    }


    /**
     * Supplies this screen's own layout.
     */
    @Override
    public View getContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7561, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return inflate(R.layout.activity_camera_new);
    }

    /**
     * Runs before the content is set, which is why init is called here: orientation and window
     * flags depend on the extras it reads.
     */
    @Override
    public boolean setWindowStyle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7562, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        super.setWindowStyle();
        init();
        // An empty card array counts the same as a missing one.
        hasCardList = cardInfos != null && cardInfos.length != 0;
        // Card capture is forced to landscape and the single-shot mode to portrait, matching the
        // crop and rotation handling in onPhotoBytes.
        setRequestedOrientation(hasCardList ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        boolean full = supportFullScreen();
        // Always true here, since supportFullScreen returns true, so the title bar and status bar
        // are always hidden.
        if (full) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            // 隐藏顶部状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        return full;
    }

    /**
     * Returning false keeps the base class's wrapping content view off.
     */
    @Override
    public boolean useBaseContentView() {
        return false;
    }

    /**
     * Read in setWindowStyle to decide whether the title and status bar are hidden.
     */
    @Override
    public boolean supportFullScreen() {
        return true;
    }

    /**
     * Only the legacy preview is started here.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7572, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Null on the CameraX path, so nothing is started there.
        if (cameraPreview != null) {
            cameraPreview.start();
        }
    }

    /**
     * Stops the legacy preview while the screen is in the background.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7573, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (cameraPreview != null) {
            cameraPreview.stop();
        }
    }

    /**
     * Runs once the layout is in place: the camera comes first, then either the card-list UI or
     * the reduced portrait UI.
     */
    @Override
    public void onContentAdded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7563, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initCamera();
        // Without a card list, every child of the root layout is hidden, then only the vertical
        // shutter, its label and the preview are shown again, and the result page is fixed.
        if (hasCardList) {
            initView();
        } else {
            nextActivityClass = GuaranteeActivity.class;
            for (int i = 0; i < mRootRl.getChildCount(); i++) {
                mRootRl.getChildAt(i).setVisibility(View.GONE);
            }
            mTakeVerticalBtn.setVisibility(View.VISIBLE);
            findViewById(R.id.vertical_tv).setVisibility(View.VISIBLE);
            if (cameraPreview != null) {
                cameraPreview.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stops the animation, releases the legacy camera and frees the cropped bitmap; clearing the
     * image view first keeps it from holding the recycled bitmap.
     */
    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7574, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopScanAnimation();
        if (cameraPreview != null) {
            cameraPreview.releaseCamera();
        }
        mResultIv.setImageDrawable(null);
        recycleBitmap(croppedBitmap);
        imagePath = null;
        System.gc();
    }


    /**
     * Legacy camera callback; its bytes never carry a width/height swap, so the flag is always
     * false.
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        if (PatchProxy.proxy(new Object[]{data, camera}, this, changeQuickRedirect, false, 7575, new Class[]{byte[].class, Camera.class}, Void.TYPE).isSupported) {
            return;
        }
        onPhotoBytes(data, false);
    }

    /**
     * Treats a finger lift between the back icon's right edge and the take button's left edge as a
     * focus tap, but only in shooting mode (tip container not shown) and only on the legacy
     * camera.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 7585, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (!mShootingTip.isShown() && ev.getX() > mBackIv.getRight() && ev.getX() < mTakeBtn.getLeft()) {
                if (cameraPreview != null) {
                    cameraPreview.triggerFocus(null);
                }
            }
        }
        // The event is always passed on, so a focus tap still reaches the views below.
        return super.dispatchTouchEvent(ev);
    }
}
