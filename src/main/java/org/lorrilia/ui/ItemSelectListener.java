/*
 * Item-click handler for the record popup: it reads the JudgeRecord stored as the row's tag, gives
 * it a generated note when the note is empty, loads it as the current user info and shows the
 * page, then closes the popup.
 */
package org.lorrilia.ui;

import android.view.View;
import android.widget.AdapterView;

import org.lorrilia.R;
import org.lorrilia.dao.DaoManager;
import org.lorrilia.dao.JudgeRecord;
import org.lorrilia.update.DateUtil;
import org.lorrilia.update.UiHelper;

final class ItemSelectListener implements AdapterView.OnItemClickListener {
	final BaziFragment owner;
	final View view;

    ItemSelectListener(BaziFragment owner, View view) {
    	this.owner = owner;
    	this.view = view;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		
		JudgeRecord selectedRecord = (JudgeRecord) itemView.getTag();
		
		if(selectedRecord != null){
        	try {
        		// A null note, or one that DateUtil.toStringSafe turns into an empty string, gets
        		// a tag from UiHelper.buildUniqueTag, which is also written to the database with
        		// updateRecordNote.
        		if(selectedRecord.getNote() == null || DateUtil.toStringSafe(selectedRecord.getNote()).equals("")){
        			selectedRecord.setNote(UiHelper.buildUniqueTag(1, owner.appContext));
    				DaoManager.getInstance(owner.appContext).updateRecordNote(selectedRecord.getRecordId(), 
    						selectedRecord.getNote());
    			}
            	
            	owner.appContext.loadUserInfo(selectedRecord);
        	
            	owner.showPage(view);
        	} catch (Exception e) {
				e.printStackTrace();
			}
        }else{
        	// A row whose tag holds no JudgeRecord shows the parsing error toast instead.
        	UiHelper.showToastRes(owner.appContext, R.string.error_parsing);
        }
		// Runs on every path, so the popup closes whether or not the record loaded.
		owner.popupWindow.dismiss();
	}
}
