/*
 * Subclass of Banco that maps a Getset_link onto the id and stop-position columns named by
 * Tabela_dados, then forwards saves and lookups to Banco's methods.
 */
package com.mx.calmebex.play.Db;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;

public class _Controle extends Banco {

    Tabela_dados tabela_dados =new  Tabela_dados();

    Context contexto;

    ContentValues dados;

    public _Controle(Context c) {
        super(c);
        this.contexto=c;

    }


    public boolean Salva_meu_cadastro(Getset_link link) {

         // A new ContentValues on each call keeps values from an earlier save out of this insert.
         dados=new ContentValues();
        dados.put(tabela_dados.getId(),link.getId());
        dados.put(tabela_dados.getSstop_position(),link.getPosition());
        return this.Salva_cadastro(tabela_dados.getTabela(), dados );
    }



    public ArrayList<Getset_link> Lista_dados_link(String entrada) {
        return this.Listar_dados_de_acesso(entrada);
    }
}
