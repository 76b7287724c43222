/*
 * Trampoline activity that launches the PendingIntent passed as the pending_intent extra and
 * returns its outcome. onCreate starts it for a result with request code 1; onActivityResult
 * copies the result code and data to this activity's own result and finishes.
 */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

public final class GoogleApiActivity extends Activity {
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PendingIntent pendingIntent = this.getIntent().getParcelableExtra("pending_intent");
        try {
            this.startIntentSenderForResult(pendingIntent.getIntentSender(), 1, null, 0, 0, 0);
        }
        catch (IntentSender.SendIntentException sendIntentException) {
            this.finish();
        }
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.setResult(resultCode, data);
        this.finish();
    }
}
