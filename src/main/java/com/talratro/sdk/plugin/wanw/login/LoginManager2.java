/*
 * Stores the remembered accounts shown by the login dialog. The constructor first reads the single
 * legacy account from "who.data". It then decrypts and parses "who_v2.data" into userStore, copies
 * that list into users, adds the legacy account if its name is absent, and writes the merged list
 * back. In memory, users is kept newest first, while the file holds the same entries oldest first,
 * and saveUser and encodeUsers reverse the list around their changes to keep both orders. Changes
 * made through saveUser, removeUserAt or getUsers stay in memory until saveUsers is called.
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
import com.hlib.sdk.reslut.UserInfo;
import com.hlib.sdk.reslut.UserListener;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 本地用户保存
 * 
 */
public final class LoginManager2 {

    /**
     * volatile, so a thread that reads a non-null instance also sees its fully constructed fields.
     */
    private static volatile LoginManager2 instance = null;
    private static byte[] lock = new byte[0];

    private static String TAG = "LoginManager2";

    private static final char[] DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

    private final String cipherKey = new StringBuffer("YOUR_").append("CIPHER_KEY").toString();
    /**
     * Key for the v2 file; cipherKey is used only to read the legacy file.
     */
    private final String usersKey = new StringBuffer("YOUR_").append("CIPHER_KEY_V2").toString();
    //兼容旧的文件路径
    private final String legacyDataPath = SdkConfig.dataDir + "who.data";
    private final String dataPath = SdkConfig.dataDir + "who_v2.data";
    /**
     * Holds whichever Encryptor was built last; after construction it is always the usersKey one,
     * which saveUsers relies on.
     */
    private com.hlib.sdk.lib.util.Encryptor cipher;
    /**
     * 保存用户密码，加密后写入文件
     */
    private List<UserBean> users;
    /**
     * The JSON wrapper that is serialized; encodeUsers refills its list from users on every save.
     */
    private Users userStore;

    static class UserBean implements JsonBean {
        public String name;
        public String passwd;
    }

    static class Users implements JsonBean{
        public List<UserBean> users;
    }

    private LoginManager2() {
        //读取旧版本兼容
        UserBean legacyUser = loadLegacyUser();

        users = new ArrayList<>();
        cipher = new com.hlib.sdk.lib.util.Encryptor(usersKey);
        //读取保存的文件
        String content = CommonUtil.readFile(new File(dataPath));
        if(!TextUtils.isEmpty(content)){
            try {
                content = cipher.decrypt(content);
                LogUtil.debug(TAG,"v2");
                userStore = new Gson().fromJson(content, Users.class);
            } catch (Exception e) {
                LogUtil.error(TAG, e.getMessage(), e);
                userStore = null;
            }
        }
        //文件为空、不可读或没有用户列表时从空列表开始
        if (TextUtils.isEmpty(content) || userStore == null || userStore.users == null) {
            userStore = new Users();
            userStore.users = new ArrayList<>();
        }

        users.addAll(userStore.users);

        //加入旧版本兼容
        if(legacyUser != null && !TextUtils.isEmpty(legacyUser.name)) {
            //User中没有旧版数据，则加入
            if (indexOfUser(legacyUser.name) == -1) {
                // Appended last, so the reverse below puts the migrated legacy account at the
                // front.
                users.add(legacyUser);
            }
        }

        // Example: the file holds [A, B] oldest first and legacy C is new; users becomes [A, B,
        // C], then [C, B, A]. The merged list is then written at once, so a migrated legacy
        // account is in the v2 file from now on.
        Collections.reverse(users);
        //保存最新的v2
        saveUsers();
    }

