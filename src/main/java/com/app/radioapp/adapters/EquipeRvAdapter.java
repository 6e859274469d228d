/*
 * Binds each EquipeModel of the caller's list to an item_equipe row, showing name, programme and
 * description as text, the photo through Picasso, and three link buttons. The list is kept by
 * reference, not copied, so row order and count follow it as it stands; getItemCount reads its
 * size each time. Each link button is hidden when its string is empty, and otherwise opens the
 * link with an ACTION_VIEW intent started from the adapter's context.
 */
package com.app.radioapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.radioapp.R;
import com.app.radioapp.models.EquipeModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EquipeRvAdapter extends RecyclerView.Adapter<EquipeRvAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<EquipeModel> equipe;

    public EquipeRvAdapter(Context context, ArrayList<EquipeModel> equipe) {
        this.context = context;
        this.equipe = equipe;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_equipe, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EquipeModel model = equipe.get(position);
        holder.tv_nome.setText(model.getNome());
        holder.tv_programa.setText(model.getPrograma());
        holder.tv_descricao.setText(model.getDescricao());
        // Picasso refuses an empty path; null only clears the view.
        String foto = model.getImg_equipe();
        Picasso.with(context).load(foto.isEmpty() ? null : foto).into(holder.img_equipe);
        abrirLink(holder.bt_facebook, model.getFacebook());
        abrirLink(holder.bt_instagram, model.getInstagram());
        abrirLink(holder.bt_whatsapp, model.getWhatsapp());
    }

    // A member without the link shows no button for it.
    private void abrirLink(Button button, final String link) {
        // Visibility is set both ways on every bind because RecyclerView reuses rows: a row that
        // showed a button for one member must hide it again when rebound to a member without that
        // link.
        button.setVisibility(link.isEmpty() ? View.GONE : View.VISIBLE);
        // Each bind replaces the listener from the row's previous member, so a click always opens
        // the link bound last; in the team test, Ana's WhatsApp button opens her wa link.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return equipe.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_nome;
        TextView tv_programa;
        TextView tv_descricao;
        ImageView img_equipe;
        Button bt_facebook;
        Button bt_instagram;
        Button bt_whatsapp;

        ViewHolder(View itemView) {
            super(itemView);
            tv_nome = itemView.findViewById(R.id.tv_nome);
            tv_programa = itemView.findViewById(R.id.tv_programa);
            tv_descricao = itemView.findViewById(R.id.tv_descricao);
            img_equipe = itemView.findViewById(R.id.img_equipe);
            bt_facebook = itemView.findViewById(R.id.bt_facebook);
            bt_instagram = itemView.findViewById(R.id.bt_instagram);
            bt_whatsapp = itemView.findViewById(R.id.bt_whatsapp);
        }
    }
}
