/*
 * Scrolls a ListView by one pixel each time a timer fires, so the list drifts steadily. The
 * constructor installs a MessageAdapter1 over the given strings, and run posts a message to a
 * Handler that does the scroll.
 */
package com.solratia.buyer.live.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.solratia.buyer.live.adapter.MessageAdapter1;

import java.util.List;
import java.util.TimerTask;

public class TimeTaskScroll extends TimerTask {
    private Handler handler;
    private ListView listView;
    public TimeTaskScroll(Context context , ListView listView, List<String> list) {
        // The no-argument Handler binds to the Looper of the constructing thread, so this task
        // must be built on the UI thread. The scroll then runs there rather than on the Timer
        // thread.
        this.handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // The distance is 1 pixel and the duration is 0 ms.
                TimeTaskScroll.this.listView.smoothScrollBy(1, 0);
            }
        };
        this.listView = listView;
        MessageAdapter1 messageAdapter = new MessageAdapter1(context, list);
        listView.setAdapter(messageAdapter);
    }
    @Override
    public void run() {
        Message message = this.handler.obtainMessage();
        this.handler.sendMessage(message);
    }
}
