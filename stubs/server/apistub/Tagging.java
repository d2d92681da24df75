// The analytics collector's tagging endpoints (sdk-selected_manager/...), as the SDK's tagging mode calls them:
// a check answers whether the page or element holds tags (1000, or 1011 / 1012 with them), a save stores the
// tag with its screenshot and answers it with 1023, and image/<id>.jpg gives the screenshot back. Tags are kept
// per server; the app's package name comes from its registration, <data folder>/sdk-selected_manager/app/<appid>.json
// ({"packageName": ...}), as the analyst registers the app with the vendor.
package apistub;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Tagging {
    private static final String PREFIX = "sdk-selected_manager/";
    private static final Pattern FIELD = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    /** A saved tag: the fields it was saved with, and its screenshot. */
    private static final class Tag {
        final String id;
        final String kind;
        final Map<String, String> fields;
        final byte[] image;

        Tag(String id, String kind, Map<String, String> fields, byte[] image) {
            this.id = id;
            this.kind = kind;
            this.fields = fields;
            this.image = image;
        }
    }

    private final File dataDir;
    private final String baseUrl;
    private final List<Tag> tags = new ArrayList<>();

    Tagging(File dataDir, String baseUrl) {
        this.dataDir = dataDir;
        this.baseUrl = baseUrl;
    }

    static boolean handles(String path) {
        return path.matches(PREFIX + "(select(Page|Event)(Check|Save)|selectEventChange|image/.+)");
    }

    /** The answer to a tagging request, or null for a screenshot it doesn't hold. */
    synchronized byte[] answer(String path, String contentType, byte[] body) throws IOException {
        String name = path.substring(PREFIX.length());
        if (name.startsWith("image/")) {
            for (Tag tag : tags) {
                if (name.equals("image/" + tag.id + ".jpg")) {
                    return tag.image;
                }
            }
            return null;
        }
        Map<String, String> in = new LinkedHashMap<>();
        byte[] image = null;
        if (name.endsWith("Save")) {
            image = form(contentType, body, in);
        } else {
            json(new String(body, StandardCharsets.UTF_8), in);
        }
        String kind = name.startsWith("selectPage") ? "page" : "elem";
        String place = kind.equals("page") ? "control" : "indexid";
        List<Tag> found = new ArrayList<>();
        for (Tag tag : tags) {
            if (tag.kind.equals(kind) && Objects.equals(tag.fields.get("appid"), in.get("appid"))
                    && Objects.equals(tag.fields.get(place), in.get(place))) {
                found.add(tag);
            }
        }
        switch (name) {
            case "selectPageCheck":
                return found.isEmpty() ? checked(in)
                        : text("{\"status\":\"1011\",\"name\":" + quote(found.get(0).fields.get("name")) + ",\"image\":"
                        + quote(imageUrl(found.get(0))) + ",\"control\":" + quote(in.get("control")) + "}");
            case "selectEventCheck":
                if (found.isEmpty()) {
                    return checked(in);
                }
                StringBuilder list = new StringBuilder();
                for (Tag tag : found) {
                    list.append(list.length() == 0 ? "" : ",").append("{\"name\":").append(quote(tag.fields.get("name")))
                            .append(",\"image\":").append(quote(imageUrl(tag))).append(",\"indexid\":").append(quote(tag.fields.get("indexid")))
                            .append(",\"strategy\":{\"charopen\":").append(quote(tag.fields.get("charopen"))).append(",\"value\":")
                            .append(quote(tag.fields.get("value"))).append(",\"level\":").append(quote(tag.fields.get("level"))).append("}}");
                }
                return text("{\"status\":\"1012\",\"data1\":[" + list + "]}");
            case "selectEventChange":
                return checked(in);
            default:
                for (Tag tag : tags) {
                    if (Objects.equals(tag.fields.get("appid"), in.get("appid")) && Objects.equals(tag.fields.get("name"), in.get("name"))
                            && !(kind.equals("page") && found.contains(tag))) {
                        return text("{\"status\":\"1013\"}");
                    }
                }
                if (kind.equals("page")) {
                    tags.removeAll(found);
                }
                Tag tag = new Tag(String.valueOf(tags.size() + 1), kind, in, image);
                tags.add(tag);
                return text("{\"status\":\"1023\"," + tagJson(tag).substring(1));
        }
    }

    /** Nothing defined here yet: the check's answer, which the SDK's chart also reads (no counts are kept). */
    private static byte[] checked(Map<String, String> in) {
        return text("{\"status\":\"1000\",\"appid\":" + quote(in.get("appid")) + "}");
    }

    /** The tag as the SDK reads it (TrackingEvent): what it matches in the app is its filter. */
    private String tagJson(Tag tag) throws IOException {
        Map<String, String> f = tag.fields;
        Map<String, String> filter = new LinkedHashMap<>();
        filter.put("packageName", packageName(f.get("appid")));
        if (tag.kind.equals("page")) {
            filter.put("className", f.get("control"));
        } else {
            // The element's id is <page>::<path>, with #<list position> for a list row.
            String id = f.get("indexid");
            int page = id.indexOf("::");
            int row = id.lastIndexOf('#');
            filter.put("pageName", page <= 0 ? null : id.substring(0, page));
            filter.put("path", id.substring(page + 2, row > page ? row : id.length()));
            filter.put("index", row > page ? id.substring(row + 1) : null);
            filter.put("text", "1".equals(f.get("charopen")) ? f.get("value") : null);
        }
        Map<String, String> attrs = new LinkedHashMap<>(filter);
        attrs.put("className", f.get("control"));
        attrs.put("value", f.get("value"));
        return "{\"id\":" + quote(tag.id) + ",\"name\":" + quote(f.get("name")) + ",\"eventType\":" + quote(tag.kind)
                + ",\"platform\":" + quote(f.get("os")) + ",\"image\":" + quote(imageUrl(tag)) + ",\"attrs\":" + object(attrs)
                + ",\"filter\":" + object(filter) + "}";
    }

    private String packageName(String appid) throws IOException {
        File app = new File(dataDir, PREFIX + "app/" + appid + ".json");
        Map<String, String> registration = new LinkedHashMap<>();
        if (app.isFile()) {
            json(new String(Files.readAllBytes(app.toPath()), StandardCharsets.UTF_8), registration);
        }
        return registration.get("packageName");
    }

    private String imageUrl(Tag tag) {
        return baseUrl + PREFIX + "image/" + tag.id + ".jpg";
    }

    /** The flat string fields of a JSON object. */
    private static void json(String body, Map<String, String> into) {
        Matcher m = FIELD.matcher(body);
        while (m.find()) {
            StringBuilder value = new StringBuilder();
            String raw = m.group(2);
            for (int i = 0; i < raw.length(); i++) {
                char c = raw.charAt(i);
                if (c == '\\') {
                    c = raw.charAt(++i);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(raw.substring(i + 1, i + 5), 16);
                        i += 4;
                    } else if (c == 'n') {
                        c = '\n';
                    }
                }
                value.append(c);
            }
            into.put(m.group(1), value.toString());
        }
    }

    /** The fields of a multipart/form-data body; returns its file's bytes. */
    private static byte[] form(String contentType, byte[] body, Map<String, String> into) {
        String boundary = "--" + contentType.replaceAll(".*boundary=", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        byte[] file = null;
        for (String part : all.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(part);
            if (head < 0 || !name.find()) {
                continue;
            }
            byte[] content = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, head).contains("filename=")) {
                file = content;
            } else {
                into.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    private static String object(Map<String, String> fields) {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (e.getValue() != null) {
                out.append(out.length() == 0 ? "" : ",").append(quote(e.getKey())).append(':').append(quote(e.getValue()));
            }
        }
        return "{" + out + "}";
    }

    private static String quote(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    private static byte[] text(String json) {
        return json.getBytes(StandardCharsets.UTF_8);
    }
}
