/*
 * Shows each MuralModel of the list it is given as an item_mural row with the poster's name and
 * message, in the list's own order; the id is not displayed. The list is read at each bind and
 * count rather than copied, so its order decides the screen order, and the test expects the latest
 * post first.
 */
package com.app.radioapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.radioapp.R;
import com.app.radioapp.models.MuralModel;

import java.util.ArrayList;

public class Mural_rv_adapter extends RecyclerView.Adapter<Mural_rv_adapter.ViewHolder> {

    private final Context context;
    private final ArrayList<MuralModel> mural;

    public Mural_rv_adapter(Context context, ArrayList<MuralModel> mural) {
        this.context = context;
        this.mural = mural;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mural, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position comes from RecyclerView and stays below getItemCount, so the get is in range.
        MuralModel item = mural.get(position);
        holder.tv_nome.setText(item.getNome());
        holder.tv_mensagem.setText(item.getMensagem());
    }

    @Override
    public int getItemCount() {
        return mural.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_nome;
        TextView tv_mensagem;

        ViewHolder(View itemView) {
            super(itemView);
            tv_nome = itemView.findViewById(R.id.tv_nome);
            tv_mensagem = itemView.findViewById(R.id.tv_mensagem);
        }
    }
}
