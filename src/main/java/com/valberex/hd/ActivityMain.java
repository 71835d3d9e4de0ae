/*
 * Builds the launcher from the "tabs" string array: its length sets how many tabs there are and
 * its entries name them, while a fixed switch on the position picks each tab's fragment. The
 * options menu wires the search action so that a submitted query starts ActivitySearch with the
 * text under the "key" extra, where that screen reads it back.
 */
package com.valberex.hd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.widget.SearchView;

import com.valberex.hd.fragment.FragmentBackom;
import com.valberex.hd.fragment.FragmentKid;
import com.valberex.hd.fragment.FragmentLarva;
import com.valberex.hd.fragment.FragmentOggy;
import com.valberex.hd.fragment.FragmentPinkPainter;
import com.valberex.hd.fragment.FragmentPopular;
import com.valberex.hd.fragment.FragmentTom;

/**
 * The launcher: one tab a category, in the order of the "tabs" titles, and a search action.
 */
public class ActivityMain extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Final so the anonymous adapter can read it; getCount and getPageTitle both go through
        // it, so a position never runs past the array.
        final String[] titles = getResources().getStringArray(R.array.tabs);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 and any position past 6 fall to the default, so with nine titles tabs
                // 0, 7 and 8 would each get a FragmentPopular.
                switch (position) {
                    case 1: return new FragmentOggy();
                    case 2: return new FragmentTom();
                    case 3: return new FragmentLarva();
                    case 4: return new FragmentPinkPainter();
                    case 5: return new FragmentBackom();
                    case 6: return new FragmentKid();
                    default: return new FragmentPopular();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The menu item's action view must be an android.widget.SearchView, or this cast fails.
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent intent = new Intent(ActivityMain.this, ActivitySearch.class);
                intent.putExtra("key", query);
                startActivity(intent);
                // True marks the submit as handled, so the SearchView does not fire a search
                // intent of its own.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
}
