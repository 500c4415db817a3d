/*
 * Forwards game analytics to the TalkingData Game Analytics SDK through thin static wrappers:
 * lifecycle, account profile, virtual-currency payments, item use, missions and custom events. The
 * account setters share the static m_account, which only td_setAccountId assigns; until it has
 * run, each setter just prints a message and records nothing. A payment is reported in two steps
 * linked by orderId: td_recordPay when it is requested and td_recordPaySuccess when it completes.
 */
package com.valtano;

import android.app.Activity;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.LuaApplication;

public class TalkingData {
	public static TDGAAccount m_account = null;
	public static void td_onResume(Activity act)
	{
		TalkingDataGA.onResume(act);		
	}
	public static void td_onPause(Activity act)
	{
		TalkingDataGA.onPause(act);		
	}
	public static void td_setAccountId(String accountid)
	{
		// Replaces the shared account object that every later account setter writes to.
		m_account = TDGAAccount.setAccount(accountid);		
	}
	public static void td_setLevel(int level)
	{
		if (m_account == null) {
			System.out.println("crazy no account td_setLevel");
		} else {
			m_account.setLevel(level);
		}
	}
	public static void td_setAccountType(int type)
	{
		if (m_account == null) {
			System.out.println("crazy no account td_setAccountType");
		} else {
			// type selects an enum constant by its ordinal, so a value outside the constant range
			// throws ArrayIndexOutOfBoundsException.
			TDGAAccount.AccountType _type = TDGAAccount.AccountType.values()[type];
			m_account.setAccountType(_type);
		}
	}
	public static void td_setAccountName(String name)
	{
		if (m_account == null) {
			System.out.println("crazy no account td_setAccountName");
		} else {
			m_account.setAccountName(name);
		}
	}
	public static void td_setGender(int gender)
	{
		if (m_account == null) {
			System.out.println("crazy no account td_setGender");
		} else {
			// gender selects the enum constant by ordinal, with the same out-of-range exception as
			// the account type.
			TDGAAccount.Gender _gender = TDGAAccount.Gender.values()[gender];
			m_account.setGender(_gender);
		}
	}
	public static void td_setGameServer(String gameServer)
	{
		if (m_account == null) {
			System.out.println("crazy no account td_setGameServer");
		} else {
			m_account.setGameServer(gameServer);
		}
	}
	public static void td_setAge(int age)
	{
		if (m_account == null) {
			System.out.println("crazy no account td_setAge");
		} else {
			m_account.setAge(age);
		}
	}
	
	public static void td_recordPay(String orderId, String iapId, double currencyAmount, String currencyType, double virsualCurrencyAmount)
	{
		// LuaApplication.Channel is always passed as the last argument, whatever the caller
		// supplies.
		TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount, currencyType, virsualCurrencyAmount, LuaApplication.Channel);
	}
	
	public static void td_recordPaySuccess(String orderId)
	{
		TDGAVirtualCurrency.onChargeSuccess(orderId);
	}
	
	public static void td_onReward(double virsualCurrencyAmount, String reason)
	{
		TDGAVirtualCurrency.onReward(virsualCurrencyAmount, reason);
	}
	
	//买道具
	public static void td_onPurchase(String item, int number, double price)
	{
		TDGAItem.onPurchase(item, number, price);
	}
	
	//用道具
	public static void td_onUse(String item, int number)
	{
		TDGAItem.onUse(item, number);
	}
	
	//任务开始
	public static void td_onBegin(String missionId)
	{
		TDGAMission.onBegin(missionId);
	}
	
	//任务完成
	public static void td_onCompleted(String missionId)
	{
		TDGAMission.onCompleted(missionId);
	}
	
	//任务失败
	public static void td_onFailed(String missionId, String cause)
	{
		TDGAMission.onFailed(missionId, cause);
	}
	
	//Events格式：key::value&key::value
	public static void td_onEvent(String eventId, String events, int state)
	{
		// Each "&"-separated piece becomes a map entry only if splitting it on "::" gives exactly
		// two parts; other pieces are dropped. So events "" sends an empty map, "a::1&b" sends
		// only a=1, and a repeated key keeps its last value.
		Map<String, Object> _map = new HashMap<String, Object>();
		String[] _mapPart = events.split("&");
		for (int i = 0; i < _mapPart.length; ++i) 
		{
			String[] _parts = _mapPart[i].split("::");
			if (_parts.length == 2)
			{
				_map.put(_parts[0], _parts[1]);
			}
		}
		TalkingDataGA.onEvent(eventId, _map);		
	}
}
