/*
 * Shows one list row per Receita in the given list, with its title, list description and an image
 * looked up by name among the app's drawables. The count, item and id methods read the same list
 * that getView indexes. getView reuses a recycled row when one is passed in and inflates
 * list_item_receita only when it is not.
 */
package com.renrovio.base2019.Classes;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.renrovio.base2019.R;

import java.util.List;

public class ReceitaAdapter extends BaseAdapter {

    private final List<Receita> receitas;
    private final Context contexto;

    public ReceitaAdapter(List<Receita> receitas, Context contexto) {
        this.contexto = contexto;
        this.receitas = receitas;
    }


    @Override
    public int getCount() {
        return receitas.size();
    }

    @Override
    public Object getItem(int position) {
        return receitas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the recipe's own getId value, not its position.
        return receitas.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Receita receita = receitas.get(position);

        LayoutInflater inflater = LayoutInflater.from(contexto);

        if (convertView == null) {
            // Passing false for attachToRoot lets the ListView attach the row itself.
            convertView = inflater.inflate(R.layout.list_item_receita, parent, false);
        }

        TextView titulo_receita = convertView.findViewById(R.id.item_titulo_receita);
        TextView descricao_receita = convertView.findViewById(R.id.item_descricao_receita);

        // The drawable name comes from the image field: "bolo.jpg" becomes "imgbolo".
        // getIdentifier returns 0 when no drawable has that name.
        int imageId;
        String imagemx = receita.getImagem();
        imagemx = "img" + imagemx;
        imagemx = imagemx.replace(".jpg", "");

        imageId = contexto.getResources().getIdentifier(imagemx, "drawable", contexto.getPackageName());

        if (imageId == 0) {
            // Falls back to the "foto" drawable so every row gets an image.
            imageId = contexto.getResources().getIdentifier("foto", "drawable", contexto.getPackageName());
        }

        SimpleDraweeView draweeView = convertView.findViewById(R.id.my_image_view);
        // The numeric resource id becomes the path of a res: URI, which the Fresco view loads as a
        // local resource.
        Uri uri = new Uri.Builder()
                .scheme(UriUtil.LOCAL_RESOURCE_SCHEME) // "res"
                .path(String.valueOf(imageId))
                .build();
        draweeView.setImageURI(uri);

        titulo_receita.setText(receita.getTitulo());
        descricao_receita.setText(receita.getDescricaoLista());

        return convertView;
    }

}
