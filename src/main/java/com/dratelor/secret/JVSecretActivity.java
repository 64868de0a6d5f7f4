package com.dratelor.secret;

import android.view.View;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.view.TopBarLayout;

/**
 * Hidden debug screen opened from the about page once its pass code was given. It only hosts
 * JVSecretFragment, which holds the settings.
 */
public class JVSecretActivity extends BaseActivity {

    @Override
    protected void initSettings() {
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_secret);
        TopBarLayout topBarLayout = getTopBarView();
        if (topBarLayout != null) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, R.string.secret_title, this);
        }
        // JVSecretFragment is a platform PreferenceFragment, so it goes through the platform
        // fragment manager.
        getFragmentManager().beginTransaction()
                .replace(R.id.secret_content, new JVSecretFragment())
                .commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_btn) {
            finish();
        }
    }

    @Override
    protected void freeMe() {
    }

    @Override
    protected void saveSettings() {
    }
}
