/*
 * Stand-in for starting the app on a phone: runs it under Robolectric with the API stand-in,
 * prints the tabs and the cards on screen and saves a screenshot to target/launch.png.
 * Run with: mvn -B test -Dtest=Launch
 */
package com.valberex.hd.stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valberex.hd.ActivityMain;
import com.valberex.hd.R;
import com.valberex.hd.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        ApiStandIn.start();
        ActivityMain activity = Screen.launch(ActivityMain.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            System.out.println("tab: " + pager.getAdapter().getPageTitle(i));
        }
        RecyclerView grid = Screen.shownGrid(pager);
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("card: " + ((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText());
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/launch.png");
    }
}
