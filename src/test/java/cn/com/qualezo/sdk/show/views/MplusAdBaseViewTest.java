package cn.com.qualezo.sdk.show.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.com.qualezo.sdk.base.entity.MMaterial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad views' base: the content size worked out from a material and the room it is given. */
@RunWith(RobolectricTestRunner.class)
public class MplusAdBaseViewTest {

    @Test
    public void materialSizeIsWorkedOutBeforeTheViewHasLayoutParams() {
        MplusAdBaseView view = new MplusAdBaseView(RuntimeEnvironment.getApplication(), null);
        MMaterial material = new MMaterial();
        material.setWidth(720);
        material.setHeight(360);
        assertNull(view.getLayoutParams());

        view.setContentLayoutParams(material, 200, 0);

        assertEquals(200, view.mContentLayoutWidth);
        assertEquals(100, view.mContentLayoutHeight);
    }
}
