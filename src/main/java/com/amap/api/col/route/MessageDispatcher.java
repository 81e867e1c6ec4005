/*
 * Fans navigation events out to registered AMapNaviListener callbacks on the main thread. Each
 * Message sent to the single shared MessageDispatcher carries an event code in what and a payload
 * in obj: a boxed value, an array, a Bundle or an EventPayload with up to three slots.
 * handleMessage hands both to dispatchEvent, whose switch casts the payload and then loops over
 * the listener list, calls into naviEngine, or does both. The listener list is ordered by
 * addListener and shared by every event, and release empties it, drops pending messages and clears
 * the singleton so the next getInstance builds a fresh dispatcher.
 */
package com.amap.api.col.route;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.col.route.ny;
import com.amap.api.col.route.rk;
import com.amap.api.col.route.rl;
import com.amap.api.col.route.rr;
import com.amap.api.col.route.vw;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.MyNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.AmapCarLocation;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviPath;
import com.autonavi.ae.guide.model.CrossImageInfo;
import com.autonavi.ae.guide.model.ManeuverInfo;
import com.autonavi.ae.guide.model.NaviCongestionInfo;
import com.autonavi.ae.guide.model.ObtainInfo;
import com.autonavi.ae.route.model.LightBarInfo;
import com.autonavi.ae.route.model.RerouteOption;
import com.autonavi.ae.route.route.CalcRouteResult;
import com.autonavi.tbt.TrafficFacilityInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageDispatcher extends Handler {
   private final String tag = "MessageDispather";
   /**
    * Process-wide singleton, created lazily by getInstance and set back to null by release through
    * clearInstance.
    */
   private static MessageDispatcher instance;
   /**
    * Ordered by addListener so that view listeners sit at the tail. Every event iterates this same
    * list, so its order is the order in which listeners get each callback.
    */
   List<AMapNaviListener> listeners;
   /**
    * Nothing in this class assigns a non-null value here, and release sets it back to null. Cases
    * that go to the engine check it first and drop the event while it is null, and case 22 checks
    * it too before notifying listeners.
    */
   ny naviEngine = null;

   // Generic message payload; the meaning of each slot depends on the event
   static class EventPayload {
      public Object first;
      public Object second;
      public Object third;
      /**
       * Read only by case 7, which hands it to naviEngine.a.a.
       */
      LightBarInfo[] lightBarInfos;
      /**
       * Read only by case 59, which hands it to naviEngine.a.a.
       */
      com.autonavi.ae.guide.model.NaviInfo[] naviInfos;
   }

   /**
    * Bound to the main looper of the given context, so handleMessage and every listener callback
    * run on the main thread, whichever thread sent the message.
    */
   private MessageDispatcher(Context context) {
      super(context.getMainLooper());
      this.listeners = new ArrayList();
   }

   /**
    * Only the context of the first call is used. Later contexts are ignored until release clears
    * the instance. There is no locking, so the first call is expected to come from a single
    * thread.
    */
   public static MessageDispatcher getInstance(Context context) {
      if(instance == null) {
         instance = new MessageDispatcher(context);
      }

      return instance;
   }

   /**
    * Removing a listener that was never added leaves the list as it was.
    */
   public void removeListener(AMapNaviListener listener) {
      if(this.listeners != null) {
         this.listeners.remove(listener);
      }

   }

   /**
    * Any Throwable from dispatchEvent stops here, is printed and passed to vw.c, so a bad payload
    * cast ends only the current message. Later messages are still handled.
    */
   @Override
   public void handleMessage(Message message) {
      try {
         this.dispatchEvent(message.what, message.obj);
      } catch (Throwable e) {
         e.printStackTrace();
         vw.c(e, "MessageDispather", "handleMessage()");
      }

   }

   /**
    * Static so that release can forget the singleton without touching any caller that still holds
    * this object.
    */
   private static void clearInstance() {
      instance = null;
   }

   /**
    * Duplicates and null are ignored, so adding a listener twice never makes it receive events
    * twice.
    */
   public void addListener(AMapNaviListener listener) {
      if(!this.listeners.contains(listener) && listener != null) {
         // view listeners are notified last, all others first
         if(listener instanceof com.amap.api.navi.core.view.a) {
            this.listeners.add(listener);
         } else {
            // Prepending also reverses the order among non-view listeners. After adding A, then B,
            // then a view listener V, the list is [B, A, V], so B hears each event before A.
            this.listeners.add(0, listener);
         }
      }

   }

   /**
    * Routes one event by its code. Codes that no case matches, such as 12 to 16, 21 or 49, fall to
    * default and do nothing. Each listener call has its own try/catch, so a listener that throws
    * is skipped and the rest are still notified. A payload of the wrong type throws before the
    * loop and reaches handleMessage's catch, except in cases 8, 11 and 37, which catch inside the
    * case.
    */
   private void dispatchEvent(int what, Object obj) throws Throwable {
      // Declared outside the switch because case 50 assigns it. It stays 0 when that case gets a
      // null Bundle or one without the key.
      int reason = 0;
      int intValue = 0;
      Iterator iterator;
      AMapNaviListener listener;
      switch(what) {
         // Each listener gets two callbacks for the same update: the full NaviInfo, then an
         // AMapNaviInfo built from only the remaining path distance and time.
         case 1:
            Log.i("MessageDispather", "更新导航信息");
            NaviInfo naviInfo = (NaviInfo)obj;
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();

               try {
                  listener.onNaviInfoUpdate(naviInfo);
                  listener.onNaviInfoUpdated(new AMapNaviInfo(naviInfo.getPathRetainDistance(), naviInfo.getPathRetainTime()));
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
            break;
         case 2:
            Log.i("MessageDispather", "显示路口放大图");
            AMapNaviCross cross;
            cross = (AMapNaviCross)obj;
            iterator = this.listeners.iterator();
            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();

               try {
                  listener.showCross(cross);
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
            break;
         case 3:
            Log.i("MessageDispather", "隐藏路口放大图");
            iterator = this.listeners.iterator();
            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();

               try {
                  listener.hideCross();
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
            break;
         // The lane payload keeps its three parts apart: first and second are byte arrays, third
         // is the AMapLaneInfo array. They are passed on in the order info, background,
         // recommended.
         case 4:
            Log.i("MessageDispather", "显示车道信息");
            MessageDispatcher.EventPayload lanePayload = (MessageDispatcher.EventPayload)obj;
            byte[] laneBackground = (byte[])lanePayload.first;
            byte[] laneRecommended = (byte[])lanePayload.second;
            AMapLaneInfo[] laneInfos = (AMapLaneInfo[])lanePayload.third;
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();

               try {
                  listener.showLaneInfo(laneInfos, laneBackground, laneRecommended);
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
            break;
         case 5:
            Log.i("MessageDispather", "隐藏车道信息");
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();

               try {
                  listener.hideLaneInfo();
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
            break;
         case 6:
            // Unboxed on assignment, so a null obj throws here before any listener is notified.
            int parallelRoadType = (Integer)obj;

            Iterator roadIterator = this.listeners.iterator();

            while(roadIterator.hasNext()) {
               listener = (AMapNaviListener)roadIterator.next();

               try {
                  listener.notifyParallelRoad(parallelRoadType);
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
            break;
         // Goes only to the engine and never reaches listeners.
         case 7:
            Log.i("MessageDispather", "更新当前路线路况");
            MessageDispatcher.EventPayload lightBarPayload = (MessageDispatcher.EventPayload)obj;
            this.naviEngine.a.a(lightBarPayload.lightBarInfos);
            break;
         case 8:
            Log.i("MessageDispather", "更新服务区信息");

            // The outer try catches a failed array cast here, so it is printed and not reported
            // through vw.c as the other cases' failures are.
            try {
               AMapServiceAreaInfo[] serviceAreaInfos = (AMapServiceAreaInfo[])obj;
               iterator = this.listeners.iterator();

               while(iterator.hasNext()) {
                  listener = (AMapNaviListener)iterator.next();

                  try {
                     listener.onServiceAreaUpdate(serviceAreaInfos);
                  } catch (Throwable e) {
                     e.printStackTrace();
                  }
               }
            } catch (Throwable e) {
               e.printStackTrace();
            }
            break;
         case 9:
            Log.i("MessageDispather", "导航结束回调");
            // Only 1 and 2 mean anything here: 1 calls onArriveDestination and 2 calls
            // onEndEmulatorNavi. The two checks are separate, so any other value notifies no one.
            int endType = ((Integer)obj).intValue();
            if(endType == 2) {
               iterator = this.listeners.iterator();

               while(iterator.hasNext()) {
                  listener = (AMapNaviListener)iterator.next();

                  try {
                     listener.onEndEmulatorNavi();
                  } catch (Throwable e) {
                     e.printStackTrace();
                  }
               }
            }

            if(endType == 1) {
               iterator = this.listeners.iterator();

               while(iterator.hasNext()) {
                  listener = (AMapNaviListener)iterator.next();

                  try {
                     listener.onArriveDestination();
                  } catch (Throwable e) {
                     e.printStackTrace();
                  }
               }
            }
            break;
         case 10:
            Log.i("MessageDispather", "更新到达途径点信息");
            int wayPointIndex = ((Integer)obj).intValue();
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();

               try {
                  listener.onArrivedWayPoint(wayPointIndex);
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
            break;
         // Like case 8, the outer try holds a failed cast inside this case.
         case 11:
            try {
               Log.i("MessageDispather", "EVENT_UPDATE_CAMERA");
               AMapNaviCameraInfo[] cameraInfos = (AMapNaviCameraInfo[])obj;
               iterator = this.listeners.iterator();
               while(iterator.hasNext()) {
                  listener = (AMapNaviListener)iterator.next();

                  try {
                     listener.updateCameraInfo(cameraInfos);
                  } catch (Throwable e) {
                     e.printStackTrace();
                  }
               }
            } catch (Throwable e) {
               e.printStackTrace();
            }
            break;
         // When rr.a is true, the text is dropped and no listener hears it.
         case 17:
            if(!rr.a) {
               iterator = this.listeners.iterator();

               while(iterator.hasNext()) {
                  listener = (AMapNaviListener)iterator.next();
                  // Cast again for each listener. With an empty list the payload is never cast at
                  // all.
                  String navigationText = (String)obj;
                  Log.i("MessageDispather", "语音播报:" + navigationText);

                  try {
                     // When rl.b() is true and rl.a() is true, every listener gets the
                     // single-argument callback. When rl.a() is false, only listeners that are rk
                     // instances get it. In this branch empty text is still passed on.
                     if(rl.b()) {
                        if(rl.a()) {
                           listener.onGetNavigationText(navigationText);
                        } else if(listener instanceof rk) {
                           listener.onGetNavigationText(navigationText);
                        }
                     } else if(!TextUtils.isEmpty(navigationText)) {
                        listener.onGetNavigationText(navigationText);
                        listener.onGetNavigationText(1, navigationText);
                     }
                  } catch (Throwable e) {
                     e.printStackTrace();
                  }
               }
            }
            break;
         // Every listener gets the whole array. Only a non-empty array also yields two callbacks
         // for its first element: the raw element and a TrafficFacilityInfo wrapped around it. For
         // an array of length 3, each listener gets three calls, all built from index 0 apart from
         // the first.
         case 18:
            Log.i("MessageDispather", "更新交通设施信息");
            AMapNaviTrafficFacilityInfo[] facilityInfos = (AMapNaviTrafficFacilityInfo[])obj;
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();

               try {
                  listener.OnUpdateTrafficFacility(facilityInfos);
                  if(facilityInfos != null && facilityInfos.length > 0) {
                     listener.OnUpdateTrafficFacility(facilityInfos[0]);
                     listener.OnUpdateTrafficFacility(new TrafficFacilityInfo(facilityInfos[0]));
                  }
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
            break;
         case 19:
            Log.i("MessageDispather", "巡航模式信息更新回调");
            AimLessModeStat aimlessStat;
            aimlessStat = (AimLessModeStat)obj;
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();

               try {
                  listener.updateAimlessModeStatistics(aimlessStat);
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
            break;
         case 20:
            Log.i("MessageDispather", "巡航模式拥堵信息回调");
            AimLessModeCongestionInfo congestionInfo = (AimLessModeCongestionInfo)obj;
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();

               try {
                  listener.updateAimlessModeCongestionInfo(congestionInfo);
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
            break;
         // The location reaches listeners only while the engine and its a field exist. Otherwise
         // the update is dropped without notice.
         case 22:
            AMapNaviLocation location = (AMapNaviLocation)obj;
            if(this.naviEngine != null && this.naviEngine.a != null) {
               iterator = this.listeners.iterator();

               while(iterator.hasNext()) {
                  listener = (AMapNaviListener)iterator.next();
                  if(listener != null) {
                     try {
                        listener.onLocationChange(location);
                     } catch (Throwable e) {
                        e.printStackTrace();
                     }
                  }
               }
            }
            break;
         case 23:
            Log.i("MessageDispather", "播放RING语音...");
            int ringType = ((Integer)obj).intValue();
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();

               try {
                  listener.onPlayRing(ringType);
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
            break;
         case 24:
            Log.i("MessageDispather", "显示模型路口放大图");
            AMapModelCross modelCross = (AMapModelCross)obj;
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();

               try {
                  listener.showModeCross(modelCross);
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
            break;
         case 25:
            Log.i("MessageDispather", "隐藏模型路况放大图");
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();

               try {
                  listener.hideModeCross();
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
            break;
         case 26:
            Log.i("MessageDispather", "开始导航回调");
            int naviType = ((Integer)obj).intValue();
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();

               try {
                  listener.onStartNavi(naviType);
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
            break;
         // Only MyNaviListener instances receive this event. Plain AMapNaviListener entries are
         // passed over, which also holds for cases 33, 36, 38, 42, 43, 45, 46, 47, 48, 50 and 60.
         case 27:
            InnerNaviInfo innerNaviInfo = (InnerNaviInfo)obj;
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();

               try {
                  if(listener instanceof MyNaviListener) {
                     MyNaviListener myListener = (MyNaviListener)listener;
                     myListener.onInnerNaviInfoUpdate(innerNaviInfo);
                  }
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
            break;
         // Carries the route ids as an int array. Case 40 reports the same success as an
         // AMapCalcRouteResult through another overload.
         case 28:
            Log.i("MessageDispather", "算路成功");
            int[] routeIds = (int[])obj;
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();
               if(listener != null) {
                  try {
                     listener.onCalculateRouteSuccess(routeIds);
                  } catch (Throwable e) {
                     e.printStackTrace();
                  }
               }
            }
            break;
         // Unboxed from an Integer error code. Case 41 carries failures as an AMapCalcRouteResult.
         case 29:
            Log.e("MessageDispather", "算路失败");
            int errorCode = ((Integer)obj).intValue();
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();
               if(listener != null) {
                  try {
                     listener.onCalculateRouteFailure(errorCode);
                  } catch (Throwable e) {
                     e.printStackTrace();
                  }
               }
            }
            break;
         case 30:
            Log.i("MessageDispather", "偏航重算回调");
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();
               if(listener != null) {
                  try {
                     listener.onReCalculateRouteForYaw();
                  } catch (Throwable e) {
                     e.printStackTrace();
                  }
               }
            }
            break;
         case 31:
            Log.i("MessageDispather", "拥堵重算回调");
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();
               if(listener != null) {
                  try {
                     listener.onReCalculateRouteForTrafficJam();
                  } catch (Throwable e) {
                     e.printStackTrace();
                  }
               }
            }
            break;
         case 32:
            Log.i("MessageDispather", "初始化成功");
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();
               if(listener != null) {
                  try {
                     listener.onInitNaviSuccess();
                  } catch (Throwable e) {
                     e.printStackTrace();
                  }
               }
            }
            break;
         // Listener entries are checked for null here, as in cases 22 and 28 to 35. The other
         // cases do not check them, but addListener never stores null, so the check only matters
         // if the list is changed directly.
         case 33:
            Log.i("MessageDispather", "EVENT_GPS_PROJECTION_CALLBACK");
            AmapCarLocation carLocation = (AmapCarLocation)obj;
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();
               if(listener != null) {
                  try {
                     if(listener instanceof MyNaviListener) {
                        MyNaviListener myListener = (MyNaviListener)listener;
                        myListener.carProjectionChange(carLocation);
                     }
                  } catch (Throwable e) {
                     e.printStackTrace();
                  }
               }
            }
            break;
         case 34:
            Log.i("MessageDispather", "初始化失败");
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();
               if(listener != null) {
                  try {
                     listener.onInitNaviFailure();
                  } catch (Throwable e) {
                     e.printStackTrace();
                  }
               }
            }
            break;
         case 35:
            // Unboxed from Boolean, so a null payload throws before the log line and before any
            // listener is notified.
            boolean gpsOpen = ((Boolean)obj).booleanValue();
            Log.i("MessageDispather", "GPS开关状态更新，status=" + gpsOpen);
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();
               if(listener != null) {
                  try {
                     listener.onGpsOpenStatus(gpsOpen);
                  } catch (Throwable e) {
                     e.printStackTrace();
                  }
               }
            }
            break;
         case 36:
            boolean gpsWeak = ((Boolean)obj).booleanValue();
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();

               try {
                  if(listener instanceof MyNaviListener) {
                     MyNaviListener myListener = (MyNaviListener)listener;
                     myListener.onGpsSignalWeak(gpsWeak);
                  }
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
            break;
         // third may hold any object. Its toString() must parse as an int, so both Integer 1 and
         // the String "1" give status 1. A null third or non-numeric text throws into the outer
         // catch, and then no listener is told.
         case 37:
            try {
               Log.i("MessageDispather", "EVENT_UPDATE_INTERVEL_CAMERA");
               MessageDispatcher.EventPayload intervalPayload = (MessageDispatcher.EventPayload)obj;
               AMapNaviCameraInfo startCamera = (AMapNaviCameraInfo)intervalPayload.first;
               AMapNaviCameraInfo endCamera = (AMapNaviCameraInfo)intervalPayload.second;
               int intervalStatus = Integer.parseInt(intervalPayload.third.toString());
               iterator = this.listeners.iterator();
               while(iterator.hasNext()) {
                  listener = (AMapNaviListener)iterator.next();

                  try {
                     listener.updateIntervalCameraInfo(startCamera, endCamera, intervalStatus);
                  } catch (Throwable e) {
                     e.printStackTrace();
                  }
               }
            } catch (Throwable e) {
               e.printStackTrace();
            }
            break;
         case 38:
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();

               try {
                  if(listener instanceof MyNaviListener) {
                     MyNaviListener myListener = (MyNaviListener)listener;
                     myListener.onStopNavi();
                  }
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
            break;
         // Uses only the first slot of an EventPayload. The single AMapLaneInfo goes to the
         // one-argument showLaneInfo overload, not the three-argument form used by case 4.
         case 39:
            AMapLaneInfo laneInfo = (AMapLaneInfo)((MessageDispatcher.EventPayload)obj).first;
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();

               try {
                  listener.showLaneInfo(laneInfo);
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
            break;
         case 40:
            AMapCalcRouteResult successResult = (AMapCalcRouteResult)obj;
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();

               try {
                  listener.onCalculateRouteSuccess(successResult);
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
            break;
         case 41:
            AMapCalcRouteResult failureResult = (AMapCalcRouteResult)obj;
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();

               try {
                  listener.onCalculateRouteFailure(failureResult);
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
            break;
         case 42:
            NaviCongestionInfo tmcInfo = (NaviCongestionInfo)obj;
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();

               try {
                  if(listener instanceof MyNaviListener) {
                     MyNaviListener myListener = (MyNaviListener)listener;
                     myListener.onUpdateTmcStatus(tmcInfo);
                  }
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
            break;
         case 43:
            intValue = ((Integer)obj).intValue();
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();

               try {
                  if(listener instanceof MyNaviListener) {
                     MyNaviListener myListener = (MyNaviListener)listener;
                     myListener.onSelectRouteId(intValue);
                  }
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
            break;
         case 44:
            AMapNaviRouteNotifyData notifyData = (AMapNaviRouteNotifyData)obj;
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();

               try {
                  listener.onNaviRouteNotify(notifyData);
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
            break;
         case 45:
            intValue = ((Integer)obj).intValue();
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();

               try {
                  if(listener instanceof MyNaviListener) {
                     MyNaviListener myListener = (MyNaviListener)listener;
                     myListener.onChangeNaviPath(intValue);
                  }
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
            break;
         // Listeners hear about the deleted ids before the engine gets the same array. The engine
         // step runs only if the engine and its a field exist.
         case 46:
            long[] deletedPathIds = (long[])obj;
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();

               try {
                  if(listener instanceof MyNaviListener) {
                     MyNaviListener myListener = (MyNaviListener)listener;
                     myListener.onDeletePath(deletedPathIds);
                  }
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }

            if(this.naviEngine != null && this.naviEngine.a != null) {
               this.naviEngine.a.a(deletedPathIds);
            }
            break;
         // A null obj is not an error here. Listeners then receive null in place of an array.
         case 47:
            NaviPath[] backupPaths = null;
            if(obj != null) {
               backupPaths = (NaviPath[])obj;
            }

            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();

               try {
                  if(listener instanceof MyNaviListener) {
                     MyNaviListener myListener = (MyNaviListener)listener;
                     myListener.updateBackupPath(backupPaths);
                  }
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
            break;
         // Here the engine is updated first, and then listeners receive the same status value.
         case 48:
            long mainPathStatus = ((Long)obj).longValue();

            if(this.naviEngine != null && this.naviEngine.a != null) {
               this.naviEngine.a.a(mainPathStatus);
            }

            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();

               try {
                  if(listener instanceof MyNaviListener) {
                     MyNaviListener myListener = (MyNaviListener)listener;
                     myListener.onSelectMainPathStatus(mainPathStatus);
                  }
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
            break;
         // Missing keys and a null Bundle all default to 0. A Bundle holding only newpathid 7
         // gives onSuggestChangePath(7, 0, 0).
         case 50:
            Bundle changeBundle = (Bundle)obj;
            long newPathId = 0L;
            long oldPathId = 0L;
            if(changeBundle != null) {
               newPathId = changeBundle.getLong("newpathid", 0L);
               oldPathId = changeBundle.getLong("oldpathid", 0L);
               reason = changeBundle.getInt("reason", 0);
            }

            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();

               try {
                  if(listener instanceof MyNaviListener) {
                     MyNaviListener myListener = (MyNaviListener)listener;
                     myListener.onSuggestChangePath(newPathId, oldPathId, reason);
                  }
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
            break;
         // first must be an Integer, or unboxing throws. second and third go to the engine as they
         // are. Only naviEngine is checked for null, not its b field, and case 52 does the same.
         case 51:
            MessageDispatcher.EventPayload calcPayload = (MessageDispatcher.EventPayload)obj;
            int calcType = ((Integer)calcPayload.first).intValue();
            CalcRouteResult calcResult = (CalcRouteResult)calcPayload.second;
            Object calcExtra = calcPayload.third;
            if(this.naviEngine != null) {
               this.naviEngine.b.a(calcType, calcResult, calcExtra);
            }
            break;
         case 52:
            MessageDispatcher.EventPayload failPayload = (MessageDispatcher.EventPayload)obj;
            int failType = ((Integer)failPayload.first).intValue();
            int failCode = ((Integer)failPayload.second).intValue();
            Object failExtra = failPayload.third;
            if(this.naviEngine != null) {
               this.naviEngine.b.a(failType, failCode, failExtra);
            }
            break;
         // Always asks the engine to recalculate with the second argument true. The option object
         // is passed on unchecked.
         case 53:
            RerouteOption rerouteOption = (RerouteOption)obj;
            if(this.naviEngine != null) {
               this.naviEngine.reCalculateRoute(rerouteOption, true);
            }
            break;
         // Cases 54 to 58 are routed only to naviEngine.a, and each is dropped while the engine or
         // a is null.
         case 54:
            CrossImageInfo crossImageInfo = (CrossImageInfo)obj;
            if(this.naviEngine != null && this.naviEngine.a != null) {
               this.naviEngine.a.a(crossImageInfo);
            }
            break;
         case 55:
            long pathId = ((Long)obj).longValue();
            if(this.naviEngine != null && this.naviEngine.a != null) {
               this.naviEngine.a.a(pathId);
            }
            break;
         case 56:
            if(this.naviEngine != null && this.naviEngine.a != null) {
               this.naviEngine.a.e();
            }
            break;
         case 57:
            ManeuverInfo maneuverInfo = (ManeuverInfo)obj;
            if(this.naviEngine != null && this.naviEngine.a != null) {
               this.naviEngine.a.a(maneuverInfo);
            }
            break;
         case 58:
            ObtainInfo obtainInfo = (ObtainInfo)obj;
            if(this.naviEngine != null && this.naviEngine.a != null) {
               this.naviEngine.a.a(obtainInfo);
            }
            break;
         // Like case 7, this case goes only to the engine and reaches no listener.
         case 59:
            Log.i("MessageDispather", "更新导航信息");
            MessageDispatcher.EventPayload naviInfoPayload = (MessageDispatcher.EventPayload)obj;
            this.naviEngine.a.a(naviInfoPayload.naviInfos);
            break;
         // The array overload of onInnerNaviInfoUpdate, as opposed to the single-object form used
         // in case 27. This case has no break, but default only breaks, so it ends the same way.
         case 60:
            InnerNaviInfo[] innerNaviInfos = (InnerNaviInfo[])obj;
            iterator = this.listeners.iterator();
            while(iterator.hasNext()) {
               listener = (AMapNaviListener)iterator.next();

               try {
                  if(listener instanceof MyNaviListener) {
                     MyNaviListener myListener = (MyNaviListener)listener;
                     myListener.onInnerNaviInfoUpdate(innerNaviInfos);
                  }
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
         default:
            break;
      }
   }

   /**
    * Clears the listener list, then removes every pending message and callback, since a null token
    * matches all of them. It then forgets the singleton and the engine. A caller still holding
    * this object can post to it afterwards, but with no listeners and no engine almost every event
    * is dropped, and cases 7 and 59 then throw into handleMessage's catch.
    */
   public void release() {
      try {
         if(this.listeners != null) {
            this.listeners.clear();
         }

         // Runs before clearInstance so that messages already queued for this Handler are never
         // delivered to a dispatcher that has been released.
         this.removeCallbacksAndMessages(null);
         clearInstance();
         this.naviEngine = null;
      } catch (Throwable e) {
         e.printStackTrace();
      }

   }
}
