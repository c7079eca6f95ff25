/*
 * Reacts to a choice in the NameFragment's tab group. Each checked button is cleared at once, and
 * its position in the group picks the action. With a network, position 0 opens InputNameActivity.
 * Position 1 either loads name info for a logged-in user with a complete profile or shows a prompt
 * whose buttons are the listener classes in this package. Position 2 opens the share dialog.
 * Without a network only a toast is shown. The listener passes itself to those dialog listeners so
 * they can reach host.
 */
package org.lorrilia.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.lorrilia.R;
import org.lorrilia.share.ShareHelper;
import org.lorrilia.update.UiHelper;

final class MembershipOptionListener
implements android.widget.RadioGroup.OnCheckedChangeListener {
	
   final View anchorView;
   final NameFragment host;
	
   MembershipOptionListener(NameFragment namefragment, View view) {
   	host = namefragment;
   	anchorView = view;
   }

   @Override
   public final void onCheckedChanged(RadioGroup radiogroup, int i) {
   	int checkedId = host.tabGroup.getCheckedRadioButtonId();
   	RadioButton radiobutton = (RadioButton) host.tabGroup.findViewById(checkedId);
   	radiobutton.setChecked(false);
   	// The child position, not the view id, selects the branch below. A tab at any other position
   	// falls through the switch with only setState(5) done.
   	int index = host.tabGroup.indexOfChild(radiobutton);
   	if (host.appContext.isNetworkAvailable()) {
   		host.appContext.setState(5);
   		switch (index) {
   			case 0:
   				UiHelper.startActivityClass(host.appContext, InputNameActivity.class);
   				break;
   			case 1:
   				if (host.appContext.isLoggedIn()) {
   					// A profile id of 0 counts as an incomplete profile, so the user gets the
   					// completion prompt instead of the name load.
   					if (host.appContext.getProfileId() == 0) {
   						AlertDialog.Builder alertdialog_builder = new AlertDialog.Builder(host
   						                                                                  .getActivity());
   						alertdialog_builder.setTitle("\u4F60\u7684\u8D44\u6599\u4E0D\u5B8C\u6574\uFF0C\u8BF7\u5148\u8865\u5168\u4E2A\u4EBA\u8D44\u6599");
   						alertdialog_builder
   						.setIcon(android.R.drawable.ic_dialog_info);
   						alertdialog_builder
   						.setPositiveButton(
   						                   "\u786E\u5B9A",
   						                   new ProfileIncompleteOkListener(this));
   						alertdialog_builder
   						.setNegativeButton(
   						                   "\u53D6\u6D88",
   						                   new ProfileIncompleteCancelListener(this));
   						alertdialog_builder.create().show();
   					} else {
   						host.appContext.setUserInfo(host.appContext.readUserInfo());
   						host.loadNameInfo(anchorView);
   					}
   				} else {
   					AlertDialog.Builder alertdialog_builder1 = new AlertDialog.Builder(host
   					                                                                   .getActivity());
   					alertdialog_builder1.setTitle("\u4F60\u8FD8\u6CA1\u6709\u767B\u5F55\uFF0C\u8BF7\u5148\u767B\u5F55");
   					alertdialog_builder1
   					.setIcon(android.R.drawable.ic_dialog_info);
   					alertdialog_builder1
   					.setPositiveButton(
   					                   "\u786E\u5B9A",
   					                   new LoginPromptOkListener(this));
   					alertdialog_builder1
   					.setNegativeButton(
   					                   "\u53D6\u6D88",
   					                   new LoginPromptCancelListener(this));
   					alertdialog_builder1.create().show();
   				}
   				break;
   			case 2:
   				ShareHelper.showShareDialog(true, null, host.appContext, null);
   				break;
   		}
   	} else {
   		UiHelper.showToastRes(anchorView.getContext(), R.string.network_not_connected);
   	}
   }
}
