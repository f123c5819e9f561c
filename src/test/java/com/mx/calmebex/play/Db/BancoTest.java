package com.mx.calmebex.play.Db;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The rules that opening and resuming a link rest on; each step on a new _Controle, as the app does. */
@RunWith(RobolectricTestRunner.class)
public class BancoTest {

    /**
     * A new _Controle per call, since saving closes its handle, as the last step shows.
     */
    private static void salvar(String id, long posicao) {
        Getset_link link = new Getset_link();
        link.setId(id);
        link.setPosition(posicao);
        new _Controle(RuntimeEnvironment.getApplication()).Salva_meu_cadastro(link);
    }

    private static ArrayList<Getset_link> listar(String id) {
        return new _Controle(RuntimeEnvironment.getApplication()).Lista_dados_link(id);
    }

    @Test
    public void guardaListaEApaga() {
        salvar("abc.mp4", 4200);
        assertEquals(1, listar("abc.mp4").size());
        assertEquals(4200, listar("abc.mp4").get(0).getPosition());

        // Saved again without a delete; get(0) must still read the new position.
        salvar("abc.mp4", 9000);
        assertEquals(9000, listar("abc.mp4").get(0).getPosition());

        // An unknown key still lists one link at 0, so callers can read get(0) without a size
        // check.
        ArrayList<Getset_link> nenhum = listar("outro.mp4");
        assertEquals(1, nenhum.size());
        assertEquals(0, nenhum.get(0).getPosition());

        new _Controle(RuntimeEnvironment.getApplication()).Delete_Current("abc.mp4");
        assertEquals(0, listar("abc.mp4").get(0).getPosition());

        // Saving closes the handle, so a list on the same _Controle afterwards comes back empty.
        _Controle controle = new _Controle(RuntimeEnvironment.getApplication());
        controle.Salva_meu_cadastro(new Getset_link());
        assertEquals(0, controle.Lista_dados_link("abc.mp4").size());
    }
}
