/*
 * One message-wall post with an id, the poster's name and the message; Mural_rv_adapter reads only
 * the name and message.
 */
package com.app.radioapp.models;

public class MuralModel {

    private int id;
    private String nome;
    private String mensagem;

    public void setId(int id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }
}
