/*
 * Fills Constant.item_radio directly instead of running the splash, then drives MainActivity. It
 * checks the first radio's name and genre, play and stop through the one button, and the three
 * buttons that open the other screens.
 */
package com.app.radioapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.app.radioapp.R;
import com.app.radioapp.models.Radio;
import com.app.radioapp.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class MainActivityTest extends StationTest {

    @Test
    public void showsTheFirstRadioPlaysStopsAndOpensTheScreens() {
        // Both radios are added before the activity starts because onCreate reads the list once;
        // only the first, Radio A, may appear.
        Constant.item_radio.add(radio("Radio A", "Pop", "http://127.0.0.1:9/a"));
        Constant.item_radio.add(radio("Radio B", "Rock", "http://127.0.0.1:9/b"));
        // The stream itself is the device's part.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:9/a"), new ShadowMediaPlayer.MediaInfo());
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View screen = main.getWindow().getDecorView();
        assertEquals("Radio A", text(screen, R.id.tv_nome));
        assertEquals("Pop", text(screen, R.id.tv_genero));

        main.findViewById(R.id.bt_play).performClick();
        // Idling the main looper lets the asynchronous prepare finish so onPrepared starts the
        // player; Robolectric's MediaPlayer only plays a data source whose media info was
        // registered above.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.mediaPlayer.isPlaying());
        assertEquals("Parar", text(screen, R.id.bt_play));
        main.findViewById(R.id.bt_play).performClick();
        // The test can read mediaPlayer directly because the field has package access.
        assertNull(main.mediaPlayer);

        int[] buttons = {R.id.bt_noticias, R.id.bt_mural, R.id.bt_equipe};
        Class<?>[] screens = {Noticias.class, Mural.class, Equipe.class};
        // getNextStartedActivity takes one intent per click, so a button that starts the wrong
        // screen, or none, fails here.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static Radio radio(String name, String genre, String url) {
        Radio radio = new Radio();
        radio.setRadio_name(name);
        radio.setRadio_genre(genre);
        radio.setRadio_url(url);
        radio.setBackground_image_url("");
        radio.setRadio_image_url("");
        return radio;
    }
}
