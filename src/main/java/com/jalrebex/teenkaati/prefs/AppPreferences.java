package com.jalrebex.teenkaati.prefs;

import android.content.Context;

/**
 * Typed accessors over the private "TeenKaatiPref" file. String getters return "" when a key is
 * unset, and int getters return Integer.MIN_VALUE.
 */
public class AppPreferences extends BasePreferences {

    private Context mContext;

    public AppPreferences(Context context) {
        super(context, PREF_NAME, VERSION);
        mContext = context;
    }

    /**
     * Every setter here drops the boolean returned by the commit, so callers never learn whether
     * the write was stored.
     */
    public void setLocalWin(int count) {
        putInt(PREF_KEY_USER_LOCAL_WIN, count);
    }

    /**
     * These key strings are what is kept on the device. Renaming one makes values saved under the
     * old name unreadable.
     */
    private static final String PREF_NAME = "TeenKaatiPref";
    private static final int VERSION = 1;
    private static final String PREF_KEY_ACCESS_TOKEN = "access_token";
    private static final String PREF_KEY_USER_ID = "user_id";
    private static final String PREF_KEY_USER_FB_ID = "user_fbid";
    private static final String PREF_KEY_USER_NAME = "user_name";
    private static final String PREF_KEY_USER_EMAIL = "user_email";
    private static final String PREF_KEY_USER_PIC_URL = "user_profile_url";
    private static final String PREF_KEY_USER_CITY_ID = "user_city_id";
    private static final String PREF_KEY_FCM_TOKEN = "fcm_token";
    private static final String PREF_KEY_ENROLL_OFFER_ID = "enroll_offer";
    private static final String PREF_KEY_ENROLL_OFFER_GAME_ID = "enroll_offer_game_id";
    private static final String PREF_KEY_USER_LOCAL_WIN = "user_local_win";
    private static final String PREF_KEY_USER_LOCAL_LOOSE = "user_local_loose";
    private static final String PREF_KEY_USER_ONLINE_WIN = "user_online_win";
    private static final String PREF_KEY_USER_ONLINE_LOOSE = "user_online_loose";
    private static final String PREF_KEY_USER_FRIENDS_WIN = "user_friends_win";
    private static final String PREF_KEY_USER_FRIENDS_LOOSE = "user_friends_loose";
    private static final String PREF_KEY_ISPROFILE_COMPLETED = "profile_completed";
    private static final String PREF_KEY_IS_NEW_OFFER_AVAILABLE = "new_offer_available";

    @Override
    public boolean clear() {
        return super.clear();
    }

    /**
     * Save access token.
     *
     * @param access access token to save
     */
    public void setAccessToken(String access) {
        // A null token removes the key, so getAccessToken then returns "". AuthInterceptor sends
        // this value in the Cipher header on every request.
        putString(PREF_KEY_ACCESS_TOKEN, access);
    }

    /**
     * Get access token of user
     *
     * @return access token.
     */
    public String getAccessToken() {
        return getString(PREF_KEY_ACCESS_TOKEN, "");
    }

    /**
     * Save User Id
     *
     * @param id User id to save
     */
    public void setUserId(String id) {
        putString(PREF_KEY_USER_ID, id);
    }

    /**
     * Get User Id
     *
     * @return User Id
     */
    public String getUserId() {
        return getString(PREF_KEY_USER_ID, "");
    }

    /**
     * Save User name
     *
     * @param name User name to save
     */
    public void setUserName(String name) {
        putString(PREF_KEY_USER_NAME, name);
    }

    /**
     * Get User name
     *
     * @return User name
     */
    public String getUserName() {
        return getString(PREF_KEY_USER_NAME, "");
    }

    /**
     * Save facebook id
     *
     * @param fb_id facebook id to save
     */
    public void setUserFbId(String fb_id) {
        putString(PREF_KEY_USER_FB_ID, fb_id);
    }

    /**
     * Save email
     *
     * @param email email to save
     */
    public void setUserEmail(String email) {
        putString(PREF_KEY_USER_EMAIL, email);
    }

    /**
     * Save profile url
     *
     * @param url profile pic url to save
     */
    public void setProfileUrl(String url) {
        putString(PREF_KEY_USER_PIC_URL, url);
    }

    /**
     * Get Profile pic url
     *
     * @return Profile pic url
     */
    public String getProfileUrl() {
        return getString(PREF_KEY_USER_PIC_URL, "");
    }

