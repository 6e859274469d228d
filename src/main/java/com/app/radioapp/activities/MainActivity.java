/*
 * Builds the main screen from the first Radio in Constant.item_radio, themed by
 * MyApplication.theme, and plays or stops that radio's stream with one MediaPlayer. The
 * mediaPlayer field is the only play state: non-null means a player is preparing or playing, and
 * null means stopped. The play button's handler branches on that field. tocar creates a player and
 * prepares it asynchronously, starting it once prepared; parar and onDestroy release it. Three
 * buttons each open another screen through abrir.
 */
package com.app.radioapp.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.radioapp.R;
import com.app.radioapp.models.Radio;
import com.app.radioapp.utils.Constant;
import com.squareup.picasso.Picasso;

import java.io.IOException;

/**
 * Main screen: shows the station from get_info, plays and stops its stream, and opens the news,
 * the message wall and the team.
 */
public class MainActivity extends AppCompatActivity {

    Toolbar toolbar;
    private ImageView img_bg;
    private ImageView img_logo;
    private TextView tv_nome;
    private TextView tv_genero;
    private Button bt_play;
    private Radio radio;
    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView, because the views are
        // inflated with whatever theme is current at that point; the splash test checks the
        // toolbar colour that results.
        setTheme(MyApplication.theme.getThemeId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        img_bg = findViewById(R.id.img_bg);
        img_logo = findViewById(R.id.img_logo);
        tv_nome = findViewById(R.id.tv_nome);
        tv_genero = findViewById(R.id.tv_genero);
        bt_play = findViewById(R.id.bt_play);

        bt_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click while a player exists stops it; with no radio loaded the click does
                // nothing.
                if (mediaPlayer != null) {
                    parar();
                } else if (radio != null) {
                    tocar();
                }
            }
        });

        abrir(R.id.bt_noticias, Noticias.class);
        abrir(R.id.bt_mural, Mural.class);
        abrir(R.id.bt_equipe, Equipe.class);

        // Bound from the radio list that the splash filled from get_info before opening this
        // screen; it stays empty when get_info failed.
        if (Constant.item_radio.isEmpty()) {
            return;
        }
        radio = Constant.item_radio.get(0);
        tv_nome.setText(radio.getRadio_name());
        tv_genero.setText(radio.getRadio_genre());
        carregarImagem(radio.getBackground_image_url(), img_bg);
        carregarImagem(radio.getRadio_image_url(), img_logo);
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    private void carregarImagem(String url, ImageView imageView) {
        // Picasso refuses an empty path; null only clears the view.
        Picasso.with(this).load(url.isEmpty() ? null : url).into(imageView);
    }

    private void abrir(int id, final Class<?> tela) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, tela));
            }
        });
    }

    private void tocar() {
        mediaPlayer = new MediaPlayer();
        try {
            // If the data source can't be set, parar releases the new player, sets the field back
            // to null and resets the label to Ouvir, so the next click starts over.
            mediaPlayer.setDataSource(radio.getRadio_url());
        } catch (IOException e) {
            e.printStackTrace();
            parar();
            return;
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        // prepareAsync returns at once, so the label reads Parar before the stream starts, and a
        // click while still preparing releases the player.
        mediaPlayer.prepareAsync();
        bt_play.setText("Parar");
    }

    private void parar() {
        // Callers must have a non-null mediaPlayer; clearing it after release keeps onDestroy from
        // releasing it twice.
        mediaPlayer.release();
        mediaPlayer = null;
        bt_play.setText("Ouvir");
    }
}
