/*
 * Builds the CREATE TABLE statement for the link table and exposes the table and column names as
 * constants, so other code can name them without spelling them out; the statement reads CREATE
 * TABLE tabela_dados_url(id LONGTEXT, sstop_position TEXT ).
 */
package com.mx.calmebex.play.Db;

public class Tabela_dados {

    private static String  Minha_tabela="";
    private static final String tabela="tabela_dados_url";
    private static final String id="id";
    private static final String sstop_position="sstop_position";

    /**
     * Also stores the built statement in Minha_tabela, so getMinha_tabela stays empty until this
     * has run once.
     */
    public static String Criar_tabela(){
        // Plain assignment rather than +=, so each call rebuilds the same statement instead of
        // appending to one built earlier.
        Minha_tabela=" CREATE TABLE  "+tabela;
        Minha_tabela+="(";
        Minha_tabela+= id +" LONGTEXT,";
        // The stop position goes in a TEXT column rather than a numeric one, although Getset_link
        // holds it as a long.
        Minha_tabela+= sstop_position +" TEXT";
        Minha_tabela+= " )";

        return Minha_tabela;
    }

    public static String getMinha_tabela() {
        return Minha_tabela;
    }

    public static void setMinha_tabela(String minha_tabela) {
        Minha_tabela = minha_tabela;
    }

    public static String getId() {
        return id;
    }

    public static String getSstop_position() {
        return sstop_position;
    }

    public static String getTabela() {
        return tabela;
    }



}
