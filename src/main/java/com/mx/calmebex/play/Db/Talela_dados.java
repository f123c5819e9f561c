package com.mx.calmebex.play.Db;

/**
 * Builds the schema for the one table, with column id and column sstop_position.
 */
public class Talela_dados {

    private static String  Minha_tabala="";
    private static final String taleba="tabela_dados_url";
    private static final String id="id";
    private static final String sstop_position="sstop_position";

    /**
     * Also stores the built statement in Minha_tabala, so getMinha_tabala stays empty until this
     * has run once.
     */
    public static String Criar_tabela(){
        Minha_tabala=" CREATE TABLE  "+taleba;
        Minha_tabala+="(";
        // Both columns hold text, so positions are stored and read back through SQLite type
        // conversion.
        Minha_tabala+= id +" LONGTEXT,";
        Minha_tabala+= sstop_position +" TEXT";
        Minha_tabala+= " )";

        return Minha_tabala;
    }

    public static String getMinha_tabala() {
        return Minha_tabala;
    }

    public static void setMinha_tabala(String minha_tabala) {
        Minha_tabala = minha_tabala;
    }

    public static String getId() {
        return id;
    }

    public static String getSstop_position() {
        return sstop_position;
    }

    public static String getTaleba() {
        return taleba;
    }



}
