/*
 * Walks the app as a user would see it, starting from the activity that the launcher intent names.
 * For each screen it prints the class name, the top-bar title and the rows of the first visible
 * list. It then opens whatever activity that screen starts. The walk ends when waitForNext returns
 * null, so a screen that keeps starting activities keeps it going.
 */
package com.brarotia.AbuDawood_arb_free;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * README's start command (not a test that `mvn test` runs): the app started as a phone starts it,
 * from the launcher intent, against the backend stand-in; prints each screen it reaches.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = open(launcher);
        print(screen);
        Intent next;
        while ((next = waitForNext(screen)) != null) {
            screen = open(next);
            print(screen);
        }
    }

    private static Intent waitForNext(Activity screen) throws Exception {
        // Polls up to 200 times, with idle(50) plus 10 ms of real sleep between checks, so a
        // screen gets at least 200 × 10 ms = 2 s of real time, beyond the idling, before null ends
        // the walk.
        for (int i = 0; i < 200; i++) {
            Intent next = nextStarted(screen);
            if (next != null) {
                return next;
            }
            idle(50);
            Thread.sleep(10);
        }
        return null;
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        View title = screen.findViewById(R.id.topbartitle);
        if (title instanceof TextView) {
            System.out.println("   title: " + ((TextView) title).getText());
        }
        // Each row is rebuilt through the adapter's getView with no recycled view, and its texts
        // are joined into one line.
        ListView list = findList(screen.getWindow().getDecorView());
        if (list != null && list.getAdapter() != null) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                System.out.println("   " + (i + 1) + ". " + texts(list.getAdapter().getView(i, null, list)));
            }
        }
    }

    /**
     * Depth-first search in child order. A ListView that is not VISIBLE is not returned, but its
     * children and later siblings are still searched.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView && view.getVisibility() == View.VISIBLE) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A TextView, or any subclass of it, gives its own text. A group joins its children's
     * non-empty texts with two spaces, so texts "A", "" and "3" print as "A  3". Any other view
     * gives an empty string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    all.append(all.length() > 0 ? "  " : "").append(text);
                }
            }
        }
        return all.toString();
    }
}
