package com.renrovio.base2019.Classes;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrovio.base2019.R;

/**
 * Counts app launches in the "apprater" preferences and shows the rating dialog once enough
 * launches and days have passed, until the user declines for good.
 */
public class AppRater {
    private final static int DAYS_UNTIL_PROMPT = 0;//Min number of days
    private final static int LAUNCHES_UNTIL_PROMPT = 2;//Min number of launches

    public static void app_launched(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Once "dontshowagain" is set, launches are no longer counted and the dialog never appears
        // again.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        //Incrementa o contador de vezes em que o aplicativo foi aberto
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);
        System.out.println("OPEN = " + launch_count);
        //Obtem data da primeira vez que o app foi aberto
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A stored 0 means no first launch recorded yet, so the current time becomes the
        // first-launch date.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Avalia se um dialog deve aparecer
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // With DAYS_UNTIL_PROMPT at 0 the time test always passes, so only the launch count
            // matters. The product is int arithmetic and would overflow past about 24 days.
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                showRateDialog(mContext, editor);
                // Resetting the count means the dialog returns after another LAUNCHES_UNTIL_PROMPT
                // launches. With 2, that is every second launch.
                editor.putLong("launch_count", 0);
            }
        }

        // Commits the count, the first-launch date and the reset together. The dialog's "no"
        // button commits through the same editor later.
        editor.commit();
    }


    /**
     * Builds the dialog in code. Passing a null editor means declining is not remembered.
     */
    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(mContext);

        final String pacotex = mContext.getString(R.string.pacote);

        // Set attributes of the context for building the dialog
        LinearLayout linhaPrincipal = new LinearLayout(mContext);
        linhaPrincipal.setOrientation(LinearLayout.VERTICAL);
        linhaPrincipal.setPadding(10, 10, 10, 10);

        //Cria e seta atributos do titulo
        TextView titulo = new TextView(mContext);
        titulo.setText(R.string.gostou_aplicativo);
        titulo.setTextSize(17);
        titulo.setTypeface(null, Typeface.BOLD);
        titulo.setWidth(450);
        titulo.setPadding(4, 0, 4, 10);
        linhaPrincipal.addView(titulo);


        //Cria e seta atributos da menssagem de apoio
        TextView mensagem = new TextView(mContext);
        mensagem.setText(R.string.frase_gostou);
        mensagem.setWidth(450);
        mensagem.setTextSize(19);
        mensagem.setGravity(Gravity.CENTER);
        mensagem.setPadding(4, 0, 4, 10);
        linhaPrincipal.addView(mensagem);

//        Cria botão aprovar
        Button botaoAprovar = new Button(mContext);
        botaoAprovar.setText(R.string.avaliar);
        botaoAprovar.setBackgroundColor(Color.GREEN);
        botaoAprovar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store page for the package named in R.string.pacote. If no app handles
                // market URIs, the tap only closes the dialog.
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pacotex)));
                } catch (ActivityNotFoundException e){
                    //NENHUMA LOJA DISPONIVEL
                }
                dialog.dismiss();
            }
        });
        linhaPrincipal.addView(botaoAprovar);

        //Cria botao adiar
        Button botaoAdiar = new Button(mContext);
        botaoAdiar.setText(R.string.depois);
        botaoAdiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        linhaPrincipal.addView(botaoAdiar);


//        Cria botao cancelar
        Button botaoCancelar = new Button(mContext);
        botaoCancelar.setText(R.string.nao);
        botaoCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editor != null) {
                    // Only this button stops future prompts. The other two just close the dialog.
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        linhaPrincipal.addView(botaoCancelar);

        dialog.setContentView(linhaPrincipal);
        dialog.show();
    }
}
