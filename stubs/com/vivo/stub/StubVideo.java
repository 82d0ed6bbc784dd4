package com.vivo.stub;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.View;

/**
 * Stand-in helper, not part of any vivo SDK: plays a reward video in a plain dialog that shows the
 * entry. The video starts at once and comes to its end after LENGTH_MILLIS, when the dialog closes
 * itself; a user may close the dialog before that.
 */
public final class StubVideo {

    public static final long LENGTH_MILLIS = 3000;

    /** What the playing video tells its SDK stand-in. */
    public interface Events {
        void onStart();

        void onClick();

        void onCompletion();

        void onClose(boolean completed, int playedMillis);
    }

    private StubVideo() {
    }

    public static void play(Activity activity, String code, final Events events) {
        final Dialog dialog = StubConfig.entryDialog(activity, code, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                events.onClick();
            }
        });
        final long start = SystemClock.uptimeMillis();
        final boolean[] completed = {false};
        final Runnable end = new Runnable() {
            @Override
            public void run() {
                completed[0] = true;
                events.onCompletion();
                dialog.dismiss();
            }
        };
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                StubConfig.cancel(end);
                events.onClose(completed[0], (int) (SystemClock.uptimeMillis() - start));
            }
        });
        dialog.show();
        StubConfig.post(new Runnable() {
            @Override
            public void run() {
                events.onStart();
            }
        });
        StubConfig.postDelayed(end, LENGTH_MILLIS);
    }
}
