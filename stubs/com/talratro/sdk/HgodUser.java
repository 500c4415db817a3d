// Stand-in for the SDK facade's user bean handed to the game.
package com.talratro.sdk;

public class HgodUser {
    public String nickName;
    public String accessToken;
    public String openid;
}
