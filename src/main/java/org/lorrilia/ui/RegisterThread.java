/*
 * Sends a registration off the UI thread and turns the server reply into one Message for the given
 * handler. It stamps the creation time, calls registAddCredit on the activity's lazily created
 * UserApi, and splits the reply into an id and a flag. On success the profile is logged in through
 * the app context before it is posted, so the handler receives an account that is already stored.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.lorrilia.api.UserApi;
import org.lorrilia.share.ImageUtil;
import org.lorrilia.model.UserProfile;
import org.lorrilia.update.UiHelper;

final class RegisterThread extends Thread {
    final RegistActivity activity;
    final UserProfile userInfo;
    final Handler resultHandler;

    RegisterThread(RegistActivity activity, UserProfile userInfo, Handler handler) {
        this.activity = activity;
        this.userInfo = userInfo;
        this.resultHandler = handler;
    }

    @Override
    public void run() {
        // Defaults kept when the call or parsing fails: a userid of 0 ends as what -1, and an
        // isUidLarger of 1 grants no bonus.
        Integer userid = 0;
        Integer isUidLarger = 1;
        Message message = new Message();
        try {

            if (activity.cachedUser == null) {
                // The UserApi is created once and kept on the activity for later calls.
                activity.cachedUser = new UserApi(activity.appContext);
            }
            userInfo.setCreated(UiHelper.currentTimestamp());
            // the server answers "userId,flag"
            String userIdAndIsUidLarger = activity.cachedUser.registAddCredit(userInfo);
            userid = Integer.parseInt(userIdAndIsUidLarger
                    .split(",")[0]);
            // A reply like "57" sets userid before this index throws, so the branch below still
            // reports success, with isUidLarger left at 1.
            isUidLarger = Integer.parseInt(userIdAndIsUidLarger
                    .split(",")[1]);
        } catch (IOException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            // Every branch below sets what again, so the final outcome depends on userid alone.
            message.what = -1;
        }

        // The returned id doubles as a status. 1 and 2 are the username and email conflicts, and
        // values above 2 are real ids. Anything else, including the 0 left after an IOException or a
        // reply without a number first, becomes -1.
        if (userid > 2) {
            ImageUtil.reset();
            userInfo.setId(userid);
            // A flag of 0 adds 1 relation and 30 credit locally: the new profile's 0 and 0 become
            // 1 and 30 before it is stored.
            if (isUidLarger == 0) {
                userInfo.setRelation(userInfo.getRelation() + 1);
                userInfo.setCredit(userInfo.getCredit() + 30);
            }
            // The profile is stored as logged in here, before the handler on the UI thread runs.
            activity.appContext.login(userInfo);
            message.what = 0;
            message.obj = userInfo;
        } else if (userid == 1) {
            message.what = 1;
        } else if (userid == 2) {
            message.what = 2;
        } else {
            message.what = -1;
        }
        resultHandler.sendMessage(message);
    }

}
