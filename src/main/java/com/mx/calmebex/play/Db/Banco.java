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

    private static String BD_name="playerhome.sqlite";
    private static int BD_version =1;

    private static Context con;
    SQLiteDatabase db;
    Talela_dados TTalelas= new Talela_dados();

    public Banco(Context context) {
        super(context, BD_name,null, BD_version);
        // The context is stored before getWritableDatabase(), because opening a new file runs
        // onCreate, and its Toast reads con.
        con=context;
        db=this.getWritableDatabase();
    }


    @Override
    public void onCreate(SQLiteDatabase db) {


        // This runs only when the database file does not yet exist. A failure is logged and leaves
        // the file with no table.
        try{
            db.execSQL(TTalelas.Criar_tabela());
            Log.e("BD", " ## TABELAS CRIADO COM SUCESSO ## ");
          Toast.makeText(con,"SUCESSO", Toast.LENGTH_LONG).show();
        }catch(Exception ex){
            Log.e("SQLITE", "## ERRO AO CRIAR TABELAS ##"+ex);
        }
    }

    /**
     * Returns true only when insert gives a positive row id; insert reports failure as -1. The
     * shared handle is closed after every attempt, whether the insert worked or not.
     */
    public boolean Salva_cadastro(String taleba,ContentValues dados) {
        boolean tem_ou_nao=false;
        try {
            long lact = db.insert(taleba, null, dados );
            tem_ou_nao=(lact > 0) ? true:false;
            Log.e("SQLITE ", " ->> Salva_ sucesso"  );
        } catch (Exception erro) {
            Log.e("SQLITE ", " Exception "+ erro);
        }finally {
            db.close();
        }return tem_ou_nao;
    }


    /**
     * The list holds at most one entry: the position of the last matching row, or position 0 when
     * no row matches. If the query throws, the list comes back empty.
     */
    public ArrayList<Getset_link> Listar_dados_de_acesso(String id) {
        Getset_link L_user1;
        ArrayList<Getset_link> Luser= new ArrayList<Getset_link>();


        try {
            String   V_sql="select * from "+Talela_dados.getTaleba()+"  where id = ? ";
            cursor=db.rawQuery(V_sql,new String[]{id.trim()});
            Log.e("DB SQLITE", "total de registro "+cursor.getCount());

            if(cursor.moveToFirst()){
                do{
                    L_user1=new Getset_link();
                    L_user1.setPosition(cursor.getLong(cursor.getColumnIndex(Talela_dados.getSstop_position())));
                    Log.e("DB SQLITE", "DB SQLITE  P "+L_user1.getPosition());
                }while (cursor.moveToNext());

            }else{
                 L_user1=new Getset_link();
                L_user1.setPosition(0);
            }
            Luser.add(L_user1);

        }catch (Exception ex){
            Log.e("ERRO SQLITE", "LINK "+ ex);
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return Luser;
    }


    Cursor cursor;

    /**
     * Returns true whenever execSQL does not throw, even when no row had this id.
     */
    public boolean Delete_Current(String situacao_) {
        boolean salvo=false;

        try {
            String Delete="DELETE FROM "+Talela_dados.getTaleba()+" where id = ?";
            db.execSQL(Delete, new Object[]{situacao_.trim()});
            salvo=true;
            Log.e("SQLITE ", "DELETE  "+salvo  );

        }catch (Exception ex){
            Log.e("erro SQLITE ", "DELETE  "+ ex  );
        }
        return salvo;
    }








    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
