// Stand-in for rxhttp's GsonUtil (rxhttp is not served here): fromJson only, handed on to Gson.
package rxhttp.wrapper.utils;

import com.google.gson.Gson;
import java.lang.reflect.Type;

public class GsonUtil {
    public static <T> T fromJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
