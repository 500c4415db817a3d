// Stand-in for TalkingData's player account; each setter is recorded in TalkingDataGA.EVENTS.
package com.tendcloud.tenddata;

public class TDGAAccount {
    public enum AccountType { ANONYMOUS, REGISTERED, SINA_WEIBO, QQ, QQ_WEIBO, ND91, TYPE1, TYPE2, TYPE3, TYPE4, TYPE5, TYPE6, TYPE7, TYPE8, TYPE9, TYPE10 }

    public enum Gender { UNKNOW, MALE, FEMALE }

    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    /**
     * In this stub it only records a text line through TalkingDataGA.record, unlike TalkingData's
     * SDK, which reports the account to its analytics service.
     */
    public static TDGAAccount setAccount(String accountId) {
        TalkingDataGA.record("setAccount(" + accountId + ")");
        return new TDGAAccount(accountId);
    }

    private void record(String what, Object value) {
        TalkingDataGA.record("account " + accountId + " " + what + "(" + value + ")");
    }

    public void setLevel(int level) {
        record("setLevel", level);
    }

    public void setAccountType(AccountType type) {
        record("setAccountType", type);
    }

    public void setAccountName(String name) {
        record("setAccountName", name);
    }

    public void setGender(Gender gender) {
        record("setGender", gender);
    }

    public void setGameServer(String gameServer) {
        record("setGameServer", gameServer);
    }

    public void setAge(int age) {
        record("setAge", age);
    }
}
