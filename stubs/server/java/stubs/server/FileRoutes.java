package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's file server (SERVER_FS): {@code /api/fs} and {@code /api/media/upload}
 * store the uploaded file in the table {@code files} and answer its path and URL; the file is then
 * served under {@code /xq_getDocumentImg?path=}. {@code /api/ocr} stores the picture the same way and reads it:
 * this server cannot read text in an image, so a card is told by its colour. A test lays a card
 * in {@code ocrCards} ({@code orcType}, {@code side}, {@code color} "#RRGGBB", {@code ocr} the
 * text a reader would find on it); an uploaded picture whose mean colour is that card's (each
 * channel within {@link #COLOUR_TOLERANCE}) is read as that card, any other is refused with 463.
 */
final class FileRoutes implements Routes {
    static final int NOT_RECOGNISED = 463;
    static final int COLOUR_TOLERANCE = 16;

    @Override
    public void register(Router router, State state) {
        router.post("/api/fs", r -> Envelope.ok(fileAnswer(r, store(state, r))));
        router.post("/api/ocr", r -> {
            JSONObject file = store(state, r);
            String orcType = r.required("orcType");
            String side = r.required("side");
            JSONObject card = read(state, orcType, side, (byte[]) file.get("data"));
            if (card == null) {
                throw new ApiError(NOT_RECOGNISED, "证件识别失败(" + NOT_RECOGNISED + ")");
            }
            JSONObject answer = fileAnswer(r, file);
            answer.put("ocr", card.getJSONObject("ocr").toJSONString());
            return Envelope.ok(answer);
        });
        router.post("/api/media/upload", r -> {
            JSONObject file = store(state, r);
            for (String field : new String[]{"type", "dataId", "createTime", "segmentInfo"}) {
                file.put(field, r.param(field));
            }
            JSONObject answer = new JSONObject(true);
            answer.put("path", file.getString("path"));
            answer.put("fileName", file.getString("fileName"));
            return Envelope.ok(answer);
        });
        router.get("/xq_getDocumentImg", r -> {
            JSONObject file = find(state, r.param("path"));
            return file == null ? Reply.notFound(r.path) : Reply.bytes("application/octet-stream", (byte[]) file.get("data"));
        });
    }

    /** The stored file of a path the server gave out, or null. */
    static JSONObject find(State state, String path) {
        return path == null ? null : state.rows("files", "path", path).stream().findFirst().orElse(null);
    }

    /** The address the app shows a stored file from (the app's own form, CallmeRequests.getDocumentImageUrl). */
    static String url(Request r, String path) {
        return r.baseUrl() + "xq_getDocumentImg?path=" + path;
    }

    private static JSONObject store(State state, Request r) {
        Request.Part part = r.part("file");
        if (part == null || part.fileName == null || part.data.length == 0) {
            throw new ApiError(Envelope.FAIL, "缺少文件");
        }
        String name = part.fileName;
        String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.'));
        JSONObject file = new JSONObject(true);
        file.put("path", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd/"))
                + UUID.randomUUID().toString().replace("-", "") + ext);
        file.put("fileName", name);
        file.put("userId", r.param("userId"));
        file.put("bizCode", r.param("bizCode"));
        file.put("data", part.data);
        state.table("files").add(file);
        return file;
    }

    private static JSONObject fileAnswer(Request r, JSONObject file) {
        JSONObject answer = new JSONObject(true);
        answer.put("path", file.getString("path"));
        answer.put("url", url(r, file.getString("path")));
        return answer;
    }

    /** The card of this type and side whose colour the picture shows, or null. */
    private static JSONObject read(State state, String orcType, String side, byte[] picture) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(picture));
        if (image == null) {
            return null;
        }
        long red = 0, green = 0, blue = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                red += (rgb >> 16) & 0xff;
                green += (rgb >> 8) & 0xff;
                blue += rgb & 0xff;
            }
        }
        long pixels = (long) image.getWidth() * image.getHeight();
        int[] mean = {(int) (red / pixels), (int) (green / pixels), (int) (blue / pixels)};
        for (JSONObject card : state.rows("ocrCards", "orcType", orcType)) {
            int colour = Integer.parseInt(card.getString("color").substring(1), 16);
            int[] channels = {(colour >> 16) & 0xff, (colour >> 8) & 0xff, colour & 0xff};
            boolean same = side.equals(card.getString("side"));
            for (int i = 0; i < 3 && same; i++) {
                same = Math.abs(mean[i] - channels[i]) <= COLOUR_TOLERANCE;
            }
            if (same) {
                return card;
            }
        }
        return null;
    }
}
