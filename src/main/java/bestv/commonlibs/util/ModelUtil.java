package bestv.commonlibs.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/** JSON to model and back, with one shared Gson. */
public class ModelUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static String getjson(Object model) {
        if (model == null) return "";
        if (model instanceof String) return (String) model;
        return GSON.toJson(model);
    }

    /** The model the JSON describes, or null when the text is empty or not such JSON. */
    public static <T> T getModel(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) return null;
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException | IllegalStateException e) {
            android.util.Log.e("ModelUtil", "getModel " + clazz.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }
}
