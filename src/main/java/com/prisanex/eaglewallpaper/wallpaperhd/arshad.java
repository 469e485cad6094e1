/*
 * Shows one centred white line of text full screen and, when it is given a positive duration,
 * closes itself after that time with an OK result. Its input comes from the launching intent's
 * extras: a duration under "agile" and the text under "weight". Before drawing anything it copies
 * the stored "nuisance" value into the shared "vitae" marker in the "alone" preferences.
 * gate.onResume reads that marker when it comes back to the front.
 */
package com.prisanex.eaglewallpaper.wallpaperhd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class arshad extends Activity {
    long timeoutMillis;
    String message;
    SharedPreferences prefs;
    String extraKey;
    Bundle extras;
    CountDownTimer timer;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.extras = getIntent().getExtras();
        // If there are no extras, the duration is 0, so no timer starts and the screen stays until
        // the user leaves it.
        if (this.extras == null) {
            this.timeoutMillis = 0;
            this.message = "";
        } else {
            // getLong returns 0 when the key is absent, which also skips the timer.
            this.timeoutMillis = this.extras.getLong("agile");
            this.message = this.extras.getString("weight");
        }
        this.prefs = getSharedPreferences("alone", Context.MODE_PRIVATE);
        // The stored "ceramic" value becomes the key of the single result extra. It is "" when it
        // was never saved.
        this.extraKey = this.prefs.getString("ceramic", "");
        // gate.onResume treats a "vitae" equal to its "nuisance" value as a reason to stay open,
        // so this write decides what gate does when this screen closes.
        this.prefs.edit().putString("vitae", this.prefs.getString("nuisance", "")).apply();
        // The no-title feature has to be requested before setContentView further down, or the
        // window has already been set up.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout mainLayout = new RelativeLayout(this);
        TextView tv = new TextView(this);
        mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        tv.setText(this.message);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        tv.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams tvrep = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvrep.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mainLayout.addView(tv, tvrep);
        setContentView(mainLayout);
        // Close with a result once the given time has passed
        if (this.timeoutMillis > 0) {
            // Interval and duration are the same, so the timer matters only for its one onFinish
            // call. onTick does no work.
            this.timer = new CountDownTimer(this.timeoutMillis, this.timeoutMillis) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    Intent intent = new Intent();
                    intent.putExtra(arshad.this.extraKey, "");
                    // The caller receives an OK result with one empty-string extra.
                    arshad.this.setResult(RESULT_OK, intent);
                    arshad.this.finish();
                }
            }.start();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        if (this.timer != null) {
            this.timer.cancel();
        }
    }

    protected void onResume() {
        super.onResume();
    }
}
