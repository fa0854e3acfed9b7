package pro.almevan.victoire.chants.chantsdevictoirepro.model;

/**
 * Un chant tel qu'il est lu dans les tables adherant et adherant_en. L'ordre des paramètres du
 * constructeur suit l'ordre des colonnes : id, Num, Titre, Note, Matieres, Image2.
 */
public class Product {

    /**
     * There are no setters, so a Product keeps the values of the row it was read from.
     */
    private int id;
    // Numéro affiché, par exemple "N°: 025A". Les listes comparent ce texte tel quel.
    private String num;
    private String titre;
    // Tonalité du chant.
    private String note;
    // Sujet du chant dans la table des matières.
    private String matieres;
    // Image de la ligne, en octets PNG.
    private byte[] image2;

    /**
     * The parameter order must match the column positions 0 to 5 read in getListProductSql.
     * Swapping two String parameters compiles and silently mixes up the fields.
     */
    public Product(int id, String num, String titre, String note, String matieres, byte[] image2) {
        this.id = id;
        this.num = num;
        this.titre = titre;
        this.note = note;
        this.matieres = matieres;
        this.image2 = image2;
    }

    public int getId() {
        return id;
    }

    public String getNum() {
        return num;
    }

    public String getTitre() {
        return titre;
    }

    public String getNote() {
        return note;
    }

    public String getMatieres() {
        return matieres;
    }

    /**
     * Returns the stored array itself, so a caller's changes to it show in this Product.
     */
    public byte[] getImage2() {
        return image2;
    }
}
