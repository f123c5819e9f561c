/*
 * Wraps one SQLite file through SQLiteOpenHelper. The constructor opens a writable handle kept in
 * db. onCreate builds the schema from the SQL that Tabela_dados returns. The data methods insert,
 * read and delete rows keyed by an id column. Each data method catches and logs its own
 * exceptions, so callers see a failure only as false, an empty list or a default value.
 * Salva_cadastro closes db in its finally block.
 */
package com.mx.calmebex.play.Db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

public class Banco extends  SQLiteOpenHelper {

    /**
     * File name and schema version handed to SQLiteOpenHelper; onUpgrade is empty, so raising the
     * version leaves existing tables as they are.
     */
    private static String BD_name="playerhome.sqlite";
    private static int BD_version =1;

    /**
     * Static, so it holds the Context from the most recent constructor call; onCreate uses it for
     * the Toast.
     */
    private static Context con;
    SQLiteDatabase db;
    Tabela_dados tabelas= new Tabela_dados();

    public Banco(Context context) {
        super(context, BD_name,null, BD_version);
        con=context;
        // Opening the database here runs onCreate on first use, which is why con must be assigned
        // on the line before.
        db=this.getWritableDatabase();
    }


    @Override
    public void onCreate(SQLiteDatabase db) {


        try{
            // Runs only when the file is first created; an exception is logged and the helper
            // still finishes, with no table made.
            db.execSQL(tabelas.Criar_tabela());
            Log.e("BD", " ## TABELAS CRIADO COM SUCESSO ## ");
          Toast.makeText(con,"SUCESSO", Toast.LENGTH_LONG).show();
        }catch(Exception ex){
            Log.e("SQLITE", "## ERRO AO CRIAR TABELAS ##"+ex);
        }
    }

    public boolean Salva_cadastro(String tabela,ContentValues dados) {
        boolean tem_ou_nao=false;
        try {
            long linha = db.insert(tabela, null, dados );
            // insert returns the new row id, or -1 on failure, so only a positive id counts as
            // saved.
            tem_ou_nao = linha > 0;
            Log.e("SQLITE ", " ->> Salva_ sucesso"  );
        } catch (Exception erro) {
            Log.e("SQLITE ", " Exception "+ erro);
        }finally {
            db.close();
        }return tem_ou_nao;
    }


    public ArrayList<Getset_link> Listar_dados_de_acesso(String id) {
        Getset_link link;
        ArrayList<Getset_link> links= new ArrayList<Getset_link>();


        try {
            String   V_sql="select * from "+Tabela_dados.getTabela()+"  where id = ? ";
            // The id is trimmed and bound as a parameter; a null id throws inside the try, and the
            // method returns an empty list.
            cursor=db.rawQuery(V_sql,new String[]{id.trim()});
            Log.e("DB SQLITE", "total de registro "+cursor.getCount());

            // Each matching row replaces link, so only the last row's position is added; with no
            // rows the list holds one link at position 0, e.g. an unknown id gives a single entry
            // with position 0.
            if(cursor.moveToFirst()){
                do{
                    link=new Getset_link();
                    link.setPosition(cursor.getLong(cursor.getColumnIndex(Tabela_dados.getSstop_position())));
                    Log.e("DB SQLITE", "DB SQLITE  P "+link.getPosition());
                }while (cursor.moveToNext());

            }else{
                 link=new Getset_link();
                link.setPosition(0);
            }
            links.add(link);

        }catch (Exception ex){
            Log.e("ERRO SQLITE", "LINK "+ ex);
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return links;
    }


    /**
     * Field shared across calls of Listar_dados_de_acesso and closed in its finally block.
     */
    Cursor cursor;

    public boolean Delete_Current(String id) {
        boolean apagado=false;

        try {
            String Delete="DELETE FROM "+Tabela_dados.getTabela()+" where id = ?";
            // execSQL reports no row count, so apagado becomes true whenever the statement runs,
            // even if no row had that id; a null id is caught and gives false.
            db.execSQL(Delete, new Object[]{id.trim()});
            apagado=true;
            Log.e("SQLITE ", "DELETE  "+apagado  );

        }catch (Exception ex){
            Log.e("erro SQLITE ", "DELETE  "+ ex  );
        }
        return apagado;
    }








    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
