/*
 * One station, made up of its stream address, name, genre, and background and logo image
 * addresses, all plain strings. MainActivity shows the name and genre of the first Radio in
 * Constant.item_radio and loads both images, with an empty address loading nothing. When play is
 * pressed it hands radio_url to MediaPlayer as the data source.
 */
package com.app.radioapp.models;

public class Radio {

    private String radio_url;
    private String radio_name;
    private String radio_genre;
    private String background_image_url;
    private String radio_image_url;

    public String getRadio_url() {
        return radio_url;
    }

    public void setRadio_url(String radio_url) {
        this.radio_url = radio_url;
    }

    public String getRadio_name() {
        return radio_name;
    }

    public void setRadio_name(String radio_name) {
        this.radio_name = radio_name;
    }

    public String getRadio_genre() {
        return radio_genre;
    }

    public void setRadio_genre(String radio_genre) {
        this.radio_genre = radio_genre;
    }

    public String getBackground_image_url() {
        return background_image_url;
    }

    public void setBackground_image_url(String background_image_url) {
        this.background_image_url = background_image_url;
    }

    public String getRadio_image_url() {
        return radio_image_url;
    }

    public void setRadio_image_url(String radio_image_url) {
        this.radio_image_url = radio_image_url;
    }
}
