/*
 * Reacts to a change in a radio group by taking the checked button of the fragment's second group,
 * unchecking it and acting on its child position. Position 0 opens birthday input, 1 loads the
 * user's own saved record after login and profile checks, 2 shows the record popup and 3 shares a
 * screenshot of the view. When the network is unavailable only the reset runs, followed by a
 * network error toast. Dialogs raised here get this listener as parent so their handlers can reach
 * the owner fragment.
 */
package org.lorrilia.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.lorrilia.R;
import org.lorrilia.dao.DaoManager;
import org.lorrilia.dao.JudgeRecord;
import org.lorrilia.share.ShareHelper;
import org.lorrilia.update.UiHelper;

/**
 * 选项点击监听事件
 */
final class ServiceOptionListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * Fragment whose appContext, radio groups and page methods every branch uses.
     */
    final BaziFragment owner;
    /**
     * Root view passed on to page display, popup and screenshot sharing, and used to look up the
     * main group.
     */
    final View view;

    ServiceOptionListener(BaziFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    public final void onCheckedChanged(RadioGroup group, int checkedId) {

    	// The main group is looked up again from view on each change and stored on the fragment.
    	owner.groupMain = (RadioGroup) view.findViewById(R.id.chartTypeRadio);
        // A button in the second group must be checked: with none, the id is -1, findViewById
        // returns null and the setChecked call below throws.
        int checkedIdSecond = owner.groupSecond.getCheckedRadioButtonId();
        RadioButton rb = (RadioButton) owner.groupSecond.findViewById(checkedIdSecond);
        // 取消第二列表单的选中,重置
        rb.setChecked(false);
        // indexOfChild counts every child of the group, so the cases below follow the layout order
        // of groupSecond's children, not their ids.
        int indexOfView = owner.groupSecond.indexOfChild(rb);
        
		// The second group is reset even when offline; only the actions below are skipped.
		if (!owner.appContext.isNetworkAvailable()) {// 检查网络
			UiHelper.showToastRes(view.getContext(), R.string.error_network);
		} else {
			// State 1 is set for every option before the branch runs, including positions that
			// match no case.
			owner.appContext.setState(1);
			switch (indexOfView) {
	        	case 0: {
	        		UiHelper.startInputBirthday(view.getContext());
	        		
	        		break;
	        	}
	        	case 1: {// 看历史记录
	        		if(owner.appContext.isLoggedIn()){
	        			// A profile id of 0 shows the incomplete-profile dialog, whose OK opens
	        			// RegistActivity; no record is loaded in that case.
	        			if(owner.appContext.getProfileId() == 0){
	        				AlertDialog.Builder profileBuilder = new AlertDialog.Builder(owner.getActivity());
	    					profileBuilder.setTitle("你的资料不完整，请先补全个人资料");
	    					profileBuilder.setIcon(android.R.drawable.ic_dialog_info);
	    					profileBuilder.setPositiveButton("确定", new ProfileDialogOkListener(ServiceOptionListener.this));
	    					profileBuilder.setNegativeButton("取消", new ProfileDialogCancelListener(ServiceOptionListener.this));
	    					profileBuilder.create().show();
	        			}else{
	        				try {
	        					DaoManager.getInstance(owner.appContext);
	        					
		            			// A null result skips the note and load steps, but showPage below
		            			// still runs with whatever user info is already loaded.
		            			JudgeRecord tempRecord = DaoManager.findOrInsertRecordFromResult(owner.appContext.readUserInfo());
		            			
		            			if(tempRecord != null){
		            				// A blank note gets a generated tag, which is also saved with
		            				// updateRecordNote; unlike ItemSelectListener, a null note
		            				// throws here and ends in the parsing error toast.
		            				if(tempRecord.getNote().trim().equals("")){
			            				tempRecord.setNote(UiHelper.buildUniqueTag(
			            						1, owner.appContext));
			            				DaoManager.getInstance(owner.appContext)
			            					.updateRecordNote(tempRecord.getRecordId(), tempRecord.getNote());
			            			}
			            			
			            			owner.appContext.loadUserInfo(tempRecord);
		            			}
		            			
		            			owner.showPage(view);
		        			} catch (Exception e) {
		        				UiHelper.showToastRes(owner.appContext, R.string.error_parsing);
		                        UiHelper.showToastRes(owner.appContext, R.string.error_parsing);
		        			}
	        			}
	        		}else{
	        			// Not logged in: the dialog's OK restarts login through
	        			// LoginDialogOkListener, and cancel does nothing.
	        			AlertDialog.Builder loginBuilder = new AlertDialog.Builder(owner.getActivity());
	    				loginBuilder.setTitle("你还没有登录，请先登录");
	    				loginBuilder.setIcon(android.R.drawable.ic_dialog_info);
	    				loginBuilder.setPositiveButton("确定", new LoginDialogOkListener(ServiceOptionListener.this));
	    				loginBuilder.setNegativeButton("取消", new LoginDialogCancelListener(ServiceOptionListener.this));
	    				loginBuilder.create().show();
	        		}
	    			break;
	        	}
	        	case 2: {// 八字算命记录
	        		// Opens the popup listing saved records, whose rows are handled by
	        		// ItemSelectListener and ItemDeleteListener.
	        		BaziFragment.showRecordPopup(owner, view);
	                break;
	            }
	        	case 3: {// 截图分享
	        		// Shares a screenshot taken from view through ShareHelper.
	        		ShareHelper.shareScreenshot(owner.appContext, view);
	                break;
	            }
			}
		}
    }
}
