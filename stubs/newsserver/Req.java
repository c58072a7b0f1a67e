// Stand-in for the app's news server, which cannot be had here: one request, with its JSON body,
// its user (from the "token" header) and lookups that accept a name as camelCase or snake_case.
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.util.ArrayList;
import java.util.List;

/**
 * Every typed getter goes through get, which tries each given name as written, then in snake_case,
 * then in camelCase, and skips JSON nulls. The getters turn a missing or unparsable value into an
 * empty string, an empty list or array, zero, or the given fallback.
 */
public class Req {
    final String path;
    final JsonObject body;
    final Store.User user;
    final String base;
    final Headers headers;

    Req(String path, JsonObject body, Store.User user, String base, Headers headers) {
        this.path = path;
        this.body = body;
        this.user = user;
        this.base = base;
        this.headers = headers;
    }

    String header(String name) {
        String v = headers == null ? null : headers.getFirst(name);
        return v == null ? "" : v;
    }

    /** The caller's user; replies code 401 when the request has no valid token. */
    Store.User user() {
        if (user == null) {
            throw new NewsServer.ApiError(401, "token missing or invalid");
        }
        return user;
    }

    JsonElement get(String... names) {
        for (String name : names) {
            for (String key : new String[] {name, snake(name), camel(name)}) {
                JsonElement e = body.get(key);
                if (e != null && !e.isJsonNull()) {
                    return e;
                }
            }
        }
        return null;
    }

    boolean has(String... names) {
        return get(names) != null;
    }

    String s(String... names) {
        JsonElement e = get(names);
        if (e == null) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    long l(long fallback, String... names) {
        String v = s(names).trim();
        try {
            return v.isEmpty() ? fallback : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    long l(String... names) {
        return l(0, names);
    }

    int i(int fallback, String... names) {
        return (int) l(fallback, names);
    }

    int i(String... names) {
        return i(0, names);
    }

    double d(String... names) {
        try {
            return Double.parseDouble(s(names));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A list given as a JSON array or as a comma separated string. */
    List<String> list(String... names) {
        List<String> out = new ArrayList<>();
        JsonElement e = get(names);
        if (e == null) {
            return out;
        }
        if (e.isJsonArray()) {
            for (JsonElement x : (JsonArray) e) {
                out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
            }
        } else {
            for (String part : e.getAsString().split(",")) {
                if (!part.isBlank()) {
                    out.add(part.trim());
                }
            }
        }
        return out;
    }

    JsonArray array(String... names) {
        JsonElement e = get(names);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String snake(String name) {
        return name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
    }

    static String camel(String name) {
        StringBuilder sb = new StringBuilder();
        boolean up = false;
        for (char c : name.toCharArray()) {
            if (c == '_') {
                up = true;
            } else {
                sb.append(up ? Character.toUpperCase(c) : c);
                up = false;
            }
        }
        return sb.toString();
    }
}
