/*
 * Keeps one splash ad cached: its JSON record under the preference key "ad_splash_data" and its
 * file in the "Avd" cache directory. refreshSplashAd first makes sure a location is known, then
 * fetchAdvertList requests the ad list and compares the first entry with the stored record. If
 * that URL's file is already on disk, only the record is rewritten. Otherwise downloadAd fetches
 * the file and, once it arrives, deletes the old file and stores the new record. An empty or
 * unusable reply removes both file and record, while request failures change nothing.
 */
package com.selvevia.android.callmed.ui.home;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.data.api.bean.LocationInfoBean;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.FileUtil;
import com.evriza.platform.util.JsonUtils;
import com.evriza.platform.util.NetworkUtils;
import com.evriza.platform.util.PreferenceStore;
import com.selvevia.android.callmed.common.map.MapUtils;
import com.selvevia.android.callmed.data.api.beans.AdvertBean;
import com.selvevia.android.callmed.data.repository.CallmeRequests;
import com.selvevia.android.callmed.data.repository.UploadRepository;
import app.net.callback.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.List;

/**
 * 启动页广告管理.
 */
public class SplashAdManager {
    /**
     * Hook read by the static and callback PatchProxy calls; a patch that reports isSupported
     * replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Deletes the file of the ad currently recorded under "ad_splash_data". The file is removed
     * from disk right away.
     */
    public static void clearExpiredAd(Context context) {
        if(PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6154, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        AdvertBean lastAdvert = getCachedAdvert(context, "ad_splash_data");
        if (lastAdvert != null) {
            File expired = getCachedAdFile(context, FileUtil.getFileName(lastAdvert.adFileURL));
            // getCachedAdFile returns null for a missing or zero-length file, so nothing is deleted
            // then.
            if (expired != null) {
                expired.delete();
            }
        }
    }

    private static void downloadAd(final Context context, final AdvertBean ad,
                                   final AdvertBean cachedAd) {
        if (PatchProxy.proxy(new Object[]{context, ad, cachedAd}, null, changeQuickRedirect, true, 6156, new Class[]{Context.class, AdvertBean.class, AdvertBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null ad or empty URL means nothing is downloaded and the cache is left alone.
        if (ad != null && !TextUtils.isEmpty(ad.adFileURL)) {
            String dirPath = FileUtil.getCacheDirPath(context, "Avd");
            // Without a cache directory path the download is skipped silently.
            if (TextUtils.isEmpty(dirPath)) {
                return;
            }
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The path is the directory path followed directly by the name taken from the URL.
            // getCachedAdFile and isAdFileCached build the same string, so all three must stay in
            // step.
            String filePath = dir.getAbsolutePath() + FileUtil.getFileName(ad.adFileURL);
            UploadRepository.fetchData(ad.adFileURL, filePath, new ResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Object o) {
                    if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 6163, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Order matters: the old record must still be stored when clearExpiredAd reads
                    // it, or the new file would be deleted instead. A file shared by both ads is kept.
                    if (cachedAd == null || !TextUtils.equals(FileUtil.getFileName(cachedAd.adFileURL),
                            FileUtil.getFileName(ad.adFileURL))) {
                        clearExpiredAd(context);
                    }
                    // The record is written only after the file has arrived, so a download that
                    // never succeeds leaves the previous ad in place.
                    putCache(context, "ad_splash_data", JsonUtils.toJson(ad));
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                }
            });
        }
    }

    public static void refreshSplashAd(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6150, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LocationInfoBean location = GlobalData.location;
        // Only a positive longitude or latitude counts as known. For example, latitude 30.5 with
        // longitude 0 is accepted, while 0,0 or a location with both values negative triggers a
        // single location request.
        if (location != null && (location.longitude > 0.0 || location.latitude > 0.0)) {
            fetchAdvertList(context);
        } else {
            // 没有有效位置时先定位再请求
            MapUtils.requestSingleLocation(context, new AMapLocationListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (PatchProxy.proxy(new Object[]{aMapLocation}, this, changeQuickRedirect, false, 6160, new Class[]{AMapLocation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The fix is written into the shared GlobalData.location, because
                    // fetchAdvertList reads the coordinates from there and not from this callback.
                    GlobalData.location.latitude = aMapLocation.getLatitude();
                    GlobalData.location.longitude = aMapLocation.getLongitude();
                    fetchAdvertList(context);
                }
            });
        }
    }

    private static void fetchAdvertList(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6151, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        String deviceId = NetworkUtils.getDeviceId(context);
        LocationInfoBean location = GlobalData.location;
        // Passes 105 as the second argument, along with the device id and the current coordinates.
        CallmeRequests.getAdverts(context, 105, deviceId, location.latitude, location.longitude,
                new ResultCallback<ResultBean<List<AdvertBean>>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(ResultBean<List<AdvertBean>> result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6161, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (result != null) {
                            List<AdvertBean> data = result.data;
                            if (data != null && !data.isEmpty()) {
                                // Only the first ad in the list is used; any later entries are
                                // ignored.
                                AdvertBean newAd = data.get(0);
                                if (newAd != null && !TextUtils.isEmpty(newAd.adFileURL)) {
                                    // Read before anything changes, so the comparison below and
                                    // downloadAd both see the previous record.
                                    AdvertBean cachedAd = getCachedAdvert(context, "ad_splash_data");
                                    // 同一广告文件已缓存时只更新广告数据
                                    if (cachedAd != null && isAdFileCached(context, cachedAd.adFileURL)
                                            && TextUtils.equals(cachedAd.adFileURL, newAd.adFileURL)) {
                                        // The ad's data may change while its file stays the same,
                                        // so only the record is refreshed and nothing is
                                        // downloaded.
                                        putCache(context, "ad_splash_data", JsonUtils.toJson(newAd));
                                        return;
                                    }
                                    // downloadAd gets the application context, which its later
                                    // success callback uses for deleting and storing.
                                    downloadAd(context.getApplicationContext(), newAd, cachedAd);
                                    return;
                                }
                                // When the first entry is null or has no URL, the old file is
                                // deleted and the record is cleared.
                                clearExpiredAd(context);
                                putCache(context, "ad_splash_data", null);
                                return;
                            }
                        }
                        // A null result, or a null or empty list, lands here and clears both file
                        // and record, just as an unusable first entry does.
                        clearExpiredAd(context);
                        putCache(context, "ad_splash_data", null);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                    }
                });
    }

    public static File getCachedAdFile(Context context, String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, fileName}, null, changeQuickRedirect, true, 6157, new Class[]{Context.class, String.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        // A null or empty directory path gives null, and so does a missing directory.
        String dirPath = FileUtil.getCacheDirPath(context, "Avd");
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        }
        File dir = new File(dirPath);
        if (dir.exists()) {
            File file = new File(dir.getAbsolutePath() + fileName);
            // A zero-length file counts as absent here, as it does in isAdFileCached.
            if (file.exists() && file.isFile() && file.length() > 0L) {
                return file;
            }
        }
        return null;
    }

    public static AdvertBean getCachedAdvert(Context context, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 6152, new Class[]{Context.class, String.class}, AdvertBean.class);
        if (result.isSupported) {
            return (AdvertBean) result.result;
        }
        // Missing or empty JSON gives null; otherwise the stored text is parsed into an
        // AdvertBean.
        String json = PreferenceStore.getInstance(context).getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtils.parseObject(json, AdvertBean.class);
    }

    public static boolean isAdFileCached(Context context, String adFileUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, adFileUrl}, null, changeQuickRedirect, true, 6155, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Takes the full URL rather than a file name, and an empty URL is never cached.
        if (TextUtils.isEmpty(adFileUrl)) {
            return false;
        }
        String fileName = FileUtil.getFileName(adFileUrl);
        String dirPath = FileUtil.getCacheDirPath(context, "Avd");
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }
        File dir = new File(dirPath);
        // Unlike getCachedAdFile, this does not check the directory first; a missing directory
        // simply makes file.exists() false.
        File file = new File(dir.getAbsolutePath() + fileName);
        return file.exists() && file.isFile() && file.length() > 0L;
    }

    public static void putCache(Context context, String key, String value) {
        if (PatchProxy.proxy(new Object[]{context, key, value}, null, changeQuickRedirect, true, 6153, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // fetchAdvertList passes null as value when the ad should be cleared.
        PreferenceStore.getInstance(context).putString2(key, value);
    }

}
