/*
 * Demo game screen that wires seven buttons to AkSDK calls, builds fixed sample pay and role
 * parameters, and appends each result code with its data to a text view. It passes each of its
 * lifecycle callbacks to AkSDK. Init runs only when its button is pressed, so that button comes
 * before the others.
 */
package cc.sylerel.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cc.sylerel.framework.bean.AkPayParam;
import cc.sylerel.framework.bean.AkRoleParam;
import cc.sylerel.openapi.AkSDK;

import org.json.JSONObject;

/**
 * The game's part: a demo screen whose buttons call AkSDK and which shows every result code with
 * its data.
 */
public class DemoActivity extends Activity implements View.OnClickListener, AkSDK.ResultCallback {
    private TextView gameInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and view ids come from this app's generated R class.
        setContentView(R.layout.sylerel_demotest_main);
        gameInfo = (TextView) findViewById(R.id.testdemo_gameInfo);
        // Each id listed here gets this activity as its click listener, and onClick maps each one
        // back to an AkSDK call.
        int[] buttons = {R.id.testdemo_initBtn, R.id.testdemo_login, R.id.testdemo_logout, R.id.testdemo_pay,
                R.id.testdemo_createRole, R.id.testdemo_enterGame, R.id.testdemo_levelUpdate};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        // Sent on every create, whether or not init has run, because AkSDK only passes it to the
        // proxy.
        AkSDK.getInstance().onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.testdemo_initBtn) {
            // The activity serves as both the context and the ResultCallback, so every result
            // lands in onResult below.
            AkSDK.getInstance().init(this, this);
        } else if (id == R.id.testdemo_login) {
            AkSDK.getInstance().login();
        } else if (id == R.id.testdemo_logout) {
            AkSDK.getInstance().logout();
        } else if (id == R.id.testdemo_pay) {
            // Besides the product fields, a pay request carries role and server fields, which
            // fillRole adds.
            AkPayParam payParam = new AkPayParam();
            payParam.setProductId("1");
            payParam.setProductName("60元宝");
            payParam.setProductDesc("60元宝");
            payParam.setPrice(6);
            fillRole(payParam);
            AkSDK.getInstance().pay(payParam);
        } else if (id == R.id.testdemo_createRole) {
            // createRole and enterGame send level 1 and the level-up sends level 2; otherwise it
            // is the same role.
            AkSDK.getInstance().createRole(role(1));
        } else if (id == R.id.testdemo_enterGame) {
            AkSDK.getInstance().enterGame(role(1));
        } else if (id == R.id.testdemo_levelUpdate) {
            AkSDK.getInstance().roleUpLevel(role(2));
        }
    }

    /**
     * Uses the same role and server as role(), so pay and role events describe one character.
     */
    private void fillRole(AkPayParam payParam) {
        payParam.setRoleId("10001");
        payParam.setRoleName("demo");
        payParam.setRoleLevel(1);
        payParam.setServerId("1");
        payParam.setServerName("S1");
    }

    private AkRoleParam role(int level) {
        AkRoleParam role = new AkRoleParam();
        role.setRoleId("10001");
        role.setRoleName("demo");
        role.setRoleLevel(level);
        role.setServerId("1");
        role.setServerName("S1");
        role.setRoleCreateTime("1600000000000");
        return role;
    }

    @Override
    public void onResult(int code, JSONObject data) {
        // Keeps a running log in which each result adds one line: the code, then the data's JSON
        // text.
        gameInfo.append(code + " " + data + "\n");
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key never closes this activity itself,
        // and the proxy's boolean answer is not used.
        AkSDK.getInstance().onBackPressed();
    }

    @Override
    protected void onStart() {
        // Each hook calls super first, then AkSDK.
        super.onStart();
        AkSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AkSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AkSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AkSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AkSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AkSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AkSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AkSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
