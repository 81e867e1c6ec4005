package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the app's backend: adverts (the splash advert is type 105). A row's {@code adFile}
 * and {@code adContentUrl} are paths under the server; the answer carries them as full URLs
 * ({@code adFileURL}, {@code adContentUrl}).
 */
final class AdvertRoutes implements Routes {
    @Override
    public void register(Router router, State state) {
        router.get("/api/pk/ad/find", r -> {
            JSONArray ads = new JSONArray();
            for (JSONObject row : state.rows("adverts", "type", r.intParam("type", 0))) {
                JSONObject ad = row.clone();
                ad.put("adFileURL", absolute(r, ad.getString("adFile")));
                ad.put("adContentUrl", absolute(r, ad.getString("adContentUrl")));
                ads.add(ad);
            }
            return Envelope.ok(ads);
        });
    }

    private static String absolute(Request r, String path) {
        return path == null || path.startsWith("http") ? path : r.baseUrl() + path;
    }
}
