/*
 * Drives the real launcher under Robolectric against the ApiStandIn server: each tab must show
 * page one of its category, scrolling appends pages until one comes back empty, and with no server
 * both spinners hide and lists stay empty. Screen.settle after each step waits until no API call
 * is running.
 */
package com.valberex.hd;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valberex.hd.stubs.ApiStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    /**
     * Index is the tab, value the category its grid should show: tab 0 shows category 6, tab 1
     * category 1, tab 6 category 7.
     */
    private static final int[] CATEGORIES = {6, 1, 2, 3, 4, 5, 7};

    @BeforeClass
    public static void api() throws IOException {
        ApiStandIn.start();
    }

    @Test
    public void eachTabShowsItsOwnCategoryPageOneOnce() throws Exception {
        ActivityMain main = Screen.launch(ActivityMain.class);
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        for (int tab = 0; tab < CATEGORIES.length; tab++) {
            pager.setCurrentItem(tab, false);
            Screen.settle();
            assertEquals("tab " + tab, Screen.pageOne(CATEGORIES[tab]), Screen.titles(Screen.shownGrid(pager)));
        }
    }

    @Test
    public void aTabMadeAndShownInOneJumpShowsItsPageOne() throws Exception {
        // Each run starts a fresh activity and jumps over tabs, such as 0 to 2, so the target tab
        // is created and shown in one step rather than prepared earlier as a neighbour.
        for (int[] jumps : new int[][] {{2, 4, 6}, {3, 5}}) {
            ViewPager pager = (ViewPager) Screen.launch(ActivityMain.class).findViewById(R.id.viewPager);
            for (int tab : jumps) {
                pager.setCurrentItem(tab, false);
                Screen.settle();
                assertEquals("tab " + tab, Screen.pageOne(CATEGORIES[tab]), Screen.titles(Screen.shownGrid(pager)));
            }
        }
    }

    @Test
    public void aTabScrolledThenLeftShowsPageOneAgainOnReturn() throws Exception {
        ViewPager pager = (ViewPager) Screen.launch(ActivityMain.class).findViewById(R.id.viewPager);
        // Loads extra pages on tab 0, then moves two tabs away so its page can be torn down; on
        // return it must show only page one again, not the pages loaded before.
        Screen.shownGrid(pager).scrollBy(0, 100_000);
        Screen.settle();
        for (int tab : new int[] {1, 2, 1, 0}) {
            pager.setCurrentItem(tab, false);
            Screen.settle();
        }
        assertEquals(Screen.pageOne(6), Screen.titles(Screen.shownGrid(pager)));
    }

    @Test
    public void scrollingToTheEndAppendsPagesUntilOneAddsNothing() throws Exception {
        ActivityMain main = Screen.launch(ActivityMain.class);
        RecyclerView grid = Screen.shownGrid((ViewPager) main.findViewById(R.id.viewPager));
        View footer = ((View) grid.getParent()).findViewById(R.id.pro);
        List<String> popular = new ArrayList<>();
        // Expected titles of category 6 in file order: 21 of them, so the grid should hold 20, 21,
        // then 21 again.
        for (int i = 1; i <= 21; i++) {
            popular.add(String.format("Popular Hit %02d", i));
        }
        for (int page = 2; page <= 4; page++) {
            grid.scrollBy(0, 100_000);
            assertEquals("footer while page " + page + " loads", View.VISIBLE, footer.getVisibility());
            Screen.settle();
            assertEquals(View.GONE, footer.getVisibility());
            // Page 2 gives min(20, 21) = 20 titles, page 3 gives 21, and page 4 still 21, since
            // the server sends an empty page.
            assertEquals(popular.subList(0, Math.min(page * 10, 21)), Screen.titles(grid));
        }
        // A small scroll up and down fires onScrolled again; after the empty page no load may
        // start, so the footer stays hidden.
        grid.scrollBy(0, -100);
        grid.scrollBy(0, 100_000);
        assertEquals("no page after an empty one", View.GONE, footer.getVisibility());
    }

    @Test
    public void withNoApiBothSpinnersEndHiddenAndGridAndSearchStayEmpty() throws Exception {
        // Stopping the server makes every call fail to connect; finally restarts it so later tests
        // in this JVM still find it.
        ApiStandIn.stop();
        try {
            ActivityMain main = Screen.launch(ActivityMain.class);
            RecyclerView grid = Screen.shownGrid((ViewPager) main.findViewById(R.id.viewPager));
            View page = (View) grid.getParent();
            assertEquals(View.GONE, page.findViewById(R.id.progress).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.pro).getVisibility());
            assertEquals(0, grid.getAdapter().getItemCount());

            ActivitySearch search = Screen.search(main, "beach");
            assertEquals(View.GONE, search.findViewById(R.id.progress).getVisibility());
            assertEquals(View.GONE, search.findViewById(R.id.pro).getVisibility());
            assertEquals(0, ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        } finally {
            ApiStandIn.start();
        }
    }
}
