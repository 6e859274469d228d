package com.app.radioapp.utils;

import com.app.radioapp.R;

/**
 * The app's theme, named by the server's "temas" value. An unknown name gives the default.
 */
public class Theme {

    private final String temas;

    public Theme(String temas) {
        this.temas = temas;
    }

    public int getThemeId() {
        if ("vermelho".equals(temas)) {
            return R.style.AppTheme_Vermelho;
        }
        return R.style.AppTheme;
    }
}
