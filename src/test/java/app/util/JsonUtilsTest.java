/*
 * Checks that JsonUtils returns null instead of throwing for empty, non-JSON or mistyped input,
 * and still maps the fields of valid input.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanvezo.app.model.BaseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    @Test
    public void unreadableJsonGivesNullInsteadOfThrowing() {
        // BestvService and others treat null as "no answer"
        assertNull(JsonUtils.fromJson("", BaseBean.class));
        assertNull(JsonUtils.fromJson("<html>502</html>", BaseBean.class));
        // Well-formed JSON, but code holds text rather than a number, so it is rejected as well.
        assertNull(JsonUtils.fromJson("{\"ss\":true,\"code\":\"x\"}", BaseBean.class));
        // parse follows the same rule for broken JSON.
        assertNull(JsonUtils.parse("{not json"));
        // Valid input still maps ss and code onto BaseBean's fields.
        BaseBean bean = JsonUtils.fromJson("{\"ss\":true,\"code\":200,\"em\":\"ok\"}", BaseBean.class);
        assertEquals(true, bean.ss);
        assertEquals(200, bean.code);
    }
}
