/*
 * Checks the news screen against get_noticias answers from the local server. Two items must be
 * shown last first, an empty body must give the empty text, and an unreachable server must give
 * the error text.
 */
package com.app.radioapp.activities;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.radioapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NoticiasTest extends StationTest {

    @Test
    public void listsTheNewsLastFirst() throws Exception {
        api.put("get_noticias", "[{\"titulo\":\"Primeira\",\"descricao\":\"Abertura\",\"imagem\":\"\"},"
                + "{\"titulo\":\"Segunda\",\"descricao\":\"Festival\"}]");
        Noticias noticias = Robolectric.setupActivity(Noticias.class);
        RecyclerView list = noticias.findViewById(R.id.my_recycler_view);

        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        // Segunda, the second item in the JSON, is expected in the first row, so the list is shown
        // reversed.
        assertEquals("Segunda", text(item(list, 0), R.id.tv_titulo));
        assertEquals("Festival", text(item(list, 0), R.id.tv_descricao));
        assertEquals("Primeira", text(item(list, 1), R.id.tv_titulo));
        assertEquals(View.GONE, noticias.findViewById(R.id.pg).getVisibility());
    }

    @Test
    public void emptyBodyShowsTheEmptyText() throws Exception {
        // An empty string, not an empty array, must still lead to the empty text rather than the
        // error text.
        api.put("get_noticias", "");
        Noticias noticias = Robolectric.setupActivity(Noticias.class);

        waitFor(() -> noticias.findViewById(R.id.tv).getVisibility() == View.VISIBLE);
        assertEquals("Nenhuma noticias encontrada", text(noticias.findViewById(R.id.tv), R.id.tv));
    }

    @Test
    public void unreachableServerShowsTheErrorText() throws Exception {
        api.stop();
        Noticias noticias = Robolectric.setupActivity(Noticias.class);

        // A hidden progress bar is the sign that the request ended; the error text then shows that
        // it failed.
        waitFor(() -> noticias.findViewById(R.id.pg).getVisibility() == View.GONE);
        assertEquals("Erro ao carregar", text(noticias.findViewById(R.id.tv), R.id.tv));
    }
}
