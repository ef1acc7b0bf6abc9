package talrobex.allnewdishsoftwares;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsAndOpensBisskey() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.news).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Bisskey.class.getName(), next.getComponent().getClassName());
        Bisskey web = Robolectric.buildActivity(Bisskey.class, next).setup().get();
        assertEquals("Neosat Receiver", ((android.widget.TextView) web.findViewById(R.id.textupper)).getText().toString());
    }
}
