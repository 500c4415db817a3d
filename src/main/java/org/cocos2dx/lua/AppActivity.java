/*
 * Main Cocos2d-x Lua activity. After the engine's own onCreate it starts TalkingData, ShareSdkMgr,
 * RecordMgr, PhotoMgr and Lebian with this activity. It forwards resume and pause to the share and
 * analytics helpers and routes album and camera results to PhotoMgr.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import com.tendcloud.tenddata.TalkingDataGA;
import com.valtano.Lebian;
import com.valtano.PhotoMgr;
import com.valtano.RecordMgr;
import com.valtano.ShareSdkMgr;
import com.valtano.TalkingData;

import org.cocos2dx.lib.Cocos2dxActivity;

/************************************************************
 * 游戏主界面：启动时初始化统计、SDK、埋点、相册和乐变 *
 ************************************************************/
public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TalkingDataGA.init(this, LuaApplication.TD_AppId, LuaApplication.Channel);
		ShareSdkMgr.getInstance().init(this);
		RecordMgr.getInstance().init(this, LuaApplication.Channel);
		PhotoMgr.getInstance().init(this);
		Lebian.init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ShareSdkMgr.getInstance().onResume();
		TalkingData.td_onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TalkingData.td_onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are matched only by requestCode; resultCode is not checked. A cancelled pick
		// therefore still reaches PhotoMgr, in that case with whatever data Android returned,
		// possibly null.
		if (requestCode == PhotoMgr.OPEN_ALBUM_TAG) {
			PhotoMgr.getInstance().getPicForAlbum(data);
		} else if (requestCode == PhotoMgr.OPEN_CAMERA_TAG) {
			PhotoMgr.getInstance().getPicForCamera(data);
		}
	}
}
