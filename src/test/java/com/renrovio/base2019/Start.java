package com.renrovio.base2019;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app on Robolectric as a device would: the launcher activity, then the screen it
 * opens, and prints the recipes that the list shows. Run it with mvn -B -q test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        SoLoader.setInTestMode(); // the host has no native libraries
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.renrovio.base2019");
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible().get();
        ListView lista = main.findViewById(R.id.listaDAO);
        for (int i = 0; i < lista.getChildCount(); i++) {
            ViewGroup linha = (ViewGroup) lista.getChildAt(i);
            System.out.println(((TextView) linha.findViewById(R.id.item_titulo_receita)).getText() + " - "
                    + ((TextView) linha.findViewById(R.id.item_descricao_receita)).getText());
        }
    }
}
