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
		// Each code picks one UI action. msg.obj must hold the type cast for that code, or a
		// ClassCastException is thrown on this handler's thread. Unlisted codes are ignored.
		switch(msg.what){
		case 1:
			activity.chatWindow.addMessage((String) msg.obj);
			break;
		case 2:
			activity.chatDialog.setQuestProgress((QuestProgress) msg.obj);
			activity.chatDialog.show();
			break;
		case 3:
			activity.titleView.setQuest((QuestBase) msg.obj);
			activity.titleView.show();
			break;
		case 4:
			activity.dialog.setQuest((QuestBase) msg.obj);
			activity.dialog.show();
			break;
		case 6:
			// Codes 6 and 9 reach the current screen only while the background is visible;
			// otherwise they are dropped.
			if(activity.isBackgroundVisible()){
				activity.currentScreen.onMessage(msg);
			}
			break;
		// Code 12 only closes the login dialog; code 11 also switches to the login view.
		case 12:
			activity.loginDialog.close();
			break;
		case 11:
			activity.loginDialog.close();
			activity.showView(Constants.VIEW_ID.LOGIN, null);
		break;
		case 9:
			if(activity.isBackgroundVisible()){
				activity.currentScreen.onMessage(msg);
			}
			break;
		case 10:
			activity.gameMenu.setViewEnabled((Constants.VIEW_ID) msg.obj, true);
			break;
		}
	}
	
}
