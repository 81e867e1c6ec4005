/*
 * Stores QR-code order pushes per logged-in member with LitePal and reads them back by type,
 * pruning expired records on each read. All database work is asynchronous, and results reach the
 * caller only through the callback interfaces. Each entry point first requires a logged-in user
 * and otherwise returns silently, so the callback is then never invoked. A record's ts holds its
 * expiry instant, which both reads and writes compare with the clock.
 */
package com.selvevia.android.callmed.db;

import com.evriza.base.constants.GlobalData;
import com.evriza.push.info.PushInfo;
import com.google.gson.Gson;
import com.selvevia.android.callmed.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class QrcodeOrderRepository {

    /**
     * Reports whether a new record was written; false also covers an unexpired duplicate.
     */
    public interface SaveCallback {
        void onSaved(boolean success);
    }

    public interface QueryCallback {
        void onLoaded(List<QrcodeOrderDao> list);
    }


    // 删除已过期（ts 早于当前时间）的记录，返回未过期的记录
    public static List<QrcodeOrderDao> removeExpiredOrders(List<QrcodeOrderDao> daos) {
        // A record is expired when ts is strictly before now, e.g. ts 1000 at now 1500 gives -500
        // and is deleted, while ts equal to now is kept; deletion is immediate and the input list
        // is left unchanged.
        List<QrcodeOrderDao> dataList = new ArrayList<>();
        for (QrcodeOrderDao dao : daos) {
            if (dao.getTs() - System.currentTimeMillis() < 0) {
                dao.delete();
            } else {
                dataList.add(dao);
            }
        }
        return dataList;
    }

    /**
     * The member id is concatenated into the where clause, and results pass through
     * removeExpiredOrders before delivery.
     */
    public static void queryType401Orders(QueryCallback callback) {
        if (GlobalData.getUser() == null) {
            LogUtils.logInfo("用户未登录，无法查询数据");
            return;
        }
        // With a null callback the results are dropped before pruning, so expired rows are not
        // removed by this call.
        LitePal.where("type=401 and memberId=" + GlobalData.getUserId())
                .findAsync(QrcodeOrderDao.class)
                .listen(daos -> {
                    if (callback != null) {
                        callback.onLoaded(removeExpiredOrders(daos));
                    }
                });
    }

    public static void queryType402Orders(QueryCallback callback) {
        if (GlobalData.getUser() == null) {
            LogUtils.logInfo("用户未登录，无法查询数据");
            return;
        }
        LitePal.where("type=402 and memberId=" + GlobalData.getUserId())
                .findAsync(QrcodeOrderDao.class)
                .listen(daos -> {
                    if (callback != null) {
                        callback.onLoaded(removeExpiredOrders(daos));
                    }
                });
    }

    public static void queryType403Orders(QueryCallback callback) {
        if (GlobalData.getUser() == null) {
            LogUtils.logInfo("用户未登录，无法查询数据");
            return;
        }
        LitePal.where("type=403 and memberId=" + GlobalData.getUserId())
                .findAsync(QrcodeOrderDao.class)
                .listen(daos -> {
                    if (callback != null) {
                        callback.onLoaded(removeExpiredOrders(daos));
                    }
                });
    }



    // 同类型同乘客的记录未过期时不再保存；已过期则删除后重新保存
    public static void addQrcodeOrder(PushInfo info, SaveCallback callback) {
        if (GlobalData.getUser() == null) {
            LogUtils.logInfo("用户未登录，无法添加数据");
            return;
        }
        // Matches on type, passenger and member, all passed as strings; only the first match is
        // examined, so any further duplicates are not checked.
        LitePal.where("type=? and passengerId=? and memberId=?", String.valueOf(info.getType()),
                        String.valueOf(info.getPassengerId()), String.valueOf(GlobalData.getUserId()))
                .findFirstAsync(QrcodeOrderDao.class)
                .listen(dao -> {
                    LogUtils.logDebug("list:" + new Gson().toJson(dao));
                    if (dao != null) {
                        if (dao.getTs() - System.currentTimeMillis() < 0) {
                            dao.delete();
                            QrcodeOrderDao orderDao = new QrcodeOrderDao();
                            orderDao.setMemberId(GlobalData.getUserId());
                            orderDao.setMessageId(info.getMessageId());
                            orderDao.setPhone(info.getPhone());
                            // E.g. a 30 second timeout at now = 1000000 stores ts 1030000.
                            orderDao.setTs(System.currentTimeMillis() + info.getTimeout() * 1000);
                            orderDao.setPassengerId(info.getPassengerId());
                            orderDao.setOrderNo(info.getOrderNo());
                            orderDao.setType(info.getType());
                            boolean success = orderDao.save();
                            if (callback != null) {
                                callback.onSaved(success);
                            }
                        } else if (callback != null) {
                            callback.onSaved(false);
                        }
                    } else {
                        // No earlier record: the same fields are filled as in the expired branch
                        // and saved.
                        QrcodeOrderDao orderDao = new QrcodeOrderDao();
                        orderDao.setMemberId(GlobalData.getUserId());
                        orderDao.setMessageId(info.getMessageId());
                        orderDao.setPhone(info.getPhone());
                        orderDao.setTs(System.currentTimeMillis() + info.getTimeout() * 1000);
                        orderDao.setPassengerId(info.getPassengerId());
                        orderDao.setOrderNo(info.getOrderNo());
                        orderDao.setType(info.getType());
                        boolean success = orderDao.save();
                        if (callback != null) {
                            callback.onSaved(success);
                        }
                    }
                });
    }

}
