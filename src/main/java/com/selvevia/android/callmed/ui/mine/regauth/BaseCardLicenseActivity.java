/*
 * Drives a verification screen that gathers up to three photos of one card or licence, keyed by
 * surface numbers 1 to 3, and submits them to the server. loadAuthImages builds the slot list from
 * subclass titles and default images. It then either merges photos passed in the launching intent,
 * uploading any that lack a short path, or fetches previously submitted data when hasAuthState
 * allows. Photos returning through onNewIntent are merged into the same authImages list by
 * surface. Each upload result writes its short path and URL back into the matching slot under
 * imageLock, and buildAuthParam later reads those slots into the submit request.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.CalendarUtils;
import com.evriza.platform.util.ToastUtils2;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.api.beans.AuthSubmitStateBean;
import com.selvevia.android.callmed.data.api.beans.CardLicenseAuthBean;
import com.selvevia.android.callmed.data.api.beans.FileUploadBean;
import com.selvevia.android.callmed.data.api.params.CardLicenseAuthParam;
import com.selvevia.android.callmed.data.repository.AuthService;
import com.selvevia.android.callmed.data.repository.UploadRepository;

import app.net.callback.ResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseCardLicenseActivity extends BaseAuthActivity {

    /**
     * Must be assigned before loadAuthImages runs, because that method calls setData on it without
     * a null check; the other refresh paths skip it when it is null.
     */
    protected AuthImgAdapter imageAdapter;
    /**
     * Holds one slot per surface; it is replaced wholesale in loadAuthImages and when onNewIntent
     * finds no slots yet, and is otherwise changed in place.
     */
    protected List<AuthImgInfo> authImages;

    /**
     * Replaced by the fetched server data in applyAuthData; it starts as an empty bean so readers
     * have a non-null bean before any fetch completes.
     */
    protected CardLicenseAuthBean authBean = new CardLicenseAuthBean();

    /**
     * Guards the search-and-update of authImages in upload success callbacks, so that completions
     * update slots one at a time.
     */
    private final Object imageLock = new Object();
    /**
     * 服务端返回的原始图片短地址，按图片面保存
     */
    private SparseArray<String> savedPaths;

    /**
     * savedPaths is filled only by applyAuthData; until then isImageChanged reports a change.
     */
    public BaseCardLicenseActivity() {
        super();
        savedPaths = new SparseArray<>();
    }

    //加载受权图片
    public void loadAuthImages() {
        // Slots are built fresh on each call and incoming photos are copied onto them, so
        // authImages ends up in the subclass's title order in both branches.
        List<AuthImgInfo> imgInfoList = createImageList();
        //1. 接收从上个界面传过来的authImages
        authImages = (List<AuthImgInfo>) getIntent().getSerializableExtra("result");
        if (authImages != null && !authImages.isEmpty()) {
            // For each new slot, the inner loop takes the OCR hand-entry flag from every incoming
            // entry with the same surface, but copies path and OCR data only from the first such
            // entry with a local path, then stops. Example: an incoming surface 2 entry with a
            // local path and no short path fills slot 2 and starts an upload.
            for (AuthImgInfo info2 : imgInfoList) {
                for (AuthImgInfo info1 : authImages) {
                    //2.如果imgInfo中的图片类型和authImage中一致，则赋值ocr人工填写标志
                    if (info1.imgSurface == info2.imgSurface) {
                        info2.ocrFailureHandwriting = info1.ocrFailureHandwriting;
                    }
                    if (!TextUtils.isEmpty(info1.localPath)) {
                        if (info1.imgSurface == info2.imgSurface) {
                            //3.设置shortPath短地址
                            if (!TextUtils.isEmpty(info1.shortPath)) {
                                info2.shortPath = info1.shortPath;
                            }
                            info2.ocrInfo = info1.ocrInfo;
                            info2.localPath = info1.localPath;
                            //4.如果shortPath短地址为空，则上传图片
                            if (TextUtils.isEmpty(info1.shortPath)) {
                                // The upload is asynchronous; its callback looks the slot up by
                                // surface in whatever authImages holds when it finishes.
                                uploadImage(info1);
                            }
                            break;
                        }
                    }
                }
            }
            authImages = imgInfoList;
        } else {
            // With no photos passed in, previously submitted images are fetched only when
            // hasAuthState says so; otherwise the slots keep their default images.
            authImages = imgInfoList;
            if (hasAuthState()) {
                fetchAuthData();
            }
        }

        imageAdapter.setData(authImages);
        onImagesUpdated();
    }

    public void submit() {
        // Subclasses can override canSubmit to block submission; the base version always allows
        // it.
        if (!canSubmit()) return;
        final CardLicenseAuthParam param = buildAuthParam();
        final int authType = getAuthType();
        // authType is captured before the call so the success callback records state for the same
        // type.
        AuthService.submitCardLicenseAuth(mContext, authType, param, new ResultCallback<ResultBean<AuthSubmitStateBean>>() {

            @Override
            public void onPreStart() {
                showProgressDialog(true);
            }

            @Override
            public void onSuccess(ResultBean<AuthSubmitStateBean> resultBean) {
                if (resultBean != null && resultBean.data != null) {
                    // Stores the returned state under this auth type before the subclass handles
                    // the result; onSubmitResult is still called when the bean or its data is
                    // null.
                    RegAuthStateUtil.setStateByType(resultBean.data.state, authType);
                }
                onSubmitResult(resultBean);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtils2.showText(mAppContext, message);
            }
        });
    }

    /**
     * 是否允许提交认证资料
     */
    public boolean canSubmit() {
        return true;
    }

    /**
     * Receives every successful submit response, after any returned state has been stored.
     */
    public abstract void onSubmitResult(ResultBean responseInfo);

    /**
     * Hook run after slots are replaced or merged in loadAuthImages, onNewIntent and
     * applyAuthData; upload completions do not call it.
     */
    public void onImagesUpdated() {
    }

    public void showNoticeToast() {
        ToastUtils2.showShortRes(mContext, R.string.rzcgfb);
    }

    public void showMissingImageTip(AuthImgInfo img) {
        // Surfaces 1, 2 and 3 use the first, second and third title, and any other surface shows
        // no tip. Example: surface 2 formats the qtjzp string with the second title.
        if (img.imgSurface == 1) {
            ToastUtils2.showText(mContext, getString(R.string.qtjzp, getString(getTitleResIds()[0])));
        } else if (img.imgSurface == 2) {
            ToastUtils2.showText(mContext, getString(R.string.qtjzp, getString(getTitleResIds()[1])));
        } else if (img.imgSurface == 3) {
            ToastUtils2.showText(mContext, getString(R.string.qtjzp, getString(getTitleResIds()[2])));
        }
    }

    public void openCamera(int index, int type, boolean canUpload) {
        // Index 0 to 2 becomes card type 1 to 3, and any other index falls back to 1, so an
        // out-of-range slot opens the camera for the first image.
        int cardType;
        switch (index) {
            case 0:
                cardType = 1;//第一张图片
                break;
            case 1:
                cardType = 2;//第二张图片
                break;
            case 2:
                cardType = 3;//第三张图片
                break;
            default:
                cardType = 1;
                break;
        }
        CameraActivity.start(mContext, getAuthType(), new CardInfo(cardType, canUpload));
    }

    public abstract int getAuthType();

    public void uploadImage(final AuthImgInfo imgInfo) {
        // Images with no local file are skipped, so no request is sent and no progress dialog is
        // shown.
        if (TextUtils.isEmpty(imgInfo.localPath)) return;
        UploadRepository.uploadImage(mContext, new File(imgInfo.localPath), new ResultCallback<ResultBean<FileUploadBean>>() {
            // The surface is copied when the upload starts, so the result goes to the slot that
            // was chosen even if imgInfo changes later.
            int surface = imgInfo.imgSurface;

            @Override
            public void onPreStart() {
                showProgressDialog(false);
            }

            @Override
            public void onSuccess(final ResultBean<FileUploadBean> resultBean) {
                if (resultBean != null && resultBean.data != null) {
                    // Only the first slot with a matching surface gets the server short path and
                    // URL; the adapter is refreshed inside the lock so it sees the finished
                    // update.
                    synchronized (imageLock) {
                        for (AuthImgInfo img : authImages) {
                            if (surface == img.imgSurface) {
                                img.shortPath = resultBean.data.path;
                                img.url = resultBean.data.url;
                                break;
                            }
                        }
                        if (imageAdapter != null) {
                            imageAdapter.setData(authImages);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure the slot's short path is left as it was, so buildAuthParam sends
                // whatever it held before.
                showToast(msg);
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            List<AuthImgInfo> list;
            // Entries without a local path are ignored; matched surfaces are updated in place, and
            // unmatched ones are appended after the existing slots.
            list = (List<AuthImgInfo>) intent.getSerializableExtra("result");
            if (list != null && !list.isEmpty()) {
                if (authImages != null && !authImages.isEmpty()) {
                    List<AuthImgInfo> temp = new ArrayList<>();
                    for (AuthImgInfo info2 : list) {
                        if (TextUtils.isEmpty(info2.localPath)) {
                            continue;
                        }
                        boolean added = false;
                        for (AuthImgInfo info1 : authImages) {
                            if (info2.imgSurface == info1.imgSurface) {
                                added = true;
                                // An empty incoming short path does not clear one already stored
                                // for the slot.
                                if (!TextUtils.isEmpty(info2.shortPath)) {
                                    info1.shortPath = info2.shortPath;
                                }
                                info1.ocrInfo = info2.ocrInfo;
                                info1.localPath = info2.localPath;
                                //设置是否展示ocr人工填写的标志
                                info1.ocrFailureHandwriting = info2.ocrFailureHandwriting;
                                break;
                            }
                        }
                        if (!added) {
                            temp.add(info2);
                        }
                    }
                    if (!temp.isEmpty()) {
                        authImages.addAll(temp);
                        temp.clear();
                    }
                    // Uploads start for every incoming entry lacking a short path, including ones
                    // without a local path, which uploadImage then skips; because the callbacks
                    // match by surface, merged and appended slots both receive the result.
                    for (AuthImgInfo info2 : list) {
                        if (TextUtils.isEmpty(info2.shortPath)) {
                            uploadImage(info2);
                        }
                    }
                } else {
                    // With no existing slots, the incoming list is used as it is and nothing is
                    // uploaded.
                    authImages = list;
                }
                if (imageAdapter != null) {
                    imageAdapter.setData(authImages);
                }
                onImagesUpdated();
            }
        }
    }

    public void fetchAuthData() {
        // The result flows into applyAuthData, which fills the slots and snapshots their short
        // paths.
        AuthService.getCardLicenseAuth(mContext, getAuthType(), new ResultCallback<ResultBean<CardLicenseAuthBean>>() {
            @Override
            public void onPreStart() {
                showProgressDialog(true);
            }

            @Override
            public void onSuccess(ResultBean<CardLicenseAuthBean> responseInfo) {
                applyAuthData(responseInfo);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtils2.showText(mAppContext, message);
            }
        });
    }

    public boolean isImageChanged() {
        // An empty snapshot means no server data has been applied, so everything counts as
        // changed. Example: a snapshot of {1:"a", 2:"b"} with slots holding "a" and "c" returns
        // true at surface 2, while slots holding "a" and "b" return false.
        if (savedPaths.size() == 0) {
            return true;
        }
        for (AuthImgInfo info : authImages) {
            // TextUtils.equals treats two nulls as equal, so a slot with no short path and no
            // snapshot entry counts as unchanged.
            if (!TextUtils.equals(info.shortPath, savedPaths.get(info.imgSurface))) {
                return true;
            }
        }
        return false;
    }

    public void applyAuthData(ResultBean<CardLicenseAuthBean> responseInfo) {
        // authBean keeps its earlier value when the response has no data.
        if (responseInfo.data != null) {
            authBean = responseInfo.data;
        }
        //保存一份图片原始数据，判断图片是否改变
        savedPaths.clear();
        if (authImages != null && responseInfo.data != null) {
            for (AuthImgInfo info : authImages) {
                // Surface 1 also receives the recognised num and plateNo; surfaces 2 and 3 take
                // only their image path and URL, and other surfaces get no server values but are
                // still snapshotted.
                if (info.imgSurface == 1) {
                    info.shortPath = responseInfo.data.firstImage;
                    info.url = responseInfo.data.firstImageURL;
                    info.num = responseInfo.data.num;  //设置识别信息
                    info.plateNo = responseInfo.data.plateNo;//设置识别信息
                } else if (info.imgSurface == 2) {
                    info.shortPath = responseInfo.data.secondImage;
                    info.url = responseInfo.data.secondImageURL;
                } else if (info.imgSurface == 3) {
                    info.shortPath = responseInfo.data.thirdImage;
                    info.url = responseInfo.data.thirdImageURL;
                }
                // Each slot's short path is recorded under its surface for later comparison in
                // isImageChanged.
                savedPaths.append(info.imgSurface, info.shortPath);
            }
            if (imageAdapter != null) {
                imageAdapter.setData(authImages);
            }
            onImagesUpdated();
        }
    }

    public abstract int[] getTitleResIds();

    public abstract int[] getDefaultImages();

    /**
     * Mirrors applyAuthData: surface 1 supplies image, OCR, num and plateNo; surface 2 supplies
     * image and OCR; surface 3 supplies the image only. Fields for missing slots stay unset.
     */
    public CardLicenseAuthParam buildAuthParam() {
        CardLicenseAuthParam param = new CardLicenseAuthParam();
        if (authImages != null) {
            for (AuthImgInfo image : authImages) {
                if (image.imgSurface == 1) {
                    param.firstImage = image.shortPath;
                    param.firstOcr = image.ocrInfo;
                    param.num = image.num;
                    param.plateNo = image.plateNo;
                } else if (image.imgSurface == 2) {
                    param.secondImage = image.shortPath;
                    param.secondOcr = image.ocrInfo;
                } else if (image.imgSurface == 3) {
                    param.thirdImage = image.shortPath;
                }
            }
        }
        // selectedDate comes from the parent activity; when it is set it is sent as yyyy-MM-dd
        // text, and when it is null endTime stays unset.
        if (selectedDate != null) {
            param.endTime = CalendarUtils.format(selectedDate.getTime(), "yyyy-MM-dd");
        }
        return param;
    }

    //1. 创建图片选择列表
    //2. 给每个图片赋值
    public List<AuthImgInfo> createImageList() {
        int[] titleResIds = getTitleResIds();
        int[] defaultImages = getDefaultImages();

        // Titles and default images pair by index, so arrays of different lengths are rejected
        // before any slot is built.
        if (titleResIds.length != defaultImages.length) {
            throw new IllegalArgumentException("length is not equal!");
        }
        List<AuthImgInfo> images = new ArrayList<>();

        for (int i = 0, len = titleResIds.length; i < len; ++i) {
            AuthImgInfo info = new AuthImgInfo();
            info.title = getString(titleResIds[i]);
            info.defaultImg = defaultImages[i];

            // Positions 0, 1 and 2 become surfaces 1, 2 and 3; slots beyond the third are given no
            // surface here.
            switch (i) {
                case 0:
                    info.imgSurface = 1;
                    break;
                case 1:
                    info.imgSurface = 2;
                    break;
                case 2:
                    info.imgSurface = 3;
                    break;
                default:
                    break;
            }
            images.add(info);
        }

        return images;
    }

    /**
     * Returns the first slot with the given surface, or null when none matches or the slots have
     * not been loaded.
     */
    public AuthImgInfo findImageBySurface(int surface) {
        if (authImages != null) {
            for (AuthImgInfo image : authImages) {
                if (image.imgSurface == surface) {
                    return image;
                }
            }
        }
        return null;
    }

    //根据认证类型取出对应的认证状态
    public boolean hasAuthState() {
        // Auth types 1 to 6 each read their own state from RegAuthStateHolder.state, any other
        // type uses 4 as the key, and shouldInterceptKey decides the answer.
        int key;
        switch (getAuthType()) {
            case 1:
                key = RegAuthStateHolder.state.idCardState;
                break;
            case 2:
                key = RegAuthStateHolder.state.driverLicenseState;
                break;
            case 3:
                key = RegAuthStateHolder.state.qualificationLicenseState;
                break;
            case 4:
                key = RegAuthStateHolder.state.travelLicenseState;
                break;
            case 5:
                key = RegAuthStateHolder.state.transportLicenseState;
                break;
            case 6:
                key = RegAuthStateHolder.state.liabilityInsuranceState;
                break;
            default:
                key = 4;
                break;
        }
        return shouldInterceptKey(key);
    }
}
