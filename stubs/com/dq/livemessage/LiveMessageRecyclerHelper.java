// Stand-in for the dq livemessage library (com.dq.livemessage, not served by any registry): feeds queued live chat
// messages into a RecyclerView's list one at a time, keeps the list scrolled to the newest message while the user
// is at the bottom, and shows a "new messages" view otherwise (a tap on it scrolls down).
package com.dq.livemessage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LiveMessageRecyclerHelper<T> {
    private final Context context;
    private final List<T> messageList = new ArrayList<>();
    private final LinkedList<T> pendingList = new LinkedList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecyclerView recyclerView;
    private View newMessageView;
    private long scrollInterval = 300L;
    private boolean atBottom = true;
    private boolean running;

    private final Runnable drainTask = new Runnable() {
        @Override
        public void run() {
            running = false;
            T next = pendingList.poll();
            if (next == null) {
                return;
            }
            messageList.add(next);
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyItemInserted(messageList.size() - 1);
                if (atBottom) {
                    recyclerView.scrollToPosition(messageList.size() - 1);
                } else if (newMessageView != null) {
                    newMessageView.setVisibility(View.VISIBLE);
                }
            }
            schedule();
        }
    };

    public LiveMessageRecyclerHelper(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The messages shown; the adapter is built on this list. */
    public List<T> getMessageList() {
        return messageList;
    }

    /** The messages waiting to be shown. */
    public List<T> getPendingList() {
        return pendingList;
    }

    /** Milliseconds between two messages entering the list. */
    public void setScrollInterval(long scrollInterval) {
        this.scrollInterval = scrollInterval;
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                atBottom = !rv.canScrollVertically(1);
                if (atBottom && newMessageView != null) {
                    newMessageView.setVisibility(View.GONE);
                }
            }
        });
    }

    public void setNewMessageView(View view) {
        this.newMessageView = view;
        view.setVisibility(View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToBottom();
            }
        });
    }

    /** The adapter reports each item as it is attached; the last one means the user sees the bottom. */
    public void onItemAttached(int position) {
        if (position == messageList.size() - 1) {
            atBottom = true;
            if (newMessageView != null) {
                newMessageView.setVisibility(View.GONE);
            }
        }
    }

    public void addMessage(T message) {
        pendingList.add(message);
        schedule();
    }

    public void scrollToBottom() {
        atBottom = true;
        if (newMessageView != null) {
            newMessageView.setVisibility(View.GONE);
        }
        if (recyclerView != null && !messageList.isEmpty()) {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof LinearLayoutManager) {
                ((LinearLayoutManager) lm).scrollToPositionWithOffset(messageList.size() - 1, 0);
            } else {
                recyclerView.scrollToPosition(messageList.size() - 1);
            }
        }
    }

    private void schedule() {
        if (!running && !pendingList.isEmpty()) {
            running = true;
            handler.postDelayed(drainTask, scrollInterval);
        }
    }

    /** Stops feeding messages and drops the queue. */
    public void release() {
        handler.removeCallbacks(drainTask);
        running = false;
        pendingList.clear();
    }
}
