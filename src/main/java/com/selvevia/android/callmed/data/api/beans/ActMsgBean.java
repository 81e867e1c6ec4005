package com.selvevia.android.callmed.data.api.beans;

import com.evriza.platform.base.BaseBean;

/**
 * Activity message record. All times are kept as strings, such as 2018-03-29 16:40:22, so any
 * ordering or date arithmetic must parse them first.
 */
public class ActMsgBean extends BaseBean {


    /**
     * userMessageId : 183281
     * messageType : noRead_actvices
     * createTime : 2018-03-29 16:40:22
     * title : 骗人的活动，谨慎参加
     * content : 这是一条活动消息,假的
     * isRead : false
     * coverPic :
     * coverPicURL
     * description :
     * activityBeginTime : 2017-03-28 16:40:53
     * activityEndTime : 2017-03-29 16:40:56
     * expire : true
     * showTip : false
     * timeTip : 昨天
     */
    public String userMessageId;
    public String messageType;
    public String createTime;
    public String title;
    public String content;
    public String h5Url;
    /**
     * This is a primitive flag, so it reads false when never set. A missing value looks the same
     * as unread.
     */
    public boolean isRead;
    public String coverPic;
    public String coverPicURL;
    public String description;
    public String activityBeginTime; //活动开始时间
    public String activityEndTime;   //活动结束时间
    public boolean expire;           //是否过期
    public boolean showTip;          //是否展示
    public String timeTip;           //时间段显示 三天内
}
