package pro.almevan.victoire.chants.chantsdevictoirepro.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pro.almevan.victoire.chants.chantsdevictoirepro.model.Product;

/**
 * Accès à la base des chants. La base n'est pas créée ici : c'est une copie du fichier DBNAME
 * fourni dans les assets, que les écrans copient vers DBLOCATION + DBNAME au premier lancement.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    // Nom du fichier dans les assets et du fichier copié sur l'appareil.
    public static final String DBNAME = "chants.db";
    // Dossier des bases de l'application, terminé par un séparateur. Fixé par le constructeur.
    public static String DBLOCATION;
    // Connexion partagée, ouverte par openDatabase et fermée par closeDatabase.
    public static SQLiteDatabase mDatabase;

    public DatabaseHelper(Context context) {
        super(context, DBNAME, null, 1);
        // DBLOCATION is static and only this constructor sets it, so a helper must be built before
        // openDatabase is used. The trailing separator lets DBLOCATION + DBNAME form the full file
        // path.
        DBLOCATION = context.getDatabasePath(DBNAME).getParent() + File.separator;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Rien à créer : les tables viennent de la base copiée depuis les assets.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rien à migrer : la base est une copie livrée avec l'application.
    }

    /**
     * Opens the copied file directly rather than through getWritableDatabase, so onCreate and
     * onUpgrade never run for it. Opening fails if the file has not been copied yet.
     */
    public void openDatabase() {
        String dbPath = DBLOCATION + DBNAME;
        // An open shared connection is reused. A closed one is reopened, because closeDatabase
        // leaves mDatabase set.
        if (mDatabase != null && mDatabase.isOpen()) {
            return;
        }
        mDatabase = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    public void closeDatabase() {
        if (mDatabase != null) {
            mDatabase.close();
        }
    }

    //Liste alphabétique
    public List<Product> getListProduct() {
        return getListProductSql("SELECT * FROM adherant ORDER BY Titre");
    }

    public List<Product> getListProductEn() {
        return getListProductSql("SELECT * FROM adherant_en ORDER BY Titre");
    }

    //Liste numérique
    public List<Product> getListProductNumt() {
        return getListProductSql("SELECT * FROM adherant ORDER BY Num");
    }

    public List<Product> getListProductNumtEn() {
        return getListProductSql("SELECT * FROM adherant_en ORDER BY Num");
    }

    /**
     * Lit toutes les lignes de la requête. Les colonnes sont lues par position (0 entier, 1 à 4
     * texte, 5 blob), dans l'ordre du constructeur de Product.
     */
    private List<Product> getListProductSql(String sql) {
        List<Product> productList = new ArrayList<>();
        openDatabase();
        Cursor cursor = mDatabase.rawQuery(sql, null);
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop adds
        // nothing and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            productList.add(new Product(cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getBlob(5)));
            cursor.moveToNext();
        }
        cursor.close();
        // Each list read closes the shared static connection, including one another caller opened
        // through openDatabase.
        closeDatabase();
        return productList;
    }
}
