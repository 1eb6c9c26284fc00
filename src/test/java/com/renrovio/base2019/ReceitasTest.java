/*
 * Drives the app on Robolectric from its launcher activity through the recipe list to a recipe
 * screen, checking delays, what each screen shows and which intent each tap starts. The helpers
 * chain: splash() opens the launch intent, main() idles the main looper until the splash starts
 * the list and then opens that list, and ver(n) taps row n and opens the recipe screen it starts.
 * textos flattens a view tree into marked strings, so a whole screen is compared as one list, and
 * clicar taps text by its label. Within one test the preferences persist, so each extra main()
 * counts as one more opening of the app.
 */
package com.renrovio.base2019;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.ShareActionProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.renrovio.base2019.Classes.ItemReceita;
import com.renrovio.base2019.Classes.Receita;
import com.renrovio.base2019.Classes.ReceitaHelper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReceitasTest {

    @Before
    public void semBibliotecasNativas() {
        // Runs before each test so that SoLoader does not try to load native libraries while the
        // app starts.
        SoLoader.setInTestMode();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> abrir(Intent intent) throws Exception {
        // The class comes from the intent's component, so the helper opens whatever the app itself
        // started; setup() then takes it through create, start and resume.
        Class<T> classe = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(classe, intent).setup();
    }

    private static ActivityController<Splash> splash() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Using the package's launch intent makes the tests follow the manifest's launcher instead
        // of naming the splash class.
        return abrir(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private static ActivityController<MainActivity> main() throws Exception {
        Splash splash = splash().get();
        // 3500 ms is the splash delay that the first test pins down; idling this long runs the
        // splash's posted start of the list.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3500));
        return abrir(shadowOf(splash).getNextStartedActivity());
    }

    private static VerReceita ver(int posicao) throws Exception {
        MainActivity main = main().get();
        ListView lista = main.findViewById(R.id.listaDAO);
        // performItemClick needs the row's view, its position and its adapter id, which is read
        // from the list itself.
        lista.performItemClick(lista.getChildAt(posicao), posicao, lista.getItemIdAtPosition(posicao));
        return ReceitasTest.<VerReceita>abrir(shadowOf(main).getNextStartedActivity()).get();
    }

    /** The texts below a view in order, "*" before bold ones and "[] " before CheckBoxes. */
    private static List<String> textos(View view) {
        List<String> textos = new ArrayList<>();
        if (view instanceof TextView) {
            Typeface fonte = ((TextView) view).getTypeface();
            // CheckBox is a TextView too, so it is tested first and its marker replaces any bold
            // one; a null typeface counts as not bold, e.g. a bold "Massa" becomes "*Massa".
            textos.add((view instanceof CheckBox ? "[] " : fonte != null && fonte.getStyle() == Typeface.BOLD ? "*" : "")
                    + ((TextView) view).getText());
        }
        // A view's own text comes before its children's, and children are walked depth-first in
        // child order; a leaf fails the instanceof test and skips the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            textos.addAll(textos(((ViewGroup) view).getChildAt(i)));
        }
        return textos;
    }

    private static void clicar(View view, String texto) {
        // Every matching view is clicked, not just the first, and the search still goes on into
        // its children.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(texto)) {
            view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            clicar(((ViewGroup) view).getChildAt(i), texto);
        }
    }

    @Test
    public void splashAbreAListaDepoisDe3500ms() throws Exception {
        long inicio = SystemClock.uptimeMillis(); // showing the window moves the clock on a few ms
        Splash splash = splash().get();
        // Time that setup already used is taken off, so the looper stops exactly 3499 ms after the
        // start; if setup took 4 ms it idles 3495 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(inicio + 3499 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing()); // back from the list leaves the app

        ActivityController<Splash> saiu = splash();
        // While paused for 3600 ms the splash starts nothing; only after resuming does it start
        // the list, so the list opens only while the splash is in front.
        saiu.pause();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertNull(shadowOf(saiu.get()).getNextStartedActivity());
        saiu.resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertEquals(MainActivity.class.getName(), shadowOf(saiu.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listaMostraAsReceitasEAbreATocada() throws Exception {
        MainActivity main = main().get();
        ListView lista = main.findViewById(R.id.listaDAO);
        // Each row is the bold title and then getDescricaoLista; the second recipe has no
        // preparation time, so only its yield "30 unidades" shows.
        assertEquals(asList("*Bolo de cenoura com cobertura de chocolate", "50 minutos · 12 fatias",
                "*Pão de queijo", "30 unidades", "*Brigadeiro", "20 minutos · 20 docinhos"), textos(lista));
        lista.performItemClick(lista.getChildAt(2), 2, lista.getItemIdAtPosition(2));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VerReceita.class.getName(), intent.getComponent().getClassName());
        // Row 2 is the third recipe, and its id travels as the long extra "idReceita".
        assertEquals(103, intent.getLongExtra("idReceita", 0));
    }

    @Test
    public void interxTentaOAnuncioSoEm0E5() throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        // The app reports a return to the screen only by printing "voltou a tela", so System.out
        // goes to a buffer; the finally block puts the console back even if a step fails.
        System.setOut(new PrintStream(saida, true));
        StringBuilder visto = new StringBuilder();
        try {
            ActivityController<MainActivity> main = main();
            for (int i = 0; i < 7; i++) {
                if (i > 0) {
                    main.pause().resume();
                }
                int interx = PreferenceManager.getDefaultSharedPreferences(main.get()).getInt("interx", -1);
                visto.append(interx).append(saida.toString().contains("voltou a tela") ? "! " : " ");
                saida.reset();
            }
        } finally {
            System.setOut(console);
        }
        // One setup and six pause/resume cycles give seven readings: "interx" runs 1 to 5, wraps
        // to 0 and goes on to 1, and the line is printed only on the resumes that leave it at 1 or
        // 0.
        assertEquals("1! 2 3 4 5 0! 1! ", visto.toString());
    }

    @Test
    public void avaliacaoNaSegundaAberturaAteORecusar() throws Exception {
        main();
        // The first opening shows no rating dialog; the second one does.
        assertNull(ShadowDialog.getLatestDialog());
        MainActivity segunda = main().get();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        assertTrue(dialogo.isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no store app
        // With activity checks on, no activity resolves the store intent, yet the tap still closes
        // the dialog.
        clicar(dialogo.getWindow().getDecorView(), segunda.getString(R.string.avaliar));
        assertFalse(dialogo.isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // With checks off, the same tap starts a VIEW intent for the package's store page.
        clicar(dialogo.getWindow().getDecorView(), segunda.getString(R.string.avaliar));
        Intent loja = shadowOf(segunda).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, loja.getAction());
        assertEquals("market://details?id=" + segunda.getString(R.string.pacote), loja.getDataString());

        main();
        // The third opening shows no new dialog, and the fourth shows a different one.
        assertSame(dialogo, ShadowDialog.getLatestDialog());
        MainActivity quarta = main().get();
        Dialog outro = ShadowDialog.getLatestDialog();
        assertNotSame(dialogo, outro);
        clicar(outro.getWindow().getDecorView(), quarta.getString(R.string.nao));
        // Tapping "não" stores dontshowagain in the "apprater" preferences, so the next two
        // openings show no dialog.
        assertTrue(quarta.getSharedPreferences("apprater", 0).getBoolean("dontshowagain", false));
        main();
        main();
        assertSame(outro, ShadowDialog.getLatestDialog());
    }

    @Test
    public void receitaMostraGruposEAsSecoesPreenchidas() throws Exception {
        assertEquals(asList("*Bolo de cenoura com cobertura de chocolate",
                "*Massa", "[] 3 cenouras médias", "[] 3 ovos", "[] 1 xícara de óleo", "[] 2 xícaras de açúcar",
                "[] 2 xícaras de farinha de trigo",
                "*Cobertura", "[] 1 colher de manteiga", "[] 3 colheres de chocolate em pó", "[] 1 xícara de açúcar",
                "*Tempo de preparo", "50 minutos", "*Rendimento", "12 fatias",
                "*Dicas", "Bata a cenoura bem fina para a massa ficar fofa."),
                textos(ver(0).findViewById(R.id.activity_ver_receita)));
        // This recipe has no preparation time and no tips, so both headings and their texts are
        // left out.
        assertEquals(asList("*Pão de queijo", "*Ingredientes", "[] 500 g de polvilho azedo", "[] 1 copo de leite",
                "[] 2 ovos", "[] 200 g de queijo minas ralado", "*Rendimento", "30 unidades"),
                textos(ver(1).findViewById(R.id.activity_ver_receita)));

        Intent semReceita = new Intent(RuntimeEnvironment.getApplication(), VerReceita.class).putExtra("idReceita", 1L);
        // No recipe has id 1, so the screen finishes as soon as it is set up.
        assertTrue(Robolectric.buildActivity(VerReceita.class, semReceita).setup().get().isFinishing());
    }

    @Test
    public void menuCompartilhaAmpliaAbreLinksEVolta() throws Exception {
        VerReceita receita = ver(0);
        receita.onCreateOptionsMenu(new MenuBuilder(receita));
        // ShareActionProvider keeps its intent in ActivityChooserModel, which is not public, so
        // reflection gets the model for the default history file and reads its intent.
        Class<?> modelo = Class.forName("android.support.v7.widget.ActivityChooserModel");
        Method pegaModelo = modelo.getMethod("get", Context.class, String.class);
        Method pegaIntent = modelo.getMethod("getIntent");
        pegaModelo.setAccessible(true);
        pegaIntent.setAccessible(true);
        Intent compartilhar = (Intent) pegaIntent.invoke(
                pegaModelo.invoke(null, receita, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME));
        assertEquals("text/plain", compartilhar.getType());
        assertTrue(compartilhar.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=" + receita.getString(R.string.pacote)));

        // Text sizes are in pixels; dividing by scaledDensity and rounding gives whole sp.
        float sp = receita.getResources().getDisplayMetrics().scaledDensity;
        StringBuilder tamanhos = new StringBuilder();
        for (int toque : new int[] {R.id.zoom_out, R.id.zoom_plus, R.id.zoom_plus, R.id.zoom_plus, R.id.zoom_plus,
                R.id.zoom_plus, R.id.zoom_plus, R.id.zoom_plus, R.id.zoom_out}) {
            receita.onOptionsItemSelected(new RoboMenuItem(toque));
            tamanhos.append(Math.round(receita.arrCb.get(0).getTextSize() / sp)).append(' ');
        }
        // One zoom out gives 16, so the checkboxes start at 17; each zoom in adds 1 up to 22, the
        // seventh changes nothing, and a final zoom out gives 21.
        assertEquals("16 17 18 19 20 21 22 22 21 ", tamanhos.toString());
        // The other texts follow the same zoom steps and end at 21 too.
        assertEquals(21, Math.round(receita.arrTv.get(0).getTextSize() / sp));

        int[] itens = {R.id.avaliar, R.id.link_privacy, R.id.more_app};
        // links[i] is the address expected from itens[i].
        String[] links = {"market://details?id=" + receita.getString(R.string.pacote),
                receita.getString(R.string.link_politica), receita.getString(R.string.link_conta)};
        for (int i = 0; i < itens.length; i++) {
            receita.onOptionsItemSelected(new RoboMenuItem(itens[i]));
            Intent link = shadowOf(receita).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(links[i], link.getDataString());
        }
        // The home button finishes the screen.
        receita.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(receita.isFinishing());
    }

    @Test
    public void helperLeOJsonOuRecusaChaveFaltando() throws Exception {
        // org.json reads unquoted keys and single quotes; the values carry HTML entities, which
        // the helper decodes, e.g. "P&atilde;o" becomes "Pão".
        JSONObject json = new JSONObject("{id: '7', imagem: '7.jpg', receita: 'P&atilde;o', rendimento: '',"
                + " tempo_preparo: '1 h', dicas: '', last_mod: '',"
                + " item_dinamico: [{'Massa': {a: '&frac12; x&iacute;cara', b: 'sal'}, 'Recheio': {c: 'queijo'}}]}");
        Receita receita = new ReceitaHelper(json).pegaReceita();
        assertEquals("Pão", receita.getTitulo());
        // The yield is empty, so the description is the preparation time alone.
        assertEquals("1 h", receita.getDescricaoLista());
        List<String> itens = new ArrayList<>();
        for (ItemReceita item : receita.getItens()) {
            itens.add(item.getItem() + item.getSub_item());
        }
        assertEquals(asList("Massa[½ xícara, sal]", "Recheio[queijo]"), itens);

        // Without the "dicas" key the constructor throws JSONException.
        json.remove("dicas");
        try {
            new ReceitaHelper(json);
            fail();
        } catch (JSONException esperada) {
        }
    }
}