    public static LoginManager2 getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LoginManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Repeats the constructor's load, merge and save steps with a given legacy account, replacing
     * users. It rebuilds cipher with usersKey itself, so it does not depend on the current cipher.
     */
    private void reloadUsers(UserBean legacyUser) {
        users = new ArrayList<>();
        cipher = new com.hlib.sdk.lib.util.Encryptor(usersKey);
        //读取保存的文件
        String content = CommonUtil.readFile(new File(dataPath));
        if(!TextUtils.isEmpty(content)){
            try {
                content = cipher.decrypt(content);
                LogUtil.debug(TAG,"v2");
                userStore = new Gson().fromJson(content, Users.class);
            } catch (Exception e) {
                LogUtil.error(TAG, e.getMessage(), e);
                userStore = null;
            }
        }
        //文件为空、不可读或没有用户列表时从空列表开始
        if (TextUtils.isEmpty(content) || userStore == null || userStore.users == null) {
            userStore = new Users();
            userStore.users = new ArrayList<>();
        }

        users.addAll(userStore.users);

        //同步旧版本兼容
        if(legacyUser != null && !TextUtils.isEmpty(legacyUser.name)) {
            //User中没有旧版数据，则加入
            if (indexOfUser(legacyUser.name) == -1) {
                users.add(legacyUser);
            }
        }

        Collections.reverse(users);
        //保存最新的v2
        saveUsers();
    }

