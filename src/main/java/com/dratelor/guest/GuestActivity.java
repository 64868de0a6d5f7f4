/*
 * Shows a screen with a back button and one button that sends a test request through the local
 * router and shows the reply as a toast. onCreate sets the layout, points the top bar at
 * mTopbarListener and attaches the click handler that sends the request.
 */
package com.dratelor.guest;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.draneto.CloudSee.guest.R;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.LocalRouter;
import com.spinytech.macore.router.RouterRequest;
import com.spinytech.macore.router.RouterResponse;

import java.util.HashMap;
import java.util.List;

public class GuestActivity extends RootActivity  {
    private Button mGuest;
    TopBarLayout mTopBarView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_test);
        mTopBarView = getTopBarView();
        // The listener receives top-bar clicks and acts only on left_btn, which closes the screen.
        mTopBarView.setTopBar(R.drawable.back_ic, -1, "访客", mTopbarListener);
        mGuest = (Button) $(R.id.btn_guest);
        mGuest.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                try {
                    // Asks provider "app" for action "test" with two data entries, "1" → "Hello"
                    // and "2" → " Customer", and waits for the returned RouterResponse.
                    RouterResponse response = LocalRouter.getInstance(MaApplication.getMaApplication())
                            .route(GuestActivity.this, RouterRequest.obtain(GuestActivity.this)
                                    .provider("app").action("test").data("1","Hello").data("2"," Customer"));
                    // Whatever text the provider returned is shown as it is.
                    ToastUtil.show(GuestActivity.this,response.getData());
                } catch (Exception e) {
                    // Any routing failure is only printed, so the user sees no toast in that case.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void toggleAlarmDialog(boolean isTurnOn, String deviceName) {

    }

    @Override
    public void onWorksWhenPermissionsDenied(String permissionName, List<String> list) {

    }

    @Override
    public void onPermissionsSingleDenied(String permissionName, List<String> list) {

    }

    @Override
    protected void jumpWebPage(HashMap<String, String> map) {

    }

    /**
     * Kept as a field so it exists before onCreate passes it to setTopBar.
     */
    private View.OnClickListener mTopbarListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            /*
             * 返回
             */
            if (v.getId() == R.id.left_btn) {
                finish();
            }
        }
    };

    @Override
    public void handleCombatKick() {

    }
}
