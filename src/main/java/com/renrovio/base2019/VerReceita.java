/*
 * Shows one recipe, chosen by the "idReceita" long extra, and builds most of the screen at
 * runtime. onCreate rescans the raw JSON resource for the first recipe whose internal code matches
 * and loads its drawable through Fresco. It then inserts item headings, checkbox sub-items, and
 * optional preparation-time, yield and tips sections into the layout, plus a feedback mail button
 * for two package names; when nothing matches, the activity finishes. The created text views and
 * checkboxes are kept in two lists so the zoom menu items can resize them together. The options
 * menu adds share, store rating, privacy, more-apps and up navigation.
 */
package com.renrovio.base2019;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.renrovio.base2019.Classes.ItemReceita;
import com.renrovio.base2019.Classes.Receita;
import com.renrovio.base2019.Classes.ReceitaHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerReceita extends AppCompatActivity {


    /**
     * Set when the menu is inflated, and holds the share intent built there.
     */
    private ShareActionProvider mShareActionProvider;

    /**
     * Filled in onCreate and read by the zoom items. The title and the feedback texts are never
     * added, so they keep their size.
     */
    ArrayList<TextView> arrTv = new ArrayList<>();
    ArrayList<CheckBox> arrCb = new ArrayList<>();

    /**
     * Zoom bounds and the current size in sp. atual starts at 16, the size the created views get,
     * and moves one step per tap, so 16 reaches 22 after six zoom-in taps.
     */
    float min_size = 16;
    float max_size = 22;
    float atual = 16; //textSize inicia em 16

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        System.out.println("carregou");
        setTitle("");

        //INICIALIZA O FRESCO
        Fresco.initialize(this);

        ActionBar actionBar = getSupportActionBar();
        // The up arrow arrives as android.R.id.home in onOptionsItemSelected, which finishes the
        // activity.
        actionBar.setDisplayHomeAsUpEnabled(true);

        // This layout replaces the one set above, and every findViewById below looks in it.
        setContentView(R.layout.activity_ver_receita);

        //PEGA O ID  DA RECEITA SELECIONADA
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getLong gives 0 when the key is absent.
        long idReceita = bundle.getLong("idReceita");
        System.out.println("ID RECEITA = "+idReceita);

        //Carrega o json no raw
        InputStream is = getResources().openRawResource(R.raw.data);

        //Converte o json
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // Same byte-by-byte copy as the list screen, stopping when read returns -1.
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

        // Holds the match after the loop. It is reset to null after each non-matching entry, so it
        // stays null when no code matches. For example, an id of 7 in a file whose codes are 1 to
        // 5 ends the loop with null, and the activity finishes below.
        Receita receita = null;
        try {
            JSONObject json = new JSONObject(baos.toString());
            JSONArray receitas = json.getJSONArray("receitas");
            for(int i = 0; i < receitas.length(); i++){
                JSONObject receitaJSON = receitas.getJSONObject(i);
                ReceitaHelper helper = new ReceitaHelper(receitaJSON);
                receita = helper.pegaReceita();

                if(receita.getCodInterno() == idReceita){
                    break;
                }

                //NAO E A RECEITA PROCURADA
                receita = null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure is handled like a missing recipe.
            receita = null;
        }

        if(receita != null){
            // The drawable name is "img" plus the image field with ".jpg" removed, so an image
            // value of "12.jpg" becomes "img12". getIdentifier returns 0 when no drawable has that
            // name.
            String imgName = ("img"+receita.getImagem()).replace(".jpg","");
            int drawableResourceId = this.getResources().getIdentifier(imgName, "drawable", this.getPackageName());
            SimpleDraweeView draweeView = findViewById(R.id.my_image_view_receita);
            // Fresco loads a local resource from a "res" scheme URI whose path is the resource id.
            draweeView.setImageURI(new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(drawableResourceId))
                    .build());

            //TITULO DA RECEITA
            TextView tituloReceita = findViewById(R.id.tituloReceita);
            tituloReceita.setTextSize(20);
            tituloReceita.setPadding(0,10,0,0);
            tituloReceita.setTypeface(null, Typeface.BOLD);
            tituloReceita.setTextColor(Color.BLACK);
            tituloReceita.setText(receita.getTitulo());

            //LINEAR LAYOUT PARA ADICIONAR OS COMPONENTES DINAMICAMENTE
            LinearLayout linearLayout = findViewById(R.id.activity_ver_receita);

            // Child index in linearLayout where the next created view goes. Starting at 2 places
            // the created views after the layout's first two children, and each indexed addView
            // below increments it, so the views keep their creation order.
            int cont = 2; //VALOR PRA POSICIONAR OS ELEMENTOS NO LAYOUT

            //ADICIONA CADA ITEM DA RECEITA SEGUIDO DOS SUB ITENS
            for(ItemReceita itemReceita : receita.getItens()){ //Pegamos cada item da receita
                TextView tv = new TextView(this);
                tv.setTextColor(Color.BLACK);
                tv.setPadding(0,10,0,0);
                tv.setText(itemReceita.getItem());
                tv.setTextSize(16);
                tv.setTypeface(null,Typeface.BOLD); //NEGRITO

                // Each bold item heading is followed by one checkbox per sub-item, so sub-items
                // can be ticked off.
                linearLayout.addView(tv, cont);
                cont++;
                arrTv.add(tv); //PREENCHE O ARRAY pra alterar posteriormente o textSize

                for(String sub_item : itemReceita.getSub_item()){ //PEGAMOS TODOS OS SUB ITENS DO ITEM RECEITA
                    CheckBox checkBox = new CheckBox(this);
                    checkBox.setText(sub_item);
                    checkBox.setTextSize(16);
                    linearLayout.addView(checkBox, cont);
                    cont++;
                    arrCb.add(checkBox);
                }
            }
            //FIM ITENS

            //TEMPO DE PREPARO
            if(!receita.getTempoPreparo().isEmpty()){
                TextView tv_tempo = new TextView(this);
                tv_tempo.setPadding(0,10,0,0);
                tv_tempo.setText(R.string.tempo_preparo);
                tv_tempo.setTextColor(Color.BLACK);
                tv_tempo.setTextSize(16);
                tv_tempo.setTypeface(null,Typeface.BOLD);
                linearLayout.addView(tv_tempo,cont);
                cont++;
                arrTv.add(tv_tempo);

                TextView valor_tempo = new TextView(this);
                valor_tempo.setTextSize(16);
                valor_tempo.setTextColor(Color.BLACK);
                valor_tempo.setText(receita.getTempoPreparo());
                linearLayout.addView(valor_tempo,cont);
                cont++;
                arrTv.add(valor_tempo);

            }
            ////FIM DO TEMPO DE PREPARO

            //RENDIMENTO
            if(!receita.getRendimento().isEmpty()){
                TextView tv_rend = new TextView(this);
                tv_rend.setPadding(0,10,0,0);
                tv_rend.setText(R.string.rendimento);
                tv_rend.setTextColor(Color.BLACK);
                tv_rend.setTextSize(16);
                tv_rend.setTypeface(null, Typeface.BOLD);
                linearLayout.addView(tv_rend,cont);
                cont++;
                arrTv.add(tv_rend);

                TextView valor_rend = new TextView(this);
                valor_rend.setTextSize(16);
                valor_rend.setTextColor(Color.BLACK);
                valor_rend.setText(receita.getRendimento());
                linearLayout.addView(valor_rend,cont);
                cont++;
                arrTv.add(valor_rend);


            }
            //FIM RENDIMENTO

            //DICAS
            if(!receita.getDicas().isEmpty()){
                TextView tv_dicas = new TextView(this);
                tv_dicas.setPadding(0,10,0,0);
                tv_dicas.setText(R.string.dicas);
                tv_dicas.setTextColor(Color.BLACK);
                tv_dicas.setTextSize(16);
                tv_dicas.setTypeface(null, Typeface.BOLD);
                linearLayout.addView(tv_dicas,cont);
                cont++;
                arrTv.add(tv_dicas);

                TextView valor_dica = new TextView(this);
                valor_dica.setTextSize(16);
                valor_dica.setTextColor(Color.BLACK);
                valor_dica.setText(receita.getDicas());
                linearLayout.addView(valor_dica,cont);
                cont++;
                arrTv.add(valor_dica);
            }
            //FIM DICAS


            //Dados do Aplicativo
            String pacote = (String) this.getText(R.string.pacote);
            System.out.println("PACOTE APP = "+pacote);
            // split takes a regex, so the dot is escaped. Index 1 is the second segment, so a
            // package "a.b.c" yields "b".
            String[] escolha = pacote.split("\\.");

            String escolhaApp = escolha[1];
            System.out.println("PACOTE APPX - "+escolhaApp);
            boolean chamaIntentEmail = false;
            String email = "contato@receitas.example";
            // Only a second segment of "fripsapp" or "mankapp" turns on the feedback block, and
            // "fripsapp" also switches the address.
            if(escolhaApp.equals("fripsapp")){
                email = "suporte@receitas.example";
                chamaIntentEmail = true;
            }
            if(escolhaApp.equals("mankapp")){
                chamaIntentEmail = true;
            }

            // The heading and message are inserted at cont like the sections above. The button is
            // added without an index, so it lands at the very end of the layout, after any
            // children that were already below the insertion point.
            if(chamaIntentEmail){
                TextView gostou = new TextView(this);
                gostou.setPadding(0,10,0,0);
                gostou.setText("GOSTOU DESSA RECEITA?");
                gostou.setTextColor(Color.BLACK);
                gostou.setTextSize(16);
                gostou.setTypeface(null,Typeface.BOLD);
                gostou.setGravity(Gravity.CENTER);
                linearLayout.addView(gostou,cont);
                cont++;

                TextView msg = new TextView(this);
                msg.setTextSize(16);
                msg.setTextColor(Color.BLACK);
                msg.setText("Nos envie um email dizendo sua opinião");
                msg.setGravity(Gravity.CENTER);
                linearLayout.addView(msg,cont);
                cont++;

                Button button = new Button(this);
                button.setText("ENVIAR MENSAGEM");
                button.setBackgroundColor(Color.GREEN);

                final String email_final = email;
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String appName = getString(R.string.app_name);
                        // Subject and body are URI-encoded so spaces and accents survive inside
                        // the mailto query.
                        String corpoMensagem = "mailto:" + email_final +
                                "?subject=" + Uri.encode("Depoimento de Receita") +
                                "&body=" + Uri.encode("Gostou do aplicativo " + appName + "?");
                        // ACTION_SENDTO with a mailto URI is handled by mail apps. When none is
                        // installed, the exception is swallowed and the tap does nothing.
                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        intent.setData(Uri.parse(corpoMensagem));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e){
                            //NENHUM APP DE EMAIL DISPONIVEL
                        }
                    }
                });
                linearLayout.addView(button);
            }

        } else { //NAO PEGOU RECEITA DO ID - fecha activity
            // finish only schedules the close, so the ad setup below still runs for this instance.
            finish();
        }

        //Iniciar o AD----------------------------------

        //ENVIANDO para a ID UNICA no admob
        String admobID = (String) getText(R.string.admob_id);
        // Mobile Ads is initialized with the app id before the banner request.
        MobileAds.initialize(this,admobID);

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        //Mostra  o anuncio


    }

    /////////////SHARE PROVIDER/////////////////
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_receita,menu);

        //localize item menu
        MenuItem menuItem_share = menu.findItem(R.id.menu_item_share);

        //fetch and store ShareActionProvider
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(menuItem_share);

        String pacote = (String) this.getText(R.string.pacote);
        String mensagem = (String) this.getText(R.string.app_name);
        String mensagemConfira = (String)this.getText(R.string.confira_aplicativo);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The share text joins the "confira" string, the app name and a store link built from the
        // package string; for example, package "a.b.c" gives a link ending in "id=a.b.c".
        String applink = "https://play.google.com/store/apps/details?id="+pacote;
        String body = mensagemConfira+" "+mensagem+", "+applink;
        intent.putExtra(Intent.EXTRA_SUBJECT,"Aplicativo "+mensagem);
        intent.putExtra(Intent.EXTRA_TEXT,body);
        // The intent is attached when the menu is created, so the share action already has its
        // content when first opened.
        mShareActionProvider.setShareIntent(intent);

        return true;
    }

    ///////////////////////////////MENU ITEMS
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
            case R.id.avaliar:
                String btnLink = getString(R.string.pacote);
                try {
                    // The market scheme opens a store app. Without one, the exception is caught
                    // and the tap does nothing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+btnLink)));
                } catch (ActivityNotFoundException e){
                    //NENHUMA LOJA DISPONIVEL
                }
                return true;

            case R.id.zoom_out:
                // Each zoom tap moves atual by one within 16 to 22 and reapplies it to every
                // tracked text view and checkbox. At a bound the size is left unchanged, but the
                // tap is still reported as handled.
                if(atual > min_size){
                    atual = atual-1;
                    for(TextView tv: arrTv) {
                        System.out.println("tamanho = " + atual);
                        tv.setTextSize(atual);
                    }
                    for(CheckBox cb: arrCb) {
                        cb.setTextSize(atual);
                    }
                }
                return true;

            case R.id.zoom_plus:
                if(atual < max_size){
                    atual = atual+1;
                    for(TextView tv: arrTv) {
                        System.out.println("tamanho = " + atual);
                        tv.setTextSize(atual);
                    }
                    for (CheckBox cb : arrCb) {
                        cb.setTextSize(atual);
                    }
                }
                return true;

            case R.id.link_privacy:
                String link_politica = getString(R.string.link_politica);
                // Opens the privacy link from string resources in whatever app handles the URI.
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(link_politica));
                startActivity(intent);
                return true;

            case R.id.more_app:
                String link_conta = getString(R.string.link_conta);
                // Opens the link from string resources the same way as the privacy item.
                Intent intent2 = new Intent(Intent.ACTION_VIEW,Uri.parse(link_conta));
                startActivity(intent2);
                return true;

            default:
                // Ids not handled here go to the superclass.
                return super.onOptionsItemSelected(item);
        }

    }
}
