/*
 * Checks the message wall against the local server. The cases are the list shown latest first, a
 * post from the dialog that reloads the list, an unreachable server, and an empty name that is
 * refused. The server's set_mural adds the posted nome and mensagem to get_mural with the next id
 * and answers a thank-you text, which the test expects as a toast.
 */
package com.app.radioapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.app.radioapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MuralTest extends StationTest {

    @Test
    public void listsThePostsLastFirstAndAddsOneFromTheDialog() throws Exception {
        // With ids 1 and 2 here, the server gives the posted message id 3, the highest id plus
        // one.
        api.put("get_mural", "[{\"id\":1,\"nome\":\"Ana\",\"mensagem\":\"Oi\"},{\"id\":2,\"nome\":\"Bia\",\"mensagem\":\"Bom dia\"}]");
        Mural mural = Robolectric.setupActivity(Mural.class);
        RecyclerView list = mural.findViewById(R.id.my_recycler_view);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("Bia", text(item(list, 0), R.id.tv_nome));
        assertEquals("Bom dia", text(item(list, 0), R.id.tv_mensagem));
        assertEquals("Ana", text(item(list, 1), R.id.tv_nome));
        // Counts Volley's dispatcher threads before the post, to compare after the reload.
        long dispatchers = volleyDispatchers();

        Dialog dialog = openDialog(mural, "Caio", "Boa tarde");
        dialog.findViewById(R.id.bt_salvar).performClick();
        // A valid name and message close the dialog at once, before the answer comes.
        assertFalse(dialog.isShowing());

        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Obrigado, Caio! Mensagem publicada.", ShadowToast.getTextOfLatestToast());
        assertTrue(api.get("get_mural").endsWith("{\"id\":3,\"nome\":\"Caio\",\"mensagem\":\"Boa tarde\"}]"));
        assertEquals("Caio", text(item(list, 0), R.id.tv_nome));
        assertEquals("Boa tarde", text(item(list, 0), R.id.tv_mensagem));
        // The post and the reload run on the app's one queue, and start no threads of their own.
        assertEquals(dispatchers, volleyDispatchers());
    }

    @Test
    public void unreachableServerIsReportedForTheListAndThePost() throws Exception {
        // With the server stopped before the screen starts, both the list request and the later
        // post fail.
        api.stop();
        Mural mural = Robolectric.setupActivity(Mural.class);
        waitFor(() -> mural.findViewById(R.id.pg).getVisibility() == View.GONE);
        assertEquals("Erro ao carregar", text(mural.findViewById(R.id.tv), R.id.tv));

        openDialog(mural, "Caio", "Boa tarde").findViewById(R.id.bt_salvar).performClick();
        waitFor(() -> "Mensagem não enviada".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyNameIsRefusedAndNothingIsSent() throws Exception {
        api.put("get_mural", "[]");
        Mural mural = Robolectric.setupActivity(Mural.class);
        waitFor(() -> mural.findViewById(R.id.tv).getVisibility() == View.VISIBLE);
        assertEquals("Mural vazio", text(mural.findViewById(R.id.tv), R.id.tv));

        Dialog dialog = openDialog(mural, "", "Oi");
        dialog.findViewById(R.id.bt_salvar).performClick();
        assertEquals("Informe seu nome", ShadowToast.getTextOfLatestToast());
        // The refused dialog stays open, and get_mural is still the empty array, so no post
        // reached the server.
        assertTrue(dialog.isShowing());
        assertEquals("[]", api.get("get_mural"));
    }

    private static long volleyDispatchers() {
        // Counts every live thread that is a Volley NetworkDispatcher; a second RequestQueue would
        // start more of them, so an unchanged count shows the shared queue was used.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    private static Dialog openDialog(Mural mural, String nome, String mensagem) {
        mural.findViewById(R.id.fab).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_nome)).setText(nome);
        ((EditText) dialog.findViewById(R.id.ed_mensagem)).setText(mensagem);
        return dialog;
    }
}
