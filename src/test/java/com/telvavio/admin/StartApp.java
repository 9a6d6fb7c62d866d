package com.telvavio.admin;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Starts the program: the stand-in API server, then the launcher activity through the real
 * Application. Prints what the screen shows and writes a PNG of it under target/start/.
 * Not part of the test run; start it with
 *
 *   mvn -B -ntp -q test -Dtest=StartApp
 *   mvn -B -ntp -q test -Dtest=StartApp -Dstart.steps="type:edt_username=advertiser;type:edt_mail=adv-pass-1;click:bt_login"
 *
 * start.steps is applied in order to the top activity, each step followed by a print and a PNG:
 * type:viewIdName=text, click:viewIdName or shown text, menu:menuItemIdName, back, wait:millis.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private AppRunner app;
    private int shot;

    @Test
    public void start() throws IOException {
        File[] old = new File(System.getProperty("basedir", "."), "target/start").listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        app = new AppRunner();
        app.start();
        show("start");
        String steps = System.getProperty("start.steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            int colon = step.indexOf(':');
            String verb = colon < 0 ? step : step.substring(0, colon);
            String arg = colon < 0 ? "" : step.substring(colon + 1);
            switch (verb) {
                case "type":
                    int eq = arg.indexOf('=');
                    app.type(arg.substring(0, eq), arg.substring(eq + 1));
                    break;
                case "click":
                    app.click(arg);
                    break;
                case "menu":
                    app.menu(arg);
                    break;
                case "back":
                    app.back();
                    break;
                case "wait":
                    app.waitFor(Long.parseLong(arg));
                    break;
                default:
                    throw new IllegalArgumentException("unknown step " + step);
            }
            show(step);
        }
    }

    @After
    public void close() {
        if (app != null) {
            app.close();
        }
    }

    private void show(String step) throws IOException {
        System.out.println("== " + step);
        if (app.top() == null) {
            System.out.println("(no activity left)");
            return;
        }
        for (String line : app.screen()) {
            System.out.println(line);
        }
        String name = String.format("%02d-%s", shot++, app.top().getClass().getSimpleName());
        System.out.println("PNG: " + png(app.top().getWindow().getDecorView(), name));
        List<Dialog> dialogs = app.dialogs();
        for (int i = 0; i < dialogs.size(); i++) {
            System.out.println("PNG: " + png(dialogs.get(i).getWindow().getDecorView(), name + "-dialog" + i));
        }
    }

    private static File png(View view, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("basedir", "."), "target/start");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
