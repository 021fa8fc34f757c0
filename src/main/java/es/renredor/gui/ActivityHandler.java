/*
 * Routes messages posted to the main activity's handler, by their what code, to its chat window,
 * dialogs, game menu and current screen. Each code casts msg.obj to the type it expects, and codes
 * without a case are ignored.
 */
package es.renredor.gui;

import android.os.Message;

import es.renredor.model.QuestBase;
import es.renredor.model.QuestProgress;
import es.renredor.util.Constants;

public final class ActivityHandler extends android.os.Handler {
	
	final RenredorActivity activity;
	
	public ActivityHandler(RenredorActivity activity){
		this.activity = activity;
	}
	
	@Deprecated
	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
	}
	
	@Override
	public void handleMessage(Message msg) {
		// A msg.obj of the wrong type for its code throws ClassCastException here, on the
		// handler's thread.
		switch(msg.what){
		case 1:
			activity.chatWindow.joinChannel((String) msg.obj);
			break;
		case 2:
			activity.deathDialog.setDeathInfo((QuestProgress) msg.obj);
			activity.deathDialog.show();
			break;
		case 3:
			activity.systemDialog.bind((QuestBase) msg.obj);
			activity.systemDialog.show();
			break;
		case 4:
			activity.questAnswerDialog.bind((QuestBase) msg.obj);
			activity.questAnswerDialog.show();
			break;
		case 6:
			// Codes 6 and 9 reach the current screen only while the background is visible;
			// otherwise they are dropped, not queued.
			if(activity.isBackgroundVisible()){
				activity.currentScreen.handleMessage(msg);
			}
			break;
		// Code 12 shows the connection state in the login dialog, or closes it; code 11 closes it and
		// switches to the login view.
		case 12:
			activity.loginDialog.refresh();
			break;
		case 11:
			activity.loginDialog.dismiss();
			activity.showView(Constants.VIEW_ID.LOGIN, null);
		break;
		case 9:
			if(activity.isBackgroundVisible()){
				activity.currentScreen.handleMessage(msg);
			}
			break;
		case 10:
			activity.gameMenu.setHighlighted((Constants.VIEW_ID) msg.obj, true);
			break;
		}
	}
	
}
