package com.mx.calmebex.play.Db;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;

/**
 * Maps a Getset_link onto the table columns before calling the Banco save and list methods.
 */
public class _Controle extends Banco {

    Talela_dados Talela_dados_2 =new  Talela_dados();

    Context Contt;

    ContentValues dados;

    public _Controle(Context c) {
        super(c);
        this.Contt=c;

    }


    public boolean Salva_meu_cadastro(Getset_link gt) {

         // A new ContentValues is built on each call, so values from an earlier save never carry
         // over.
         dados=new ContentValues();
        dados.put(Talela_dados_2.getId(),gt.getId());
        dados.put(Talela_dados_2.getSstop_position(),gt.getPosition());
        return this.Salva_cadastro(Talela_dados_2.getTaleba(), dados );
    }



    public ArrayList<Getset_link> Lista_dados_link(String entrada) {
       ArrayList<Getset_link> L=this.Listar_dados_de_acesso(entrada);
        return L;
    }
}
