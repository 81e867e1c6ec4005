package stubs.server;

import static stubs.server.State.TIME;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the app's backend: the driver's messages (table {@code messages}: userMessageId,
 * driverId, messageType, isRead, createTime, title, content …). A message of messageType "2" is an
 * activity message (with activityBeginTime / activityEndTime, h5Url, coverPic); any other is a
 * system message, "0" a title only, "1" with content. Lists run newest first, a page at a time;
 * system messages carry a time header ({@code timeTip}) on the first of each period.
 */
final class MessageRoutes implements Routes {
    private static final int ACTIVITY = 2;

    @Override
    public void register(Router router, State state) {
        router.get("/api/pk/message/activity/find", r -> page(state, r, ACTIVITY));
        router.get("/api/pk/message/system/find", r -> page(state, r, 1));
        router.post("/api/pk/message/read", r -> {
            message(state, r).put("isRead", true);
            return Envelope.ok(null);
        });
        router.post("/api/pk/message/delete", r -> {
            state.table("messages").remove(message(state, r));
            // the app shows the answer's message after a delete
            JSONObject body = new JSONObject(true);
            body.put("code", Envelope.OK);
            body.put("message", "删除成功");
            body.put("total", 0);
            body.put("success", true);
            return Reply.json(body.toJSONString());
        });
    }

    private static int type(JSONObject message) {
        return "2".equals(message.getString("messageType")) ? ACTIVITY : 1;
    }

    /** The driver's message of the request's id and type; refused when there is none. */
    private static JSONObject message(State state, Request r) {
        Account account = r.requireAccount();
        int type = r.intParam("type", 1);
        for (JSONObject message : state.rows("messages", "userMessageId", r.required("id"))) {
            if (account.id.equals(message.getString("driverId")) && type(message) == type) {
                return message;
            }
        }
        throw new ApiError(Envelope.FAIL, "消息不存在");
    }

    private static Reply page(State state, Request r, int type) {
        Account account = r.requireAccount();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject message : state.rows("messages", "driverId", account.id)) {
            if (type(message) == type) {
                list.add(message);
            }
        }
        list.sort(Comparator.comparing((JSONObject m) -> m.getString("createTime")).reversed());
        int size = Math.max(1, r.intParam("pageSize", 10));
        int from = Math.min(list.size(), Math.max(0, r.intParam("pageNum", 1) - 1) * size);
        LocalDateTime now = LocalDateTime.now();
        List<JSONObject> page = new ArrayList<>();
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            JSONObject item = list.get(i).clone();
            item.remove("driverId");
            if (type == ACTIVITY) {
                String end = item.getString("activityEndTime");
                item.put("expire", end != null && LocalDateTime.parse(end, TIME).isBefore(now));
                String cover = item.getString("coverPic");
                if (cover != null && !cover.isEmpty()) {
                    item.put("coverPicURL", cover.startsWith("http") ? cover : r.baseUrl() + cover);
                }
            } else {
                String tip = period(item.getString("createTime"), now);
                item.put("timeTip", tip);
                item.put("showTip", i == 0 || !tip.equals(period(list.get(i - 1).getString("createTime"), now)));
            }
            page.add(item);
        }
        return Envelope.ok(page, list.size());
    }

    /** The time header of a message: within three days, or earlier. */
    private static String period(String createTime, LocalDateTime now) {
        return LocalDateTime.parse(createTime, TIME).isAfter(now.minusDays(3)) ? "三天内" : "更早";
    }
}
