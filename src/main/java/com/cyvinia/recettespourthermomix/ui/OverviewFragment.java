/*
 * Fills a tab with a list of categories. The tab's filter argument is a URL. A worker thread
 * fetches the JSON array at that URL and parses it with ConfigParser.parseTabs into Action
 * objects. The result is posted back to the main thread into a CategoryAdapter. Tapping a row
 * opens that Action in HolderActivity.
 */
package com.cyvinia.recettespourthermomix.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvinia.recettespourthermomix.WpClient;
import com.cyvinia.recettespourthermomix.adapter.CategoryAdapter;
import com.cyvinia.recettespourthermomix.adapter.TabAdapter;
import com.cyvinia.recettespourthermomix.logic.ConfigParser;
import com.cyvinia.recettespourthermomix.menu.Action;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of categories, read from the JSON at the tab's filter URL in the config's tab form; a tap
 * opens the category.
 */
public class OverviewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        final CategoryAdapter adapter = new CategoryAdapter(new ArrayList<Action>());
        // The tapped position indexes the adapter's data directly, so the Action opened is the one
        // shown in that row.
        list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter a, View view, int position) {
                HolderActivity.startActivity(getActivity(), adapter.getData().get(position));
            }
        });
        list.setAdapter(adapter);

        final String url = getArguments().getString(TabAdapter.EXTRA_FILTER);
        // WpClient.fetch is called off the main thread, since Android does not allow network
        // access on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<Action> categories = ConfigParser.parseTabs(new JSONArray(WpClient.fetch(url)));
                    // The adapter may only be changed on the UI thread, so the parsed list is
                    // posted to the main looper before addData.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.addData(categories);
                        }
                    });
                } catch (Exception e) {
                    // the list stays empty
                }
            }
        }).start();
        return list;
    }
}
