/*
 * Keeps the current user's pushes for the current day in default SharedPreferences as a JSON list
 * of PushInfo, beside a "yyyy-MM-dd" date for that list, a comma-separated list of read message
 * ids and a date for those ids, each key suffixed with the user id. savePush puts a new push at
 * the front, up to five, and posts it on the EventBus. markRead removes a message from the list
 * and appends its id to the read ids. getTodayPushes returns the list without read ids. Each
 * public method returns null or does nothing when GlobalData has no user.
 */
package com.selvevia.android.callmed.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.evriza.base.constants.GlobalData;
import com.evriza.base.data.api.bean.UserInfoBean;
import com.evriza.platform.util.CalendarUtils;
import com.evriza.platform.util.JsonUtils;
import com.evriza.push.info.PushInfo;
import com.selvevia.android.callmed.util.CallmeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PushInfoStore {
   /**
    * Never returns null: a missing key, or JSON for which parseList returns null, gives a new
    * empty list.
    */
   private static List<PushInfo> loadPushList(SharedPreferences prefs, String key) {
      String json = prefs.getString(key, (String)null);
      if (json == null) {
         return new ArrayList();
      } else {
         List<PushInfo> list = JsonUtils.parseList(json, PushInfo.class);
         if (list == null) {
            list = new ArrayList();
            return (List)list;
         } else {
            return (List)list;
         }
      }
   }

   private static SharedPreferences getPrefs(Context context) {
      return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
   }

   private static UserInfoBean getCurrentUser() {
      return GlobalData.getUser();
   }

   /**
    * Returns null when there is no user, no context, or the list's stored date is not today;
    * otherwise the list with already-read pushes removed.
    */
   public static List<PushInfo> getTodayPushes(Context context) {
      if (getCurrentUser() == null) {
         return null;
      } else if (context == null) {
         return null;
      } else {
         SharedPreferences prefs = getPrefs(context);
         // These keys hold the date of the read-id list, the read ids, the date of the push list
         // and the push list itself.
         String strKey = "messageDATE_" + getCurrentUser().id;
         String idsKey = "messageIds_" + getCurrentUser().id;
         String lastDate = "pushDATE_" + getCurrentUser().id;
         String arrayKey = "pushDATA_" + getCurrentUser().id;
         String preDate = prefs.getString(lastDate, "");
         String todayDate = CalendarUtils.format(Calendar.getInstance(), "yyyy-MM-dd");
         List<PushInfo> pushInfoList;
         if (TextUtils.equals(todayDate, preDate)) {
            pushInfoList = loadPushList(prefs, arrayKey);
            // Read ids from an earlier day are cleared and the list is returned unfiltered.
            if (!TextUtils.equals(todayDate, prefs.getString(strKey, ""))) {
               Editor editor = prefs.edit();
               editor.putString(strKey, "");
               editor.putString(idsKey, "");
               editor.commit();
            } else {
               String ids = prefs.getString(idsKey, "");
               if (pushInfoList == null) {
                  return new ArrayList();
               }

               if (TextUtils.isEmpty(ids)) {
                  return pushInfoList;
               }

               int startIndex = pushInfoList.size() - 1;

               // drop pushes whose message id was already read
               for(int i = startIndex; i >= 0; --i) {
                  PushInfo info = pushInfoList.get(i);
                  String remoteID = info.getMessageId();
                  // Wrapping both sides in commas matches whole ids only: with ids "12,345",
                  // ",12,345," contains ",345," but not ",34,".
                  if (!TextUtils.isEmpty(remoteID) && ("," + ids + ",").indexOf("," + remoteID + ",") != -1) {
                     pushInfoList.remove(i);
                  }
               }

               // An emptied list is stored as an empty string, the same form saveList uses.
               if (pushInfoList.size() == 0) {
                  Editor editor = prefs.edit();
                  editor.putString(arrayKey, "");
                  editor.commit();
               } else if (pushInfoList.size() <= startIndex) {
                  String listKey = "pushDATA_" + getCurrentUser().id;
                  saveList(prefs.edit(), listKey, pushInfoList);
               }
            }
         } else {
            // The push list is from another day: read ids are reset and null is returned.
            Editor editor = prefs.edit();
            editor.putString(strKey, "");
            editor.putString(idsKey, "");
            editor.commit();
            pushInfoList = null;
         }

         return pushInfoList;
      }
   }

   /**
    * Ignored when there is no user, the push is null, its message id is empty, its type is 107 or
    * 106, or its message, title and date are all empty.
    */
   public static void savePush(Context context, PushInfo pushInfo) {
      if (getCurrentUser() == null) {
      } else if (pushInfo == null) {
      } else if (TextUtils.isEmpty(pushInfo.getMessageId())) {
      } else if (pushInfo.getType() == 107) {
      } else if (pushInfo.getType() == 106) {
      } else if (TextUtils.isEmpty(pushInfo.getMessage()) && TextUtils.isEmpty(pushInfo.getTitle()) && TextUtils.isEmpty(pushInfo.getDate())) {
      } else {
         String userId = getCurrentUser().id;
         String date = "pushDATE_" + userId;
         String array = "pushDATA_" + userId;
         SharedPreferences prefs = getPrefs(context);
         Editor editor = prefs.edit();
         String todayDate = CalendarUtils.format(Calendar.getInstance(), "yyyy-MM-dd");
         String preDate = prefs.getString(date, "");
         // The first push of a new day stamps today's date and empties the stored list.
         if (!TextUtils.equals(preDate, todayDate)) {
            editor.putString(date, todayDate);
            editor.putString(array, "");
            editor.commit();
         }

         List<PushInfo> pushInfoList = loadPushList(prefs, array);
         if (pushInfoList == null) {
            pushInfoList = new ArrayList();
         }

         // keep at most five pushes per day
         if (pushInfoList.size() == 5) {
            pushInfoList.remove(4);
         }

         Iterator iterator = ((List)pushInfoList).iterator();

         PushInfo info;
         // Scans for an entry with the same message id; a match ends the loop and the method
         // returns without saving or posting, so a duplicate push is dropped, while no match
         // inserts, saves and posts it.
         do {
            if (!iterator.hasNext()) {
               ((List)pushInfoList).add(0, pushInfo);
               saveList(editor, array, (List)pushInfoList);
               EventBus.getDefault().post(pushInfo);
               return;
            }

            info = (PushInfo)iterator.next();
         } while(!TextUtils.equals(pushInfo.getMessageId(), info.getMessageId()));

      }
   }

   public static void markRead(Context context, String messageId) {
      if (getCurrentUser() == null) {
      } else {
         String userIdx = "pushDATE_" + getCurrentUser().id;
         String prefsKey = "pushDATA_" + getCurrentUser().id;
         SharedPreferences prefs = getPrefs(context);
         // Despite its name, this holds the stored list date, while date holds today's.
         String todayDate = prefs.getString(userIdx, "");
         String date = CalendarUtils.format(Calendar.getInstance(), "yyyy-MM-dd");
         List<PushInfo> pushInfoList = null;
         if (TextUtils.equals(date, todayDate)) {
            pushInfoList = loadPushList(prefs, prefsKey);
         } else {
            // The list is from another day, so it is emptied and today's date stored; no entry is
            // removed.
            Editor editor = prefs.edit();
            editor.putString(userIdx, date);
            editor.putString(prefsKey, "");
            editor.commit();
         }

         int i;
         if (pushInfoList != null && pushInfoList.size() > 0) {
            for(i = pushInfoList.size() - 1; i >= 0; --i) {
               if (TextUtils.equals(messageId, pushInfoList.get(i).getMessageId())) {
                  pushInfoList.remove(i);
               }
            }

            // Written back even when nothing matched; an emptied list becomes an empty string.
            saveList(prefs.edit(), prefsKey, pushInfoList);
         }

         CallmeUtils.clearDailyMessageIds(prefs);
         String idsKey = "messageIds_" + getCurrentUser().id;
         String ids = prefs.getString(idsKey, "");
         StringBuilder builder = new StringBuilder(ids);
         // A comma goes only between ids: "" plus "7" gives "7", then "7" plus "9" gives "7,9".
         if (builder.length() > 0) {
            builder.append(",");
         }

         String sMsgIds = builder.append(messageId).toString();
         Editor editor = prefs.edit();
         editor.putString(idsKey, sMsgIds);
         editor.commit();
      }
   }

   /**
    * A null list writes nothing; an empty list is stored as "" rather than as JSON.
    */
   private static void saveList(Editor editor, String key, List<PushInfo> list) {
      if (list == null) {
      } else {
         editor.putString(key, list.size() == 0 ? "" : JsonUtils.toJson(list));
         editor.commit();
      }
   }
}
