/*
 * Hosts the fragment of a single Action in its own full-screen activity, titled with the action's
 * name. The Action travels as a Serializable intent extra. TabAdapter.fragmentFromAction builds
 * the fragment, which goes into the content view.
 */
package com.cyvinia.recettespourthermomix.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cyvinia.recettespourthermomix.adapter.TabAdapter;
import com.cyvinia.recettespourthermomix.menu.Action;

/**
 * Shows one action's fragment on its own, titled with the action's name.
 */
public class HolderActivity extends AppCompatActivity {
    private static final String EXTRA_ACTION = "action";

    public static void startActivity(Activity activity, Action action) {
        Intent intent = new Intent(activity, HolderActivity.class);
        intent.putExtra(EXTRA_ACTION, action);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Action action = (Action) getIntent().getSerializableExtra(EXTRA_ACTION);
        setTitle(action.name);
        // On recreation the fragment manager already restores the fragment it added earlier, so a
        // new fragment is only added on first creation; replacing it again would throw away the
        // restored one and its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, TabAdapter.fragmentFromAction(action)).commit();
        }
    }
}
