// Stand-in for Mob's share screen host: takes the share OnekeyShare hands it, logs it as delivered to the
// platform named by "executor_name" (no network) and reports completion as RESULT_OK.
package com.mob.tools;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class MobUIShell extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle share = getIntent().getExtras();
        Log.i("MobUIShell", "share complete: " + (share != null ? share.toString() : "nothing"));
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
