package com.app.radioapp.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.radioapp.stubs.ContentApiStub;
import com.app.radioapp.utils.Constant;
import com.app.radioapp.utils.Theme;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs each test against a new stand-in of the content API, with the app's shared state reset. */
@RunWith(RobolectricTestRunner.class)
public abstract class StationTest {

    protected ContentApiStub api;

    @Before
    public void startApi() throws Exception {
        api = new ContentApiStub();
        Constant.API_URL = api.url();
        Constant.item_radio.clear();
        MyApplication.theme = new Theme("");
    }

    @After
    public void stopApi() {
        api.stop();
    }

    /** Runs the main looper, where Volley answers, in step with the clock until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