    /**
     * Save city id
     *
     * @param city city id to save
     */
    public void setCityId(String city) {
        putString(PREF_KEY_USER_CITY_ID, city);
    }

    /**
     * Get City id
     *
     * @return City id
     */
    public String getCityId() {
        return getString(PREF_KEY_USER_CITY_ID, "");
    }

    /**
     * Save profile completed key
     */
    public void setProfileCompleted() {
        // This only ever writes true. Clearing the whole file with clear is the only way back to
        // false.
        putBoolean(PREF_KEY_ISPROFILE_COMPLETED, true);
    }

    /**
     * Get profile completed boolean
     *
     * @return true if the profile is completed
     */
    public boolean isProfileCompleted() {
        return getBoolean(PREF_KEY_ISPROFILE_COMPLETED, false);
    }

    /**
     * Save FCM token
     */
    public void setFcmToken(String token) {
        putString(PREF_KEY_FCM_TOKEN, token);
    }

    /**
     * Get FCM token
     *
     * @return token
     */
    public String getFcmToken() {
        return getString(PREF_KEY_FCM_TOKEN, "");
    }

    /**
     * Save offer id for enroll
     */
    public void setEnrollOffer(String id) {
        // The offer id and its game id are stored by separate commits, so one can be present
        // without the other.
        putString(PREF_KEY_ENROLL_OFFER_ID, id);
    }

    /**
     * Get offer id enrolled
     *
     * @return offer id
     */
    public String getEnrollOffer() {
        return getString(PREF_KEY_ENROLL_OFFER_ID, "");
    }

    /**
     * Save Game id
     */
    public void setEnrollOfferGameId(String id) {
        putString(PREF_KEY_ENROLL_OFFER_GAME_ID, id);
    }

    /**
     * Get Game id Enrolled
     *
     * @return game id
     */
    public String getEnrollOfferGameId() {
        return getString(PREF_KEY_ENROLL_OFFER_GAME_ID, "");
    }

    /**
     * Save offer boolean
     */
    public void setNewOfferAvailable(boolean status) {
        putBoolean(PREF_KEY_IS_NEW_OFFER_AVAILABLE, status);
    }

    /**
     * Get new offer boolean
     *
     * @return boolean
     */
    public boolean isNewOfferAvailable() {
        return getBoolean(PREF_KEY_IS_NEW_OFFER_AVAILABLE, false);
    }

    /**
     * Get local win
     *
     * @return local win count
     */
    public int getLocalWin() {
        // This returns Integer.MIN_VALUE until setLocalWin has been called, so check for it before
        // doing arithmetic. The same holds for every other count getter.
        return getInt(PREF_KEY_USER_LOCAL_WIN);
    }

    /**
     * Save local loose
     */
    public void setLocalLoose(int count) {
        putInt(PREF_KEY_USER_LOCAL_LOOSE, count);
    }

    /**
     * Get local loose
     *
     * @return local loose count
     */
    public int getLocalLoose() {
        return getInt(PREF_KEY_USER_LOCAL_LOOSE);
    }

    /**
     * Save online win
     */
    public void setOnlineWin(int count) {
        putInt(PREF_KEY_USER_ONLINE_WIN, count);
    }

    /**
     * Get online win
     *
     * @return online win count
     */
    public int getOnlineWin() {
        return getInt(PREF_KEY_USER_ONLINE_WIN);
    }

    /**
     * Save online loose
     */
    public void setOnlineLoose(int count) {
        putInt(PREF_KEY_USER_ONLINE_LOOSE, count);
    }

    /**
     * Get online loose
     *
     * @return online loose count
     */
    public int getOnlineLoose() {
        return getInt(PREF_KEY_USER_ONLINE_LOOSE);
    }

    /**
     * Save friends win
     */
    public void setFriendsWin(int count) {
        putInt(PREF_KEY_USER_FRIENDS_WIN, count);
    }

    /**
     * Get friends win
     *
     * @return win
     */
    public int getFriendsWin() {
        return getInt(PREF_KEY_USER_FRIENDS_WIN);
    }

    /**
     * Save friends loose
     */
    public void setFriendsLoose(int count) {
        putInt(PREF_KEY_USER_FRIENDS_LOOSE, count);
    }

    /**
     * Get friends loose
     *
     * @return loose
     */
    public int getFriendsLoose() {
        return getInt(PREF_KEY_USER_FRIENDS_LOOSE);
    }

}
