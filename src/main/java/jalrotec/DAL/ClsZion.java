/*
 * Copies a prepared SQLite database from an app asset into the app's database directory on first
 * run, then serves read queries for farm-stay records, regions, provinces, events, wine routes and
 * town coordinates, plus inserts and deletes for events. The constructor does the copy and builds
 * the helper. open() must be called before any other method, because every query and write goes
 * through db, which stays null until then. Query methods build SQL, run rawQuery and return the
 * Cursor, or null when anything in the try throws, so callers must check for null and close what
 * they get. The helper's onCreate adds no tables, so the whole schema comes from the copied file.
 */
package jalrotec.DAL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import jalrotec.BE.ClsEvento;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class ClsZion {

    /**
     * Set by open(); every query, insert and delete uses it, and before open() they fail inside
     * their try blocks (queries return null).
     */
    SQLiteDatabase db;
    /**
     * Built in the constructor with DATABASE_NAME, or with a null name (in-memory database) after
     * a failed copy.
     */
    DatabaseHelper DBHelper;

    /**
     * Both the copy target and the name given to the helper, so the helper opens exactly the file
     * that was copied.
     */
    static final String DATABASE_NAME = "db3.sqlite";
    /**
     * If the copied file's stored version is 0, SQLiteOpenHelper calls onCreate, which adds
     * nothing, and then stamps version 1; a lower nonzero version triggers onUpgrade.
     */
    static final int DATABASE_VERSION = 1;

    //Tabella EVENTI_MASTER
    static final String TAB_EVENTI_MASTER = "Eventi_Master";
    /**
     * Column names of Eventi_Master, used as ContentValues keys in insertEventoMaster; they must
     * match the copied schema or the insert fails.
     */
    static final String KEY_COD_EVENTO_MASTER = "CodEvento";
    static final String KEY_DATA_START = "Data_start";
    static final String KEY_COD_COMUNE = "CodComune";
    static final String KEY_COD_IN_USO = "CodIn_Uso";
    static final String KEY_COD_STATO = "CodStato";
    static final String KEY_DATA_END = "Data_end";
    static final String KEY_LAT = "lat";
    static final String KEY_LON = "lon";

    //Tabella EVENTI_DETAIL_IT
    static final String TAB_EVENTI_DETAIL = "Eventi_Detail_IT";
    /**
     * Detail key column; the event queries join it to Eventi_Master.CodEvento, so a detail row
     * must carry the same code as its master.
     */
    static final String KEY_COD_EVENTO_DETAIL = "CodEvDtl_IT";
    static final String KEY_TITOLO = "Titolo";
    static final String KEY_DESCRIZIONE = "Descrizione";

    /**
     * Log tag used only by onUpgrade.
     */
    static final String TAG = "DBAdapter";

    /**
     * Log tag for failures in the event insert and delete methods.
     */
    String logMarker = "Terranostra";


    /**
     * Does not open the database; it only ensures the file exists and prepares the helper. An
     * existing file is never overwritten, so changes written by the event methods survive
     * restarts.
     */
    public ClsZion(Context context) {

        // After a failed copy this becomes null: the partial file is deleted and the helper opens
        // an empty in-memory database, so no file is left and the next start copies again.
        String name = DATABASE_NAME;

        try
        {
            // The directory comes from getDatabasePath, the one SQLiteOpenHelper uses for
            // DATABASE_NAME, so the helper opens the copy.
            String destPath = context.getDatabasePath(DATABASE_NAME).getParent();
            // dir is created if absent; f is only checked for existence to decide whether to copy.
            File dir = new File(destPath);
            File f = new File(destPath + "/" + DATABASE_NAME);
            // The copy happens only when the file is missing. A failed copy is deleted below.
            if (!f.exists())
            {
                // On a fresh install the database directory may not exist yet; without it the
                // FileOutputStream below throws FileNotFoundException and the copy is abandoned.
                dir.mkdirs();
                dir.createNewFile();

                //Il DB viene copiato dagli asset alla prima esecuzione
                InputStream _is = context.getAssets().open("Terranostra_3.mp4");
                FileOutputStream _fos = new FileOutputStream(destPath + "/" + DATABASE_NAME);

                // CopyDB closes both streams when it finishes normally; finally closes them when
                // it throws.
                try {
                    CopyDB(_is, _fos);
                } finally {
                    // Closing an already closed stream has no effect, so closing again after
                    // CopyDB has closed both is harmless.
                    _is.close();
                    _fos.close();
                }
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            name = null;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            name = null;
        }
        if (name == null) {
            // Reached only after a caught exception, so a successful copy is never deleted.
            context.getDatabasePath(DATABASE_NAME).delete();
        }
        DBHelper = new DatabaseHelper(context, name);
    }

    /**
     * getWritableDatabase opens the file, running onCreate or onUpgrade as the stored version
     * needs, and throws if the file cannot be opened. Returning this allows chaining such as new
     * ClsZion(ctx).open().
     */
    public ClsZion open() throws SQLException {
        db = DBHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes the helper's database; db still holds the old reference, so open() must be called
     * again before further queries.
     */
    public void close() {
        DBHelper.close();
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, which ends the loop, since read never
     * returns 0 for a non-empty buffer. Then closes both streams, so the caller must not reuse
     * them.
     */
    private void CopyDB(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int length;
        while ((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }

        inputStream.close();
        outputStream.close();
    }

    /**
     * onCreate is empty, so tables exist only in the copied file; with the in-memory fallback
     * every query hits a missing table and the query methods return null.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        DatabaseHelper(Context context, String name)
        {
            super(context, name, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            // After logging it only calls onCreate, which changes nothing, so the tables and rows
            // of the existing file are kept.
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            onCreate(db);
        }
    }

///FUNZIONI RICERCA

    ///Funzione per la lista di ricerca agriturismi
    public Cursor searchResult(String Denominazione, int CodRegione, Boolean Ristorazione, Boolean VenditaDiretta, Boolean Ospitalita, Boolean Disabili )
    {
        Cursor objCursor = null;
        String[] args = null;
        // Column 1 is a constant blank, because the prefix is folded into DenominazioneFinale. The
        // NomeFile subquery yields NULL when there is no main image; with several main images
        // SQLite takes the first row it finds.
        String strSql = "select ' ' as Prefisso, trim(ifnull(trim(A.Prefisso), '') || ' ' || trim(ifnull(trim(A.Denominazione), ''))) as DenominazioneFinale, E.codprovincia, A.comune, c.denominazione as Regione, " +
                "CASE WHEN A.ospitalita=1 THEN 'Si' ELSE 'No' END as Ospitalita, CASE WHEN A.ristorazione=1 THEN 'Si' ELSE 'No' END as Ristorazione,  d.descrizione, " +
                "case when A.posizione is null then ' ' else A.posizione end as Posizione,  case when A.disabili is null then '0' else A.disabili end as disabili,  " +
                "case when A.vendita_diretta is null then '0' else A.vendita_diretta end as vendita_diretta , a.codscheda , " +
                "(select case when f.nomefile is null then ' ' else f.nomefile end from schede_immagini F where F.principale = 1 and F.codscheda = A.codscheda) as NomeFile, a.lat, a.lon, " +
                "case when Z.Ospitalita_animali is null then ' ' else Z.Ospitalita_animali end as OspitalitaAnimali " +
                " from schede_master A inner join schede_detail_it Z  on A.codscheda = Z.codscdtl_it  inner join comuni E on A.comune = E.codcomune  " +
                "inner join province B on  e.codprovincia = b.codprovincia inner join regioni C on  b.codregione = c.codregione inner join Fasce_Prezzo D  on  D.codfasciaprezzo = A.fascia_di_prezzo " +
                "where A.agriturismo=1 and codstato=2 and  a.lat is not null  and a.lon is not null and a.lat <>0  and a.lon <>0";
        if (!Denominazione.isEmpty())
        {
            // SQLite accepts the output alias DenominazioneFinale in WHERE, so the name filter
            // also matches the prefix. For example, "sole" binds "%sole%" and matches "Agriturismo
            // Il Sole"; LIKE ignores ASCII case. An empty name adds no filter.
            strSql = strSql.concat(" and DenominazioneFinale like ? ");
            args = new String[] { "%" + Denominazione + "%" };
        }
        if (CodRegione>0)
        {
            // The int is inlined with %d, so it can only add digits; for example, 5 gives " and
            // C.codregione = 5 ". A value of 0 or less means any region.
            strSql = strSql.concat( String.format(" and C.codregione = %d ", CodRegione) );
        }
        if (Ristorazione)
        {
            strSql = strSql.concat(" and A.ristorazione = 1 ");
        }
        if (VenditaDiretta)
        {
            strSql = strSql.concat(" and A.vendita_diretta = 1 ");
        }
        if (Ospitalita)
        {
            strSql = strSql.concat(" and A.ospitalita = 1 ");
        }
        if (Disabili)
        {
            strSql = strSql.concat(" and A.disabili = 1 ");
        }
        // Sorts by column 2, DenominazioneFinale, so the prefix takes part in the ordering.
        strSql = strSql.concat(" order by 2");

        try
        {
            objCursor = db.rawQuery(strSql,args);
        }
        catch (Exception ex)
        {
        }
        return objCursor;

    }

    ///Funzione per la lista  Mappa
    public Cursor searchMapResult(String Denominazione, int CodRegione, String CodProvincia,  Boolean Ristorazione, Boolean VenditaDiretta, Boolean Ospitalita, Boolean Disabili)
    {
        Cursor objCursor = null;
        String[] args = null;
        String strSql = "select A.codscheda, case when A.Prefisso is null then ' ' else A.Prefisso end as Prefisso ,  A.denominazione,A.lat,A.lon, E.codprovincia,  " +
                "A.comune from schede_master A inner join comuni E on A.comune = E.codcomune  inner join province B on  e.codprovincia = b.codprovincia " +
                "where A.agriturismo=1  and A.codstato=2 and  A.lat is not null  and A.lon is not null and A.lat <>0  and A.lon <>0";
        if (!Denominazione.isEmpty())
        {
            strSql = strSql.concat(" and A.denominazione like ? ");
            args = new String[] { "%" + Denominazione + "%" };
        }
        if (CodRegione>0)
        {
            // Filters on the province's region code, so no join to regioni is needed.
            strSql = strSql.concat( String.format(" and B.codregione = %d ", CodRegione) );
        }
        if (!CodProvincia.isEmpty())
        {
            strSql = strSql.concat(" and E.codprovincia = ? ");
            // The bind array must follow the placeholder order: the name comes first and the
            // province second. For example, name "sole" and province "PG" give {"%sole%","PG"},
            // and the province alone gives {"PG"}.
            args = args == null ? new String[] { CodProvincia } : new String[] { args[0], CodProvincia };
        }
        if (Ristorazione)
        {
            strSql = strSql.concat(" and A.ristorazione = 1 ");
        }
        if (VenditaDiretta)
        {
            strSql = strSql.concat(" and A.vendita_diretta = 1 ");
        }
        if (Ospitalita)
        {
            strSql = strSql.concat(" and A.ospitalita = 1 ");
        }
        if (Disabili)
        {
            strSql = strSql.concat(" and A.disabili = 1 ");
        }
        // Sorts by column 1, the record code.
        strSql = strSql.concat(" order by 1");

        try
        {
            objCursor = db.rawQuery(strSql,args);
        }
        catch (Exception ex)
        {
        }

        return objCursor;

    }


///FUNZIONI AGRITURISMO

    ///Tutti gli agriturismi
    public Cursor getAllAgriturismi()

    {
        Cursor objCursor = null;
        String strSql = "select case when A.Prefisso is null then ' ' else A.Prefisso end as Prefisso, A.denominazione, E.codprovincia,  A.comune, c.denominazione as Regione, " +
                "CASE WHEN A.ospitalita=1 THEN 'Si' ELSE 'No' END as Ospitalita, CASE WHEN A.ristorazione=1 THEN 'Si' ELSE 'No' END as Ristorazione,  d.descrizione, " +
                "case when A.posizione is null then ' ' else A.posizione end as Posizione,  case when A.disabili is null then '0' else A.disabili end as disabili,  " +
                "case when A.vendita_diretta is null then '0' else A.vendita_diretta end as vendita_diretta , a.codscheda , " +
                "(select case when f.nomefile is null then ' ' else f.nomefile end from schede_immagini F where F.principale = 1 and F.codscheda = A.codscheda) as NomeFile, " +
                "A.lat, A.lon, CASE WHEN A.web is null THEN ' ' ELSE A.web END as Web, case when Z.Ospitalita_animali is null then ' ' else Z.Ospitalita_animali end as OspitalitaAnimali " +
                " from schede_master A inner join schede_detail_it Z  on A.codscheda = Z.codscdtl_it  " +
                "inner join comuni E on A.comune = E.codcomune  inner join province B on  e.codprovincia = b.codprovincia inner join regioni C on b.codregione = c.codregione " +
                "inner join Fasce_Prezzo D  on  D.codfasciaprezzo = A.fascia_di_prezzo " +
                "where A.agriturismo=1 and A.codstato=2 and  A.lat is not null  and A.lon is not null and A.lat <>0 and A.lon <>0";

        strSql = strSql.concat(" order by 2");

        try
        {
            objCursor = db.rawQuery(strSql,null);
        }
        catch (Exception ex)
        {
        }

        return objCursor;
    }

    ///Lista di agriturismi in base a una regione
    public Cursor getListaAgriturismiPerRegione(int codRegione)

    {
        Cursor objCursor = null;
        String strSql = "select case when A.Prefisso is null then ' ' else A.Prefisso end as Prefisso, A.denominazione, E.codprovincia,  A.comune, c.denominazione as Regione, " +
                "CASE WHEN A.ospitalita=1 THEN 'Si' ELSE 'No' END as Ospitalita, CASE WHEN A.ristorazione=1 THEN 'Si' ELSE 'No' END as Ristorazione,  d.descrizione, " +
                "case when A.posizione is null then ' ' else A.posizione end as Posizione,  case when A.disabili is null then '0' else A.disabili end as disabili,  " +
                "case when A.vendita_diretta is null then '0' else A.vendita_diretta end as vendita_diretta , a.codscheda , " +
                "(select case when f.nomefile is null then ' ' else f.nomefile end from schede_immagini F where F.principale = 1 and F.codscheda = A.codscheda) as NomeFile, " +
                "A.lat, A.lon, CASE WHEN A.web is null THEN ' ' ELSE A.web END as Web, case when Z.Ospitalita_animali is null then ' ' else Z.Ospitalita_animali end as OspitalitaAnimali " +
                " from schede_master A inner join schede_detail_it Z  on A.codscheda = Z.codscdtl_it  " +
                "inner join comuni E on A.comune = E.codcomune  inner join province B on  e.codprovincia = b.codprovincia inner join regioni C on b.codregione = c.codregione " +
                "inner join Fasce_Prezzo D  on  D.codfasciaprezzo = A.fascia_di_prezzo " +
                "where A.agriturismo=1 and A.codstato=2 and  A.lat is not null  and A.lon is not null and A.lat <>0 and A.lon <>0";

        // The region filter is always applied, so 0 returns no rows unless a region has that code.
        // Integer.toString produces only digits and a sign.
        strSql = strSql.concat( String.format(" and C.codregione = %s", Integer.toString(codRegione)) );

        strSql = strSql.concat(" order by 2");

        try
        {
            objCursor = db.rawQuery(strSql,null);
        }
        catch (Exception ex)
        {
        }

        return objCursor;
    }

    ///Tutti gli agriturismi --> Mappa
    public Cursor getAllAgriturismiMap()

    {
        Cursor objCursor = null;
        String strSql = "select A.codscheda, case when A.Prefisso is null then ' ' else A.Prefisso end as Prefisso ,  A.denominazione,A.lat,A.lon, E.codprovincia,  " +
                "A.comune from schede_master A inner join comuni E on A.comune = E.codcomune  inner join province B on  e.codprovincia = b.codprovincia " +
                "inner join Fasce_Prezzo D  on  D.codfasciaprezzo = A.fascia_di_prezzo " +
                "where A.agriturismo=1  and A.codstato=2 and  A.lat is not null and A.lon is not null and A.lat <>0  and A.lon <>0";

        try
        {
            objCursor = db.rawQuery(strSql,null);
        }
        catch (Exception ex)
        {
        }

        return objCursor;
    }

  ///Funzione dettaglio agriturismi > 'Dettaglio'
    public Cursor getAllAgriturismiDetail()
    {
        Cursor objCursor = null;
        String strSql = "select case when A.Prefisso is null then ' ' else A.Prefisso end as Prefisso, A.denominazione, A.indirizzo, E.cap, A.comune, e.codprovincia, c.denominazione as Regione, " +
                "case when A.Num_telefono is null then ' ' else A.Num_telefono end as Num_telefono, case when A.Num_Fax is null then ' ' else A.Num_Fax end as Fax, " +
                "case  when A.Web is null then ' ' else A.Web end as Web,case when A.Email is null then ' ' else a.Email end as Email, f.nomefile, a.lat, a.lon " +
                "from schede_master A inner join comuni E on A.comune = E.codcomune inner join  province B on  e.codprovincia = b.codprovincia " +
                "inner join regioni C on b.codregione = c.codregione inner join schede_immagini F on F.principale = 1 and f.codscheda = a.codscheda " +
                "where A.agriturismo=1 and A.codstato=2";

        strSql = strSql.concat(" order by 2");

        try
        {
            objCursor = db.rawQuery(strSql,null);
        }
        catch (Exception ex)
        {
        }

        return objCursor;
    }

    ///Prelievi dei dati di un agriturismo in base all'Id 'Dettaglio'
    public Cursor getAgriturismo(String agriturismoId)
    {
        Cursor objCursor = null;
        String strSql = "select case when A.Prefisso is null then ' ' else A.Prefisso end as Prefisso, A.denominazione, E.codprovincia, A.comune, c.denominazione as Regione, " +
                "CASE WHEN A.ospitalita=1 THEN 'Si' ELSE 'No' END as Ospitalita, CASE WHEN A.ristorazione=1 THEN 'Si' ELSE 'No' END as Ristorazione,  d.descrizione, " +
                "case when A.posizione is null then ' ' else A.posizione end as Posizione,  case when A.disabili is null then '0' else A.disabili end as disabili,  " +
                "case when A.vendita_diretta is null then '0' else A.vendita_diretta end as vendita_diretta , a.codscheda , " +
                "(select case when f.nomefile is null then ' ' else f.nomefile end from schede_immagini F where F.principale = 1 and F.codscheda = A.codscheda) as NomeFile, " +
                "a.lat, a.lon, case when Z.Ospitalita_animali is null then ' ' else Z.Ospitalita_animali end as OspitalitaAnimali " +
                " from schede_master A inner join schede_detail_it Z  on A.codscheda = Z.codscdtl_it  " +
                "inner join comuni E on A.comune = E.codcomune  inner join province B on  e.codprovincia = b.codprovincia inner join regioni C on  b.codregione = c.codregione " +
                "inner join Fasce_Prezzo D  on  D.codfasciaprezzo = A.fascia_di_prezzo " +
                "where A.agriturismo=1 and codstato=2 and  a.lat is not null  and a.lon is not null and a.lat <>0  and a.lon <>0 and a.codscheda = ?";

        try
        {
            // The cursor can be empty, so callers need to check moveToFirst before reading.
            objCursor = db.rawQuery(strSql, new String[] { agriturismoId });
        }
        catch (Exception ex)
        {
        }

        return objCursor;
    }

    ///Prelievi dei dettagli dei dati di un agriturismo in base all'Id 'Dettaglio'
    public Cursor getDettaglioAgriturismo(String agriturismoId)

    {
        Cursor objCursor = null;
        String strSql = "select case when A.Prefisso is null then ' ' else A.Prefisso end as Prefisso, A.denominazione, A.indirizzo, E.cap, A.comune, e.codprovincia, c.denominazione as Regione, " +
                "case when A.Num_telefono is null then ' ' else A.Num_telefono end as Num_telefono, case when A.Num_Fax is null then ' ' else A.Num_Fax end as Fax, " +
                "case  when A.Web is null then ' ' else A.Web end as Web,case when A.Email is null then ' ' else a.Email end as Email," +
                "(select  case when f.nomefile is null then ' ' else f.nomefile end as nomefile from schede_immagini F  where  F.codscheda = ? and f.principale = 1), " +
                "a.lat, a.lon " +
                "from schede_master A inner join  comuni E on A.comune = E.codcomune inner join  province B on  e.codprovincia = b.codprovincia " +
                "inner join  regioni C on  b.codregione = c.codregione where A.agriturismo=1 and a.codscheda=?";

        try
        {
            // The id is bound twice: first to the image subquery's placeholder, then to the outer
            // WHERE, in the order they appear in the SQL.
            objCursor = db.rawQuery(strSql, new String[] { agriturismoId, agriturismoId });
        }
        catch (Exception ex)
        {
        }

        return objCursor;
    }

    ///Scheda agriturismo > 'Scheda'
    public Cursor getSchedaAgriturismo(String agriturismoId)
    {
        Cursor objCursor = null;
        String strSql = "SELECT case when B.posizione is null then ' ' else b.posizione end as Posizione," +
                "case when  B.mslm is null then ' ' else b.mslm end as MSLM, case when  A.periodo_apertura is null then ' ' else A.periodo_apertura end as periodo_apertura, " +
                "case when A.attivita_agricole is null then ' ' else A.attivita_agricole end as AttivitaAgricole,  case when  A.descrizione is null then ' ' else A.descrizione end as descrizione, " +
                "case when A.altre_lingue is null then ' ' else A.altre_lingue  end as Altre_Lingue, case when  A.come_arrivare is null then ' ' else  A.come_arrivare end as  come_arrivare, " +
                "case when A.ospitalita_animali is null then ' ' else A.ospitalita_animali end as  Animali, case when A.campeggio is null then ' ' else A.campeggio end as Campeggio, " +
                "case when b.disabili is null then '0' else b.disabili end as disabili, case when A.didattica is null then ' ' else A.didattica end  as FattoriaDidattica, " +
                "case when A.ricreativa is null then ' ' else A.ricreativa end as AttivitaRicreativa,case when b.num_coperti is null then '0' else b.num_coperti end as NumCoperti, " +
                "case when A.coperti is null then ' ' else a.coperti end as coperti, case when  a.letti is null then ' ' else a.letti end as letti, case when  b.num_letti is null then '0' else b.num_letti end  as ospiti, " +
                " c.descrizione as FasciaPrezzo , case when A.vicinanze is null then ' ' else A.vicinanze end as Vicinanze, " +
                "case when A.Comuni_Oli is null then ' ' else A.Comuni_Oli end as Olio1, case when A.marchio_oli is null then ' ' else A.marchio_oli end as Olio2, " +
                "case when A.Comuni_vini is null then ' ' else A.Comuni_vini end as Vino1, case when A.marchio_vini is null then ' ' else A.marchio_vini end as Vino2 , " +
                "case when A.Comuni_formaggi is null then ' ' else A.Comuni_formaggi end as Formaggi1, case when A.marchio_formaggi is null then ' ' else A.marchio_formaggi end as Formaggi2 , " +
                "case when A.Comuni_carni is null then ' ' else A.Comuni_carni end as Carni1, case when A.marchio_carni is null then ' ' else A.marchio_carni end as Carni2  , " +
                "case when A.Comuni_frutta is null then ' ' else A.Comuni_frutta end as Frutta1, case when A.marchio_frutta is null then ' ' else A.marchio_frutta end as Frutta2 , " +
                "case when A.Comuni_conserve is null then ' ' else A.Comuni_conserve end as Conserve1, case when A.marchio_conserve is null then ' ' else A.marchio_conserve end as Conserve2 , " +
                "case when A.Comuni_miele is null then ' ' else A.Comuni_miele end as Miele1, case when A.marchio_miele is null then ' ' else A.marchio_miele end as Miele2 , " +
                "case when A.Comuni_cereali is null then ' ' else A.Comuni_cereali end as Cereali1, case when A.marchio_cereali is null then ' ' else A.marchio_cereali end as Cereali2 , " +
                "case when a.alimentari is null then ' ' else a.alimentari end as Alimentari, case when a.no_alimentari is null then ' ' else a.no_alimentari end as NoAlimentari " +
                " FROM schede_detail_it A inner join schede_master B on A.codscdtl_it =B.codscheda inner join fasce_prezzo C on B.fascia_di_prezzo = c.codfasciaprezzo and A.codscdtl_it=?";

        try
        {
            objCursor = db.rawQuery(strSql, new String[] { agriturismoId });
        }
        catch (Exception ex)
        {
        }

        return objCursor;

    }
    /**
     * Returns only name, place and code, with codstato=2 but no coordinate filter, so a record
     * without a position still resolves here.
     */
    public Cursor getAgriturismoPreferito(String agriturismoId)
    {
        Cursor objCursor = null;
        String strSql = "select case when A.Prefisso is null then ' ' else A.Prefisso end as Prefisso, A.denominazione, E.codprovincia, A.comune, c.denominazione as Regione,  a.codscheda " +
                "from schede_master A inner join comuni E on A.comune = E.codcomune " +
                "inner join province B on  e.codprovincia = b.codprovincia " +
                "inner join regioni C on  b.codregione = c.codregione " +
                "where A.agriturismo=1 and codstato=2 and a.codscheda = ?";

        try
        {
            objCursor = db.rawQuery(strSql, new String[] { agriturismoId });
        }
        catch (Exception ex)
        {
        }

        return objCursor;
    }
    /**
     * Returns the same columns in the same order as searchMapResult and getAllAgriturismiMap,
     * restricted to one code.
     */
    public Cursor getAgriturismoMap(String agriturismoId)
    {
        Cursor objCursor = null;
        String strSql = "select A.codscheda, case when A.Prefisso is null then ' ' else A.Prefisso end as Prefisso ," +
                "  A.denominazione,A.lat,A.lon, E.codprovincia,  " +
                "A.comune from schede_master A inner join comuni E on A.comune = E.codcomune  inner join province B on  e.codprovincia = b.codprovincia " +
                " where A.agriturismo=1  and A.codstato=2 and  A.lat is not null  and A.lon is not null and A.lat <>0  and A.lon <>0 and a.codscheda = ?";

        try
        {
            objCursor = db.rawQuery(strSql, new String[] { agriturismoId });
        }
        catch (Exception ex)
        {
        }

        return objCursor;
    }

///FUNZIONI LEGATE A REGIONI E PROVINCE

    ///Funzioni combo view per le Regioni
    public Cursor populateRegSpinner ()
    {
        Cursor objCursor = null;
        String query = "SELECT CodRegione, Denominazione FROM regioni order by 2";

        try
        {
            objCursor = db.rawQuery(query, null);
        }
        catch (Exception e)
        {}

        return objCursor;

    }



    ///Funzioni combo view per le Province
    public Cursor populateProvSpinner (int idRegione)
    {
        Cursor objCursor = null;
        String query;

        // se idRegione = 0 allora carico tutte le province
        if (idRegione == 0) {
            query = "SELECT CodProvincia, Denominazione FROM Province order by 2";
        } else {
            query = String.format("SELECT CodProvincia, Denominazione FROM Province where CodRegione=%d order by 2", idRegione);
        }

        try
        {
            objCursor = db.rawQuery(query, null);
        }
        catch (Exception e)
        {}

        return objCursor;

    }


///FUNZIONI LEGATE AD EVENTI E STRADE DEL VINO

    ///Funzione che restituisce i 7 eventi più recenti
    public Cursor getLast7Events()

    {
        Cursor objCursor = null;
        String StrSql = "select B.codevdtl_it, B.titolo, A.codcomune, C.codprovincia, strftime('%d/%m/%Y', A.data_start), strftime('%d/%m/%Y', A.data_end), A.lat, " +
                "A.lon, b.descrizione, C.lat  LatComune, C.lon LonComune " +
                 "  from eventi_master A inner join eventi_detail_it B on B.codevdtl_it=A.codevento inner join comuni C on c.codcomune = A.codcomune " +
                " where A.codstato=2 " +
                " order by data_start desc limit 7";

        try
        {
            objCursor = db.rawQuery(StrSql, null);

        }
        catch (Exception ex)
        {
        }

        return objCursor;

    }

    /**
     * "where 1=1" lets every optional filter start with " and". A regioneId of 0 or less and a
     * null date each add no filter; the rows are not limited.
     */
    public Cursor searchEvents(int regioneId, Date dataEvento)
    {
        Cursor objCursor = null;
        String StrSql = "select B.codevdtl_it, B.titolo, A.codcomune, C.codprovincia, strftime('%d/%m/%Y', A.data_start), strftime('%d/%m/%Y', A.data_end), A.lat, " +
                "A.lon, b.descrizione, C.lat  LatComune, C.lon LonComune " +
                " from eventi_master A inner join eventi_detail_it B on B.codevdtl_it=A.codevento inner join comuni C on c.codcomune = A.codcomune " +
                " where 1=1 " +
                "and A.codstato=2";

        if (regioneId>0)
        {
            StrSql = StrSql.concat( String.format(" and C.codregione=%d", regioneId) );
        }

        if (dataEvento!=null)
        {
            // Formatta la data dell'evento
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
            String datetime = dateformat.format(dataEvento);

            // The date is formatted year-month-day so SQLite's date() can parse it. An event
            // matches when the chosen day lies from start to end inclusive, so a one-day event
            // matches on that day. SimpleDateFormat uses the device's default time zone.
            StrSql = StrSql.concat( String.format(" and date('%s')>=date(A.data_start) and  date('%s')<=date(A.data_end)", datetime, datetime) );
        }

        StrSql = StrSql.concat(" order by A.data_start asc");

        try
        {
            objCursor = db.rawQuery(StrSql, null);

        }
        catch (Exception ex)
        {
        }
        return objCursor;
    }


    ///Funzione che controlla se esiste l'id dell'evento
    public Cursor verificaEsistenzaEvento(String CodEvento)

    {
        Cursor objCursor = null;
        String StrSql = "select count(*) from Eventi_Master where CodEvento = ?";

        try
        {
            objCursor = db.rawQuery(StrSql, new String[] { CodEvento });

        }
        catch (Exception ex)
        {
        }

        return objCursor;

    }

    ///Inserimento master Evento
    public void insertEventoMaster(JSONObject evento) {
        ContentValues initialValues = new ContentValues();
        try {

            initialValues.put(KEY_COD_EVENTO_MASTER, Integer.parseInt(evento.getString("CodEvento")));

            // Dates are stored as received; the event queries apply strftime and date() to them,
            // so they need a format SQLite date functions accept.
            initialValues.put(KEY_DATA_START, evento.getString("Data_start"));
            initialValues.put(KEY_COD_COMUNE, evento.getString("CodComune"));
            initialValues.put(KEY_COD_IN_USO, Integer.parseInt(evento.getString("CodIn_Uso")));
            initialValues.put(KEY_COD_STATO, Integer.parseInt(evento.getString("CodStato")));
            initialValues.put(KEY_DATA_END, evento.getString("Data_end"));
            initialValues.put(KEY_LAT, Double.parseDouble(evento.getString("lat")));
            initialValues.put(KEY_LON, Double.parseDouble(evento.getString("lon")));

            db.insert(TAB_EVENTI_MASTER, null, initialValues);

        } catch (Exception e) {
            Log.e(logMarker, e.toString());
        }
    }

    ///Inserimento detail Evento
    public boolean insertEventoDetail(JSONObject evento) {
        ContentValues initialValues = new ContentValues();
        try {

            initialValues.put(KEY_COD_EVENTO_DETAIL, Integer.parseInt(evento.getString("CodEvento")));
            initialValues.put(KEY_TITOLO, evento.getString("titolo"));
            initialValues.put(KEY_DESCRIZIONE, evento.getString("Descrizione"));

            db.insert(TAB_EVENTI_DETAIL, null, initialValues);
            return true;

        } catch (Exception e) {
            Log.e(logMarker, e.toString());
        }
        return false;
    }

    ///Funzione che cancella il master dell'Evento
    public void deleteEventoMaster(ClsEvento evento) {

        // The code is inlined with %d; a code that matches no row deletes nothing and raises no
        // error.
        String whereClause = String.format("codevento=%d", evento.CodEvento);
        try {
            db.delete(TAB_EVENTI_MASTER, whereClause, null);

        } catch (Exception e) {
            Log.e(logMarker, e.toString());
        }
    }

    ///Funzione che cancella il detail dell'Evento
    public boolean deleteEventoDetail(ClsEvento evento) {
        // The detail key column is codevdtl_it, not codevento. The method returns true whenever
        // delete does not throw, including when zero rows matched.
        String whereClause = String.format("codevdtl_it=%d", evento.CodEvento);

        try {
            db.delete(TAB_EVENTI_DETAIL, whereClause, null);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    ///Funzione dettaglio strade del vino
    public Cursor getAllSdv()

    {
        Cursor objCursor = null;
        String strSql = "select A.id, A.regione, A.Denominazione, case when A.Contatto is null then ' ' else A.Contatto end as Contatto, " +
                "case when A.Indirizzo is null then ' ' else A.Indirizzo end as Indirizzo,  A.capcitta,  A.Provincia, " +
                " case when A.telefono is null then ' ' else A.Telefono end as Telefono, " +
                " case when A.email is null then ' ' else A.email end as Email, case when A.www is null then ' ' else A.www end as www, A.descrizione, C.denominazione as regioneDesc " +
                "From strade_del_vino A inner join Province B on B.CodProvincia=A.Provincia inner join Regioni C on C.CodRegione = b.codregione";

        strSql = strSql.concat(" order by A.denominazione");


        try
        {
            objCursor = db.rawQuery(strSql,null);
        }
        catch (Exception ex)
        {
        }
        return objCursor;

    }


///FUNZIONI PER IL FILTRO MAPPE IN BASE AL CAP E ALLA PROVINCIA

    public Cursor getCoordinatebyCap(String cap)

    {
        Cursor objCursor = null;
        String strSql = "select lat, lon from comuni where CAP= ? limit 1";

        try
        {
            objCursor = db.rawQuery(strSql, new String[] { String.valueOf(cap) });
        }
        catch (Exception ex)
        {
        }

        return objCursor;
    }

    /**
     * Returns the coordinates of the first town found in the province, with the same null handling
     * as getCoordinatebyCap.
     */
    public Cursor getCoordinatebyProv(String provincia)

    {
        Cursor objCursor = null;
        String strSql = "select lat, lon from comuni where codprovincia = ? limit 1";

        try
        {
            objCursor = db.rawQuery(strSql, new String[] { String.valueOf(provincia) });
        }
        catch (Exception ex)
        {
        }

        return objCursor;
    }

    /**
     * Parameters bind in SQL order, province first and then town code; both must match the same
     * comuni row.
     */
    public Cursor getCoordinatebyComuneProv(String provincia, String comune)
    {
        Cursor objCursor = null;

        String strSql = "select lat, lon from comuni where codprovincia = ? AND codcomune= ? limit 1";

        try
        {
            objCursor = db.rawQuery(strSql, new String[] { String.valueOf(provincia), String.valueOf(comune) });
        }
        catch (Exception ex)
        {
        }

        return objCursor;
    }

}
