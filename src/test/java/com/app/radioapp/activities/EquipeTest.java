/*
 * Checks the team screen against get_equipe answers from the local server. A two-member list must
 * be shown in order with its link buttons, and an empty array must give the empty-list text.
 */
package com.app.radioapp.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.radioapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EquipeTest extends StationTest {

    @Test
    public void listsTheTeamInOrderAndOpensItsLinks() throws Exception {
        api.put("get_equipe", "[{\"nome\":\"Ana\",\"programa\":\"Manhã\",\"facebook\":\"https://facebook.example/ana\","
                + "\"instagram\":\"\",\"whatsapp\":\"https://wa.example/5511\",\"descricao\":\"Locutora\",\"img_equipe\":\"\"},"
                + "{\"nome\":\"Bia\",\"programa\":\"Tarde\",\"facebook\":\"\",\"instagram\":\"https://instagram.example/bia\","
                + "\"whatsapp\":\"\",\"descricao\":\"DJ\",\"img_equipe\":\"\"}]");
        Equipe equipe = Robolectric.setupActivity(Equipe.class);
        RecyclerView list = equipe.findViewById(R.id.my_recycler_view);
        // waitFor runs the main looper until the adapter is set, which the test takes as the sign
        // that get_equipe was answered.
        waitFor(() -> list.getAdapter() != null);

        View ana = item(list, 0);
        assertEquals("Ana", text(ana, R.id.tv_nome));
        assertEquals("Manhã", text(ana, R.id.tv_programa));
        assertEquals("Locutora", text(ana, R.id.tv_descricao));
        assertEquals("Bia", text(item(list, 1), R.id.tv_nome));
        // Ana's instagram is the empty string, so EquipeRvAdapter hides that button.
        assertEquals(View.GONE, ana.findViewById(R.id.bt_instagram).getVisibility());

        // Clicking a visible link button starts an ACTION_VIEW intent with the link as its data,
        // which Robolectric records instead of opening.
        ana.findViewById(R.id.bt_whatsapp).performClick();
        Intent intent = shadowOf(equipe).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://wa.example/5511", intent.getDataString());
    }

    @Test
    public void emptyTeamShowsTheEmptyText() throws Exception {
        api.put("get_equipe", "[]");
        Equipe equipe = Robolectric.setupActivity(Equipe.class);

        waitFor(() -> equipe.findViewById(R.id.tv).getVisibility() == View.VISIBLE);
        assertEquals("Nenhuma equipe encontrada", text(equipe.findViewById(R.id.tv), R.id.tv));
    }
}
