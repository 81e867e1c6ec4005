/*
 * Shows the signed-in user's profile: a round avatar plus a list of items (name, an optional QR
 * code entry, position, city, team and businesses) hosted in an ItemFragment. onContentAdded reads
 * the user and token from GlobalData, builds the list, and then starts two requests whose
 * callbacks fill in each item's right-hand text and refresh the fragment. Tapping the avatar area
 * opens a dialog that launches an image picker with request code 4373. The picked file is uploaded
 * through FileUploader, and its server path is then saved through updateAvatar. finish always
 * returns RESULT_OK along with whether the avatar was changed.
 */
package com.selvevia.android.callmed.ui.mine.basic;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.evriza.base.R;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.data.api.bean.UserInfoBean;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.platform.util.FileUtil;
import app.net.callback.ResultCallback;
import com.selvevia.android.callmed.data.api.beans.BitmapInfoBean;
import com.selvevia.android.callmed.data.api.beans.FamilyBean;
import com.selvevia.android.callmed.data.api.beans.FileUploadBean;
import com.selvevia.android.callmed.data.api.beans.PersonalInfoBean;
import com.selvevia.android.callmed.data.repository.DriverApi;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.selvevia.android.callmed.util.FileUploader;
import com.selvevia.android.callmed.ui.common.ChoosePositionActivity;
import com.selvevia.android.callmed.ui.common.LoadImageActivity;
import com.selvevia.android.callmed.ui.core.ImageLoadHelper;
import com.selvevia.android.callmed.ui.mine.account.ItemBean;
import com.selvevia.android.callmed.ui.mine.account.ItemFragment;
import com.selvevia.android.callmed.ui.mine.account.OnItemClickListener;
import com.selvevia.android.callmed.ui.mine.account.QrCodeActivity;
import com.selvevia.android.callmed.ui.mine.regauth.RegAuthGuideActivity;
import com.selvevia.android.callmed.ui.setting.SettingsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends AppThemeActivity {

    @BindView(R.id.activity_my_information_avatar)
    ImageView mAvatarIv;

    private Dialog avatarDialog;
    /**
     * Snapshot of GlobalData's user, taken in onContentAdded; when it is null, the avatar is not
     * loaded, the business text stays empty and the personal-info request and the upload do
     * nothing.
     */
    private UserInfoBean user;
    private String token;
    private List<BitmapInfoBean> selectedImages;
    private PersonalInfoBean personalInfo;
    /**
     * Set only after the server accepts a new avatar, and handed back to the caller in finish as
     * "isModifyAvatar".
     */
    private boolean avatarModified;
    ItemFragment itemFragment;

    /**
     * Kept as fields so that asynchronous callbacks can change their rightText and then call
     * refreshAdapter on itemFragment.
     */
    ItemBean nameItem;
    ItemBean positionItem;
    ItemBean cityItem;
    ItemBean teamItem;

    @Override
    public View getContentView() {
        return inflate(R.layout.activity_my_information);
    }

    @Override
    public void onContentAdded() {
        setTitle(R.string.material);
        user = GlobalData.getUser();
        token = GlobalData.getToken();
        if (user != null) {
            ImageLoadHelper.loadRoundedImageSized(mContext, user.iconURL, mAvatarIv,
                    R.drawable.default_avatar);
        }
        // initData must run before the two loads, because their callbacks write into the item
        // fields and itemFragment that it creates.
        initData();
        loadPersonalInfo();
        loadFamilyInfo();
    }

    /**
     * The business text joins the labels for openBusiness codes 1 and 2 with "、", always in the
     * order 1 then 2; for example [2, 1] gives both labels, while [1] gives one label with no
     * separator, and a null or empty list gives "".
     */
    private void initData() {
        StringBuilder sb = new StringBuilder();
        List<Integer> list = user != null ? user.openBusiness : null;
        if (list != null) {
            if (list.contains(1)) {
                sb.append("专车");
            }
            if (user.openBusiness.contains(2)) {
                if (sb.length() > 0) {
                    sb.append("、");
                }
                sb.append("快车");
            }
        }
        nameItem = new ItemBean(true, getString(R.string.name), "");
        // 加入二维码功能
        ItemBean qrItem = new ItemBean(getString(R.string.qrcode), 0, true);
        qrItem.rightImage = R.drawable.qr_code;
        // The click listener below switches on the ids set here: 1 is city, 2 is QR code, 3 is
        // position and 4 is the passed item.
        qrItem.id = 2;

        positionItem = new ItemBean(true, getString(R.string.position), "", true);
        positionItem.id = 3;

        ItemBean passedItem = new ItemBean(true, getString(R.string.passed), true);
        passedItem.id = 4;

        cityItem = new ItemBean(true, getString(R.string.city), "", true);
        cityItem.id = 1;
        teamItem = new ItemBean(getString(R.string.team), "");

        ItemBean businessItem = new ItemBean(getString(R.string.business), sb.toString());
        List<ItemBean> items = new ArrayList<>();
        items.add(nameItem);

        // The QR item is added only for a logged-in user with an opened business, which shifts the
        // positions of the later items; this is why the listener looks up the item at the clicked
        // position and switches on its id rather than on the position.
        if (GlobalData.getUser() != null && CallmeUtils.isBusinessOpened()) {
            items.add(qrItem);
        }
        items.add(positionItem);
        items.add(cityItem);
        items.add(teamItem);
        items.add(businessItem);

        itemFragment = ItemFragment.newInstance(items);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.activity_my_information_fl_container, itemFragment);
        fragmentTransaction.commit();
        itemFragment.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                int id = items.get(position).id;
                Intent i;
                switch (id) {
                    case 1:
                        // The city can be changed only when the launching intent carried
                        // "isPassed" true; otherwise the tap is ignored.
                        boolean isAuthed = getIntent().getBooleanExtra("isPassed", false);
                        if (!isAuthed) {
                            return;
                        }
                        i = new Intent(mContext, ChangeServiceCityActivity.class);
                        // personalInfo stays null until loadPersonalInfo succeeds, so an early tap
                        // passes an empty registCity.
                        String registCity = personalInfo == null ? "" : personalInfo.regCity;
                        i.putExtra("registCity", registCity);
                        startActivity(i);
                        break;
                    case 2:
                        i = new Intent(mContext, QrCodeActivity.class);
                        startActivity(i);
                        break;
                    case 3:
                        i = new Intent(mContext, ChoosePositionActivity.class);
                        i.putExtra("title", ResourceUtils.getString(R.string.location));
                        // Request code 22 is matched in onActivityResult to read the chosen
                        // PoiItem from the "choosePosition" extra.
                        startActivityForResult(i, 22);
                        break;

                    case 4:
                        i = new Intent(mContext, RegAuthGuideActivity.class);
                        i.putExtra("passed_watch", true);
                        startActivity(i);
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 22 && resultCode == RESULT_OK) {
            PoiItem poiItem = data.getParcelableExtra("choosePosition");
            if (poiItem != null) {
                // Only the place's title is shown; nothing is sent to the server from here.
                positionItem.rightText = poiItem.getTitle();
                itemFragment.refreshAdapter();
            }
        }
        // 读取相册图片
        if (data != null) {
            // Only the first selected image is used, which matches the maxImageCount of 1 passed
            // to the picker, and the upload starts only if its path is an existing regular file.
            if (requestCode == 4373 && resultCode == RESULT_OK) {
                selectedImages = (List<BitmapInfoBean>) data.getSerializableExtra("data");
                if (selectedImages != null && selectedImages.size() > 0) {
                    String imagePath = selectedImages.get(0).imagePath;
                    File file = new File(imagePath);
                    if (file.exists() && file.isFile()) {
                        // 上传
                        uploadImage(file);
                    }
                }
            }
        }
    }


    /**
     * Works in two steps: FileUploader stores the file, and on success the first returned bean is
     * passed to updateAvatar. The method returns without any effect when there is no user, no
     * token or no file.
     */
    private void uploadImage(final File file) {
        if (user == null || TextUtils.isEmpty(token) || file == null) {
            return;
        }
        // 先上传图片
        FileUploader.uploadFile(mContext, file, false, new FileUploader.FileUploadCallback() {
            @Override
            public void onStart() {
                showProgressDialog(true);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils2.showShortRes(mContext, R.string.upload_fail);
            }

            @Override
            public void onUploadEmpty(List<FileUploadBean> successList, List<FileUploadBean> failedList) {
                // An empty or null failed list produces no message; any failed entry shows the
                // upload_fail toast.
                if (failedList == null || failedList.isEmpty()) {
                } else {
                    ToastUtils2.showShortRes(mContext, R.string.upload_fail);
                }
            }

            @Override
            public void onUploadSuccess(List<FileUploadBean> successList) {
                // Only one file was sent, so the first entry in the success list is the avatar.
                FileUploadBean bean = successList.get(0);
                updateAvatar(file, bean);
            }
        });
    }

    // 获取家人信息
    @SuppressWarnings("unchecked")
    private void loadFamilyInfo() {
        // Re-reads the user and token from GlobalData into locals that shadow the fields; if
        // either is missing, it logs out through CallmeUtils.logout with SettingsActivity instead
        // of making the request.
        UserInfoBean user = GlobalData.getUser();
        String token = GlobalData.getToken();
        if (TextUtils.isEmpty(token) || user == null) {
            CallmeUtils.logout(mContext, SettingsActivity.class);
            return;
        }
        DriverApi.getFamily(UserInfoActivity.this, new ResultCallback<ResultBean<FamilyBean>>() {
            @Override
            public void onSuccess(ResultBean<FamilyBean> data) {
                if (data != null && data.data != null) {
                    FamilyBean bean = data.data;
                    // The family location overwrites the position text; whichever arrives last,
                    // this callback or a position picked through request 22, decides what is
                    // shown.
                    positionItem.rightText = bean.location;
                    itemFragment.refreshAdapter();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {

            }
        });
    }

    private void loadPersonalInfo() {
        // Unlike loadFamilyInfo, a missing user or token here simply skips the request without
        // logging out.
        if (user != null && !TextUtils.isEmpty(token)) {
            DriverApi.getPersonalInfo(mContext, new ResultCallback<ResultBean<PersonalInfoBean>>() {
                @Override
                public void onPreStart() {
                    showProgressDialog(true);
                }

                @Override
                public void onSuccess(ResultBean<PersonalInfoBean> data) {
                    if (data != null) {
                        // The bean is kept as a whole because the city click later reads regCity
                        // from it.
                        personalInfo = data.data;
                        if (personalInfo != null) {
                            nameItem.rightText = personalInfo.realName;
                            cityItem.rightText = personalInfo.regCity;
                            teamItem.rightText = personalInfo.teamName;
                            itemFragment.refreshAdapter();
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {

                }
            });
        }
    }

    // 上传头像
    private void updateAvatar(final File file, FileUploadBean image) {
        // image.path is what the server stores, while image.url is what gets displayed and saved
        // locally on success.
        DriverApi.updateHeadImg(this, image.path, new ResultCallback<ResultBean>() {

            @Override
            public void onPreStart() {
                showProgressDialog(true);
            }


            @Override
            public void onSuccess(ResultBean data) {
                if (data != null && data.success) {
                    avatarModified = true;
                    // 此处用上传到文件的地址
                    ImageLoadHelper.loadRoundedImageSized(mContext, image.url, mAvatarIv,
                            R.drawable.default_avatar);
                    // Updating the shared GlobalData user lets other screens that read it see the
                    // new icon; the picked file is deleted only after the server accepts the
                    // change, and the avatar dialog is then closed.
                    GlobalData.getUser().iconURL = image.url;
                    FileUtil.deleteFile(file);
                    if (avatarDialog != null) {
                        avatarDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                ToastUtils2.showShortRes(UserInfoActivity.this, R.string.upload_fail);
            }
        });
    }

    // 头像弹出框
    private void showAvatarDialog() {
        // A new Dialog is built on each tap and replaces the field. Its close image dismisses it,
        // and its select area opens LoadImageActivity with a limit of one image under request code
        // 4373.
        avatarDialog = new Dialog(this, R.style.DialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_avatar, null);
        ImageView topImage = (ImageView) view.findViewById(R.id.dialogal_close);
        View description = view.findViewById(R.id.dialog_select_image);
        topImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avatarDialog.dismiss();
            }
        });
        description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), LoadImageActivity.class);
                intent.putExtra("title", ResourceUtils.getString(R.string.select_picture));
                intent.putExtra("maxImageCount", 1);
                startActivityForResult(intent, 4373);
            }
        });
        avatarDialog.setContentView(view);
        // The dialog's width is set to the full width of the default display, and taps outside it
        // do not cancel it.
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        avatarDialog.getWindow().getAttributes().width = size.x;
        avatarDialog.setCanceledOnTouchOutside(false);
        avatarDialog.show();
    }


    /**
     * Bound through ButterKnife to the avatar's parent view, so the id check always matches for
     * that view.
     */
    @OnClick(R.id.activity_my_information_avatar_parent)
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_my_information_avatar_parent) {
            showAvatarDialog();
        }
    }


    @Override
    public void finish() {
        // The result is attached on every finish, so the caller learns about a changed avatar
        // however this screen is closed through finish.
        Intent intent = new Intent();
        intent.putExtra("isModifyAvatar", avatarModified);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
