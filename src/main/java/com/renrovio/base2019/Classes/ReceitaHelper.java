/*
 * Takes one recipe JSON object and turns it into a Receita. The constructor copies each required
 * key into fields and throws JSONException if a key is missing. pegaReceita then builds a new
 * Receita from those fields, storing it in receitaObj. It converts HTML text to plain text and
 * turns the item_dinamico array into ItemReceita groups.
 */
package com.renrovio.base2019.Classes;

import android.text.Html;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceitaHelper {

    String imagem, titulo, rendimento, last_mod, tempoPreparo, dicas;
    int codInterno;
    JSONArray itens_dinamicos;
    Receita receitaObj;

    public ReceitaHelper(JSONObject json) throws JSONException {
        this.imagem = json.getString("imagem");
        this.titulo = json.getString("receita");
        // The id arrives as a string. Integer.valueOf throws NumberFormatException if it is not
        // numeric.
        this.codInterno = Integer.valueOf(json.getString("id"));
        this.rendimento = json.getString("rendimento");
        this.tempoPreparo = json.getString("tempo_preparo");
        this.dicas = json.getString("dicas");
        this.itens_dinamicos = json.getJSONArray("item_dinamico");
        this.last_mod = json.getString("last_mod");
    }

    public Receita pegaReceita() throws JSONException {
        receitaObj = new Receita();
        String aux;

        // The id is set to 0, and the JSON id is kept as codInterno.
        receitaObj.setId(0);
        receitaObj.setCodInterno(codInterno);

        // Html.fromHtml drops tags and decodes entities, so "Bolo &amp; Torta" becomes "Bolo &
        // Torta".
        aux = Html.fromHtml(titulo).toString();
        receitaObj.setTitulo(aux);

        receitaObj.setImagem(imagem);

        aux = Html.fromHtml(rendimento).toString();
        receitaObj.setRendimento(aux);

        aux = Html.fromHtml(tempoPreparo).toString();
        receitaObj.setTempoPreparo(aux);

        aux = Html.fromHtml(dicas).toString();
        receitaObj.setDicas(aux);

        receitaObj.setLast_mod(last_mod);


        String dinamicoNomeSubitem, nomeSubitem;
        JSONObject item_dinamico, subitens_dinamico;

        // Each array element is an object whose keys name groups. For example,
        // [{"Massa":{"1":"farinha","2":"ovos"}}] yields one ItemReceita "Massa" with two subitems.
        for (int i = 0; i < itens_dinamicos.length(); i++) {

            item_dinamico = itens_dinamicos.getJSONObject(i);

            for (int j = 0; j < item_dinamico.names().length(); j++) {

                dinamicoNomeSubitem = item_dinamico.names().getString(j);

                // The group's value must be a JSON object with at least one key, or the cast or
                // names() loop fails.
                subitens_dinamico = (JSONObject) item_dinamico.get(item_dinamico.names().getString(j));
                ItemReceita itemReceita = new ItemReceita();
                itemReceita.setId(0);
                itemReceita.setItem(Html.fromHtml(dinamicoNomeSubitem).toString());

                for (int k = 0; k < subitens_dinamico.names().length(); k++) {
                    // Each subitem value must be a string. Each setSubitem call adds one subitem
                    // to the group, in order.
                    nomeSubitem = (String) subitens_dinamico.get(subitens_dinamico.names().getString(k));


                    itemReceita.setSubitem(Html.fromHtml(nomeSubitem).toString());
                }
                // Called once per group name, after all of that group's subitems are set.
                receitaObj.setItens(itemReceita);
            }
        }

        return receitaObj;
    }

}
