/*
 * Checks the search path from the main screen's search action through the results grid into the
 * player, and the empty result for a key that matches nothing.
 */
package com.valberex.hd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valberex.hd.stubs.ApiStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivitySearchTest {

    @BeforeClass
    public static void api() throws IOException {
        ApiStandIn.start();
    }

    @Test
    public void aSearchListsTheMatchesAndTheirPlayerListsThemToo() throws Exception {
        ActivitySearch results = Screen.search(Screen.launch(ActivityMain.class), "beach");
        RecyclerView grid = (RecyclerView) results.findViewById(R.id.recyclerView);
        // The server matches titles ignoring case and in file order, so "beach" finds these two.
        List<String> matches = Arrays.asList("Oggy at the Beach", "Tom at the Beach");
        assertEquals(matches, Screen.titles(grid));

        Screen.tap(grid, 1);
        Intent started = shadowOf(results).getNextStartedActivity();
        // The results grid must mark the player it starts as a search with the same key, which
        // makes ActivityPlay list these matches instead of a category page.
        assertEquals("search", started.getStringExtra("type"));
        assertEquals("beach", started.getStringExtra("key"));
        ActivityPlay play = Screen.open(ActivityPlay.class, started);
        assertEquals("Tom at the Beach", ((TextView) play.findViewById(R.id.title)).getText().toString());
        assertEquals(matches, Screen.titles((RecyclerView) play.findViewById(R.id.recyclerView)));
    }

    @Test
    public void aKeyThatMatchesNothingGivesAnEmptyGridWithNoSpinner() throws Exception {
        ActivitySearch results = Screen.search(Screen.launch(ActivityMain.class), "submarine");
        // The server answers 200 with an empty array, so the grid is empty and onResponse has
        // hidden both indicators.
        assertEquals(Collections.emptyList(), Screen.titles((RecyclerView) results.findViewById(R.id.recyclerView)));
        assertEquals(View.GONE, results.findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, results.findViewById(R.id.pro).getVisibility());
    }
}
