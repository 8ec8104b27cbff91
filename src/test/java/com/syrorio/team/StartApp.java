/*
 * Builds the activity named by a launch intent, then idles the main looper and builds whatever
 * activity the current one started, repeating until none is started. activityOf turns each
 * intent's component into the class to build. The last activity's decor view is walked by
 * collectTexts for printing and drawn onto a bitmap.
 */
package com.syrorio.team;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrorio.team.congelator.BaseSplashActivity;
import com.syrorio.team.congelator.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as Android's launcher would (README: "Start the app"):
 * MainActivity with the MAIN/LAUNCHER intent, then each activity it starts, until one stays in front.
 * Prints that screen's title and visible texts and writes target/screen.png.
 * -Dstart=widgetSearch or -Dstart=widgetCourses starts from the home-screen widget's intent instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // An empty property, which is the default, selects the launcher path. Any other value
        // becomes both the intent's action and its "widgetCalling" extra.
        String from = System.getProperty("start", "");
        Intent intent;
        if (from.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
        } else {
            // Only "widgetSearch" maps to "viewByProduit". Every other non-empty value,
            // "widgetCourses" included, gets "viewByRayon".
            intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BaseSplashActivity.class)
                    .setAction(from).putExtra("widgetCalling", from)
                    .putExtra("actionTri", from.equals("widgetSearch") ? "viewByProduit" : "viewByRayon")
                    .putExtra("actionFiltre", "filtreTousProduits");
        }
        // setup() takes the activity through create, start and resume and makes it visible, so
        // starts made during those steps are recorded before the loop looks for them.
        Activity front = Robolectric.buildActivity(activityOf(intent), intent).setup().get();
        // At most ten hand-offs are followed, so activities that keep starting one another cannot
        // loop forever. After the tenth, the current one is treated as the front.
        for (int i = 0; i < 10; i++) {
            // Runs messages posted to the main looper, so an activity started from a posted
            // callback is recorded before the check below.
            ShadowLooper.idleMainLooper();
            // getNextStartedActivity removes the intent it returns, so each start is followed only
            // once.
            Intent next = Shadows.shadowOf(front).getNextStartedActivity();
            if (next == null) break;
            front = Robolectric.buildActivity(activityOf(next), next).setup().get();
        }
        // A last idle lets the front activity finish its posted work before its views are read.
        ShadowLooper.idleMainLooper();
        View root = front.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("=== Screen in front: " + front.getClass().getSimpleName() + " — title: " + front.getTitle());
        System.out.print(texts);
        // The decor view can be 0 by 0 if it was never laid out, and createBitmap rejects zero
        // sizes, so both sides are clamped to at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory. The target directory must
        // already exist, or the stream constructor throws FileNotFoundException.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== Picture of the screen: " + png.getAbsolutePath());
    }

    /**
     * The intent must name an explicit component, or getComponent() returns null and this throws.
     * asSubclass throws ClassCastException for a class that is not an Activity.
     */
    private static Class<? extends Activity> activityOf(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    /**
     * Depth-first, in child order: each visible TextView with non-empty text, buttons and edit
     * fields included, adds one line indented by two spaces.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        // isShown is false when this view or any ancestor is not VISIBLE, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.append("  ").append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
