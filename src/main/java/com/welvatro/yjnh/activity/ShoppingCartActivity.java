/*
 * Hosts the shopping cart fragment full screen, passes it a "back" flag set to true, and closes
 * the activity directly on back.
 */
package com.welvatro.yjnh.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.welvatro.yjnh.R;
import com.welvatro.yjnh.fragment.ShoppingCartFragment;

public class ShoppingCartActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before the content view is set, so this call
        // comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        Bundle bundle = new Bundle();
        bundle.putBoolean("back", true);
        ShoppingCartFragment cartFragment = new ShoppingCartFragment();
        cartFragment.setArguments(bundle);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.layout_contain, cartFragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Finishing directly, without calling super, skips popping any fragment back stack.
        finish();
    }
}
