/*
 * Checks the server for a new app version, shows an upgrade dialog for it, and starts the APK
 * download from that dialog. checkUpdate hands the fetched VersionBean to the caller, who can pass
 * it to requestOverlayPermission or straight to showUpdateDialog. In the dialog, the confirm
 * button starts DownloadService with the URL and a target path. When updateType is 2, the dialog
 * stays open and follows download progress through the service's static listener, then swaps the
 * button into an install action. The static mainHandler is shared by every dialog's download
 * callbacks.
 */
package com.selvevia.android.callmed.common.notification;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evriza.base.R;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.ActivityStack;
import com.evriza.platform.util.NetworkUtils;
import com.evriza.platform.util.FileUtil;
import com.evriza.platform.util.permission.PermissionCallback;
import com.evriza.platform.util.permission.PermissionHelper;
import com.selvevia.android.callmed.common.Callback2;
import com.selvevia.android.callmed.data.DownloadService;
import com.selvevia.android.callmed.data.api.beans.VersionBean;
import com.selvevia.android.callmed.data.repository.CallmeRequests;

import app.net.callback.ResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UpdateHelper {
    /**
     * Created lazily by the first download callback and reused afterwards, so all progress and
     * failure updates post to the same main-looper handler.
     */
    private static Handler mainHandler;

    /**
     * Hands the callback one of three values: the server's VersionBean, an empty new VersionBean
     * when the result object is null, or null when the request fails.
     */
    public static void checkUpdate(Activity activity, Callback2<VersionBean> callback) {
        // Stops early with a toast while the running DownloadService reports an active download,
        // so a second check cannot begin during a transfer.
        if (DownloadService.getInstance() != null && DownloadService.getInstance().downloading) {
            Toast.makeText(activity, "APP下载中,请稍后...", Toast.LENGTH_SHORT).show();
            return;
        }
        CallmeRequests.checkVersion(activity, new ResultCallback<ResultBean<VersionBean>>() {
            @Override
            public void onSuccess(ResultBean<VersionBean> result) {
                if(result != null) {
                    // result.data itself may still be null here; showUpdateDialog ignores a null
                    // bean.
                    VersionBean versionBean = result.data;
                    if(callback != null) callback.onResult(versionBean);
                } else {
                    VersionBean versionBean = new VersionBean();
                    if(callback != null) callback.onResult(versionBean);
                }
            }

            @Override
            public void onFailure(final int errorCode, final String message) {
                if(callback != null) callback.onResult(null);
            }
        });
    }

    /**
     * The dialog is shown whether the overlay permission is granted or denied; the outcome only
     * decides whether its window uses an overlay type.
     */
    public static void requestOverlayPermission(Activity activity, final VersionBean versionBean) {
        PermissionHelper.getInstance()
                .requestPermissionsWithRationale(activity, new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW}, true, new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> grantedPermissions) {
                        showUpdateDialog(activity, versionBean, true);
                    }

                    @Override
                    public boolean onDenied(List<String> deniedPermissions) {
                        showUpdateDialog(activity, versionBean, false);

                        return false;
                    }
                });
    }

    public static void showUpdateDialog(Activity activity, final VersionBean versionBean, boolean isOverly) {
        // A null bean, as passed on request failure, shows nothing.
        if(versionBean == null) return;
        final Dialog dialog = new Dialog(activity, R.style.DialogStyle);
        dialog.setContentView(R.layout.mh_dialog_version_upgrade);

        if(isOverly) {
            // TYPE_APPLICATION_OVERLAY exists only from API 26 (O), so older systems fall back to
            // TYPE_SYSTEM_ALERT.
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        TextView versionView = (TextView) dialog.findViewById(R.id.mh_upgrade_version);
        ListView listView = (ListView) dialog.findViewById(R.id.mh_upgrade_description);
        final TextView confirmButton = (TextView) dialog.findViewById(R.id.mh_upgrade_confirm);
        final ImageView closeButton = (ImageView) dialog.findViewById(R.id.mh_upgrade_close);

        List<String> descriptions = new ArrayList<>();
        // Each semicolon-separated part becomes one list row: "Fix A;Fix B" gives two rows. split
        // drops trailing empty parts, so "A;B;" also gives two rows.
        descriptions.addAll(Arrays.asList(versionBean.description.split(";")));
        ListAdapter adapter = new VersionAdapter(activity, descriptions);
        listView.setAdapter(adapter);
        versionView.setText(versionBean.version);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    Toast.makeText(activity, "网络不可用,请检查网络设置", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The target file takes the name FileUtil.getFileName builds from the URL, inside
                // the directory FileUtil.getStorageDir returns for "APK". The service receives
                // that absolute path as the "path" extra.
                File file = new File(FileUtil.getStorageDir(activity, "APK"), FileUtil.getFileName(versionBean.url));
                Intent intent = new Intent(activity, DownloadService.class);
                intent.putExtra("url", versionBean.url);
                intent.putExtra("path", file.getAbsolutePath());
                activity.startService(intent);
                // With updateType 2 the dialog stays open and tracks the download. Any other value
                // closes the dialog once the service has started.
                if (versionBean.updateType == 2) {
                    confirmButton.setEnabled(false);
                    // The selected state marks a download as started; the back-key handler below
                    // reads it to decide whether back exits the app.
                    confirmButton.setSelected(true);
                    // The listener is set on DownloadService statically, so it serves this
                    // dialog's button until another dialog replaces it.
                    DownloadService.setListener(new DownloadService.DownloadListener() {
                        @Override
                        public void onProgress(final int progress) {
                            if(mainHandler == null) {
                                mainHandler = new Handler(Looper.getMainLooper());
                            }
                            // Posting to the main looper keeps every view change on the UI thread,
                            // whichever thread reports progress.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A reported progress of 42 shows the text followed by "42%".
                                    confirmButton.setText("已下载" + progress + "%");
                                    // Only an exact 100 re-enables the button and replaces its
                                    // click action, so the next tap installs instead of starting
                                    // another download.
                                    if (progress == 100) {
                                        confirmButton.setEnabled(true);
                                        confirmButton.setText("安装");
                                        confirmButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                DownloadService.getInstance().installDownloadedApk();
                                            }
                                        });
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFinished() {
                            if(mainHandler == null) {
                                mainHandler = new Handler(Looper.getMainLooper());
                            }
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Re-enabling the button keeps its download click action, so
                                    // tapping it starts the service again.
                                    confirmButton.setText("下载失败,请重新下载");
                                    confirmButton.setEnabled(true);
                                }
                            });
                        }
                    });
                } else {
                    dialog.dismiss();
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // For updateType 2, the close button is hidden and outside touches no longer dismiss the
        // dialog.
        if (versionBean.updateType == 2) {
            dialog.setCanceledOnTouchOutside(false);
            closeButton.setVisibility(View.GONE);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back exits the whole app only before a download has started. Once the
                    // confirm button is selected, back does nothing.
                    if (keyCode == KeyEvent.KEYCODE_BACK && !confirmButton.isSelected()) {
                        ActivityStack.getInstance().exitApp();
                    }
                    // Returning true consumes every key event, so the dialog never handles back
                    // itself.
                    return true;
                }
            });
        }
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The dialog width is set to the full display width in pixels, for example 1080 on a
        // 1080-pixel-wide screen.
        p.width = point.x;
        dialog.getWindow().setAttributes(p);
        try {
            // Showing is skipped for a finishing activity. Any exception from show is caught and
            // printed, so the caller never sees it.
            if(!activity.isFinishing()) dialog.show();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Supplies one text row per description part for the dialog's ListView.
     */
    private static class VersionAdapter extends BaseAdapter {
        private List<String> descriptions;
        private Context context;

        public VersionAdapter(Context context, List<String> descriptions) {
            this.context = context;
            this.descriptions = descriptions;
        }

        /**
         * A null list yields null, matching getCount, which then reports zero rows.
         */
        public String getDescription(int position) {
            return descriptions != null ? descriptions.get(position) : null;
        }

        @Override
        public int getCount() {
            return descriptions != null ? descriptions.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getDescription(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, since the parts have no other identity.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A new row view is inflated only when there is no recycled one. Its TextView is
            // stored in a ViewHolder tag, so recycled rows skip the findViewById lookup.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.mh_dialog_version_item, parent, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.mh_upgrade_item_title);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.titleView.setText(descriptions.get(position));
            return convertView;
        }

        class ViewHolder {
            TextView titleView;
        }
    }
}
