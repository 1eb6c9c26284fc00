package com.renrovio.base2019.Classes;

import java.util.ArrayList;
import java.util.List;

/**
 * One recipe as ReceitaHelper reads it from the raw data file, with its items in order.
 */
public class Receita {

    private long id;
    private int codInterno;
    private String titulo, imagem, rendimento, tempoPreparo, dicas, last_mod;
    private final List<ItemReceita> itens = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getCodInterno() {
        return codInterno;
    }

    public void setCodInterno(int codInterno) {
        this.codInterno = codInterno;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getImagem() {
        return imagem;
    }

    public void setImagem(String imagem) {
        this.imagem = imagem;
    }

    public String getRendimento() {
        return rendimento;
    }

    public void setRendimento(String rendimento) {
        this.rendimento = rendimento;
    }

    public String getTempoPreparo() {
        return tempoPreparo;
    }

    public void setTempoPreparo(String tempoPreparo) {
        this.tempoPreparo = tempoPreparo;
    }

    public String getDicas() {
        return dicas;
    }

    public void setDicas(String dicas) {
        this.dicas = dicas;
    }

    public void setLast_mod(String last_mod) {
        this.last_mod = last_mod;
    }

    public List<ItemReceita> getItens() {
        return itens;
    }

    //ADICIONA UM ITEM (GRUPO) A RECEITA
    public void setItens(ItemReceita itemReceita) {
        itens.add(itemReceita);
    }

    /**
     * Nothing sets a list description, so it is made from the preparation time and the yield,
     * the non-empty ones joined by " · ".
     */
    public String getDescricaoLista() {
        if (tempoPreparo.isEmpty()) {
            return rendimento;
        }
        return rendimento.isEmpty() ? tempoPreparo : tempoPreparo + " · " + rendimento;
    }
}
