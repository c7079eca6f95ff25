/*
 * Applies the result of accepting an invite. Code 0 marks the message as handled, refreshes the
 * list and credits the user; any other code shows a failure toast.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import org.lorrilia.model.UserMessage;
import org.lorrilia.update.UiHelper;

final class MessageResultHandler extends Handler {
    final UserMessage item;
    final MessageItemClickListener owner;

    MessageResultHandler(MessageItemClickListener owner, UserMessage item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            // The item is removed, set to state 1 and added again, so it moves to the end of the
            // list.
            owner.activity.messages.remove(item);
            item.setState(1);
            owner.activity.messages.add(item);
            owner.activity.adapter.notifyDataSetChanged();
            // Success adds 30 credit and one relation; for example, 120 credit becomes 150. The
            // updated user is then passed to login.
            int credit = owner.activity.user.getCredit();
            owner.activity.user.setCredit(credit + 30);
            int relation = owner.activity.user.getRelation();
            owner.activity.user.setRelation(relation + 1);
            owner.activity.appContext.login(owner.activity.user);
            UiHelper.showToast(owner.activity, "消息处理成功");
        }
        else {
            UiHelper.showToast(owner.activity, "消息处理失败");
        }
    }

}
