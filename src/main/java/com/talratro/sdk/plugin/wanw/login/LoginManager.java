/*
 * Keeps a single name and password pair on disk. Loading reads the file at SdkConfig.dataDir +
 * "who.data", decrypts it with an Encryptor built from cipherKey, and parses the JSON into user.
 * Saving serializes with Gson, encrypts, and writes to the same path. The instance is a lazily
 * created singleton behind double-checked locking on lock. LoginManager2 reads this same file as
 * its legacy source.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.text.TextUtils;

import com.hlib.sdk.google.gson.Gson;
import com.hlib.sdk.lib.config.SdkConfig;
import com.hlib.sdk.lib.internal.JsonBean;
import com.hlib.sdk.lib.internal.SdkContext;
import com.hlib.sdk.lib.util.CommonUtil;
import com.hlib.sdk.lib.util.LogUtil;
import com.hlib.sdk.reslut.Result;
import com.hlib.sdk.reslut.UserListener;

import java.io.File;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Random;

/**
 * 单个账号的本地加密保存
 */
public final class LoginManager {

    private static LoginManager instance = null;
    /**
     * A zero-length array used only as the monitor for getInstance.
     */
    private static byte[] lock = new byte[0];

    private static String TAG = "LoginManager";

    private static final char[] DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

    /**
     * Must match the key LoginManager2.loadLegacyUser builds, since both read the same file.
     */
    private final String cipherKey = new StringBuffer("YOUR_").append("CIPHER_KEY").toString();
    private final String dataPath = SdkConfig.dataDir + "who.data";
    private com.hlib.sdk.lib.util.Encryptor cipher;
    /**
     * 保存用户密码，加密后写入文件
     */
    private UserBean user;

    static class UserBean implements JsonBean {
        public String name;
        public String passwd;
    }

    private LoginManager() {
        cipher = new com.hlib.sdk.lib.util.Encryptor(cipherKey);
        // Loading in the constructor means user is non-null for the whole life of the instance.
        loadUser();
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both passed the outer check from each constructing one.
     */
    private static LoginManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    private void loadUser() {
        //读取保存的文件
        String content = CommonUtil.readFile(new File(dataPath));
        // A missing or empty file leaves user null, and the fallback below replaces it.
        if(!TextUtils.isEmpty(content)){
            try {
                content = cipher.decrypt(content);
                user = new Gson().fromJson(content, UserBean.class);
            } catch (Exception e) {
                LogUtil.error(TAG, e.getMessage(), e);
            }
        }
        if (user == null) {
            user = new UserBean();
        }
    }

    private void setName(String name) {
        this.user.name = name;
    }

    private String getName() {
        return user.name;
    }

    private void setPasswd(String passwd) {
        this.user.passwd = passwd;
    }

    private String getPasswd() {
        return user.passwd;
    }

    private void saveUser() {
        //加密后写入文件
        File file = new File(dataPath);
        String content = encodeUser();
        CommonUtil.writeFile(file, content.getBytes());
    }

    /**
     * Returns "" when serialization or encryption throws, so saveUser then writes an empty file,
     * which loadUser reads back as no account.
     */
    private String encodeUser() {
        String content = "";
        try {
            content = new Gson().toJson(user);
            content = cipher.encrypt(content);
        } catch (Exception e) {
            LogUtil.error(TAG, e.getMessage(), e);
        }
        return content;
    }

    private static String generateUsername(){

        //取 client id 的最后两位作为用户名前缀
        String tmp = SdkContext.getInstance().getClientId();
        // Requires a client id of at least two characters, because substring throws otherwise.
        tmp = tmp.substring(tmp.length()-2, tmp.length());
        Random random = new Random();
        StringBuilder sb = new StringBuilder(11);
        sb.append(tmp);
        // Appends six random digits after the two-character prefix; for example, client id "ab12"
        // gives "12" followed by something like "048317", eight characters in all.
        for(int i=0;i<6;i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString().toLowerCase(Locale.US);
    }

    private static String generateRandomString(){
        // Each of the six digits is drawn independently and leading zeros are kept, so every value
        // from 000000 to 999999 can occur.
        Random random = new SecureRandom();
        StringBuilder sb = new StringBuilder(6);
        final int maxDigits = DIGITS.length;
        for(int i=0;i<6;i++){
            sb.append(DIGITS[random.nextInt(maxDigits)]);
        }
        return sb.toString();
    }

    /**
     * Reports code 1 with the current user info as text; nothing happens when no listener is
     * registered.
     */
    private static void notifyLoginSuccess(){
        UserListener ul = (UserListener) SdkContext.getInstance().getUserListener();
        if (ul != null) {
            Result result = new Result();
            result.code = 1;
            result.data = SdkContext.getInstance().getUserInfo().toString();
            ul.onFinished(result);
        }
    }

    private static void notifyResult(Result result){
        UserListener ul = (UserListener) SdkContext.getInstance().getUserListener();
        if(ul != null) {
            ul.onFinished(result);
        } 
    }

}
