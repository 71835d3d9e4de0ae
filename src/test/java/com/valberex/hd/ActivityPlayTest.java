/*
 * Follows one path: open tab 1, tap a grid card to start ActivityPlay, then tap a card in the
 * player's list and check that the video changes in the same screen.
 */
package com.valberex.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.VideoView;

import com.valberex.hd.stubs.ApiStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ActivityPlayTest {

    @BeforeClass
    public static void api() throws IOException {
        ApiStandIn.start();
    }

    @Test
    public void aGridCardPlaysAndAListCardSwitchesTheVideoInPlace() throws Exception {
        ActivityMain main = Screen.launch(ActivityMain.class);
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        pager.setCurrentItem(1, false);
        Screen.settle();
        // Position 1 of category 1's grid is expected to be "Oggy at the Beach", whose URL lies
        // under BASE_URL.
        Screen.tap(Screen.shownGrid(pager), 1);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityPlay.class.getName(), started.getComponent().getClassName());

        ActivityPlay play = Screen.open(ActivityPlay.class, started);
        TextView title = (TextView) play.findViewById(R.id.title);
        VideoView video = (VideoView) play.findViewById(R.id.videoView);
        RecyclerView list = (RecyclerView) play.findViewById(R.id.recyclerView);
        assertEquals("Oggy at the Beach", title.getText().toString());
        assertEquals("http://localhost:8080/video/23.mp4", shadowOf(video).getVideoURIString());
        // The grid's intent carries no "search" type, so the list is category 1's page one.
        assertEquals(Screen.pageOne(1), Screen.titles(list));

        Screen.tap(list, 2);
        assertEquals("Oggy Goes Camping", title.getText().toString());
        assertEquals("http://localhost:8080/video/24.mp4", shadowOf(video).getVideoURIString());
        // No started activity shows the list tap went through the broadcast rather than a new
        // ActivityPlay.
        assertNull(shadowOf(play).getNextStartedActivity());
    }
}
