/*
 * Shows a list of Product objects as rows in a list view. The count, items and row ids all come
 * straight from the list given to the constructor. getView inflates a new row on every call, fills
 * its text fields from the product at that position, and turns the product's image bytes into a
 * bitmap through toBitmap.
 */
package pro.almevan.victoire.chants.chantsdevictoirepro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import pro.almevan.victoire.chants.chantsdevictoirepro.R;
import pro.almevan.victoire.chants.chantsdevictoirepro.model.Product;

public class ListProductAdapter extends BaseAdapter{

    private Context mContext;
    /**
     * The constructor keeps the caller's list itself, not a copy, so changes the caller makes to
     * it show up the next time the list view asks for rows.
     */
    private List<Product> mProductList;

    public ListProductAdapter(Context context, List<Product> productList) {
        mContext = context;
        mProductList = productList;
    }

    @Override
    public int getCount() {
        return mProductList.size();
    }

    @Override
    public Object getItem(int position) {
        return mProductList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the product's own id, not its position.
        return mProductList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View temView = View.inflate(mContext,R.layout.item_listview,null);
        TextView noteMatieres = (TextView)temView.findViewById(R.id.txt_titre);
        TextView numero=(TextView)temView.findViewById(R.id.text_numero);
        TextView titre = (TextView)temView.findViewById(R.id.txt_matieres);
        ImageView img_book = (ImageView)temView.findViewById(R.id.img_note);
        ImageView img = (ImageView) temView.findViewById(R.id.id_imageMembre);

        numero.setText(mProductList.get(position).getNum());
        // Joins the note and the matieres as "note (matieres)"; for example "A" and "B" give "A
        // (B)".
        noteMatieres.setText(mProductList.get(position).getNote()+" ("+mProductList.get(position).getMatieres()+")");
        titre.setText(mProductList.get(position).getTitre());
        img_book.setImageBitmap(toBitmap(mProductList.get(position).getImage2()));



        return temView;
    }

    public static Bitmap toBitmap(byte[] image)
    {
        // Decodes the whole array. BitmapFactory returns null when the bytes are not a readable
        // image, and a null array throws a NullPointerException when its length is read.
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }




}
