package com.valberex.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valberex.hd.model.Video;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** What a person does and sees on the phone stand-in, shared by the tests and the start. */
public final class Screen {

    private Screen() {
    }

    /** Starts the app as the launcher does, through the manifest's launcher intent. */
    public static <T extends Activity> T launch(Class<T> expected) throws ClassNotFoundException {
        // Going through the launcher intent checks that the manifest's launcher is the expected
        // class; otherwise the cast throws.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.valberex.hd");
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return expected.cast(open(type, intent));
    }

    /** Opens the activity that an intent started, as the system would. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible. The settle that
        // follows waits for calls started there.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Types key into ActivityMain's search action, submits it and opens the screen it starts. */
    public static ActivitySearch search(ActivityMain main, String key) {
        ((SearchView) main.getWindow().getDecorView().findViewById(R.id.search)).setQuery(key, true);
        // Submitting the query starts the activity, and the shadow records the intent instead of
        // opening it.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(key, started.getStringExtra("key"));
        return open(ActivitySearch.class, started);
    }

    /** Runs the main looper until no API call is in flight and every answer has been handled. */
    public static void settle() {
        // The cast holds because ApiClient sets no client of its own, so Retrofit makes an
        // OkHttpClient.
        Dispatcher dispatcher = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (dispatcher.runningCallsCount() == 0) {
                // A handled answer may start a new call, such as a next page, so the looper runs
                // once more and the count is checked again before returning.
                shadowOf(Looper.getMainLooper()).idle();
                if (dispatcher.runningCallsCount() == 0) {
                    return;
                }
            }
            try {
                // Polls every 10 ms while OkHttp threads finish their calls, up to 10 s in all.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("API calls still running after 10 s");
    }

    /** The grid of the tab that the pager shows. */
    public static RecyclerView shownGrid(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page on screen is the child whose left edge equals the pager's scroll offset;
            // other attached children are offscreen neighbours.
            if (page.getLeft() == pager.getScrollX() && page.findViewById(R.id.recyclerView) != null) {
                return (RecyclerView) page.findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no grid shown");
    }

    /** The title of every item in a list, each bound through the list's own adapter. */
    public static List<String> titles(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Fresh holders are created and bound for every position, so items off screen are read
            // too. This relies on each item layout having R.id.title.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** The first page, ten titles at most, of one category in the API stand-in's data, in file order. */
    public static List<String> pageOne(int category) throws IOException {
        List<String> titles = new ArrayList<>();
        // The path is relative, so tests must run from the project root.
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/videos.json"))) {
            for (Video video : new Gson().fromJson(reader, Video[].class)) {
                // Keeps the first ten matches in file order, as a page of 10.
                if (video.getCategory() == category && titles.size() < 10) {
                    titles.add(video.getTitle());
                }
            }
        }
        return titles;
    }

    /** Taps the item shown at a position of a list. */
    public static void tap(RecyclerView list, int position) {
        // Returns null, and so throws here, for a position not laid out on screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }
}
