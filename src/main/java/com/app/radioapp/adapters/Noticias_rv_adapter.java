/*
 * Shows each NoticiaModel of the list it is given as an item_noticia row with title, description
 * and image, in the list's own order. The list is read at each bind and for the count, not copied,
 * so whoever builds it decides the display order.
 */
package com.app.radioapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.radioapp.R;
import com.app.radioapp.models.NoticiaModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Noticias_rv_adapter extends RecyclerView.Adapter<Noticias_rv_adapter.ViewHolder> {

    private final Context context;
    private final ArrayList<NoticiaModel> noticias;

    public Noticias_rv_adapter(Context context, ArrayList<NoticiaModel> noticias) {
        this.context = context;
        this.noticias = noticias;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_noticia, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NoticiaModel noticia = noticias.get(position);
        // Title and description are set as given; an empty string leaves the text view blank.
        holder.tv_titulo.setText(noticia.getNoticia_titulo());
        holder.tv_descricao.setText(noticia.getNoticia_description());
        // Picasso refuses an empty path; null only clears the view, so the entry shows no image.
        String imagem = noticia.getNoticia_image();
        // Loading into the holder's view cancels any earlier Picasso request for that reused view,
        // so a late image from the row's previous entry does not land on this one.
        Picasso.with(context).load(imagem.isEmpty() ? null : imagem).into(holder.img_noticia);
    }

    @Override
    public int getItemCount() {
        return noticias.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_titulo;
        TextView tv_descricao;
        ImageView img_noticia;

        ViewHolder(View itemView) {
            super(itemView);
            tv_titulo = itemView.findViewById(R.id.tv_titulo);
            tv_descricao = itemView.findViewById(R.id.tv_descricao);
            img_noticia = itemView.findViewById(R.id.img_noticia);
        }
    }
}
