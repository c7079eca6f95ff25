/*
 * Reacts to taps on the message list by starting an invite acceptance for eligible messages. A row
 * qualifies only if it is not at position 0, is not the footer, carries a UserMessage tag, and has
 * type 1 and state 0. The work then runs on MessageHandleThread, and its result goes to a
 * MessageResultHandler bound to the same message.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import org.lorrilia.R;
import org.lorrilia.model.UserMessage;

final class MessageItemClickListener implements OnItemClickListener {
    final MessageActivity activity;

    MessageItemClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        // Position 0 is skipped, so the first row of the list never starts a request.
        if (position == 0) {
            return;
        }

        if (view == activity.footerView) {
            return;
        }

        UserMessage msg = null;
        // The UserMessage tag is on the row itself when the row is a TextView, otherwise on its
        // content child.
        if (view instanceof TextView) {
            msg = (UserMessage) view.getTag();
        }
        else {
            TextView textView = (TextView) view.findViewById(R.id.tv_msg_item_content);
            msg = (UserMessage) textView.getTag();
        }

        if (msg == null) {
            return;
        }

        // equals(1) compares against a boxed Integer, so it holds only when getType returns an
        // Integer equal to 1.
        if (!msg.getType().equals(1)) {
            return;
        }

        if (!msg.getState().equals(0)) {
            return;
        }

        // The handler is created here on the UI thread, so its result callback also runs on the UI
        // thread.
        Handler handler = new MessageResultHandler(this, msg);
        MessageHandleThread task = new MessageHandleThread(this, msg, handler);
        task.start();
    }
}
