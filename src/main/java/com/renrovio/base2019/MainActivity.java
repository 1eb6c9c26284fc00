/*
 * Lists the recipes read from the raw JSON resource, opens the detail screen for the tapped one,
 * and runs banner and interstitial ads. onCreate loads both ads, copies the raw file into memory,
 * turns each element of its "receitas" array into a Receita through ReceitaHelper, and binds them
 * to the list. A tap passes the recipe's internal code to VerReceita as the long extra
 * "idReceita". onResume keeps a counter in the default shared preferences that decides on which
 * resumes the interstitial appears.
 */
package com.renrovio.base2019;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.renrovio.base2019.Classes.AppRater;
import com.renrovio.base2019.Classes.Receita;
import com.renrovio.base2019.Classes.ReceitaAdapter;
import com.renrovio.base2019.Classes.ReceitaHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    private InterstitialAd mInterstitialAd;

    /**
     * Filled once in onCreate, and the list adapter is built over it.
     */
    ArrayList<Receita> receitasJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AppRater.app_launched(this);

        AdView adViewMain = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewMain.loadAd(adRequest);

        //MOSTRA ANUNCIOS INTERSTICIAL
        String anuncio_inter = (String) getText(R.string.anuncio_inter);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(anuncio_inter);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // A new ad is requested after each close, so a later resume that qualifies has one ready
        // to show.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        //Inicia o Fresco
        Fresco.initialize(this);

        //Receitas json global
        receitasJson = new ArrayList<>();

        //Carrega o json no raw
        InputStream is = getResources().openRawResource(R.raw.data);

        //Converte o json
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // Reads one byte at a time until read returns -1. On an IOException, whatever was read so
        // far stays in baos, and the parse below decides what happens.
        try {
            //O byte será -1 quando o fluxo terminar de ser lido
            int byt = is.read();
            while (byt != -1){
                baos.write(byt);
                byt = is.read();
            }
            is.close();
        } catch (IOException e){
            e.printStackTrace();
        }

        try {
            // toString decodes the bytes with the platform default charset. Any failure while
            // parsing or filling the list is only printed, and the list is then left without an
            // adapter or a click handler.
            JSONObject json = new JSONObject(baos.toString());
            JSONArray receitas = json.getJSONArray("receitas");
            for(int i = 0; i < receitas.length(); i++){
                JSONObject receitaJSON = receitas.getJSONObject(i);
                ReceitaHelper helper = new ReceitaHelper(receitaJSON);
                Receita receita = helper.pegaReceita();
                receitasJson.add(receita);
            }
            ReceitaAdapter adapter = new ReceitaAdapter(receitasJson,this);

            final ListView listview = findViewById(R.id.listaDAO);
            listview.setAdapter(adapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Receita receita = (Receita) listview.getItemAtPosition(position);
                    Intent intent = new Intent(MainActivity.this,VerReceita.class);
                    Bundle bundle = new Bundle();
                    // VerReceita scans the same file and takes the first recipe whose code equals
                    // this value.
                    bundle.putLong("idReceita",receita.getCodInterno());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Resumes with a stored value of 0 or 5 try the interstitial, and values 1 to 4 only step
        // forward. Traced from a fresh install: 0 shows and stores 1; then 1→2, 2→3, 3→4 and 4→5
        // are quiet; 5 shows and stores 0, and the next resume shows again and stores 1. So ads
        // fall on two consecutive resumes out of every six.
        int interx = preferences.getInt("interx",0);

        System.out.println("INTER X = "+interx);

        SharedPreferences.Editor editor = preferences.edit();
        int novo_interx = 0;

        if((interx > 0) && (interx <=4)){ //SE JA TA COM VALORES CONTANDO
            novo_interx = interx + 1;
            editor.putInt("interx",novo_interx);
            editor.commit();
        } else { //VERIFICA SE RODA OU NAO O ANUNCIO

            System.out.println("voltou a tela");
            // The counter moves on even when no ad has loaded, so a missed show is not retried on
            // the next resume.
            if(mInterstitialAd.isLoaded()) {
                System.out.println("carrega o anuncio aqui");
                mInterstitialAd.show();
            } else {
                System.out.println("nao ta carregado");
            }

            //TROCA O VALOR DO INTERX
            if(interx == 0) //COMECA A CONTAGEM
                novo_interx = 1;
            else //RETOMANDO A PRINCIPIO NO INVERVALO
                novo_interx = 0;

            editor.putInt("interx",novo_interx);
            editor.commit();
        }
    }

}