    /**
     * Returns the legacy account, or null when the file is missing, empty, or fails to decrypt or
     * parse. As a side effect, cipher is left set to the legacy key.
     */
    private UserBean loadLegacyUser() {
        cipher = new com.hlib.sdk.lib.util.Encryptor(cipherKey);
        //读取保存的文件
        String content = CommonUtil.readFile(new File(legacyDataPath));
        if (!TextUtils.isEmpty(content)) {
            try {
                content = cipher.decrypt(content);
                LogUtil.debug(TAG,"v1");
                return new Gson().fromJson(content, UserBean.class);
            } catch (Exception e) {
                LogUtil.error(TAG, e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * Removes any entry with the same name and puts the new pair at index 0; nothing is written
     * until saveUsers. Example: users [B, A] and saveUser("A", p) removes A at index 1, then
     * reverse, append and reverse give [A, B].
     */
    final void saveUser(String username, String passwd) {
        //删除旧的用户
        int i = indexOfUser(username);
        if(i != -1){
            users.remove(i);
        }

        UserBean user = new UserBean();
        user.name = username;
        user.passwd = passwd;

        Collections.reverse(users);
        //放到列表最前
        users.add(user);
        Collections.reverse(users);
    }

    /**
     * Returns the index of the first entry named username, or -1. Before searching, it deletes
     * every entry whose name is null or empty, decrementing i so the element shifted into the
     * freed slot is checked too. Indices taken before a call can therefore shift.
     */
    private int indexOfUser(String username){
        for(int i =0; i<users.size();i++){
            if(TextUtils.isEmpty(users.get(i).name)){
                users.remove(i--);
            }
        }
        for(int i = 0; i<users.size(); i++){
            // Names cannot be null here because the first loop removed them; a null username never
            // matches.
            if(users.get(i).name.equals(username))
                return i;
        }
        return -1;
    }

    /**
     * Builds a new list of names in the newest-first order of users, so editing the returned list
     * does not change the store.
     */
    public final ArrayList<String> getUserNames(){
        ArrayList<String> list = new ArrayList<>();
        for(int i=0;i<users.size(); i++){
            list.add(users.get(i).name);
        }
        return list;
    }

    /**
     * Returns "" for an empty store or an entry without a name; when the store is not empty, i
     * must be in range, or List.get throws.
     */
    public final String getNameAt(int i){
        if(users.size() == 0){
            return "";
        }

        if(TextUtils.isEmpty(users.get(i).name)) {
            return "";
        }
        return users.get(i).name;
    }

    public final String getFirstName(){
        if(users.size() == 0){
            return "";
        }

        // Nameless entries at the front are removed one at a time through recursion until a named
        // entry or an empty list remains.
        if(TextUtils.isEmpty(users.get(0).name)) {
            users.remove(0);
            return getFirstName();
        }
        return users.get(0).name;
    }

    /**
     * Follows the same rules as getNameAt, applied to the password.
     */
    public final String getPasswdAt(int i){
        if(users.size() == 0){
            return "";
        }

        if(TextUtils.isEmpty(users.get(i).passwd)) {
            return "";
        }
        return users.get(i).passwd;
    }

    /**
     * Unlike getFirstName, an empty password at index 0 returns "" without removing the entry.
     */
    public final String getFirstPasswd(){
        if(users.size() == 0){
            return "";
        }

        if(TextUtils.isEmpty(users.get(0).passwd)) {
            return "";
        }
        return users.get(0).passwd;
    }

    /**
     * Changes memory only; call saveUsers to persist the removal.
     */
    public final void removeUserAt(int i) {
        users.remove(i);
    }

    /**
     * Returns the live list, so callers that change it change the store directly.
     */
    public final List<UserBean> getUsers(){
        return users;
    }

    /**
     * Writes the result even when it is "" after a failed encryption, and the constructor later
     * reads that as an empty store.
     */
    final void saveUsers() {
        //加密后写入文件
        File file = new File(dataPath);
        String content = encodeUsers();
        CommonUtil.writeFile(file, content.getBytes());
    }

    private String encodeUsers() {
        String content = "";

        // The file stores oldest first, so users is reversed only long enough to copy it and then
        // restored, leaving the in-memory order unchanged.
        userStore.users.clear();
        Collections.reverse(users);
        userStore.users.addAll(users);
        Collections.reverse(users);

        try {
            content = new Gson().toJson(userStore);
            LogUtil.debug(TAG,"save");
            content = cipher.encrypt(content);
        } catch (Exception e) {
            LogUtil.error(TAG, e.getMessage(), e);
        }
        return content;
    }

    public static String generateUsername(){

        //取 client id 的最后两位作为用户名前缀
        String tmp = SdkContext.getInstance().getClientId();
        // Requires a client id of at least two characters; the result is those two characters,
        // lowercased, plus six random digits, eight characters in total.
        tmp = tmp.substring(tmp.length()-2, tmp.length());
        Random random = new Random();
        StringBuilder sb = new StringBuilder(11);
        sb.append(tmp);
        for(int i=0;i<6;i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString().toLowerCase(Locale.US);
    }

    public static String generateRandomString(){
        // Uses six independent SecureRandom digits with leading zeros kept, so any value from
        // 000000 to 999999 can occur.
        Random random = new SecureRandom();
        StringBuilder sb = new StringBuilder(6);
        final int maxDigits = DIGITS.length;
        for(int i=0;i<6;i++){
            sb.append(DIGITS[random.nextInt(maxDigits)]);
        }
        return sb.toString();
    }

    /**
     * Notifies the UserListener with code 1 and the current UserInfo as text. It then sets
     * SdkStatus.loggedIn and submits uid, user type "0", client id and channel id to the
     * "dataStatistic" plugin. All of this, including the statistics, is skipped when no listener
     * is registered.
     */
    public static void notifyLoginSuccess(){
        UserListener ul = (UserListener) SdkContext.getInstance().getUserListener();
        if (ul != null) {
            Result result = new Result();
            result.code = 1;
            UserInfo user = (UserInfo) SdkContext.getInstance().getUserInfo();
            result.data = user.toString();
            ul.onFinished(result);

            //发送统计结果
            com.hlib.sdk.lib.config.SdkStatus.loggedIn = true;
            HashMap<String, String> map = new HashMap<>();
            map.put("uid", user.uid);
            map.put("user_type", "0");
            map.put("client_id", SdkContext.getInstance().getClientId());
            map.put("channel_id", SdkContext.getInstance().getChannelId());
            // Any exception from looking up, casting or calling the statistics plugin is caught
            // and only logged, so reporting login success never depends on it.
            try {
                ((com.hlib.sdk.plugin.interfaces.modelinterface.DataStatistic) com.hlib.sdk.plugin.PluginManager
                        .getInstance(SdkContext.getInstance().getContext()).getPlugin("dataStatistic")).submitLoginData(map);
            } catch (Exception e) {
                LogUtil.info(TAG, "data statistic plugin is disable");
            }
        }
    }

    /**
     * Passes the result unchanged to the UserListener, if one is registered.
     */
    public static void notifyResult(Result result){
        UserListener ul = (UserListener) SdkContext.getInstance().getUserListener();
        if(ul != null) {
            ul.onFinished(result);
        } 
    }

}
