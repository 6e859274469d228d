/*
 * Checks the splash screen against the local HTTP server that StationTest starts. The tests serve
 * get_temas and get_info and assert the resulting theme, the radios in Constant.item_radio, the
 * stored OneSignal id, and that MainActivity is started.
 */
package com.app.radioapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import com.app.radioapp.R;
import com.app.radioapp.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

public class ActivitySplashTest extends StationTest {

    /**
     * The JSON keys differ from the Radio field names (radio_genero, radio_bg, radio_image), so
     * the genre assertion checks the splash's mapping. The second entry has only a name and a
     * OneSignal id, and the test expects that id, not the first entry's empty one, to be stored.
     */
    private static final String RADIOS = "[{\"radio_url\":\"http://127.0.0.1:9/a\",\"radio_name\":\"Radio A\","
            + "\"radio_genero\":\"Pop\",\"radio_bg\":\"\",\"radio_image\":\"\",\"onesignal_app_id\":\"\"},"
            + "{\"radio_name\":\"Radio B\",\"onesignal_app_id\":\"os-app-1\"}]";

    @Test
    public void activeThemeAndRadiosThenMainScreen() throws Exception {
        // Only the entry marked ativo should decide the theme; azul comes first and would map to
        // the default AppTheme, so taking the first entry fails the assertion.
        api.put("get_temas", "[{\"temas\":\"azul\",\"status\":\"inativo\"},{\"temas\":\"vermelho\",\"status\":\"ativo\"}]");
        api.put("get_info", RADIOS);
        ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progressBar).getVisibility());

        // The main screen opens once both answers have come, two seconds after get_info's.
        waitFor(splash::isFinishing);
        assertEquals(R.style.AppTheme_Vermelho, MyApplication.theme.getThemeId());
        assertEquals("Radio A", Constant.item_radio.get(0).getRadio_name());
        assertEquals("Pop", Constant.item_radio.get(0).getRadio_genre());
        assertEquals("Radio B", Constant.item_radio.get(1).getRadio_name());
        assertEquals("os-app-1", ((MyApplication) splash.getApplication()).getOnesignalAppId());

        ShadowActivity shadow = shadowOf(splash);
        Intent started = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Two seconds later no second start may appear, so MainActivity is opened just once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadow.getNextStartedActivity());

        // The main screen that it opens shows the first radio in the active theme.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        assertEquals("Radio A", text(main.getWindow().getDecorView(), R.id.tv_nome));
        ColorDrawable toolbar = (ColorDrawable) main.findViewById(R.id.toolbar).getBackground();
        assertEquals(main.getColor(R.color.colorPrimary2), toolbar.getColor());
    }

    @Test
    public void themeThatIsNotJsonStillOpensTheMainScreen() throws Exception {
        // A get_temas body that is not JSON must not block start-up: the theme stays the default
        // AppTheme and the main screen still opens.
        api.put("get_temas", "<html>erro</html>");
        api.put("get_info", RADIOS);
        ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);

        waitFor(() -> Constant.item_radio.size() == 2 && splash.isFinishing());
        assertEquals(R.style.AppTheme, MyApplication.theme.getThemeId());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
